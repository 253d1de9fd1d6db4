/*
 * Robolectric tests of the poster's own screens, which mix UI steps with direct call(...) requests
 * that check what the backend stored. Each logged-in test sets the user data, opens a route, and
 * reaches the list through myList, which picks the fragment for a state from the activity's
 * support fragments. A screen started for a result is built by hand from its recorded intent, and
 * its result is handed back with receiveResult, because Robolectric doesn't deliver results
 * between activities on its own. Deleting, reporting and the statistics page are each checked both
 * on screen and in the stored data.
 */
package com.valtemex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.R;
import com.valtemex.ui.fragment.InforelFabuFragment;
import com.valtemex.ui.fragment.InforelMyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cmj.baselibrary.data.result.GetInforelMyListResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The poster's side: my list by state with pay, edit and delete (also after an empty last page); the
 * poster's statistics; reporting a post (login first, a report with no reason is refused) and the
 * report finish page.
 */
@RunWith(RobolectricTestRunner.class)
public class InforelMineTest extends InforelTestBase {

    @Test
    public void myListPaysEditsAndDeletes() throws Exception {
        loginAsSeededMember();
        // The post is added straight through the backend for user 1, so it is the newest post and
        // shows at row 0 as 待支付.
        call("addInforel", "{\"userid\":1,\"cid\":2,\"title\":\"待付款的出租\",\"details\":\"两室\",\"address\":\"滨江\",\"prices\":\"1000\",\"imgs\":\"\",\"otherattr\":\"[]\"}");
        InforelMyListActivity mine = open("sqrb://inforel/inforelmylist", null);
        // State -1 selects the fragment that lists every post; myList throws if no fragment has
        // that state.
        InforelMyListFragment all = myList(mine, -1);
        RecyclerView rows = all.getView().findViewById(R.id.mRecyclerView);
        // The first page shows 15 rows: the added post plus the 14 newest seeded ones.
        tickUntil(() -> count(rows) == 15);
        assertTrue(visibleTexts(rows).containsAll(List.of("待付款的出租", "待支付", "招聘超市收银员", "显示中")));

        // an unpaid post goes to pay
        clickRow(rows, 0, R.id.pay);
        InforelPayActivity pay = startNext();
        assertEquals("本次发布需要支付5元", ((TextView) pay.findViewById(R.id.pricesPay)).getText().toString());

        // edit the newest shown post: it comes back changed and waits for review again
        clickRow(rows, 1, R.id.edit);
        // The edit screen is started for a result, so its intent is read from mine's record rather
        // than through startNext.
        ShadowActivity.IntentForResult editIntent = lastStartedForResult(mine);
        InforelEditActivity edit = org.robolectric.Robolectric.buildActivity(InforelEditActivity.class, editIntent.intent).setup().get();
        EditText title = edit.findViewById(R.id.title);
        // The test waits for the loaded title before changing it.
        tickUntil(() -> "招聘超市收银员".equals(title.getText().toString()));
        title.setText("招聘超市理货员");
        edit.findViewById(R.id.inforelSubmit).performClick();
        tickUntil(edit::isFinishing);
        // The edit screen's result code and intent are handed back to mine, which is how row 1
        // changes in place without a reload.
        org.robolectric.Shadows.shadowOf(mine).receiveResult(editIntent.intent, org.robolectric.Shadows.shadowOf(edit).getResultCode(), org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        // The adapter is cast to BaseQuickAdapter so that item 1 can be read directly.
        GetInforelMyListResult edited = ((com.chad.library.adapter.base.BaseQuickAdapter<GetInforelMyListResult, ?>) rows.getAdapter()).getItem(1);
        assertEquals("招聘超市理货员", edited.title);
        // After an edit, release is checked as 2.
        assertEquals(2, edited.release);
        // The edited post is read back from the backend under infoid 19, which confirms that the
        // change was stored and not only shown.
        JSONObject stored = call("getInforelDetails", "{\"infoid\":19}").getJSONArray("data").getJSONObject(0);
        assertEquals("招聘超市理货员", stored.getString("title"));
        // a post moved to a class without sub-classes loses its old sub-class
        Intent moveIntent = new Intent(app(), InforelEditActivity.class).putExtra("ids", 17).putExtra("serverprice", "");
        InforelEditActivity move = org.robolectric.Robolectric.buildActivity(InforelEditActivity.class, moveIntent).setup().get();
        tickUntil(() -> "台式电脑主机".equals(((EditText) move.findViewById(R.id.title)).getText().toString()));
        // The latest dialog is recorded before the click so that the wait below can tell the new
        // class dialog apart from it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        move.findViewById(R.id.inforelClass).performClick();
        tickUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Row 2 of the class list is 招聘求职, as the text check below confirms.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.classList), 2);
        tickUntil(() -> "招聘求职".equals(((TextView) move.findViewById(R.id.inforelClass)).getText().toString()));
        move.findViewById(R.id.inforelSubmit).performClick();
        tickUntil(move::isFinishing);
        // After the move, the stored scid is 0.
        assertEquals(0, call("getInforelDetails", "{\"infoid\":17}").getJSONArray("data").getJSONObject(0).getIntValue("scid"));

        // delete after confirming
        clickRow(rows, 2, R.id.del);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast shows only after the confirm dialog's positive button is pressed.
        tickUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // One row goes from the 15 shown, leaving 14 without a reload.
        assertEquals(14, count(rows));
        // Querying with isdel 1 returns exactly the one deleted post.
        assertEquals(1, call("getInforelMyList", "{\"userid\":1,\"state\":-1,\"isdel\":1}").getJSONArray("data").size());
    }

    @Test
    public void aPostDeletedAfterTheLastPageLeavesTheList() throws Exception {
        // This test logs in through the login screen as another member and waits for that screen
        // to finish.
        waitUntil(login("13900000003", "654321")::isFinishing);
        InforelMyListActivity mine = open("sqrb://inforel/inforelmylist", null);
        RecyclerView rows = myList(mine, -1).getView().findViewById(R.id.mRecyclerView);
        // This member has only 2 posts.
        tickUntil(() -> count(rows) == 2);
        // fewer than a page: the end of the list asks for page 2, which is empty
        scrollToEnd(rows);
        // The 没有更多了 footer appears once page 2 has come back empty.
        tickUntil(() -> visibleTexts(rows).contains("没有更多了"));
        clickRow(rows, 0, R.id.del);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tickUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete takes the row out locally, leaving 1.
        assertEquals(1, count(rows));
        scrollToEnd(rows);
        // Scrolling to the end again must not bring the deleted 旧书一箱 back.
        assertFalse(visibleTexts(rows).contains("旧书一箱"));
    }

    @Test
    public void posterStatisticsShowCountsAndTheirPosts() {
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", 1);
        InforelDetailsActivity details = open("sqrb://inforel/inforeldetails", bundle);
        tickUntil(() -> texts(details).contains("九成新手机转让"));
        // Tapping the poster's area opens the statistics screen.
        details.findViewById(R.id.userLayout).performClick();
        InforelMyStaticActivity poster = startNext();
        tickUntil(() -> texts(poster).contains("发布记录  (19)"));
        assertTrue(texts(poster).containsAll(List.of("城市读者", "删除记录  (0)", "注册时间：2026年01月")));
        InforelFabuFragment published = null;
        // The last InforelFabuFragment found is kept, and if none is found the lookup below fails
        // with a null.
        for (Fragment f : poster.getSupportFragmentManager().getFragments()) {
            if (f instanceof InforelFabuFragment) published = (InforelFabuFragment) f;
        }
        RecyclerView rows = published.getView().findViewById(R.id.mRecyclerView);
        // The published list also pages at 15.
        tickUntil(() -> count(rows) == 15);
    }

    @Test
    public void reportNeedsLoginAndAReasonThenFinishes() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", 2);
        InforelDetailsActivity details = open("sqrb://inforel/inforeldetails", bundle);
        tickUntil(() -> texts(details).contains("二手冰箱出售"));
        details.findViewById(R.id.reportImg).performClick();
        // When logged out, reporting starts the login screen for a result instead of the report
        // screen.
        assertEquals("cmj.app_mine.user.LoginActivity", lastStartedForResult(details).intent.getComponent().getClassName());

        loginAsSeededMember();
        // After login, the same button opens the report screen.
        details.findViewById(R.id.reportImg).performClick();
        InforelAddReportActivity report = startNext();
        report.findViewById(R.id.submit).performClick();
        tickUntil(() -> "请填写举报理由".equals(ShadowToast.getTextOfLatestToast()));
        // A report with no reason shows the toast and keeps the screen open.
        assertFalse(report.isFinishing());
        // The reason layout is opened first and rb5 is then checked.
        report.findViewById(R.id.resonLayout).performClick();
        ((RadioButton) report.findViewById(R.id.rb5)).setChecked(true);
        // past 100 characters the one typed last is taken back, and the cursor stays after the text
        EditText reason = report.findViewById(R.id.editReason);
        reason.setText("冰".repeat(100));
        reason.setSelection(100);
        // The extra character is committed through an input connection, as a keyboard would type
        // it, so the length limit treats it as typed and not as text set by code.
        reason.onCreateInputConnection(new EditorInfo()).commitText("箱", 1);
        assertEquals(100, reason.length());
        assertEquals(100, reason.getSelectionStart());
        // A short reason replaces the 100 characters before the submit.
        reason.setText("同一台冰箱发了多次");
        report.findViewById(R.id.submit).performClick();
        tickUntil(report::isFinishing);
        InforelReportFinishActivity done = startNext();
        JSONObject stats = call("getInforelMyStatic", "{\"userid\":1}").getJSONArray("data").getJSONObject(0);
        // After this submit, userid 1's statistics count one report.
        assertEquals(1, stats.getIntValue("reportnum"));
        done.findViewById(R.id.next).performClick();
        // The finish page's next button starts the list screen.
        assertEquals(InforelListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Finds the InforelMyListFragment whose state field equals the one given, so each state's tab
     * can be reached; throws AssertionError when there is none.
     */
    private static InforelMyListFragment myList(InforelMyListActivity activity, int state) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InforelMyListFragment && ((InforelMyListFragment) f).state == state) {
                return (InforelMyListFragment) f;
            }
        }
        throw new AssertionError("no list for state " + state);
    }
}
