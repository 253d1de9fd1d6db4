/*
 * Drives the gold-coin screens from the mine tab after signing in, and checks each action against
 * the member data read back from the backend. The first test spends coins on a goods exchange and
 * checks the drop. It then opens the records list, and finally a dearer goods whose buy button is
 * disabled. The second test signs in for the day twice and checks that only one reward lands, then
 * looks for the earning rules. Both read the coin count before and after through coins(), so the
 * checks hold whatever balance the member starts with.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanGetMemberInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Gold coins from the mine tab: the coin shop, a coin goods' exchange and a shortfall, the records, the daily sign-in and the rules. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest extends MineTestBase {

    /**
     * Reads the signed-in member's coin count from the backend, not from the screen, so signIn
     * must have set getUser_2 first; the field is named itegral in the bean.
     */
    static int coins() throws InterruptedException {
        BeanGetMemberInformation bean = new BeanGetMemberInformation();
        bean.userid = App.getInstance().getUser_2().userid;
        return request(bean).data.get(0).itegral;
    }

    @Test
    public void exchangeInCoinsThenRecordsAndShortfall() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        int coins = coins();
        Activity shop = openFromMine(mine, R.id.coin);
        click(waitForText(shop, "金币兑换·观影券"));
        Activity details = open(shop);
        TextView buy = details.findViewById(R.id.bug);
        waitFor(() -> "立即兑换".equals(buy.getText().toString()));
        buy.performClick();
        // The exchange asks for confirmation in an alert dialog, and its positive button is what
        // starts the pay screen opened next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity pay = open(details);
        assertEquals(CoinPayActivity.class, pay.getClass());
        pay.findViewById(R.id.sure).performClick();
        waitForToast("兑换成功");
        // A relative check: if the member started with 120 coins, one exchange must leave 70.
        assertEquals(coins - 50, coins());

        shop.findViewById(R.id.other).performClick();
        Activity gain = open(shop);
        gain.findViewById(R.id.exchange).performClick();
        waitForText(gain, "金币兑换·观影券");
        gain.findViewById(R.id.details).performClick();
        // The same price of 50 appears in the records as a spent amount with one decimal.
        waitForText(gain, "-50.0");

        click(waitForText(shop, "金币兑换·保温杯"));
        Activity dear = open(shop);
        TextView dearBuy = dear.findViewById(R.id.bug);
        // This goods costs more than the member now holds, so the button shows the shortfall text
        // and is disabled instead of opening a dialog.
        waitFor(() -> "积分不足".equals(dearBuy.getText().toString()));
        assertFalse(dearBuy.isEnabled());
    }

    @Test
    public void signInOncePerDayAndEarningRules() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        int coins = coins();
        Activity sign = openFromMine(mine, R.id.qiandao);
        sign.findViewById(R.id.sign).performClick();
        waitForToast("签到成功，金币+5");
        // A second tap on the same day must be refused with the already-signed-in toast and must
        // add nothing, which the +5 (not +10) check below proves.
        sign.findViewById(R.id.sign).performClick();
        waitForToast("今天已签到");
        assertEquals(coins + 5, coins());

        Activity shop = openFromMine(mine, R.id.coin);
        shop.findViewById(R.id.other).performClick();
        Activity gain = open(shop);
        waitForText(gain, "每日签到");
        waitForText(gain, "分享新闻");
    }
}
