/*
 * Covers the remaining mine screens, one test each, using the helpers from MineTestBase. Some
 * screens are built only from data passed in the route bundle, while the others wait on backend
 * requests. The unpaid-order test chains the goods detail, the confirm screen, the order list, the
 * order detail and the payment choice, and ends by reopening the detail to read the order's state
 * fresh from the backend.
 */
package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.goldmall.MineGoldOrderDetailActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.baselibrary.util.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other mine screens as far as their code goes: id authentication, questions to government,
 * the order list, the wallet, choosing a payment for an unpaid gold order, and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOtherTest extends MineTestBase {

    @Test
    public void idAuthenticationShowsTheMaskedName() throws Exception {
        Bundle bundle = new Bundle();
        // The route reads the authentication record as a JSON string under mData, so no login or
        // request is involved and the masking is worked out from this input alone.
        bundle.putString("mData", "{\"state\":1,\"realname\":\"张小明\",\"idCard\":\"410100199001011234\"}");
        Activity screen = open("sqrb://mine/renzheng", bundle);
        // The three-character name keeps its first and last characters; the 18-digit id keeps its
        // first six and last four, with eight stars between.
        assertEquals("张*明", ((TextView) screen.findViewById(R.id.mIdentityName)).getText().toString());
        assertEquals("410100********1234", ((TextView) screen.findViewById(R.id.mIdentityCode)).getText().toString());
    }

    @Test
    public void askGovernmentListsTheMembersQuestions() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/askgoverment");
        // The list view may not exist until the screen's content is in place, so its presence and
        // its two rows are polled together.
        waitUntil(() -> screen.findViewById(R.id.mRecyclerView) != null && count(screen.findViewById(R.id.mRecyclerView)) == 2);
        TextView title = row(screen.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mTextView);
        assertEquals("灵活就业社保怎么缴？", title.getText().toString());
    }

    @Test
    public void orderListOpensTheGoldOrders() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/order");
        screen.findViewById(R.id.mGlodLayout).performClick();
        // getNextStartedActivity consumes the queued intent without building the screen; only the
        // target class name is checked.
        assertEquals("cmj.app_mine.goldmall.MineGoldOrderListActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsItsEntries() throws Exception {
        loginMember();
        Activity screen = open("sqrb://mine/wallet");
        TextView first = screen.findViewById(R.id.mWithdrawLayout).findViewById(R.id.mTitle);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Checks only that the first wallet entry shows a non-empty title, not which title it is.
        assertEquals(false, first.getText().toString().isEmpty());
    }

    @Test
    public void choosingAPaymentForAnUnpaidOrderLeavesItUnpaid() throws Exception {
        loginMember();
        // The cash good g2 can only be ordered once an address has been saved.
        MineAddressTest.fillAndSave(this, open("sqrb://mine/editaddress"));
        Bundle goods = new Bundle();
        goods.putString("MINE_GOLD_MALL_DETAIL", "g2");
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), cmj.app_mine.goldmall.GoldMallDetailActivity.class).putExtras(goods));
        waitUntil(() -> "立即兑换".contentEquals(((TextView) detail.findViewById(R.id.gold_mall_detail_btn)).getText()));
        detail.findViewById(R.id.gold_mall_detail_btn).performClick();
        Activity confirm = startNext();
        waitUntil(() -> confirm.findViewById(R.id.mNoAddress).getVisibility() == View.GONE);
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // open drains every queued intent before routing, so anything the submit started is
        // discarded here.
        Activity orders = open("sqrb://mine/order");
        orders.findViewById(R.id.mGlodLayout).performClick();
        Activity list = startNext();
        RecyclerView rows = list.findViewById(R.id.mine_gold_order_mRecyclerView);
        waitUntil(() -> count(rows) == 1);
        row(rows, 0).performClick();
        Activity order = startNext();
        // The footer holding the pay button becomes visible only after the order detail has
        // loaded; waiting for it keeps the click from landing on a hidden view.
        waitUntil(() -> order.findViewById(R.id.mine_gold_order_mFootView).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.mine_gold_order_nopay_pay).performClick();
        Activity choice = startNext();
        ((RadioGroup) choice.findViewById(R.id.mPayGroup)).check(R.id.mPayWeChatRB);
        choice.findViewById(R.id.mine_choice_pay_go).performClick();
        // Lets 1.5 seconds pass; after choosing WeChat pay, no screen is expected to have started.
        waitFor(() -> false, 1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Bundle again = new Bundle();
        // Takes the order id from the list adapter's data and starts a new detail screen, so the
        // state shown is fetched again and not taken from the screen already open.
        again.putString(MineGoldOrderDetailActivity.MINE_GOLD_ORDER_DETAIL, ((cmj.baselibrary.data.result.GetGoldOrderListResult)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0)).getOrderid());
        Activity reopened = start(new Intent(RuntimeEnvironment.getApplication(), MineGoldOrderDetailActivity.class).putExtras(again));
        TextView state = reopened.findViewById(R.id.g_o_detail_header_state);
        waitUntil(() -> "待支付".contentEquals(state.getText()));
    }

    @Test
    public void settingsSwitchPushOff() throws Exception {
        // Turns push on first so the click has a known state to switch off; the settings screen is
        // started directly, with no route and no login.
        PushUtil.setPushSwitch(true);
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), SystemSetActivity.class));
        screen.findViewById(R.id.mSystemPushLayout).performClick();
        assertEquals(false, PushUtil.getPushSwitch());
    }
}
