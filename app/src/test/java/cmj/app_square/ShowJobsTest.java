/*
 * Robolectric tests that follow the show screens from click to click against the server
 * AppTestBase starts fresh for each test. The tab's button leads to the list, a row leads to its
 * details, and the details take likes, comments and a report, whose effects are checked by opening
 * the screen again. Each click that starts an activity is read with nextStarted, or with
 * openRoute, before the next start happens, because nextStarted consumes every recorded start and
 * keeps only one. The wait helpers idle the main looper until the server's answers have been
 * applied.
 */
package cmj.app_square;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.user.LoginActivity;
import cmj.app_square.ui.ShowAddActivity;
import cmj.app_square.ui.ShowDetailsActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.ShowTopicListActivity;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.data.result.UploadFileData;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shows: the list from the square tab (hot topics, shows), a show's details with its comments, likes and
 * reports, publishing with pictures, and the topics with their shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowJobsTest extends SquareJobsBase {

    @Test
    public void theTabsShowButtonListsTopicsAndShowsAndARowOpensItsDetails() {
        // openTab builds MainActivity and taps the tab labelled 发现. The show button is then found
        // by its text.
        MainActivity main = openTab("发现");
        waitForText(main, "我秀").performClick();
        // The click only records the started Intent. open checks its class and builds the
        // activity, so the list screen exists only from here on.
        ShowListActivity list = open(nextStarted(), ShowListActivity.class);
        // The topic text arrives with the list's data, so waiting for it first means the request
        // has been answered before the show row is searched for.
        waitForText(list, "#城市美食#");
        String show = "#周末去哪儿# 新图书馆的阅览室很安静，适合看一下午书。";
        System.out.println("show list: " + texts(list));
        // Clicks the whole row (the RecyclerView's child) rather than the inner TextView in which
        // the text was found.
        rowOf(waitForText(list, show)).performClick();
        ShowDetailsActivity details = open(nextStarted(), ShowDetailsActivity.class);
        waitForText(details, show);
        // The comment sits at the end of the details list, so waitForTextAtEnd keeps scrolling to
        // the last item until that item is bound and shown.
        waitForTextAtEnd(details, R.id.mRecyclerView, "阅览室的灯光也很舒服。");
    }

    @Test
    public void aMemberLikesCommentsLikesACommentAndReportsItOnAShowsDetails() {
        // Likes and comments need a member. login also consumes the activity that the login
        // started, so it cannot be mistaken for the details screen.
        login();
        ShowDetailsActivity details = openDetails();
        waitForTextAtEnd(details, R.id.mRecyclerView, "阅览室的灯光也很舒服。");
        // The like count in one_zan changes only after the server answers, so it is polled for 1
        // rather than read right after the click.
        details.findViewById(R.id.one_zan).performClick();
        waitUntil(() -> "1".contentEquals(((android.widget.TextView) details.findViewById(R.id.one_zan)).getText()));
        // a comment
        details.findViewById(R.id.mAddComment).performClick();
        // sendComment writes into the dialog that mAddComment opened and presses send.
        sendComment(details, "周末人多吗？要排队吗");
        // The success toast appears only after the server's answer, so it is waited for instead of
        // asserted at once.
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // a like of the earlier comment
        rowOf(waitForTextAtEnd(details, R.id.mRecyclerView, "阅览室的灯光也很舒服。")).findViewById(R.id.mSupportNum).performClick();
        // a report of it: the row's menu, then a reason
        rowOf(waitForTextAtEnd(details, R.id.mRecyclerView, "阅览室的灯光也很舒服。")).performClick();
        // Idling runs the fragment transaction that shows the row's menu. Without it, dialogView
        // finds no fragment or no view.
        shadowOf(getMainLooper()).idle();
        dialogView(details).findViewById(R.id.mReportTV).performClick();
        shadowOf(getMainLooper()).idle();
        // dialogView looks up the same tag again. After the menu's click, the reason choices must
        // be found under that tag.
        dialogView(details).findViewById(R.id.mReason3).performClick();
        shadowOf(getMainLooper()).idle();

        // what the stand-in kept shows on a fresh open
        ShowDetailsActivity again = openDetails();
        // The new activity loads everything again, so the like count, the new comment and the
        // comment's like can only come from what the server stored.
        waitUntil(() -> "1".contentEquals(((android.widget.TextView) again.findViewById(R.id.one_zan)).getText()));
        waitForTextAtEnd(again, R.id.mRecyclerView, "周末人多吗？要排队吗");
        View liked = rowOf(waitForTextAtEnd(again, R.id.mRecyclerView, "阅览室的灯光也很舒服。"));
        System.out.println("show details: " + texts(again));
        // The like counts as 1 because every test starts the server again from the data file.
        assertEquals("1", ((android.widget.TextView) liked.findViewById(R.id.mSupportNum)).getText().toString());
    }

    @Test
    public void aShortCommentIsRefusedAndAGuestsCommentAsksForTheLogin() {
        // No login here, because the second comment checks the guest path.
        ShowDetailsActivity details = openDetails();
        waitForTextAtEnd(details, R.id.mRecyclerView, "阅览室的灯光也很舒服。");
        details.findViewById(R.id.mAddComment).performClick();
        // The one-character text gets the refusal toast, and the dialog stays in place for a
        // second send.
        sendComment(details, "好");
        assertEquals("再多说点什么吧", ShadowToast.getTextOfLatestToast());
        sendComment(details, "好地方，值得一去");
        // A comment that is long enough, sent by a guest, starts LoginActivity instead of being
        // posted.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void publishingAsksForTheLoginRefusesAnEmptyShowAndPostsTextWithAPicture() throws IOException {
        // Opens the screen through the router, as the app does. The publish button is the title
        // bar's right-hand text.
        ShowAddActivity add = openRoute("sqrb://square/showadd", ShowAddActivity.class);
        View publish = add.findViewById(R.id.mRightTextView);
        // Before login, publishing only starts LoginActivity.
        publish.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        // Once logged in, with neither text nor picture, publishing is refused with a toast. The
        // idle lets that toast be shown.
        publish.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("说点什么或添加图片吧", ShadowToast.getTextOfLatestToast());

        // a picture from the picker, compressed and uploaded
        RecyclerView images = add.findViewById(R.id.mRecyclerView);
        // The first child of the image list is the add tile, and its click starts a content picker
        // for a result.
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A few bytes written to a cache file give the picker's result a real file for the app to
        // read.
        File picture = new File(add.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
        }
        // receiveResult hands the picker's answer to the activity as Android would, with the
        // file's URI as its data.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AddImageAdapter adapter = (AddImageAdapter) images.getAdapter();
        // Two items mean the picked picture plus the add tile. Item 0 is marked finished only once
        // the upload has been answered with the URL that is checked next.
        waitUntil(() -> adapter.getData().size() == 2 && adapter.getData().get(0).isUploadFinish());
        UploadFileData uploaded = adapter.getData().get(0);
        assertTrue(uploaded.getUrl(), uploaded.getUrl().startsWith("http://api.newsapp.example/files/"));

        ((EditText) add.findViewById(R.id.mEditText)).setText("新图书馆的咖啡角开张了");
        publish.performClick();
        // Success finishes the screen, and the success toast is then the latest one.
        waitUntil(add::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // A fresh list screen, built straight from an Intent, must now show the new text as the
        // server stored it.
        ShowListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ShowListActivity.class), ShowListActivity.class);
        waitForText(list, "新图书馆的咖啡角开张了");
    }

    @Test
    public void theTopicListOpensATopicWithItsShows() {
        // Built directly, without the tab, the list still loads its topic header.
        ShowListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ShowListActivity.class), ShowListActivity.class);
        waitForText(list, "#城市美食#");
        list.findViewById(R.id.mShowTopicMore).performClick();
        ShowTopicListActivity topics = open(nextStarted(), ShowTopicListActivity.class);
        waitForText(topics, "#随手拍#");
        System.out.println("topics: " + texts(topics));
        // The discussion count and the creator are matched as one whole TextView text.
        assertTrue(texts(topics).contains("讨论：1  创建：城市读者"));
        rowOf(waitForText(topics, "#周末去哪儿#")).performClick();
        TopicDetailsActivity topic = open(nextStarted(), TopicDetailsActivity.class);
        waitForText(topic, "#周末去哪儿# 新图书馆的阅览室很安静，适合看一下午书。");
        // findText returns null for text that is absent or not shown, so a show from another topic
        // must not be visible on this topic's screen.
        assertNull(findText(topic.getWindow().getDecorView(), "马拉松终点的志愿者们辛苦了！"));
    }

    private static ShowDetailsActivity openDetails() {
        // Show 1 is the one the details tests expect, with its comment from the data file.
        return openRoute("sqrb://square/showdetail?showid=1", ShowDetailsActivity.class);
    }

    /** The view of the dialog (android.app) the activity shows under its own name. */
    private static View dialogView(Activity activity) {
        // The activity's local class name is the tag, and the lookup goes to the framework
        // FragmentManager, not the support one.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(activity.getLocalClassName());
        // Fails with a message, rather than a NullPointerException, when the dialog or its view is
        // not there yet.
        assertFalse("no dialog", dialog == null || dialog.getView() == null);
        return dialog.getView();
    }
}
