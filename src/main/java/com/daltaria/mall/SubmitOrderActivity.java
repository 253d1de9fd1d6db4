/*
 * Builds an order confirmation screen from either parceled cart items or a JSON goods list in the
 * launching intent, totals their quantity and price, and asks the shop server for an order
 * preview. The preview response fills in freight, the default delivery address and which red
 * packet, coupon and gold discounts are offered. Child activities started for a result then
 * replace the address or a discount. The payable total lives in orderAmont and is changed by
 * adding back the old discount before subtracting the new one, so every step depends on the value
 * before it. Submitting checks the address and, for cross-border orders, identity data, shows a
 * confirmation dialog, then creates the order and either pays a zero amount directly or opens the
 * payment screen.
 */
package com.daltaria.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nmbb.oplayer.util.ToastUtils;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.OrderGoodsAdapter;
import com.daltaria.db.table.GoodsCartDao;
import com.daltaria.dialog.DialogLoginOut;
import com.daltaria.mine.LoginActivity;
import com.daltaria.requestbean.BeanGetDeliveryWay;
import com.daltaria.requestbean.BeanGetOnlineshopMyIDCardCheck;
import com.daltaria.requestbean.BeanGetOnlineshopOrderpay;
import com.daltaria.requestbean.BeanGetOnlineshopOrdersure;
import com.daltaria.requestbean.BeanSetOnlineshopCreateorder;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDeliveryAddressMsg;
import com.daltaria.responbean.GetDeliveryWayBean;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.GetJSGoodsInfo;
import com.daltaria.responbean.GetOnlineshopMyIDCardCheckRsp;
import com.daltaria.responbean.GetOnlineshopMycoupon;
import com.daltaria.responbean.GetOnlineshopMyredpacket;
import com.daltaria.responbean.GetOnlineshopOrderpay;
import com.daltaria.responbean.GetOnlineshopOrdersure;
import com.daltaria.responbean.GetOrderCreatBean;
import com.daltaria.responbean.OrderSureProduct;
import com.daltaria.responbean.SetOnlineshopCreateorder;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.NoScrollListView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds both the view references and the order state; the fields below are changed from click
 * handlers, activity results and Volley listeners, so their values depend on which of these has
 * already run.
 */
@SuppressWarnings("all")
public class SubmitOrderActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Extra key for a parcelable ArrayList of cart items; when it is absent, onCreate parses the
     * JSON string under the intro extra instead.
     */
    public final static String INTENT_CARTS = "INTENT_CARTS";

    TextView title;
    LinearLayout addressLayout, deliverycodeLayout;
    TextView deliverycodeTv;
    TextView address_name;
    TextView address_phone;
    TextView address_details;
    ListView listView;
    NoScrollListView listViewGoods;
    TextView back, submit, tip;

    TextView quxiao;
    View popView, popDown;
    PopupWindow pop;

    LinearLayout layout_address, layout_address_no;
    View include1, include2, include3, include4;
    View line1, line2, line3;
    TextView itemName1, itemName2, itemName3, itemName4;
    TextView itemTip1, itemTip2, itemTip3, itemTip4;
    TextView arrow1, arrow2, arrow3;

    TextView priceTotal;
    TextView total;
    /**
     * Items being ordered, from either source; afterView, the goods adapter and the cart cleanup
     * task all read this list.
     */
    List<GetGoodsCartDetails> cartDetailses;
    String intro;
    List<GetJSGoodsInfo> goodsList = new ArrayList<>();
    /**
     * One entry per ordered item, built in afterView; sent in the preview request and, after
     * remarks are copied in, in the create-order request.
     */
    List<OrderSureProduct> productsList = new ArrayList<>();
    /**
     * Latest preview from the server; null until the first orderSureListener response, and
     * replaced each time the preview is requested again.
     */
    GetOnlineshopOrdersure ordersure;
    /**
     * Kept so the same preview request can be sent again with a new addressid when the address
     * list returns.
     */
    BeanGetOnlineshopOrdersure beanOrderSure;
    /**
     * The chosen coupon and red packet; null means none, which setOrder sends as id 0.
     */
    GetOnlineshopMycoupon mycoupon;
    GetOnlineshopMyredpacket myredpacket;
    ArrayList<GetDeliveryWayBean> deliveryWayList = new ArrayList<>();
    /**
     * Receives the delivery way code from the popup and the shown address and name on each submit.
     */
    GetDeliveryAddressMsg deliveryAddressMsg = new GetDeliveryAddressMsg();
    GetOrderCreatBean getOrderCreatBean;

    /**
     * First record of the identity check response, kept as it arrived.
     */
    GetOnlineshopMyIDCardCheckRsp idCardCheckRsp;

    Dialog dialog;
    /**
     * Set by the launcher; when true, creating a payable order also deletes the ordered items from
     * the local cart table.
     */
    boolean FromShopCart;
    OrderGoodsAdapter adapter;
    private GoodsCartDao cartDao;
    /**
     * Formats every amount with exactly two decimals, so 12.5 shows as 12.50 and 0 as 0.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Stays 0 until a preview returns an address; submit refuses any value below 1.
     */
    int addressid;//收货地址id
    int goodsNumber = 0;//商品数量
    /**
     * A value of 0 means no gold is used, as set when the gold screen returns any other result
     * code.
     */
    int glodtype;//1使用用户金币2使用家庭金币
    /**
     * useMoney is the gold discount currently taken off orderAmont, so a new gold choice adds it
     * back first; useGlod is the coin count sent to the server.
     */
    float useMoney = 0, useGlod = 0;//1使用金币抵扣金额2使用金币数量
    /**
     * Sum of price times quantity over all items, fixed once afterView has run.
     */
    float goodsTotalAmont = 0;
    /**
     * Payable total: goods total plus freight minus red packet, coupon and gold discounts; it can
     * go below zero, which setTextTotalAmont displays as 0.00.
     */
    float orderAmont = 0;
    /**
     * Real name at index 0 and identity number at index 1, filled by the identity check response
     * or by the IDSureActivity result; cross-border orders need both.
     */
    String[] idMessage;

    DialogLoginOut idSureDialog;
    AlertDialog toastDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_submit_order);
        // Items must be read before afterView, which loops over cartDetailses to build totals and
        // products.
        cartDetailses = getIntent().getParcelableArrayListExtra(INTENT_CARTS);
        FromShopCart = getIntent().getBooleanExtra("FromShopCart", false);

        // Without the parceled list, intro must hold a JSON array whose quantity, buyprice and
        // goodsid are numeric strings; a non-numeric value makes parseInt or Float.valueOf throw a
        // NumberFormatException inside onCreate.
        if (cartDetailses == null) {
            cartDetailses = new ArrayList<>();
            intro = getIntent().getStringExtra("intro");
            goodsList = JSON.parseArray(intro, GetJSGoodsInfo.class);
            for (GetJSGoodsInfo jsGoodsInfo : goodsList) {
                GetGoodsCartDetails item = new GetGoodsCartDetails();
                item.goodsNum = Integer.parseInt(jsGoodsInfo.quantity);
                item.groupprice = Float.valueOf(jsGoodsInfo.buyprice);
                item.goodsname = jsGoodsInfo.goodsname;
                item.goodsid = Integer.parseInt(jsGoodsInfo.goodsid);
                item.goodsAttrId = jsGoodsInfo.pvids;
                item.goodsAttrName = jsGoodsInfo.attrname;
                item.goodsurl = jsGoodsInfo.goodsimg;
                cartDetailses.add(item);
            }
        }

        initView();
        afterView();
    }

    /**
     * Only finds views and registers this activity as their click handler; include1, the freight
     * row, gets no listener, so it is display only.
     */
    void initView() {
        title = (TextView) findViewById(R.id.title);
        submit = (TextView) findViewById(R.id.submit);
        deliverycodeTv = (TextView) findViewById(R.id.deliverycodeTv);
        address_name = (TextView) findViewById(R.id.address_name);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_details = (TextView) findViewById(R.id.address_details);
        priceTotal = (TextView) findViewById(R.id.priceTotal);

        total = (TextView) findViewById(R.id.total);
        tip = (TextView) findViewById(R.id.tip);
        back = (TextView) findViewById(R.id.back);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        deliverycodeLayout = (LinearLayout) findViewById(R.id.deliverycodeLayout);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_address_no = (LinearLayout) findViewById(R.id.layout_address_no);
        popDown = findViewById(R.id.popDown);

        include1 = findViewById(R.id.include1);
        include2 = findViewById(R.id.include2);
        include3 = findViewById(R.id.include3);
        include4 = findViewById(R.id.include4);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        listViewGoods = (NoScrollListView) findViewById(R.id.listViewGoods);

        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        layout_address_no.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        deliverycodeLayout.setOnClickListener(this);
        include2.setOnClickListener(this);
        include3.setOnClickListener(this);
        include4.setOnClickListener(this);
    }

    /**
     * Must run after initView because it writes into the views found there and reads include1 to
     * include4.
     */
    @SuppressWarnings("deprecation")
    void afterView() {
        // Two items of 2 × 9.90 and 1 × 5.00 give goodsNumber 3 and goodsTotalAmont 24.80; each
        // item also becomes an OrderSureProduct carrying id, sku and quantity as strings.
        for (GetGoodsCartDetails cartDetail : cartDetailses) {
            goodsNumber += cartDetail.goodsNum;
            goodsTotalAmont += cartDetail.groupprice * cartDetail.goodsNum;

            OrderSureProduct orderSureProduct = new OrderSureProduct();
            orderSureProduct.productid = String.valueOf(cartDetail.goodsid);
            orderSureProduct.skuid = cartDetail.goodsAttrId;
            orderSureProduct.quetity = String.valueOf(cartDetail.goodsNum);
            productsList.add(orderSureProduct);
        }
        title.setText("确认订单");
        submit.setText("提交订单");
        back.setBackground(getResources().getDrawable(R.drawable.btn_back_arrow));

        priceTotal.setText(Html.fromHtml("共" + goodsNumber + "件商品，合计：<font color=\"#d64b49\">￥"
                + decimalFormat.format(goodsTotalAmont) + "</font>"));
        // The payable total starts at the goods total; freight is added when the preview arrives.
        orderAmont = goodsTotalAmont;
        adapter = new OrderGoodsAdapter();
        listViewGoods.setAdapter(adapter);
        adapter.addData(cartDetailses);
        addressLayout.setVisibility(View.VISIBLE);

        // The delivery way popup content is inflated once here and reused by every PopupWindow
        // that setPopupWindow creates.
        popView = LayoutInflater.from(this).inflate(R.layout.layout_delivery_way, null);
        listView = (ListView) popView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new itemClickListener());
        quxiao = (TextView) popView.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new quxiaoListener());

        // The four rows share one item layout, so each label is looked up through its own include
        // view rather than the activity.
        itemName1 = (TextView) include1.findViewById(R.id.itemName);
        itemName2 = (TextView) include2.findViewById(R.id.itemName);
        itemName3 = (TextView) include3.findViewById(R.id.itemName);
        itemName4 = (TextView) include4.findViewById(R.id.itemName);
        itemTip1 = (TextView) include1.findViewById(R.id.itemLabel);
        itemTip1.setTextColor(getResources().getColor(R.color.black));
        itemTip2 = (TextView) include2.findViewById(R.id.itemLabel);
        itemTip3 = (TextView) include3.findViewById(R.id.itemLabel);
        itemTip4 = (TextView) include4.findViewById(R.id.itemLabel);
        arrow1 = (TextView) include1.findViewById(R.id.arrow);
        // The freight row cannot be tapped, so its arrow is hidden.
        arrow1.setVisibility(View.INVISIBLE);
        arrow2 = (TextView) include2.findViewById(R.id.arrow);
        arrow3 = (TextView) include3.findViewById(R.id.arrow);

        itemName1.setTextColor(getResources().getColor(R.color.black));
        itemName2.setTextColor(getResources().getColor(R.color.black));
        itemName3.setTextColor(getResources().getColor(R.color.black));
        itemName4.setTextColor(getResources().getColor(R.color.black));
        itemName1.setText("运费");
        itemName2.setText("红包");
        itemName3.setText("优惠券");
        itemName4.setText("使用金币");

        // The first preview carries no addressid; orderSureListener takes the address from
        // whatever the response returns.
        beanOrderSure = new BeanGetOnlineshopOrdersure();
        beanOrderSure.siteid = 10006;
        beanOrderSure.userid = App.getInstance().getUser_2().userid;
        beanOrderSure.products = JSON.toJSONString(productsList);
        // Passes no error listener, so a failed preview leaves freight unset and the discount rows
        // with their layout defaults.
        App.getInstance().requestOnlineShopJsonData(beanOrderSure, new orderSureListener(), null);

        //加载身份证信息
        BeanGetOnlineshopMyIDCardCheck getIdCard = new BeanGetOnlineshopMyIDCardCheck();
        // Sends an empty userid when nobody is logged in.
        getIdCard.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : "";
        App.getInstance().requestOnlineShopJsonData(getIdCard, new GetIdCardListener(), null);
        ActivityManger.addActivity(this);
    }

    /**
     * Reuses cached delivery ways when present; otherwise fetches them and deliveryWayListener
     * opens the popup once a non-empty list arrives, so an empty or failed response shows nothing.
     */
    void deliverycodeLayout() {
        if (deliveryWayList != null && deliveryWayList.size() > 0) {
            setPopupWindow();
        } else {
            App.getInstance().requestOnlineShopJsonData(new BeanGetDeliveryWay(), new deliveryWayListener(), null);
        }
    }

    /**
     * Builds a new focusable full-screen PopupWindow on each call, anchored below popDown; pop
     * keeps only the latest one for dismissal.
     */
    private void setPopupWindow() {
        listView.setAdapter(new popListViewAdapter());
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.showAsDropDown(popDown);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the delivery popup is open, Back only closes it and skips super.onKeyDown, so the
        // activity stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && pop != null && pop.isShowing()) {
            pop.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checks in order: an address, then identity data for cross-border orders (isGlobal 1). Only
     * when both pass is the button disabled and a confirmation dialog shown, with cross-border
     * orders first seeing a one-second identity notice; the order is created only from that
     * dialog's sure button.
     */
    void submit() {
        if (addressid < 1) {
            Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (ordersure.isGlobal == 1 && (idMessage == null || idMessage.length < 2)) {
            showDialog("跨境商品均由国内保税仓发货\n请先进行身份认证以用于商品清关");
        } else {
            // Re-enabled by the dialog's cancel button, cancelling it with Back, the order
            // response or the network error listener, so one submit cannot send two orders.
            submit.setEnabled(false);
            if (ordersure.isGlobal == 1) {
                showIDCheckedToast();
            } else {
                showDialog(this, address_name.getText().toString().trim() + "\n\n" + "手机：" + address_phone.getText().toString().trim()
                        + "\n\n" + address_details.getText().toString().trim());
            }
        }
        // Runs on every call, whether or not the checks above passed.
        deliveryAddressMsg.address = address_details.getText().toString().trim();
        deliveryAddressMsg.name = address_name.getText().toString().trim();
    }

    /**
     * Builds the create-order request from the preview's ordertype, the chosen address and
     * discounts, and the items with their remarks; usermobile is the displayed phone passed from
     * the sure button.
     */
    public void setOrder(String usermobile) {
        BeanSetOnlineshopCreateorder orderCreate = new BeanSetOnlineshopCreateorder();
        orderCreate.userid = App.getInstance().getUser_2().userid;
        orderCreate.usermobile = usermobile;
        orderCreate.ordertype = ordersure.ordertype;
        orderCreate.addressid = addressid;
        orderCreate.myrpid = myredpacket != null ? myredpacket.myrpid : 0;
        orderCreate.ucid = mycoupon != null ? mycoupon.ucid : 0;
        orderCreate.useglod = useGlod;
        orderCreate.glodtype = glodtype;
        orderCreate.siteid = 10006;
        setGetOrderCreatForProducts(orderCreate);

        // Cross-border orders carry the name and identity number from idMessage, which submit has
        // already checked has two entries.
        if (ordersure.isGlobal == 1) {
            orderCreate.realname = idMessage[0];
            orderCreate.receiveidnumber = idMessage[1];
        }
        // orderListener handles the reply and errorListener a network failure; both re-enable the
        // submit button.
        App.getInstance().requestOnlineShopJsonData(orderCreate, new orderListener(), new errorListener());
    }

    /**
     * Copies each remark field into the product at the same index, walking only the shorter list,
     * so 3 remark fields and 2 products copy 2 remarks; the list is then serialized into the
     * request.
     */
    public void setGetOrderCreatForProducts(BeanSetOnlineshopCreateorder orderCreate) {
        List<EditText> notesViews = adapter.getNotesView();
        for (int i = 0; i < (notesViews.size() > productsList.size() ? productsList.size() : notesViews.size()); i++) {
            productsList.get(i).remark = notesViews.get(i).getText().toString();
        }
        orderCreate.products = JSON.toJSONString(productsList);
    }

    /**
     * Sets the custom layout on the dialog window after show() and then finds its views through
     * the dialog; sure and cancel both route to onClick, where sure creates the order.
     */
    public void showDialog(Context context, String msg) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_coin_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        // Dismissing with Back or outside touch counts as a cancel, so the submit button comes
        // back.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                submit.setEnabled(true);
            }
        });
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tv.setText(msg);
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for the page views and the confirmation dialog buttons; the cancel and
        // sure cases use dialog, which showDialog sets before those buttons exist.
        switch (v.getId()) {
            case R.id.cancel:
                submit.setEnabled(true);
                dialog.dismiss();
                break;
            case R.id.sure:
                dialog.dismiss();
                setOrder(address_phone.getText().toString().trim());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.layout_address:
                layout_address();
                break;
            case R.id.layout_address_no:
                layout_address_no();
                break;
            case R.id.deliverycodeLayout:
                deliverycodeLayout();
                break;
            case R.id.include2:
                include2();
                break;
            case R.id.include3:
                include3();
                break;
            case R.id.include4:
                include4();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Request code 2; the preview's red packet list goes along, and onActivityResult applies the
     * choice.
     */
    void include2() {
        Intent intent = new Intent(this, ActivityUseRedPacket.class);
        intent.putExtra("data", ordersure.packagedata);
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 3; the preview's coupon list goes along, and onActivityResult applies the
     * choice.
     */
    void include3() {
        Intent intent = new Intent(this, ActivityUseCoupon.class);
        intent.putExtra("data", ordersure.coupondata);
        startActivityForResult(intent, 3);
    }

    /**
     * Request code 4; both gold balances go along, and the returned result code picks which one
     * onActivityResult applies.
     */
    void include4() {
        Intent intent = new Intent(this, ActivityOnlineshopUserGold.class);
        intent.putExtra("familyglod", ordersure.familyglod);
        intent.putExtra("userglod", ordersure.userglod);
        startActivityForResult(intent, 4);
    }

    /**
     * Logged-out users go to login; otherwise the address list opens with request code 0 and the
     * name extra -1, since no address is shown.
     */
    void layout_address_no() {
        if (!App.getInstance().isLogin()) {
            IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, ActivityNewAddressList.class);
            intent.putExtra("name", "-1");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Same as layout_address_no but passes the shown address text as the name extra.
     */
    void layout_address() {
        if (!App.getInstance().isLogin()) {
            IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, ActivityNewAddressList.class);
            intent.putExtra("name", address_details.getText().toString());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Subtracts the current freight because the new preview's listener adds its freight
            // again: total 100 plus freight 10 is 110, drops to 100, and a new freight of 8 makes
            // 108. With no data it still re-requests using the previous addressid.
            case 0:
                if (data != null) {
                    beanOrderSure.addressid = data.getIntExtra("addressid", 0);
                }
                orderAmont -= ordersure.orderfreight;
                App.getInstance().requestOnlineShopJsonData(beanOrderSure, new orderSureListener(), null);
                break;
            case 2:
                // Total 108 with a 5 red packet is 103; choosing a 10 packet adds 5 back and
                // subtracts 10, giving 98. Returning with no data clears the packet and keeps the
                // 5 restored.
                if (myredpacket != null) {
                    orderAmont += (float) myredpacket.rpmoney;
                }
                if (data != null) {
                    GetOnlineshopMyredpacket gm = (GetOnlineshopMyredpacket) data.getParcelableExtra("data");
                    myredpacket = gm;
                    itemTip2.setText(Html.fromHtml("<font color=\"#D6494A\">-￥" + decimalFormat.format(gm.rpmoney)));
                    orderAmont -= (float) gm.rpmoney;
                } else {
                    myredpacket = null;
                }
                setTextTotalAmont();
                break;
            case 3:
                // Works like the red packet case: the old coupon value is added back, then a
                // returned coupon is subtracted or, with no data, none is kept.
                if (mycoupon != null) {
                    orderAmont += mycoupon.couponprices;
                }
                if (data != null) {
                    GetOnlineshopMycoupon gm = (GetOnlineshopMycoupon) data.getParcelableExtra("data");
                    mycoupon = gm;
                    itemTip3.setText(Html.fromHtml("<font color=\"#D6494A\">-￥" + decimalFormat.format(gm.couponprices)));
                    orderAmont -= gm.couponprices;
                } else {
                    mycoupon = null;
                }
                setTextTotalAmont();
                break;
            case 4:
                // Largest coin count usable on this order, truncated to int: goods total 200,
                // moneypercentage 0.1 and moneytoglod 100 give 2000 coins, which are worth 20.
                int canTotalGlod = (int) (goodsTotalAmont * ordersure.moneypercentage * ordersure.moneytoglod);
                // Restores the previous gold discount before either branch applies a new one.
                orderAmont += useMoney;
                // The result code chooses the source: 0 is family gold and 1 is personal gold. Any
                // other code removes the gold discount and clears glodtype and useGlod.
                if (resultCode == 0) {//使用家庭金币
                    glodtype = 2;
                    // When the family balance is below the cap, all of it is used and the discount
                    // is scaled by balance over cap: 500 coins against the 2000 cap give 500 × 0.1
                    // × 200 / 2000 = 5.
                    if (canTotalGlod > ordersure.familyglod) {
                        useGlod = ordersure.familyglod;
                        useMoney = ordersure.familyglod * ordersure.moneypercentage * goodsTotalAmont / canTotalGlod;
                    } else {
                        // Otherwise exactly the cap is used and the discount is the full goods
                        // total × moneypercentage, 20 in the example above.
                        useGlod = canTotalGlod;
                        useMoney = goodsTotalAmont * ordersure.moneypercentage;
                    }
                    itemTip4.setText(Html.fromHtml("<font color=\"#D6494A\">" + "您用了" + (int) (useGlod) + "金币，抵" + decimalFormat.format(useMoney) + "元"));
                    orderAmont -= useMoney;
                } else if (resultCode == 1) {//使用个人金币
                    glodtype = 1;
                    // Same rule as the family branch, using the personal balance instead.
                    if (canTotalGlod > ordersure.userglod) {
                        useGlod = ordersure.userglod;
                        useMoney = ordersure.userglod * ordersure.moneypercentage * goodsTotalAmont / canTotalGlod;
                    } else {
                        useGlod = canTotalGlod;
                        useMoney = goodsTotalAmont * ordersure.moneypercentage;
                    }
                    itemTip4.setText(Html.fromHtml("<font color=\"#D6494A\">" + "您用了" + (int) (useGlod) + "金币，抵" + decimalFormat.format(useMoney) + "元"));
                    orderAmont -= useMoney;
                } else {
                    useMoney = 0;
                    useGlod = 0;
                    glodtype = 0;
                    itemTip4.setText(Html.fromHtml("<font color=\"#D6494A\">未使用"));
                }
                setTextTotalAmont();
                break;
            // Request code 5 from the identity screen; the array is stored under IDSureActivity's
            // class name and replaces idMessage without changing any amount.
            case 5:
                if (data != null) {
                    idMessage = data.getStringArrayExtra(IDSureActivity.class.getName());
                }
                break;
        }
    }

    /**
     * Clamps only the displayed value to 0.00; orderAmont keeps its negative value, which
     * orderListener uses to choose a zero payment.
     */
    private void setTextTotalAmont() {
        if (orderAmont >= 0) {
            total.setText(Html.fromHtml("<font color=\"black\">合计：</font>￥" + decimalFormat.format(orderAmont)));
        } else {
            total.setText(Html.fromHtml("<font color=\"black\">合计：</font>￥" + decimalFormat.format(0L)));
        }
    }

    /**
     * Pays the created order with paycode userpay and the server's OrderPayPrice, used when
     * nothing is due; orderPayListener then opens the success or failure screen.
     */
    private void ZeroPay(SetOnlineshopCreateorder createorder) {
        BeanGetOnlineshopOrderpay orderPay = new BeanGetOnlineshopOrderpay();
        orderPay.userid = App.getInstance().getUser_2().userid;
        orderPay.orderid = createorder.orderid;
        orderPay.payfee = createorder.OrderPayPrice;
        orderPay.paycode = "userpay";
        App.getInstance().requestOnlineShopJsonData(orderPay, new orderPayListener(createorder.orderid), null);
    }

    /**
     * Identity prompt for cross-border orders; confirming it opens IDSureActivity with request
     * code 5.
     */
    private void showDialog(String message) {
        idSureDialog = new DialogLoginOut(this, message, new DialogListener());
        idSureDialog.show();
    }

    private class DialogListener implements DialogLoginOut.DialogSureOnSuccess {

        @Override
        public void onSuccess() {
            idSureDialog.dismiss();

            SubmitOrderActivity.this.startActivityForResult(
                    new Intent(SubmitOrderActivity.this, IDSureActivity.class), 5);
        }
    }

    /**
     * Shows the identity-verified notice for one second, then replaces it with the address
     * confirmation dialog; the notice dialog is built on the first submit and reused on later
     * ones.
     */
    void showIDCheckedToast() {
        if (toastDialog != null) {
            toastDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastDialog.cancel();
                    showDialog(SubmitOrderActivity.this, address_name.getText().toString().trim() + "\n\n" + "手机："
                            + address_phone.getText().toString().trim() + "\n\n" + address_details.getText().toString().trim());
                }
            }, 1000);
        } else {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_toast_idchecked, null, false);
            View message = layout.findViewById(R.id.message);
            // Sizes the message to 19/23 by 10/23 of the screen width, with top and bottom padding
            // of half that height minus 20 px; a 1080 px wide screen gives 892 by 469 with 214 px
            // padding.
            message.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(this) * 19 / 23, ScreenUtil.getScreenWidth(this) * 10 / 23));
            message.setPadding(0, ScreenUtil.getScreenWidth(this) * 10 / 46 - 20, 0, ScreenUtil.getScreenWidth(this) * 10 / 46 - 20);
            toastDialog = new AlertDialog.Builder(this).create();
            toastDialog.show();
            toastDialog.getWindow().setContentView(layout);
            //一秒后取消显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastDialog.cancel();
                    showDialog(SubmitOrderActivity.this, address_name.getText().toString().trim() + "\n\n" + "手机："
                            + address_phone.getText().toString().trim() + "\n\n" + address_details.getText().toString().trim());
                }
            }, 1000);
        }
    }

    /**
     * Reads only the first record; state 1 fills idMessage with the stored name and number so
     * cross-border submission can skip the identity prompt, and any other state leaves idMessage
     * as it was.
     */
    class GetIdCardListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp> response) {
            if (response.verification) {
                idCardCheckRsp = response.data.get(0);
                if (response.data.get(0).state == 1) {//已认证
                    if (idMessage == null) idMessage = new String[2];
                    idMessage[0] = idCardCheckRsp.realname;
                    idMessage[1] = idCardCheckRsp.IdCard;
                }
            }
        }
    }

    /**
     * Remembers the order id so the success screen can receive it once the payment reply arrives.
     */
    class orderPayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopOrderpay>> {

        String orderid;

        public orderPayListener(String orderid) {
            this.orderid = orderid;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopOrderpay> response) {
            // States 0 and 1 count as paid and open the success screen; any other state opens the
            // failure screen and toasts the server message. Both paths finish this activity, while
            // an unverified reply does nothing.
            if (response.verification) {
                if (response.data.get(0).state == 0 || response.data.get(0).state == 1) {
                    Intent intent = new Intent(SubmitOrderActivity.this, ActivityPaySuccess.class);
                    intent.putExtra("orderId", orderid);
                    SubmitOrderActivity.this.startActivity(intent);
                    SubmitOrderActivity.this.finish();
                } else {
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ActivityPayFail.class));
                    SubmitOrderActivity.this.finish();
                    Toast.makeText(SubmitOrderActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Deletes each ordered item from the local cart table off the main thread, creating the DAO on
     * first use; it returns false in every case.
     */
    private class deleteMoreCartDataAsync extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            if (cartDao == null) {
                cartDao = new GoodsCartDao(SubmitOrderActivity.this);
            }
            if (cartDetailses != null && cartDetailses.size() > 0) {
                for (GetGoodsCartDetails cartDetails : cartDetailses) {
                    cartDao.delete(cartDetails);
                }
            }
            return false;
        }
    }

    /**
     * Adds the new freight to orderAmont on each response, so anyone sending the preview again
     * must subtract the old freight first, as onActivityResult case 0 does.
     */
    private class orderSureListener implements Response.Listener<BaseBeanRsp<GetOnlineshopOrdersure>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopOrdersure> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    ordersure = response.data.get(0);

                    if (ordersure != null) {
                        orderAmont += ordersure.orderfreight;
                        itemTip1.setText("￥" + decimalFormat.format(ordersure.orderfreight));
                        tip.setText(Html.fromHtml(ordersure.tipinfo));
                        // Order type 1 enables the three discount rows, each disabled with a
                        // notice when its feature is off or has no entries; any other type hides
                        // those rows and their dividers.
                        if (ordersure.ordertype == 1) {
                            if (ordersure.openredpacket == 1 && ordersure.packagedata != null && ordersure.packagedata.size() >= 1) {
                                itemTip2.setText(Html.fromHtml("<font color=\"#D6494A\">未使用"));
                            } else {
                                itemTip2.setText(Html.fromHtml("<font color=\"#D6494A\">暂无红包可用"));
                                include2.setEnabled(false);
                            }
                            if (ordersure.opencoupon == 1 && ordersure.coupondata != null && ordersure.coupondata.size() >= 1) {
                                itemTip3.setText(Html.fromHtml("<font color=\"#D6494A\">未使用"));
                            } else {
                                itemTip3.setText(Html.fromHtml("<font color=\"#D6494A\">暂无优惠券可用"));
                                include3.setEnabled(false);
                            }
                            if (ordersure.openglod != 1) {
                                itemTip4.setText(Html.fromHtml("<font color=\"#D6494A\">不支持抵扣金币"));
                                include4.setEnabled(false);
                            } else {
                                itemTip4.setText(Html.fromHtml("<font color=\"#D6494A\">未使用"));
                            }
                        } else {
                            include2.setVisibility(View.GONE);
                            include3.setVisibility(View.GONE);
                            include4.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                        }

                        // The first receive record becomes the shown address and sets addressid;
                        // with none, the add-address row shows and addressid keeps its earlier
                        // value.
                        if (ordersure.receiveinfo != null && ordersure.receiveinfo.size() > 0) {//有地址
                            GetOnlineshopOrdersure.Receiveinfo receiveinfo = ordersure.receiveinfo.get(0);
                            layout_address.setVisibility(View.VISIBLE);
                            layout_address_no.setVisibility(View.GONE);
                            address_name.setText("收件人:" + receiveinfo.receivename);
                            address_phone.setText(receiveinfo.mobilephone);
                            address_details.setText("收货地址：" + receiveinfo.province + " " + receiveinfo.city
                                    + " " + receiveinfo.county + " " + receiveinfo.address);
                            addressid = receiveinfo.addressid;
                        } else {//请选择地址
                            layout_address.setVisibility(View.GONE);
                            layout_address_no.setVisibility(View.VISIBLE);
                        }
                        setTextTotalAmont();
                    }
                }
            }
        }
    }

    /**
     * Caches a non-empty list so later taps on the delivery row open the popup without another
     * request.
     */
    class deliveryWayListener implements Response.Listener<BaseBeanRsp<GetDeliveryWayBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDeliveryWayBean> response) {
            if (response.verification && (response.data != null) && (response.data.size() > 0)) {
                deliveryWayList = response.data;
                setPopupWindow();
            }
        }
    }

    /**
     * Reads deliveryWayList directly, so it shows whatever list is cached when the popup is built.
     */
    class popListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return deliveryWayList != null ? deliveryWayList.size() : 0;
        }

        @Override
        public GetDeliveryWayBean getItem(int position) {
            return deliveryWayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row; the item click handlers use the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given and keeps its label in a
            // ViewHolder tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_listitem, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.pop_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(deliveryWayList.get(position).name);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
        }
    }

    class popListViewListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (deliveryWayList.get(position).name != null) {
                deliverycodeTv.setText(deliveryWayList.get(position).name);
            }
            pop.dismiss();
        }
    }

    /**
     * Registered on the popup list in afterView; shows the chosen way's name, stores its code in
     * deliveryAddressMsg and closes the popup.
     */
    class itemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            deliverycodeTv.setText(deliveryWayList.get(position).name);
            deliveryAddressMsg.deliveryCode = deliveryWayList.get(position).code;
            pop.dismiss();
        }
    }

    class quxiaoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cancel view exists from afterView on, before any popup has been built, so pop
            // may still be null here.
            if (pop != null) {
                pop.dismiss();
            }
        }
    }


    class orderListener implements Response.Listener<BaseBeanRsp<SetOnlineshopCreateorder>> {

        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopCreateorder> response) {
            // Re-enabled before any branch, so the button works again whatever the server answers.
            submit.setEnabled(true);
            if (response.verification) {
                if (response.data != null) {
                    if (response.data.get(0).state == 1) {
                        // Either the local total or the server's OrderPayPrice at or below zero
                        // sends the zero payment instead of opening the payment screen.
                        if (orderAmont <= 0 || response.data.get(0).OrderPayPrice <= 0) {
                            ZeroPay(response.data.get(0));
                        } else {
                            // Cart items are cleared only for payable orders that started from the
                            // cart, and RESULT_CANCELED is set for whichever screen started this
                            // one.
                            if (FromShopCart) {
                                new deleteMoreCartDataAsync().execute();
                                setResult(RESULT_CANCELED);
                            }
                            ActivityPayOrder.OrderMessage myOrder = new ActivityPayOrder.OrderMessage();
                            myOrder.orderid = response.data.get(0).orderid;
                            myOrder.OrderPayPrice = response.data.get(0).OrderPayPrice;
                            Intent intent = new Intent(SubmitOrderActivity.this, ActivityPayOrder.class);
                            intent.putExtra("OrderMessage", myOrder);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showToast(SubmitOrderActivity.this, "订单提交失败，请稍后重试！");
                }
            } else {
                // An unverified reply shows response.total as its toast text.
                ToastUtils.showToast(SubmitOrderActivity.this, "" + response.total);
            }
        }
    }

    /**
     * On a network failure this only makes the submit button usable again; no message is shown.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            submit.setEnabled(true);
        }
    }
}
