/*
 * Drives the 我秀 screens end to end under Robolectric. The first test covers the list and its
 * topics, publishing a post with a picture and a topic, then liking, commenting, pinning and
 * deleting it. The second covers search, hot topics, a topic page, the picture viewer and the
 * report form. Each step clicks a real view, then waits with waitFor or waitShows until the
 * backend behind BackendTestBase has answered. The next screen is built with open() from the
 * Intent that started() returns, and picker results are handed back with receiveResult. stored()
 * reads the saved records, so assertions check what the backend kept, not only what the screen
 * shows.
 */
package com.daltaria.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daltaria.BackendTestBase;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.requestbean.GetInteractListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我秀 (SquareShowActivity) and what it opens, on the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareShowTest extends BackendTestBase {

    /**
     * Fetches one page of at most 100 posts of sourcetype 4 and returns the first whose details
     * text equals the argument exactly. It returns null when none matches, which is how a deletion
     * is confirmed. A post beyond the first 100 would also come back null.
     */
    static GetInteractListRsp stored(String details) throws InterruptedException {
        GetInteractListReq req = new GetInteractListReq();
        req.sourcetype = 4;
        req.pageIndex = 1;
        req.pageSize = 100;
        BaseBeanRsp<GetInteractListRsp> rsp = request(req);
        for (GetInteractListRsp i : rsp.data) {
            if (i.details.equals(details)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Returns the dialog shown most recently anywhere in the app, so it must be called right after
     * the click that opens the wanted dialog; called earlier, it returns an older one.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void publishWithPictureAndTopicThenLikeCommentPinAndDelete() throws Exception {
        SquareShowActivity show = open(SquareShowActivity.class, new Intent());
        // the list and the top three topics
        waitFor(() -> show.findViewById(R.id.nametwo) != null);
        // topic1 and topic3 are the labels of the first and third hot topic in the list header.
        TextView topic1 = show.findViewById(R.id.nametwo), topic3 = show.findViewById(R.id.namefour);
        waitShows(show, "江边步道的樱花开了");
        // The topic labels fill in only after the backend answers, so the test waits for their
        // text instead of reading it once.
        waitFor(() -> "城市新地标".equals(topic1.getText().toString()) && "周末去哪儿".equals(topic3.getText().toString()));
        // logged out: login first
        show.findViewById(R.id.other).performClick();
        // Before login the publish button only shows a toast and starts no screen.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(show).getNextStartedActivity());

        // After login() the same button starts ShowPublishActivity.
        login();
        show.findViewById(R.id.other).performClick();
        Intent publishIntent = started(show);
        assertEquals(ShowPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        ShowPublishActivity publish = open(ShowPublishActivity.class, publishIntent);
        // an empty post is refused
        publish.findViewById(R.id.other).performClick();
        // An empty content field is refused with a toast before anything is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // a picture from the gallery is uploaded to the stand-in
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg");
        // Writes a small file into the app cache to serve as the picked picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        GridView pictures = publish.findViewById(R.id.mygridView);
        // The grid's last cell is the add-picture cell. Clicking it opens the source dialog, whose
        // album button starts the gallery picker.
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        dialog().findViewById(R.id.album).performClick();
        Intent album = started(publish);
        // Returning the file Uri as the gallery result makes the screen upload it. pathimages is
        // static and holds one entry once the upload has answered.
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> ShowPublishActivity.pathimages.size() == 1);
        String spath = ShowPublishActivity.pathimages.get(0);
        // The kept path is a server URL that ends with the original file name, not the local path.
        assertTrue(spath, spath.startsWith("http://") && spath.endsWith("park.jpg"));

        // a topic from the hot topics, as a picker, after the text typed so far
        EditText content = publish.findViewById(R.id.mContent);
        content.setText("江心岛");
        // The cursor is placed after the three typed characters, so the chosen topic goes in at
        // that point.
        content.setSelection(3);
        publish.findViewById(R.id.mTopic).performClick();
        Intent hotIntent = started(publish);
        // ISRESULT asks ShowHotActivity to act as a picker and return the chosen topic rather than
        // open it.
        assertTrue(hotIntent.getBooleanExtra(ShowPublishActivity.ISRESULT, false));
        ShowHotActivity hot = open(ShowHotActivity.class, hotIntent);
        waitShows(hot, "周末去哪儿");
        ((View) textView(window(hot), "周末去哪儿").getParent().getParent()).performClick();
        // Choosing a topic finishes the picker at once. Its result code and Intent are then passed
        // to the publish screen with receiveResult.
        assertTrue(hot.isFinishing());
        shadowOf(publish).receiveResult(hotIntent, shadowOf(hot).getResultCode(), shadowOf(hot).getResultIntent());
        // Text appended afterwards lands at the end, so details start with the typed text and
        // contain the topic name.
        content.getText().append("的露营地");
        String details = content.getText().toString();
        assertTrue(details, details.startsWith("江心岛") && details.contains("周末去哪儿"));
        publish.findViewById(R.id.other).performClick();
        // The publish screen finishes only after the backend accepts the post, hence the wait.
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The saved record must have exactly one picture equal to the uploaded URL, the chosen
        // topic as first topic, and the logged-in member as author.
        GetInteractListRsp post = stored(details);
        assertEquals(1, post.image.size());
        assertEquals(spath, post.image.get(0));
        assertEquals("周末去哪儿", post.topics.get(0).topicname);
        assertEquals("城市读者", post.username);

        // details: like, likers, comment, like the comment, delete own comment, pin, delete own post
        ShowDetailActivity detail = open(ShowDetailActivity.class, new Intent().putExtra("GetInteractListRsp", post));
        TextView zan = detail.findViewById(R.id.zan);
        zan.performClick();
        // One like raises the counter to 1 and puts the member into the likers grid.
        waitFor(() -> "1".equals(zan.getText().toString()));
        GridView likers = detail.findViewById(R.id.headGridView);
        waitFor(() -> likers.getAdapter().getCount() == 1);
        zan.performClick(); // a second like is refused by the stand-in
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.moreheader).performClick();
        // The moreheader button starts the full likers screen, which also holds the single liker.
        Intent moreIntent = started(detail);
        ShowDetailMoreHeaderActivity more = open(ShowDetailMoreHeaderActivity.class, moreIntent);
        GridView all = more.findViewById(R.id.headGridView);
        waitFor(() -> all.getAdapter().getCount() == 1);

        // The menu and pin-marker views are looked up here because they are only used after the
        // comment steps.
        View xiala = detail.findViewById(R.id.xiala), setTop = detail.findViewById(R.id.setTop);
        detail.findViewById(R.id.shuo).performClick();
        Dialog discuss = dialog();
        ((EditText) discuss.findViewById(R.id.comment)).setText("周末去过，帐篷要早点订");
        discuss.findViewById(R.id.submit).performClick();
        RecyclerView comments = detail.findViewById(R.id.recyclerview);
        // The adapter must count at least two items once the comment is in. Scrolling to the last
        // one lays out its row, so waitShows can find the text.
        waitFor(() -> comments.getAdapter().getItemCount() >= 2);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        waitShows(detail, "周末去过，帐篷要早点订");
        // commentcount is kept as a string.
        assertEquals("1", stored(details).commentcount);
        // a like on the comment counts once per member
        TextView commentZan = row(textView(window(detail), "周末去过，帐篷要早点订")).findViewById(R.id.groupZan);
        // row() gives the comment's row, and groupZan is its like counter. The second click is
        // refused and the count stays at 1.
        commentZan.performClick();
        waitFor(() -> "1".equals(commentZan.getText().toString()));
        commentZan.performClick();
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", commentZan.getText().toString());
        // Clicking the member's own comment row opens a dialog with a delete button. Afterwards
        // the row is gone and the stored count is back to 0.
        row(textView(window(detail), "周末去过，帐篷要早点订")).performClick();
        dialog().findViewById(R.id.delet).performClick();
        waitFor(() -> !shows(window(detail), "周末去过，帐篷要早点订"));
        assertEquals("0", stored(details).commentcount);

        // The xiala menu's toTop pins the post: the setTop marker becomes visible and the stored
        // settop reads 1.
        xiala.performClick();
        dialog().findViewById(R.id.toTop).performClick();
        waitFor(() -> setTop.getVisibility() == View.VISIBLE);
        assertEquals(1, stored(details).settop);

        // Deleting asks for confirmation in a second dialog. After sure, the detail screen
        // finishes and stored() returns null.
        xiala.performClick();
        dialog().findViewById(R.id.Delete).performClick();
        dialog().findViewById(R.id.sure).performClick();
        waitFor(detail::isFinishing);
        assertNull(stored(details));
    }

    @Test
    public void searchHotTopicsTopicDetailPicturesAndReport() throws Exception {
        // search: the recommended keywords, then the posts and topics a keyword finds
        ShowSearchActivity search = open(ShowSearchActivity.class, new Intent());
        GridView keywords = search.findViewById(R.id.keyLayout);
        // The recommended keywords grid loads three entries. Clicking the first runs a search that
        // finds a post and a topic.
        waitFor(() -> keywords.getAdapter().getCount() == 3);
        keywords.performItemClick(null, 0, 0);
        waitShows(search, "周末带孩子去了新图书馆", "城市新地标");
        // typed a character at a time, the search takes the whole word ("了" alone finds both posts)
        EditText box = search.findViewById(R.id.et_search);
        box.setText("");
        box.append("开");
        box.append("了");
        // searchkey holds the whole content of the box after the last append, not the last
        // character typed.
        assertEquals("开了", search.searchkey);
        waitShows(search, "江边步道的樱花开了");

        // hot topics, a topic's details and its posts
        SquareShowActivity show = open(SquareShowActivity.class, new Intent());
        // The header views exist only after the list has loaded, so the lookup of layoutone waits.
        waitFor(() -> show.findViewById(R.id.layoutone) != null);
        View hotTopics = show.findViewById(R.id.layoutone);
        waitShows(show, "江边步道的樱花开了");
        hotTopics.performClick();
        ShowHotActivity hot = open(ShowHotActivity.class, started(show));
        waitShows(hot, "城市新地标");
        row(textView(window(hot), "城市新地标")).findViewById(R.id.layout).performClick();
        Intent topicIntent = started(hot);
        // The topic row's layout starts the topic page with the topic id under
        // BaseConstant.SHOW_ID, here 1.
        assertEquals(1, topicIntent.getIntExtra(BaseConstant.SHOW_ID, -1));
        ShowTopPicDetailActivity topic = open(ShowTopPicDetailActivity.class, topicIntent);
        waitShows(topic, "创建者：城市新闻客户端", "讨论：1", "周末带孩子去了新图书馆");

        // someone else's post: the picture viewer and the report
        GetInteractListRsp other = stored("#春日随手拍# 江边步道的樱花开了。");
        // A post read from the backend is passed whole, as the extra the detail screen reads.
        ShowDetailActivity detail = open(ShowDetailActivity.class, new Intent().putExtra("GetInteractListRsp", other));
        detail.findViewById(R.id.nine).performClick();
        Intent picsIntent = started(detail);
        // The nine-picture area starts the viewer with the post's two picture URLs under showpics.
        assertEquals(2, picsIntent.getStringArrayListExtra("showpics").size());
        ShowPicDetailActivity pics = open(ShowPicDetailActivity.class, picsIntent);
        // The title reads current page over total and follows the pager: pager index 1 shows 2/2.
        assertEquals("1/2", ((TextView) pics.findViewById(R.id.topTitle)).getText().toString());
        ((android.support.v4.view.ViewPager) pics.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) pics.findViewById(R.id.topTitle)).getText().toString());

        detail.findViewById(R.id.xiala).performClick();
        dialog().findViewById(R.id.report).performClick();
        ShowReportActivity report = open(ShowReportActivity.class, started(detail));
        // With item3 chosen and nothing written, the report fails with a toast. Once text is in
        // write, the same button succeeds and the screen finishes.
        report.findViewById(R.id.item3).performClick();
        report.findViewById(R.id.report).performClick();
        assertEquals("举报失败！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.write)).setText("广告");
        report.findViewById(R.id.report).performClick();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
