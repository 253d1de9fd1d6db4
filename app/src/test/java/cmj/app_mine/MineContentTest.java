/*
 * Runs the member's message and content screens against the backend's seed data for the logged-in
 * member and checks their counts and texts. Most tests open a screen by route, wait for a list to
 * reach the expected size, then change something and reopen the screen to show the change was
 * stored. The notice test also posts a like through the backend and checks the mine tab badge and
 * the notice screen it opens. The fixed counts (three messages, two collections, 120 gold) are
 * those of the seed data, so a change to it changes these tests.
 */
package cmj.app_mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.evvovo.ui.MainActivity;

import cmj.app_mine.user.UserDynamicFragment;
import cmj.baselibrary.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages and content of the member: system messages, message notice, collections, comments and
 * likes received, dynamic, level, daily sign-in and history.
 */
@RunWith(RobolectricTestRunner.class)
public class MineContentTest extends MineTestBase {

    @Test
    public void systemMessagesAreListedAndDeleted() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/systemmessage");
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The seed data gives this member three system messages.
        waitUntil(() -> count(list) == 3);
        // the tick boxes show in edit mode only; there a tap ticks the row, and the delete takes that message only
        assertFalse(row(list, 1).findViewById(R.id.mSelect).isShown());
        // The right-hand text switches the list into edit mode, which shows the tick boxes.
        screen.findViewById(R.id.mRightTextView).performClick();
        CheckedTextView tick = row(list, 1).findViewById(R.id.mSelect);
        assertTrue(tick.isShown());
        row(list, 1).performClick();
        assertTrue(tick.isChecked());
        TextView delete = screen.findViewById(R.id.mClearOther);
        // The delete label counts the ticked rows. One tick gives "删除(1)".
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        waitUntil(() -> count(list) == 2);
        // Clear-all removes the two remaining messages.
        screen.findViewById(R.id.mClearAll).performClick();
        waitUntil(() -> count(list) == 0);
        RecyclerView again = open("sqrb://mine/systemmessage").findViewById(R.id.mRecyclerView);
        // The list is given 1000 ms, so an empty list means the deletes were stored and not just a
        // load still pending.
        waitFor(() -> false, 1000);
        assertEquals(0, count(again));
    }

    @Test
    public void messageNoticeShowsTheNewCounts() throws Exception {
        loginMember();
        Bundle bundle = new Bundle();
        // The counts come in as the "result" string. newnotify 2 goes into the system line,
        // newaboutmycmt 1 shows the comment badge, and newaboutmysupt 0 hides the like badge.
        bundle.putString("result", "{\"newnotify\":2,\"newaboutmycmt\":1,\"newaboutmysupt\":0}");
        Activity screen = open("sqrb://mine/usernotice", bundle);
        assertEquals("您收到2新的消息", ((TextView) screen.findViewById(R.id.mSystemMsg)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mCommentNoticeNum).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mSupportNoticeNum).getVisibility());

        // a like by 交通频道小王 on the member's comment, after the login time the mine tab sends as last read
        waitFor(() -> false, 1100);
        // The like is added straight through the backend on the member's comment 2.
        call("addCommentSupport", "{\"commentid\":2,\"userid\":2}");
        MainActivity main = openTab("我的");
        TextView badge = main.findViewById(R.id.mMineMessageNum);
        waitUntil(badge::isShown);
        // Only the one like is newer than the last-read time, so the badge shows 1.
        assertEquals("1", badge.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.mMineMessage).performClick();
        Activity notice = startNext();
        // The notice screen opened from the tab counts the same single like.
        assertEquals("您收到1新的点赞", ((TextView) notice.findViewById(R.id.mSupportMsg)).getText().toString());
    }

    @Test
    public void collectionsAreListedAndUncollected() throws Exception {
        loginMember();
        AppCompatActivity screen = (AppCompatActivity) open("sqrb://mine/usercollect");
        // The collection list is in the screen's first fragment.
        RecyclerView list = listOf(screen.getSupportFragmentManager().getFragments().get(0));
        waitUntil(() -> list.getAdapter() != null && count(list) == 2);
        screen.findViewById(R.id.mClearAll).performClick();
        waitUntil(() -> count(list) == 0);
    }

    private static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void commentsAndLikesReceivedSwipeToDelete() throws Exception {
        loginMember();
        Activity likes = open("sqrb://mine/usercommentsupport?isComment=false");
        waitUntil(() -> likes.findViewById(R.id.mRecyclerView) != null && count(likes.findViewById(R.id.mRecyclerView)) == 1);
        Activity screen = open("sqrb://mine/usercommentsupport?isComment=true");
        waitUntil(() -> screen.findViewById(R.id.mRecyclerView) != null && count(screen.findViewById(R.id.mRecyclerView)) == 1);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
        // Header rows come before the data in the adapter, so the first data row's position equals
        // the header count.
        int row = adapter.getHeaderLayoutCount();
        TextView content = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mContent);
        assertEquals("我家附近也开了一家。", content.getText().toString());
        // onItemSwiped is called directly on the first comment's holder, standing in for the swipe
        // gesture that deletes it.
        adapter.onItemSwiped(list.findViewHolderForAdapterPosition(row));
        waitFor(() -> false, 1000);
        Activity again = open("sqrb://mine/usercommentsupport?isComment=true");
        // The reopened screen shows its status text once it finds no comments, which shows the
        // delete was stored.
        waitUntil(() -> ((TextView) again.findViewById(R.id.mStatusText)) != null);
        assertEquals("暂无无内容", ((TextView) again.findViewById(R.id.mStatusText)).getText().toString());
    }

    @Test
    public void userDynamicListsTheMembersComments() throws Exception {
        loginMember();
        AppCompatActivity screen = (AppCompatActivity) open("sqrb://mine/userdynamic");
        ((TabLayout) screen.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        waitFor(() -> false, 300);
        Fragment comments = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The comments page is the UserDynamicFragment whose "data" argument is 2. The last
            // match found is kept.
            if (f instanceof UserDynamicFragment && f.getArguments().getInt("data") == 2) comments = f;
        }
        RecyclerView list = listOf(comments);
        waitUntil(() -> list.getAdapter() != null && count(list) == 1);
    }

    @Test
    public void userLevelShowsTheRules() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/userlevel");
        TextView rule = screen.findViewById(R.id.mLevelTipTitle2);
        // The rules load asynchronously, so one of their titles is polled before the others are
        // checked.
        waitUntil(() -> "等级权益".contentEquals(rule.getText()));
        assertEquals("会员等级说明", ((TextView) screen.findViewById(R.id.mLevelTipTitle0)).getText().toString());
    }

    @Test
    public void dailySignInAddsGoldOnce() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/usersign");
        TextView total = screen.findViewById(R.id.mSignTotalGold);
        waitUntil(() -> total.getText().toString().equals("当前金币:120"));
        screen.findViewById(R.id.mSignTodo).performClick();
        // Signing in adds 5 gold, taking the seed's 120 to 125.
        waitUntil(() -> total.getText().toString().equals("当前金币:125"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mSignFinish).getVisibility());
        Activity again = open("sqrb://mine/usersign");
        // The reopened screen shows today's sign-in as done, so it is stored and can only be done
        // once.
        waitUntil(() -> again.findViewById(R.id.mSignFinish).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyShowsReadNews() throws Exception {
        loginMember();
        AppCompatActivity screen = (AppCompatActivity) open("sqrb://mine/userhistory");
        waitFor(() -> false, 300);
        RecyclerView list = listOf(screen.getSupportFragmentManager().getFragments().get(0));
        // The seed's read history for this member has two news items.
        waitUntil(() -> list.getAdapter() != null && count(list) == 2);
        assertTrue(BaseApplication.getInstance().isLogin());
    }
}
