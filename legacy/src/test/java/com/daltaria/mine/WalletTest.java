/*
 * Checks the wallet of the signed-in member: a full withdrawal and the balance it leaves, the
 * records list, red packets in both states with their rules page, and the coupon list. The second
 * test redeems a business coupon from the mine tab twice and expects the second try to be refused.
 * scrollToExactly finds rows in vertical lists that are longer than the screen.
 */
package com.daltaria.mine;

import android.app.Activity;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetMemberBalanceReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The wallet from the mine tab: balance and withdrawal, records, red packets and their rules, coupons; business coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MineTestBase {

    /**
     * Searches one list only and scrolls before every check, passing over the whole list again and
     * again until 5 seconds run out.
     */
    static void scrollToExactly(android.support.v7.widget.RecyclerView list, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // A RecyclerView only holds views for rows near the screen, so each position is
            // scrolled to before the text is looked for.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                waitFor(() -> true);
                if (findText(list, text) != null) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row shows " + text);
    }


    @Test
    public void balanceWithdrawRecordsRedPacketsCoupons() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity wallet = openFromMine(mine, R.id.myQianbao);
        // The starting balance shown on screen; the withdrawal below takes all of it.
        waitForText(wallet, "￥36.50");
        wallet.findViewById(R.id.tixian).performClick();
        // The withdrawal confirmation is the latest dialog shown, and its sure button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitForToast("提现申请已提交");
        GetMemberBalanceReq balance = new GetMemberBalanceReq();
        balance.userid = App.getInstance().getUser_2().userid;
        // The stored balance is read back as text, and 0.00 shows the whole 36.50 was withdrawn.
        assertEquals("0.00", request(balance).data.get(0).account);

        wallet.findViewById(R.id.other).performClick();
        Activity records = open(wallet);
        // The records run down the screen (a vertical list): the user scrolls to each.
        scrollToExactly(records.findViewById(R.id.recyclerview), "-36.50");
        // Besides the withdrawal record just made (-36.50), the list must also hold an earlier
        // +30.00 record.
        scrollToExactly(records.findViewById(R.id.recyclerview), "+30.00");

        wallet.findViewById(R.id.redpacket).performClick();
        Activity packets = open(wallet);
        // Both an unused and a used red packet must be in the list; each is scrolled to
        // separately.
        scrollToExactly(packets.findViewById(R.id.recyclerview), "未使用");
        scrollToExactly(packets.findViewById(R.id.recyclerview), "已使用");
        packets.findViewById(R.id.other).performClick();
        Activity rules = open(packets);
        waitForText(rules, "1. 红包在有效期内可抵扣订单金额。\n2. 红包不可提现、不可转让。");

        wallet.findViewById(R.id.coupon).performClick();
        Activity coupons = open(wallet);
        // The coupon list must show a coupon's code and a coupon marked as expired.
        waitForText(coupons, "优惠码：QK20261201");
        waitForText(coupons, "已过期");
    }

    @Test
    public void businessCouponIsCheckedOnce() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        // The business-coupon entry is not shown at once after sign-in, so the test waits for it
        // to appear before clicking it.
        waitFor(() -> mine.getView().findViewById(R.id.xiaofeiquan).isShown());
        Activity check = openFromMine(mine, R.id.xiaofeiquan);
        type(check, R.id.sn, "QK20261201");
        check.findViewById(R.id.submit).performClick();
        waitForToast("核销成功：美食10元券");
        // The same code is sent again and must be refused as already used, so each code can be
        // redeemed only once.
        type(check, R.id.sn, "QK20261201");
        check.findViewById(R.id.submit).performClick();
        waitForToast("该券已使用");
    }
}
