/*
 * Drives order submission, payment and after-sale through SubmitOrderActivity and the order
 * screens, checking each step against the backend with direct requests. order() wraps cart rows
 * the way checkout passes them, and detail() reads an order back for member 1. The first test goes
 * from a refused submission through address, delivery, red packet, coupon and gold to a pay
 * intent. It then cancels that order and submits a cross-border one. The second test walks a
 * shipped, a paid and a received order through confirm, refund and delete.
 */
package com.daltaria.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.daltaria.R;
import com.daltaria.requestbean.BeanGetOnlineshopMyorderdetail;
import com.daltaria.requestbean.BeanSetOnlineshopCreateorder;
import com.daltaria.requestbean.BeanSetOnlineshopMyaddressdetail;
import com.daltaria.requestbean.GetOnlineshopMyorderlistReq;
import com.daltaria.requestbean.SetOnlineshopConfirmorderReq;
import com.daltaria.requestbean.SetOnlineshopOrdercancelReq;
import com.daltaria.requestbean.SetOnlineshopOrderdeleteReq;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.GetOnlineshopMyorderdetail;
import com.daltaria.responbean.GetOnlineshopMyorderlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a mall order (address, red packet, coupon, gold, id card), paying it, and what follows on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends MallTestBase {

    /**
     * Puts the rows under "INTENT_CARTS", the extra the cart and chooser screens send, so the
     * submit screen treats them as a checkout.
     */
    static Intent order(GetGoodsCartDetails... lines) {
        ArrayList<GetGoodsCartDetails> list = new ArrayList<>();
        for (GetGoodsCartDetails l : lines) list.add(l);
        return new Intent().putParcelableArrayListExtra("INTENT_CARTS", list);
    }

    /**
     * Requests one order of member 1 by id and returns the first entry of the answer.
     */
    static GetOnlineshopMyorderdetail detail(String ordersid) throws InterruptedException {
        BeanGetOnlineshopMyorderdetail req = new BeanGetOnlineshopMyorderdetail();
        req.userid = 1;
        req.ordersid = ordersid;
        return request(req).data.get(0);
    }

    @Test
    public void orderWithRedPacketCouponAndGoldGoesToPayAndStaysUnpaid() throws Exception {
        login();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, order(GoodsTest.cart(2341, 23, "东北五常大米 5kg", 79f, "41", 2)));
        waitShows(submit, "确认订单", "共2件商品", "￥8.00", "请选择收货地址");
        // no address yet: refused here and by the stand-in
        submit.findViewById(R.id.submit).performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        // The same refusal is checked at the backend with a create-order request using addressid
        // 0. products is a JSON array of productid, skuid and quantity strings, with the key
        // spelled quetity.
        BeanSetOnlineshopCreateorder direct = new BeanSetOnlineshopCreateorder();
        direct.userid = 1;
        direct.products = "[{\"productid\":\"23\",\"skuid\":\"41\",\"quetity\":\"2\"}]";
        direct.addressid = 0;
        assertEquals("请选择收货地址", request(direct).data.get(0).msg);

        // an address is added (the address list answers it back), then the red packet, coupon and coins
        BeanSetOnlineshopMyaddressdetail address = new BeanSetOnlineshopMyaddressdetail();
        address.userid = 1;
        address.receivename = "城市读者";
        address.mobilephone = "13900000001";
        address.province = "某省";
        address.city = "某市";
        address.county = "老城区";
        address.address = "老街12号";
        // The new address's id comes back in recode and is handed to the screen as the address
        // list's result.
        int addressid = request(address).data.get(0).recode;
        submit.findViewById(R.id.layout_address_no).performClick();
        Intent pick = started(submit);
        assertEquals(ActivityNewAddressList.class.getName(), pick.getComponent().getClassName());
        // receiveResult feeds the id into the screen as if the address list had returned
        // RESULT_OK.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressid", addressid));
        waitShows(submit, "收件人:城市读者", "老街12号");

        // the delivery ways come from the stand-in into the popup; a tap picks one
        submit.findViewById(R.id.deliverycodeLayout).performClick();
        // The popup shows only after the delivery ways load, so the test waits for pop to exist
        // and show before clicking item 1.
        waitFor(() -> submit.pop != null && submit.pop.isShowing());
        submit.listView.performItemClick(null, 1, 0);
        assertEquals("到店自提", submit.deliverycodeTv.getText().toString());

        submit.findViewById(R.id.include2).performClick();
        Intent packets = started(submit);
        ActivityUseRedPacket usePacket = open(ActivityUseRedPacket.class, packets);
        RecyclerView list = usePacket.findViewById(R.id.recyclerview);
        scrollTo(list, "全场通用").performClick();
        usePacket.findViewById(R.id.other).performClick();
        // The red packet screen's own result code and intent are replayed into submit, which is
        // how the choice crosses screens here.
        shadowOf(submit).receiveResult(packets, shadowOf(usePacket).getResultCode(), shadowOf(usePacket).getResultIntent());
        submit.findViewById(R.id.include3).performClick();
        Intent coupons = started(submit);
        // The coupon screen is never opened: the coupons that submit sent in its "data" extra are
        // read back, and the first is returned as the pick.
        ArrayList<?> held = (ArrayList<?>) coupons.getSerializableExtra("data");
        shadowOf(submit).receiveResult(coupons, 0, new Intent().putExtra("data", (android.os.Parcelable) held.get(0)));
        submit.findViewById(R.id.include4).performClick();
        shadowOf(submit).receiveResult(started(submit), 1, null); // the member's own coins
        // Total: 2 × 79 = 158 plus 8.00 freight is 166. Minus 3.00 red packet, 5.00 coupon and
        // 1.20 for 120 coins, that gives 156.80.
        waitShows(submit, "-￥3.00", "-￥5.00", "您用了120金币，抵1.20元", "￥156.80");

        submit.findViewById(R.id.submit).performClick();
        // Submitting opens a confirm dialog; only its sure button creates the order and starts the
        // pay screen.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.sure).performClick();
        Intent pay = started(submit);
        assertEquals(ActivityPayOrder.class.getName(), pay.getComponent().getClassName());
        ActivityPayOrder.OrderMessage message = (ActivityPayOrder.OrderMessage) pay.getSerializableExtra("OrderMessage");
        assertEquals(156.8f, message.OrderPayPrice, 0.001);
        // The created order is read back: unpaid, with red packet 3 and 120 gold stored on it.
        GetOnlineshopMyorderdetail stored = detail(message.orderid);
        assertEquals("待付款", stored.statusinfo);
        assertEquals(3, stored.paymentredpacketprice, 0.001);
        assertEquals(120, stored.paymentuserglod);

        // pay: the Alipay stand-in answers cancelled, so the order stays unpaid
        ActivityPayOrder payScreen = open(ActivityPayOrder.class, pay);
        waitShows(payScreen, message.orderid, "¥156.8");
        payScreen.findViewById(R.id.sure).performClick();
        waitFor(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancelled payment, the details screen still shows the order unpaid with the
        // same amount.
        ActivityOrderDetails details = open(ActivityOrderDetails.class, new Intent().putExtra("orderId", message.orderid));
        waitShows(details, "订单号：" + message.orderid, "待付款", "城市读者  13900000001", "实付：¥156.8");

        // cancelling it gives the red packet and the coins back
        SetOnlineshopOrdercancelReq cancel = new SetOnlineshopOrdercancelReq();
        cancel.userid = 1;
        cancel.orderid = message.orderid;
        // state 1 marks success. The order-sure query for the same products is then the check: it
        // reports 120 usable coins again.
        assertEquals(1, request(cancel).data.get(0).state);
        assertEquals("已取消", detail(message.orderid).statusinfo);
        com.daltaria.requestbean.BeanGetOnlineshopOrdersure sure = new com.daltaria.requestbean.BeanGetOnlineshopOrdersure();
        sure.userid = 1;
        sure.products = direct.products;
        assertEquals(120, request(sure).data.get(0).userglod);

        // global goods need the receiver's id card: refused without it; member 1's verified card is used by the screen
        direct.products = "[{\"productid\":\"22\",\"skuid\":\"11\",\"quetity\":\"1\"}]";
        direct.addressid = addressid;
        // Product 22 with an address but no id card is refused. The screen gets past this because
        // it fetches member 1's verified card itself.
        assertEquals("请填写收货人身份证信息", request(direct).data.get(0).msg);
        SubmitOrderActivity global = open(SubmitOrderActivity.class, order(GoodsTest.cart(2211, 22, "日本进口保温杯 480ml", 159f, "11", 1)));
        waitShows(global, "跨境商品需填写收货人身份证信息", "收件人:城市读者", "￥12.00");
        waitFor(() -> global.idMessage != null); // the ID check answers on its own
        global.findViewById(R.id.submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the "verified" notice shows for 1 s
        // The wait skips the first order's confirm dialog and any dialog without a sure button, so
        // the tap lands on this order's confirm.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
        ActivityPayOrder.OrderMessage globalOrder = (ActivityPayOrder.OrderMessage) started(global).getSerializableExtra("OrderMessage");
        // Price 159 plus 12.00 freight gives 171; no deductions were chosen for this order.
        assertEquals(171f, globalOrder.OrderPayPrice, 0.001);
    }

    @Test
    public void ordersShowLogisticsAndAreConfirmedRefundedAndDeleted() throws Exception {
        login();
        GetOnlineshopMyorderlistReq list = new GetOnlineshopMyorderlistReq();
        list.userid = 1;
        list.orderstate = 3; // to receive
        // The first order listed in state 3 must be S20261200902; the whole list row is passed to
        // the logistics screen.
        GetOnlineshopMyorderlist sent = request(list).data.get(0);
        assertEquals("S20261200902", sent.ordersid);

        ActivityCheckLogistics logistics = open(ActivityCheckLogistics.class, new Intent().putExtra("order", sent));
        waitShows(logistics, "顺丰速运  SF0000000001", "快件已到达本市转运中心");

        SetOnlineshopConfirmorderReq confirm = new SetOnlineshopConfirmorderReq();
        confirm.userid = 1;
        confirm.orderid = sent.ordersid;
        // Confirming receipt returns state 1 and moves the order on to 待评价.
        assertEquals(1, request(confirm).data.get(0).state);
        assertEquals("待评价", detail(sent.ordersid).statusinfo);

        list.orderstate = 2; // paid, to send: refund
        GetOnlineshopMyorderlist paid = request(list).data.get(0);
        ActivityRefundReason refund = open(ActivityRefundReason.class, new Intent().putExtra("order", paid));
        // An empty reason is refused with a toast before any request. With a reason, the screen
        // finishes once the refund is accepted, and the order then reads 退款中.
        refund.findViewById(R.id.submit).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.reason)).setText("拍错了");
        refund.findViewById(R.id.submit).performClick();
        waitFor(refund::isFinishing);
        assertEquals("退款中", detail(paid.ordersid).statusinfo);

        SetOnlineshopOrderdeleteReq delete = new SetOnlineshopOrderdeleteReq();
        delete.userid = 1;
        delete.orderid = paid.ordersid; // refunding: not yet
        // A refunding order cannot be deleted yet, shown by a negative state. The received order
        // S20261200903 deletes with state 1 and no longer appears in the full list (orderstate 0).
        assertTrue(request(delete).data.get(0).state < 0);
        delete.orderid = "S20261200903"; // received
        assertEquals(1, request(delete).data.get(0).state);
        list.orderstate = 0;
        for (GetOnlineshopMyorderlist o : request(list).data) assertTrue(!o.ordersid.equals("S20261200903"));
    }
}
