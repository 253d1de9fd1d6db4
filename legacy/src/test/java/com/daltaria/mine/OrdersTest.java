/*
 * Robolectric tests for the member's order screens: shop orders cancelled, confirmed and deleted
 * from their tabs, a group-buy order deleted by request, and signing out in settings. scrollTo
 * finds a goods name in any tab's list and act clicks that row's button and then the confirm
 * dialog, so tests drive orders by goods name. Results are checked through server requests, with
 * statuses mapping each shop order id to its status.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetOnlineshopMyorderlistReq;
import com.daltaria.requestbean.GetOrderListReq;
import com.daltaria.responbean.GetOnlineshopMyorderlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders from the mine tab: the shop order tabs with cancel, confirm and delete; group-buy orders; settings. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestBase {

    /** Waits until an order list shows the goods, scrolling the lists: they hold all the member's shop orders (the mall's too), newest first. */
    static TextView scrollTo(Activity orders, String goods) throws InterruptedException {
        // The whole window is searched, so a match may come from any tab's list.
        View window = orders.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
                // Only bound rows have views, so each position is scrolled into view in turn, with
                // the window checked before every scroll.
                for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    TextView found = findText(window, goods);
                    if (found != null) {
                        return found;
                    }
                    list.scrollToPosition(i);
                    waitFor(() -> true);
                }
            }
            TextView found = findText(window, goods);
            if (found != null) {
                return found;
            }
            // Fails after 15 seconds, listing the texts on screen to show what did load.
            assertTrue("no row shows " + goods + " in " + texts(window), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Clicks the order row's button, then the confirm dialog's sure. */
    static void act(Activity orders, String goods, int button, String toast) throws InterruptedException {
        row(scrollTo(orders, goods)).findViewById(button).performClick();
        // Lets the dialog fragment attach before the fragment list is searched.
        waitFor(() -> true);
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            // Only the fragment tagged orderDialog and still added is confirmed; a null toast
            // skips waiting, for actions that start another screen.
            if ("orderDialog".equals(f.getTag()) && f.isAdded()) {
                f.getView().findViewById(R.id.sure).performClick();
            }
        }
        if (toast != null) {
            waitForToast(toast);
        }
    }

    static Map<String, Integer> statuses() throws InterruptedException {
        GetOnlineshopMyorderlistReq req = new GetOnlineshopMyorderlistReq();
        req.userid = App.getInstance().getUser_2().userid;
        // Under orderstate 0 both the cancelled order, at -1, and the confirmed one, at 4, are
        // listed.
        req.orderstate = 0;
        Map<String, Integer> out = new HashMap<>();
        for (GetOnlineshopMyorderlist o : callShop(req).data) {
            // Keyed by order id, so a deleted order is simply absent.
            out.put(o.ordersid, o.statusid);
        }
        return out;
    }

    @Test
    public void shopOrdersCancelConfirmDelete() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity kinds = openFromMine(mine, R.id.myOrder);
        kinds.findViewById(R.id.shopping).performClick();
        Intent shopping = started(kinds);
        // turned before anything loads: the rebuilt tabs list the same orders
        Activity orders = Robolectric.buildActivity(classOf(shopping), shopping).setup().recreate().get();
        act(orders, "牛肉面双人套餐", R.id.textView1, "订单已取消");
        act(orders, "观影双人票", R.id.textView2, null);
        // Confirming receipt shows no toast; it starts the finish screen.
        assertEquals("com.daltaria.mall.ActivityOrderFinish", started(orders).getComponent().getClassName());
        act(orders, "家电清洗服务", R.id.textView1, "订单已删除");
        Map<String, Integer> now = statuses();
        assertEquals(-1, (int) now.get("S20261201001"));
        assertEquals(4, (int) now.get("S20261202001"));
        assertFalse(now.containsKey("S20261203001"));
    }

    @Test
    public void groupBuyOrdersListAndDeleteThenSettingsLogOut() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity kinds = openFromMine(mine, R.id.myOrder);
        kinds.findViewById(R.id.tuangou).performClick();
        Activity tuan = open(kinds);
        waitForText(tuan, "观影双人票");
        GetOrderListReq list = new GetOrderListReq();
        list.userid = App.getInstance().getUser_2().userid;
        list.ordertype = 1;
        // ordertype 1 lists group-buy orders; total counts them before and after the delete.
        assertEquals(1, request(list).total);
        com.daltaria.requestbean.SetOrderDeleteReq delete = new com.daltaria.requestbean.SetOrderDeleteReq();
        delete.userid = list.userid;
        delete.orderid = "T20261205001";
        // The delete goes by request rather than through the list screen; state 1 reports success.
        assertEquals(1, request(delete).data.get(0).state);
        assertEquals(0, request(list).total);

        Activity setting = openFromMine(mine, R.id.setting);
        View logout = setting.findViewById(R.id.logout);
        assertTrue(logout.isShown());
        logout.performClick();
        // Signing out asks first; sure clears the login and finishes settings.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertFalse(App.getInstance().isLogin());
        assertTrue(setting.isFinishing());
    }
}
