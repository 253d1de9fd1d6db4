/*
 * Drives the government info and question screens through their routes and taps, against the
 * backend the tests run with. Each test opens a screen by route, or by the intent the previous
 * screen started, and waits for text that the backend returns before it acts again. Comments go
 * through the screen's write-comment dialog in writeAndSend, and their outcome is read back from
 * the latest toast. fill completes the ask form, including the institution list and the class
 * wheel it opens. The asking test posts once as a guest and logs in only after it is refused, so
 * the order of its steps matters.
 */
package cmj.app_government;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cmj.app_government.common.CommonJS;
import cmj.app_government.ui.ask.GovernQuestionCommentListActivity;
import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.ask.GovernQuestionUpdateActivity;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.info.InfoCommentListActivity;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_square.SquareJobsBase;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Government info details (sqrb://government/goverment_info_dal) with comments and the image viewer, and the
 * questions: list, details (sqrb://government/govern_question_detial?pid=) with comments, and asking with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentInfoQuestionTest extends SquareJobsBase {

    @Test
    public void anInfosDetailsTakeACommentListItAndOpenItsImages() {
        // Commenting needs a member, so the login comes before the detail screen is opened.
        login();
        // The infoid in the route picks the record, and the title it waits for is that record's.
        GovernInfoDetailActivity info = openRoute("sqrb://government/goverment_info_dal?infoid=2", GovernInfoDetailActivity.class);
        waitForText(info, "老城区公交线路临时调整公告");
        System.out.println("info: " + texts(info));
        // Tapping the comments layout opens the write-comment dialog that writeAndSend looks up by
        // the activity's class name.
        tap(info.findViewById(R.id.govern_mCommentsLayout));
        writeAndSend(info, "环城路那段早高峰很堵");
        // The send is asynchronous, so the test polls the latest toast instead of checking it
        // once.
        waitUntil(() -> "评论成功".equals(latestToast()));
        // This button starts the comment list. The posted comment must appear there, which shows
        // it was stored and not only shown locally.
        tap(info.findViewById(R.id.govern_mCommentsBtn));
        InfoCommentListActivity comments = open(nextStarted(), InfoCommentListActivity.class);
        waitForText(comments, "环城路那段早高峰很堵");

        // an image tapped in the page calls the "onClick" bridge, which opens the viewer
        CommonJS bridge = (CommonJS) shadowOf(findView(info.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("onClick");
        // The array holds two image addresses and the index is 1, so the viewer should open on the
        // second one. Its counter then reads "2/2" (position 1 plus one, out of 2 images).
        bridge.goToScanImages(new String[] {"http://api.news-portal.example/files/info-2.jpg", "http://api.news-portal.example/files/info-1.jpg"}, 1);
        ScanGovernImageActivity viewer = open(nextStarted(), ScanGovernImageActivity.class);
        waitForText(viewer, "2/2");
    }

    @Test
    public void theQuestionsListOpensAQuestionsDetailsAndItsComments() throws Exception {
        login();
        // The questions list is reached from the government tab's title bar, not by a route.
        MainActivity main = openTab("政务");
        tap(main.findViewById(R.id.g_f_home_title_edit));
        GovernQuestionListActivity list = open(nextStarted(), GovernQuestionListActivity.class);
        waitForText(list, "道路改造期间12路公交怎么走？");
        // rowOf climbs from the matched title to its list row, and the click on that row opens the
        // question's details.
        rowOf(waitForText(list, "新图书馆周末几点闭馆？")).performClick();
        GovernQuestionDetailActivity detail = open(nextStarted(), GovernQuestionDetailActivity.class);
        waitForText(detail, "新图书馆周末18:00闭馆。");
        System.out.println("question: " + texts(detail));
        tap(detail.findViewById(R.id.question_detail_bottom_editText));
        // The comment goes to the question whose details are open, and the list checked below must
        // end with it.
        writeAndSend(detail, "谢谢，周日也是18点吗");
        waitUntil(() -> "评论成功".equals(latestToast()));
        // more than a page of comments: the list pages on to the first one, each shown once
        for (int i = 1; i <= 21; i++) {
            // Each call posts a comment straight to the backend, bypassing the UI. With i from 1
            // to 21 that is 21 comments on question 1, added after the one sent through the
            // dialog.
            call("addGovernQuestionComment", "{\"userid\":\"1\",\"qid\":\"1\",\"comment\":\"第" + i + "条\"}");
        }
        // This button starts the question's comment list.
        tap(detail.findViewById(R.id.question_detail_bottom_lock_1));
        GovernQuestionCommentListActivity comments = open(nextStarted(), GovernQuestionCommentListActivity.class);
        // The comment sent first through the dialog is the oldest, so it only appears after the
        // list has paged past its first page.
        waitForTextAtEnd(comments, R.id.govern_com_mRecyclerView, "谢谢，周日也是18点吗");
        // One comment from the dialog plus the 21 from the loop makes 22 rows. A repeated page or
        // a lost page would change this count.
        assertEquals(22, count(comments.findViewById(R.id.govern_com_mRecyclerView)));
    }

    @Test
    public void askingRefusesAnEmptyQuestionAndAGuestAndPostsOneWithAPicture() throws IOException {
        // No login has happened yet, so everything up to the refusal below runs as a guest.
        GovernQuestionListActivity list = openRoute("sqrb://government/govern_ask", GovernQuestionListActivity.class);
        tap(list.findViewById(R.id.govern_question_ask));
        GovernQuestionUpdateActivity ask = open(nextStarted(), GovernQuestionUpdateActivity.class);
        // Posting the empty form is refused first for the phone, the first field the screen
        // checks, before any login check.
        tap(ask.findViewById(R.id.govern_update_post));
        assertEquals("手机号不能为空", latestToast());

        // a guest's filled-in question: the stand-in asks for the login first
        fill(ask);
        // With every field filled, the only thing left to refuse is the missing member.
        tap(ask.findViewById(R.id.govern_update_post));
        waitUntil(() -> "请先登录".equals(latestToast()));

        // The ask screen stays open across the login, so the same filled form is posted below.
        login();
        // a picture, uploaded
        RecyclerView images = ask.findViewById(R.id.g_update_view_recycler);
        // The first child of the image grid is the add tile. Tapping it starts a picker for a
        // result, which is captured on the next line.
        tap(images.getChildAt(0).findViewById(R.id.add_image_mImageView));
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        // The picked file lives in the screen's cache directory, so the screen can open it through
        // the file URI handed back.
        File picture = new File(ask.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 5, 6, 7, 8});
        }
        // The picker intent is answered with RESULT_OK and the file's URI, as a gallery would
        // answer.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid goes from one item (the add tile) to two once the picture is taken in, so two
        // items mean the picture was accepted.
        waitUntil(() -> images.getAdapter().getItemCount() == 2);
        tap(ask.findViewById(R.id.govern_update_post));
        // The screen finishes itself after a successful post, and only then is the success toast
        // checked.
        waitUntil(ask::isFinishing);
        assertEquals("提交成功", latestToast());

        // the stand-in keeps it, unchecked, with its picture: its details (question 4) show it
        GovernQuestionDetailActivity asked = openRoute("sqrb://government/govern_question_detial?pid=4", GovernQuestionDetailActivity.class);
        waitForText(asked, "希望工作日晚上开放到21点。");
        System.out.println("asked: " + texts(asked));
        assertTrue(texts(asked).contains("待审核"));
        assertTrue(asked.findViewById(R.id.question_detail_image0).isShown());
    }

    /** Phone, department (picked in the institutions list), class (picked in the wheel), title, text, agreement. */
    private static void fill(GovernQuestionUpdateActivity ask) {
        ((EditText) ask.findViewById(R.id.g_update_view_phone_edit)).setText("13900000001");
        // The department field starts the institution list. Clicking a row picks it, and the list
        // finishes and writes the name back into the field.
        tap(ask.findViewById(R.id.g_update_view_ins_result));
        AllInstitutionListActivity pickIns = open(nextStarted(), AllInstitutionListActivity.class);
        rowOf(waitForText(pickIns, "市文化局")).performClick();
        waitUntil(pickIns::isFinishing);
        // The name arrives through the activity result, so the field is polled until it shows the
        // picked institution.
        waitUntil(() -> "市文化局".contentEquals(((android.widget.TextView) ask.findViewById(R.id.g_update_view_ins_result)).getText()));
        // The tap is repeated on every poll until a dialog is showing, so the check does not
        // depend on when the first tap takes effect.
        waitUntil(() -> {
            tap(ask.findViewById(R.id.g_update_view_class_result));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming the wheel without turning it keeps its first class.
        tap(findText(wheel.getWindow().getDecorView(), "确定"));
        ((EditText) ask.findViewById(R.id.g_update_view_title_edit)).setText("图书馆能否延长开放时间");
        ((EditText) ask.findViewById(R.id.g_update_view_content_edit)).setText("希望工作日晚上开放到21点。");
        // The agreement is ticked through its label, whose tap toggles the check box.
        tap(ask.findViewById(R.id.g_update_view_agree_mCheckBox_mTextView));
    }

    /** Types into the screen's write-comment dialog and taps send. */
    private static void writeAndSend(AppCompatActivity activity, String text) {
        // Running the main looper's pending tasks first commits the dialog fragment that the
        // earlier tap added, so the lookup below can find it.
        shadowOf(getMainLooper()).idle();
        // The dialog is found by a tag equal to the activity's local class name. A screen that
        // adds it under another tag fails the assertion below.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getLocalClassName());
        assertNotNull("no comment dialog", dialog);
        // A dialog fragment built in onCreateView has its own view. Otherwise its content sits
        // only in the dialog's window, so that decor view is searched instead.
        View view = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        ((EditText) view.findViewById(R.id.mInputET)).setText(text);
        tap(view.findViewById(R.id.mSendTV));
    }
}
