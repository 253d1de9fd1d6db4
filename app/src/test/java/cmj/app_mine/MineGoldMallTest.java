/*
 * Drives the gold mall screens end to end: each test logs the seeded member in, opens a screen by
 * route or by intent, polls until the backend's answer reaches the views, and then follows each
 * started activity in turn with startNext. Orders are created inside the test that inspects them,
 * so every test builds its own purchase before it looks at the order list. Before a gold balance
 * is read from BaseApplication's user data, the member logs in again, and that read comes only
 * after the purchase, cancellation or refund has finished.
 */
package cmj.app_mine;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cmj.app_mine.goldmall.GoldMallDetailActivity;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gold mall: goods list, detail, confirming an order, paying (the payment stand-ins never pay),
 * making gold and the gold orders with detail and refund.
 */
@RunWith(RobolectricTestRunner.class)
public class MineGoldMallTest extends MineTestBase {

    @Test
    public void goldMallListsGoodsWithTheMembersGold() throws Exception {
        // The goods list and both gold figures need a logged-in member; the balance text reflects
        // the seeded member's 120 gold.
        loginMember();
        Activity screen = open("sqrb://mine/goldmall");
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The list fills from an asynchronous request, so its row count is polled rather than read
        // once; the backend's data holds two goods.
        waitUntil(() -> count(list) == 2);
        TextView gold = screen.findViewById(R.id.mUserGold);
        assertEquals("我的金币 120", gold.getText().toString());
        TextView today = screen.findViewById(R.id.mUserTodayGold);
        // The text for gold still to earn today arrives apart from the balance, so it gets its own
        // wait, while the balance above is asserted directly.
        waitUntil(() -> "今日还可获得30金币".contentEquals(today.getText()));
    }

    @Test
    public void makeGoldCountsTodaysTasks() throws Exception {
        loginMember();
        // The total of 120 comes from the route's totalgold query, so the total field shows it
        // without a request; the task counter and the 30 gold still to earn are filled from the
        // backend.
        Activity screen = open("sqrb://mine/makegold?totalgold=120");
        TextView task = screen.findViewById(R.id.mTodayTask);
        waitUntil(() -> "今日任务(0/3)".contentEquals(task.getText()));
        assertEquals("30", ((TextView) screen.findViewById(R.id.mUnMakedGlodNum)).getText().toString());
        assertEquals("120", ((TextView) screen.findViewById(R.id.mTotalGlodNum)).getText().toString());
    }

    /**
     * Starts the goods detail for goodsid by intent and returns it only once the exchange button
     * shows its ready label, so callers never click it before the detail has loaded.
     */
    private Activity detail(String goodsid) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(GoldMallDetailActivity.MINE_GOLD_MALL_DETAIL, goodsid);
        Activity detail = start(new android.content.Intent(RuntimeEnvironment.getApplication(), GoldMallDetailActivity.class).putExtras(bundle));
        TextView button = detail.findViewById(R.id.gold_mall_detail_btn);
        waitUntil(() -> "立即兑换".contentEquals(button.getText()));
        return detail;
    }

    @Test
    public void goldOnlyOrderIsSettledFromTheMembersGold() throws Exception {
        loginMember();
        // g1 is paid in gold only, so the confirm screen is submitted with no payment choice and
        // no saved address.
        detail("g1").findViewById(R.id.gold_mall_detail_btn).performClick();
        Activity order = startNext();
        order.findViewById(R.id.mSubmitOrder).performClick();
        // Submitting is asynchronous; waiting for a started activity keeps startNext from failing
        // with nothing started.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity result = startNext();
        TextView name = result.findViewById(R.id.result_goods_name);
        waitUntil(() -> "城市日报帆布袋".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_goods_ticket).getVisibility());
        // Worked number: the member starts with 120 gold and is left with 20 after this order, so
        // g1 costs 100 gold.
        waitUntil(login("13900000001", "123456")::isFinishing);
        assertEquals(20, BaseApplication.getInstance().getUserData().getGold());
    }

    @Test
    public void cashOrderStaysUnpaidWhenThePaymentIsCancelled() throws Exception {
        loginMember();
        // The cash good g2 needs a saved address; without one the confirm screen keeps its
        // no-address hint visible, which the wait below depends on.
        Activity edit = open("sqrb://mine/editaddress");
        MineAddressTest.fillAndSave(this, edit);
        detail("g2").findViewById(R.id.gold_mall_detail_btn).performClick();
        Activity order = startNext();
        waitUntil(() -> order.findViewById(R.id.mNoAddress).getVisibility() == View.GONE);
        ((RadioGroup) order.findViewById(R.id.mPayGroup)).check(R.id.mPayAliRB);
        order.findViewById(R.id.mSubmitOrder).performClick();
        // The condition never holds, so this only lets 1.5 seconds pass, giving the cancelled
        // payment time to start a result screen if it were going to.
        waitFor(() -> false, 1500);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity orders = start(new android.content.Intent(RuntimeEnvironment.getApplication(), MineGoldOrderListActivity.class));
        RecyclerView list = orders.findViewById(R.id.mine_gold_order_mRecyclerView);
        waitUntil(() -> count(list) == 1);
        // The first row of the order list is the order just placed; its item type 0 is what this
        // test takes as unpaid.
        GetGoldOrderListResult unpaid = (GetGoldOrderListResult) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(0, unpaid.getItemType());
        waitUntil(login("13900000001", "123456")::isFinishing);
        // The balance is still 120: no gold left the account for the unpaid cash order.
        assertEquals(120, BaseApplication.getInstance().getUserData().getGold());
    }

    @Test
    public void goldOrderDetailAndRefund() throws Exception {
        loginMember();
        detail("g1").findViewById(R.id.gold_mall_detail_btn).performClick();
        startNext().findViewById(R.id.mSubmitOrder).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startNext();
        Activity orders = start(new android.content.Intent(RuntimeEnvironment.getApplication(), MineGoldOrderListActivity.class));
        RecyclerView list = orders.findViewById(R.id.mine_gold_order_mRecyclerView);
        waitUntil(() -> count(list) == 1);
        // Drops the intents the purchase flow left queued, so the startNext below gets the screen
        // the row click starts and not a leftover one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // row lays the list out first, because a view holder exists only for a laid-out item;
        // clicking the row opens the order detail.
        row(list, 0).performClick();
        Activity detail = startNext();
        TextView state = detail.findViewById(R.id.detail_header_state);
        waitUntil(() -> "兑换成功".contentEquals(state.getText()));
        // The refund button sits on the row in the list screen, so the list, not the detail
        // screen, starts the refund screen.
        row(list, 0).findViewById(R.id.item_order_back_btn).performClick();
        Activity refund = startNext();
        ((RadioGroup) refund.findViewById(R.id.mine_refund_rg)).check(((ViewGroup) refund.findViewById(R.id.mine_refund_rg)).getChildAt(0).getId());
        refund.findViewById(R.id.mine_refund_post).performClick();
        // The refund screen finishes itself once the refund has gone through, and only then is the
        // toast checked.
        waitUntil(refund::isFinishing);
        assertEquals("退款成功，金币已退回", ShadowToast.getTextOfLatestToast());
        waitUntil(login("13900000001", "123456")::isFinishing);
        // Back to 120: the 100 gold spent on g1 was returned by the refund.
        assertEquals(120, BaseApplication.getInstance().getUserData().getGold());
    }
}
