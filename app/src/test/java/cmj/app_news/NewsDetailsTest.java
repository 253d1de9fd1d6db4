/*
 * Exercises the news details and comment screens against the backend. The first test starts at the
 * main activity's news list and scrolls until the wanted row is laid out, then opens its details.
 * It drives the page by hand, because the WebView loads nothing under Robolectric, and then checks
 * each action's effect by reading the stored news back through stored. The second test seeds a
 * comment, likes one and replies to it, then checks what the backend kept. field reads private
 * members of a screen by reflection.
 */
package cmj.app_news;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.user.LoginActivity;
import cmj.app_news.ui.news.CommentListActivity;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.news.common.CommonJS;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news list's row opens the news details; details: body, like, collect (login first), comment
 * (too short refused), related news, a body image to the image viewer; the comments screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest extends NewsTestBase {

    @Test
    public void listRowOpensDetailsWithLikeCollectCommentAndImages() throws Exception {
        // laidOut runs a measure and layout pass so the fragment's views have sizes and
        // visibleTexts can see them.
        MainActivity main = (MainActivity) laidOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsFragment news = fragment(main, NewsFragment.class);
        // the list of the first column: banner, notices, rows of each type, the end of the pages
        waitUntil(() -> visibleTexts(news.getView()).containsAll(java.util.Arrays.asList("今晚起主城区部分路段夜间施工", "城市新图书馆正式开馆")), () -> texts(main));
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        RecyclerView rows = pager.findViewById(R.id.mRecyclerView);
        // A one-element array lets the lambda store the row it finds, since locals captured by a
        // lambda must be effectively final.
        View[] row = new View[1];
        // Each poll searches the laid-out children for the target title and, if it is not there,
        // scrolls 300 pixels further and lays out again, so rows are exposed one step at a time
        // until the row turns up.
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (visibleTexts(rows.getChildAt(i)).contains("春季招聘会本周六举行")) row[0] = rows.getChildAt(i);
            }
            if (row[0] == null) {
                rows.scrollBy(0, 300);
                laidOut(main);
            }
            return row[0] != null;
        }, () -> visibleTexts(rows));
        row[0].performClick();
        Activity details = next(main);
        assertTrue(details instanceof NewsDeatailsActivity);
        // The row passes its news id, 1002, to the details screen as the newsid extra.
        assertEquals("1002", details.getIntent().getStringExtra("newsid"));
        // the body goes into the page; once the page has finished, title and related news show
        android.webkit.WebView web = field(details, "mWebView");
        // The body is handed to the page with loadDataWithBaseURL, and the WebView shadow records
        // the last such call.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("两百余家单位将在会展中心提供四千个岗位。"));
        // Robolectric's WebView renders nothing, so onPageFinished is called by hand; the title
        // and related news are expected only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        waitUntil(() -> shows(details, "城市新图书馆正式开馆") && shows(details, "春季招聘会本周六举行"), () -> texts(details));
        System.out.println("news details show " + texts(details));

        // font size dialog, reading aloud (speech stand-in), the share sheet
        details.findViewById(R.id.mFontSizeIB).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.mReadDaily).performClick();
        // Runs the tasks queued on the main looper so that the work posted by the click takes
        // effect before the check.
        shadowOf(getMainLooper()).idle();
        // The read-aloud helper is expected to exist once reading has been started.
        assertTrue(field(details, "xunFeiUtil") != null);
        details.findViewById(R.id.mShareBtn).performClick();
        shadowOf(getMainLooper()).idle();
        // The share sheet is a DialogFragment tagged with the activity's local class name; it is
        // dismissed before the next clicks.
        assertTrue(details.getFragmentManager().findFragmentByTag(details.getLocalClassName()).isAdded());
        ((android.app.DialogFragment) details.getFragmentManager().findFragmentByTag(details.getLocalClassName())).dismiss();
        shadowOf(getMainLooper()).idle();

        // collecting asks for the login first; logged in it is kept
        details.findViewById(R.id.mCollectBtn).performClick();
        // While logged out, the collect button starts the login screen instead of collecting.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        login();
        details.findViewById(R.id.mCollectBtn).performClick();
        // The request is asynchronous, so the stored news is polled until it shows the collection.
        waitUntil(() -> stored("1002").getIntValue("iscollection") == 1);
        details.findViewById(R.id.mSupportNews).performClick();
        waitUntil(() -> stored("1002").getIntValue("supportnum") == 1);

        details.findViewById(R.id.mCommentsLayout).performClick();
        sendComment(details, "好");
        assertEquals("再多说点什么吧", latestToast());
        sendComment(details, "招聘会在哪里举行？");
        // The refused one-character comment added nothing, so the count is exactly 1.
        waitUntil(() -> stored("1002").getIntValue("commentnum") == 1);

        // a body image goes to the image viewer through the page's script bridge
        new CommonJS(details).goToScanImages(new String[]{"http://api.newsapp.example/files/n1002.jpg"}, 0);
        Activity viewer = next(details);
        assertTrue(viewer instanceof ScanNewsImageActivity);
    }

    @Test
    public void commentsShowHotAndLatestAndTakeLikesAndReplies() throws Exception {
        login();
        // Seeds a second comment through the backend before the screen opens, so the list holds
        // both comments; comnum=2 in the route matches them.
        call("addComment", "{\"userid\":\"1\",\"newsid\":\"1001\",\"comment\":\"新馆的阅览室很安静。\"}");
        Activity comments = route(host(), "sqrb://news/commentlist?newsid=1001&albumid=0&comnum=2");
        assertTrue(comments instanceof CommentListActivity);
        waitUntil(() -> shows(comments, "终于开馆了，周末带孩子去看看。") && shows(comments, "新馆的阅览室很安静。"));
        RecyclerView rows = comments.findViewById(R.id.mRecyclerView);
        // like the comment: it becomes a hot comment
        rows.getChildAt(0).findViewById(R.id.mSupportNum).performClick();
        waitUntil(() -> {
            try {
                return call("getNewsCommentList", "{\"newsid\":\"1001\",\"ishot\":1}").getJSONArray("data").size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // reply to it from its item dialog
        rows.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // The row click opens an item dialog tagged with the activity's local class name; its
        // reply action opens the comment input.
        android.app.DialogFragment itemDialog = (android.app.DialogFragment) comments.getFragmentManager().findFragmentByTag(comments.getLocalClassName());
        itemDialog.getDialog().findViewById(cmj.baselibrary.R.id.mReplyTV).performClick();
        // The row count is taken before sending, so that the reply can be shown to add exactly one
        // row.
        int rowsBefore = rows.getAdapter().getItemCount();
        sendComment(comments, "我也打算周末去。");
        waitUntil(() -> {
            try {
                JSONObject latest = call("getNewsCommentList", "{\"newsid\":\"1001\",\"pageindex\":1,\"pagesize\":15}").getJSONArray("data").getJSONObject(0);
                // The newest stored comment must carry the reply in bodys and the replied-to text
                // in hdbodys, which ties the reply to its target.
                return "我也打算周末去。".equals(latest.getString("bodys")) && "新馆的阅览室很安静。".equals(latest.getString("hdbodys"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, () -> texts(comments) + " " + latestToast());
        // the reply is a row of its own: the comment replied to stays as it was
        waitUntil(() -> rows.getAdapter().getItemCount() == rowsBefore + 1);
        System.out.println("comments show " + texts(comments));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the news as userid 1 sees it, which gives iscollection, supportnum and commentnum;
     * checked exceptions are wrapped so it can be called inside waitUntil lambdas.
     */
    private JSONObject stored(String newsid) {
        try {
            return call("getNewsDetails", "{\"newsid\":\"" + newsid + "\",\"userid\":\"1\"}").getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
