/*
 * Covers the citizen report screens in Robolectric, checking both what the screens show and what
 * the backend stores, as read back through call. The list test opens the first report row. It
 * sends a comment while logged out, which must start LoginActivity, then sends it again after
 * login, and answers a comment through its item dialog. The add test fills the form, picks a type
 * from a wheel dialog and uploads two pictures, deleting the first while the second uploads. It
 * submits once with a bad mobile number and once with a valid one, then reads the stored report
 * back. The search test taps a hot word and recreates the screen, checking that the results stay
 * hidden and a hot word still searches.
 */
package cmj.app_news;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cmj.app_news.ui.report.AddReportActivity;
import cmj.app_news.ui.report.CommentListActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.ReportListActivity;
import cmj.app_news.ui.report.SearchActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Citizen reports: list (sqrb://news/reportlist), details (sqrb://news/reportdetails?reportid=),
 * their comments (sqrb://news/reportcommentlist), adding a report, report search.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends NewsTestBase {

    @Test
    public void listDetailsAndComments() throws Exception {
        Activity list = route(host(), "sqrb://news/reportlist");
        assertTrue(list instanceof ReportListActivity);
        waitUntil(() -> shows(list, "幸福路路口红绿灯故障") && shows(list, "报料经编辑审核后发布"));
        System.out.println("report list shows " + texts(list));
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // row 0 is the header with the notice
        rows.getChildAt(1).performClick();
        Activity details = next(list);
        assertTrue(details instanceof ReportDetailsActivity);
        waitUntil(() -> shows(details, "交警部门已到场处置") && shows(details, "网友报料·交通"));
        System.out.println("report details show " + texts(details));

        // logged out, a comment asks for the login first
        details.findViewById(R.id.mCommentsLayout).performClick();
        // Logged out, this send must start LoginActivity instead of posting the comment.
        sendComment(details, "希望以后多巡查。");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        login();
        sendComment(details, "希望以后多巡查。");
        // The condition asks the backend on each evaluation, until getReportCommentList for clueid
        // 1 returns two entries.
        waitUntil(() -> {
            try {
                return call("getReportCommentList", "{\"clueid\":\"1\"}").getJSONArray("data").size() == 2;
            } catch (Exception e) {
                // call throws checked exceptions, which the condition lambda cannot declare, so
                // they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });

        details.findViewById(R.id.mCommentsViewLayout).performClick();
        Activity comments = next(details);
        assertTrue(comments instanceof CommentListActivity);
        waitUntil(() -> shows(comments, "希望以后多巡查。") && shows(comments, "这个路口早就该修了，感谢报道。"));
        // a reply is kept under the comment it answers
        RecyclerView commentRows = comments.findViewById(R.id.mRecyclerView);
        commentRows.getChildAt(1).performClick();
        // Running the main looper commits the item dialog's fragment transaction before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        // The dialog is registered in the framework FragmentManager, not the support one, under
        // the activity's local class name as its tag.
        DialogFragment itemDialog = (DialogFragment) comments.getFragmentManager().findFragmentByTag(comments.getLocalClassName());
        itemDialog.getDialog().findViewById(cmj.baselibrary.R.id.mReplyTV).performClick();
        sendComment(comments, "同意，晚高峰尤其乱。");
        waitUntil(() -> shows(comments, "同意，晚高峰尤其乱。"));
        // Entry 0 is the new reply, and its hdbodys field holds the text of the comment it
        // answers, which ties the reply to that comment.
        JSONObject reply = call("getReportCommentList", "{\"clueid\":\"1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("这个路口早就该修了，感谢报道。", reply.getString("hdbodys"));
    }

    @Test
    public void addingAReportWithAPictureRefusesABadMobileNumber() throws Exception {
        Activity list = route(host(), "sqrb://news/reportlist");
        waitUntil(() -> shows(list, "幸福路路口红绿灯故障"));
        list.findViewById(R.id.mAddReport).performClick();
        Activity add = next(list);
        assertTrue(add instanceof AddReportActivity);
        waitUntil(() -> shows(add, "报料热线：0000-1234567"));
        ((EditText) add.findViewById(R.id.mName)).setText("赵先生");
        ((EditText) add.findViewById(R.id.mPhoneValues)).setText("12345");
        ((EditText) add.findViewById(R.id.mTitleValues)).setText("建设路井盖缺失");
        ((EditText) add.findViewById(R.id.mContentValues)).setText("建设路公交站旁的井盖不见了，夜里很危险。");
        add.findViewById(R.id.mCheckBox).performClick();
        // the type comes from the stand-in's classes through the wheel dialog (it opens once they have loaded)
        waitUntil(() -> {
            if (add.getFragmentManager().findFragmentByTag(add.getLocalClassName()) == null) {
                add.findViewById(R.id.mTypeValues).performClick();
            }
            shadowOf(getMainLooper()).idle();
            return add.getFragmentManager().findFragmentByTag(add.getLocalClassName()) != null;
        });
        DialogFragment wheel = (DialogFragment) add.getFragmentManager().findFragmentByTag(add.getLocalClassName());
        // mSure confirms the wheel's current selection, which the check below expects to be 民生.
        wheel.getDialog().findViewById(cmj.baselibrary.R.id.mSure).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(add, "民生"));

        // a picture from the picker is uploaded as soon as it is picked
        RecyclerView images = add.findViewById(R.id.mRecyclerView);
        // Adapter positions run one ahead of getData() indexes: position 1 is data item 0, the add
        // cell. After one picture the add cell moves to position 2, as the second pick below
        // shows.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picker request is taken from the started-for-result queue and answered with a file
        // Uri, which starts the upload from the activity's result handling.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File picture = new File(add.getCacheDir(), "manhole.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 5, 6, 7, 8});
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AddImageAdapter adapter = (AddImageAdapter) images.getAdapter();
        // The data must hold two items, the picture and the add cell, and the picture's
        // isUploadFinish must become true.
        waitUntil(() -> adapter.getData().size() == 2 && adapter.getData().get(0).isUploadFinish(),
                () -> JSON.toJSONString(adapter.getData()) + " " + latestToast());
        // a second picture keeps its own address when the first is deleted while it uploads
        laidOut(add);
        images.findViewHolderForAdapterPosition(2).itemView.performClick();
        pick = shadowOf(add).getNextStartedActivityForResult();
        File second = new File(add.getCacheDir(), "manhole2.png");
        Files.write(second.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 9});
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        // A bare View carrying the delete button's id drives the adapter's child-click listener.
        // Position 0 deletes the first picture while the second is still uploading.
        View del = new View(add);
        del.setId(cmj.baselibrary.R.id.mDel);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, del, 0);
        waitUntil(() -> adapter.getData().size() == 2 && adapter.getData().get(0).isUploadFinish(),
                () -> JSON.toJSONString(adapter.getData()) + " " + latestToast());
        // After the deletion, item 0 is the second picture, and its url must be the address its
        // own upload returned.
        String url = adapter.getData().get(0).getUrl();
        assertTrue(url, url.startsWith("http://api.newsapp.example/files/"));

        View submit = add.findViewById(cmj.baselibrary.R.id.mRightTextView);
        submit.performClick();
        // Running the main looper makes the refusal toast the latest one before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入合法的手机号", latestToast());
        ((EditText) add.findViewById(R.id.mPhoneValues)).setText("13900000009");
        submit.performClick();
        waitUntil(() -> add.isFinishing());
        assertEquals("报料发表成功，等待审核", latestToast());
        // The new report is expected under clueid 3, and its imgs must equal the remaining
        // picture's url alone, so the deleted picture's address was not sent.
        JSONObject stored = call("getReportDetails", "{\"clueid\":\"3\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("建设路井盖缺失", stored.getString("title"));
        assertEquals("民生", stored.getString("cluetype"));
        assertEquals(url, stored.getString("imgs"));
    }

    @Test
    public void reportSearchFindsByHotWord() {
        Activity list = route(host(), "sqrb://news/reportlist");
        list.findViewById(cmj.baselibrary.R.id.mRightImageView).performClick();
        // The search activity is built from the intent that the icon click started, and its
        // controller is kept so the screen can be recreated below.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, nextIntent()).setup();
        Activity search = laidOut(screen.get());
        waitUntil(() -> shows(search, "湿地公园"));
        TagFlowLayoutCompact tags = search.findViewById(R.id.mTagLayout);
        // Child 1 is the second hot word; its results must include the wetland report and leave
        // out the traffic-light one.
        tags.getChildAt(1).performClick();
        waitUntil(() -> shows(search, "湿地公园湖面出现大量落叶"));
        assertTrue(!shows(search, "幸福路路口红绿灯故障"));
        System.out.println("report search shows " + texts(search));

        // back on the search words and turned: the results stay hidden, and a hot word still searches
        search.findViewById(R.id.mCancleTV).performClick();
        SearchActivity turned = (SearchActivity) laidOut(screen.recreate().get());
        // After mCancleTV and recreate, the results fragment is restored hidden in the new
        // activity's support fragment manager.
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").isHidden());
        waitUntil(() -> shows(turned, "湿地公园"));
        ((TagFlowLayoutCompact) turned.findViewById(R.id.mTagLayout)).getChildAt(1).performClick();
        waitUntil(() -> shows(turned, "湿地公园湖面出现大量落叶"));
    }
}
