/*
 * Shows a user's orders one per row, with the first product's name, picture and quantity, the
 * order total and a state label, and runs the action for each row. In normal mode the action
 * button pays for unpaid orders (state 0) through Alipay or opens the review screen (state 4). In
 * edit mode a checkbox adds the row's order to orderList instead. Payment is a chain: payListener
 * gets payment parameters, a worker thread runs PayTask, mHandler takes the result on the main
 * thread, and orderPayListener opens a success or fail screen and finishes the host activity.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.alipay.sdk.demo.AlipayKey;
import com.daltaria.alipay.sdk.demo.PayResult;
import com.daltaria.alipay.sdk.demo.SignUtils;
import com.daltaria.mall.ActivityOrderDetails;
import com.daltaria.requestbean.GetOrderPayReq;
import com.daltaria.requestbean.TbPayuriReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderCreatRsp;
import com.daltaria.responbean.GetOrderListRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.responbean.TbPayuriRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsReplyActivity;
import com.daltaria.square.RecommendPayFailActivity;
import com.daltaria.square.RecommendPaySuccessActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    /**
     * Backing list that rows and positions index into; addAll stores the caller's list itself
     * rather than a copy.
     */
    List<GetOrderListRsp> orderListBeans = new ArrayList<>();
    /**
     * Orders ticked in edit mode, filled and emptied only by onItem.onCheckedChanged and handed
     * out live by getOrderList.
     */
    List<GetOrderListRsp> orderList = new ArrayList<>();
    /**
     * When true, rows show checkboxes and disable the action button; a change only shows once rows
     * are rebound.
     */
    boolean isEdit;
    /**
     * 用来存储CheckBox选中状态，true为选中
     */
    public Map<Integer, Boolean> mCBFlag = new HashMap<>();
    /**
     * Host activity, used as the source of the payment result intents and finished after one is
     * started.
     */
    Activity fragment;
    private View view;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created;
     * click handlers, toasts and PayTask all use it.
     */
    Context context;
    /**
     * A value of 1 hides the action button on every row, whatever the order state.
     */
    int show_work;

    public OrderListAdapter(Activity fragment, int show_work) {
        this.fragment = fragment;
        this.show_work = show_work;
        // The backing list is still empty here, so this call stores no flags.
        initCheckBox();
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<GetOrderListRsp> getOrderList() {
        return orderList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the RecyclerView's context for the listeners and toasts that run later.
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_itemtuan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The tag lets updateItemView get the holder back from a child view.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listeners are rebuilt on every bind so that each captures the position the recycled
        // holder now shows.
        holder.itemView.setOnClickListener(new itemClickListener(position));
        holder.orderstate.setText(orderState(getItem(position).orderstate));
        if (isEdit) {
            holder.check.setVisibility(View.VISIBLE);
            // The listener is detached first so that restoring a recycled box's state does not
            // fire onCheckedChanged and add or remove orders in orderList.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(Boolean.TRUE.equals(mCBFlag.get(position)));
            holder.check.setOnCheckedChangeListener(new onItem(position));
            holder.work.setEnabled(false);
        } else {
            // Here the listener is attached before setChecked(false), so a recycled box that was
            // ticked fires onCheckedChanged and drops the matching order from orderList.
            holder.check.setOnCheckedChangeListener(new onItem(position));
            holder.check.setVisibility(View.GONE);
            holder.check.setChecked(false);
            holder.work.setEnabled(true);
            // Runs on every bind in normal mode and sets every flag back to false, so leaving edit
            // mode forgets the ticks stored in mCBFlag.
            initCheckBox();
        }

        // Only states 0 and 4 show the button and get a click handler; every other case hides it
        // explicitly, because a recycled holder may still show the button from an earlier row.
        switch (getItem(position).orderstate) {
            case -3:
                holder.work.setVisibility(View.GONE);
                break;
            case 0:
                holder.work.setVisibility(View.VISIBLE);
                holder.work.setBackgroundResource(R.drawable.fukuan);
                holder.work.setOnClickListener(new onItem(position));
                break;
            case 3:
                holder.work.setVisibility(View.GONE);
                break;
            case 4:
                holder.work.setVisibility(View.VISIBLE);
                holder.work.setBackgroundResource(R.drawable.pingjia);
                holder.work.setOnClickListener(new onItem(position));
                break;
            case 5:
                holder.work.setVisibility(View.GONE);
                break;
            default:
                holder.work.setVisibility(View.GONE);
        }
        // Only the first product of the order is shown; the name, picture, quantity and total are
        // set only when the order has at least one item.
        ArrayList<GetOrderListRsp.OrderItem> item = orderListBeans.get(position).orderItem;
        if (item.size() > 0) {
            holder.ordername.setText(item.get(0).ProductName);
            GlideTools.GlideGif(item.get(0).ProductPic, holder.pic1, R.drawable.gallery_list_default);
            holder.count1.setText("数量:" + item.get(0).BuyCount);

            // Html.fromHtml renders the amount and currency sign in red, after the label.
            holder.count2.setText(Html.fromHtml("总价:<font  color='#FF0000'>" + getItem(position).orderamount + "¥</font>"));
        }
        // Checked after the switch so that it overrides whatever visibility the state chose.
        if (show_work == 1) {
            holder.work.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orderListBeans == null ? 0 : orderListBeans.size();
    }

    public GetOrderListRsp getItem(int index) {
        return orderListBeans.get(index);
    }

    /**
     * Writes false for keys 0 to size-1; keys above the current size, left from a longer list, are
     * kept.
     */
    void initCheckBox() {
        for (int i = 0; i < orderListBeans.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    /**
     * 订单状态码转为显示文字
     */
    String orderState(int orderState) {
        // Codes not listed, such as -5 or 6, return the empty string, so the label is blank.
        String isOrderState = "";
        switch (orderState) {
            case 0:
                isOrderState = "等待付款";
                break;
            case 1:
                isOrderState = "等待确认收款";
                break;
            case 2:
                isOrderState = "等待发货";
                break;
            case 3:
                isOrderState = "已发货";
                break;
            case 4:
                isOrderState = "已收货";
                break;
            case -1:
                isOrderState = "用户取消";
                break;
            case -2:
                isOrderState = "管理员取消";
                break;
            case -3:
                isOrderState = "用户申请退款";
                break;
            case -4:
                isOrderState = "已退款";
                break;
            case -6:
                isOrderState = "申请退货";
                break;
            case -7:
                isOrderState = "已退货";
                break;
            case 5:
                isOrderState = "已完成";
                break;
        }
        return isOrderState;
    }

    public void addAll(List<GetOrderListRsp> orderListBeans) {
        // Replaces the list reference without resetting mCBFlag or orderList; notifyDataSetChanged
        // rebinds every row.
        this.orderListBeans = orderListBeans;
        notifyDataSetChanged();
    }

    /**
     * 更新订单列表
     */
    public void updateItemView(int postion, XRecyclerView recyclerview, LinearLayoutManager layoutManager) {
        // 得到当前界面，第一个child的position 和最后一个的position
        int visibleFirstPosi = layoutManager.findFirstVisibleItemPosition();
        int visibleLastPosi = layoutManager.findLastVisibleItemPosition();
        // Only a row between the first and last visible positions has a live child view. For
        // example, with positions 3 to 8 visible, position 5 is child 5 - 3 = 2.
        if (postion >= visibleFirstPosi && postion <= visibleLastPosi) {
            // 得到要更新的item的view
            View view = recyclerview.getChildAt(postion - visibleFirstPosi);

            // Recovers the holder stored by onCreateViewHolder through setTag.
            OrderListAdapter.ViewHolder holder = (OrderListAdapter.ViewHolder) view.getTag();

            GetOrderListRsp bean = orderListBeans.get(postion);
            // State 5 maps to the completed label, and in the bind switch it falls in the group
            // that hides the action button.
            bean.orderstate = 5;
            holder.work.setVisibility(View.GONE);
            // The bean was already changed in place, so setting it back leaves the same object at
            // that index.
            orderListBeans.set(postion, bean);
        } else {
            GetOrderListRsp bean = orderListBeans.get(postion);
            bean.orderstate = 5;
            orderListBeans.set(postion, bean);
        }
        // A full rebind applies the new state both to the visible row and to rows off screen.
        notifyDataSetChanged();


    }

    /**
     * Holds one row's views and sizes the product picture when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic1;
        TextView ordername, orderstate, count1, count2;
        TextView work;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            //订单名
            ordername = (TextView) itemView.findViewById(R.id.ordername);
            //订单状态
            orderstate = (TextView) itemView.findViewById(R.id.orderstate);
            //订单数量
            count1 = (TextView) itemView.findViewById(R.id.count1);
            //订单总价
            count2 = (TextView) itemView.findViewById(R.id.count2);
            //编辑状态和操作状态
            work = (TextView) itemView.findViewById(R.id.work);
            //编辑
            check = (CheckBox) itemView.findViewById(R.id.check);
            //商品图片
            int imgWidth = ScreenUtil.getScreenWidth(itemView.getContext()) / 4;
            // The picture is a quarter of the screen wide and three quarters as tall as it is
            // wide; on a 1080 px screen that is 270 by 202 px, with the cast dropping the
            // fraction.
            int imgHeight = (int) (imgWidth * 0.75);
            pic1 = (ImageView) itemView.findViewById(R.id.pic1);
            // The cast needs pic1's parent in the layout to be a LinearLayout; the width and
            // height are written into the existing params object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pic1.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;

        }
    }

    //进入订单详情
    class itemClickListener implements View.OnClickListener {

        /**
         * Fixed at bind time, so it is the index of the order when the row was last bound.
         */
        int position;

        public itemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the order detail screen with the order's id in the "orderId" extra.
            Intent intent = new Intent(context, ActivityOrderDetails.class);
            intent.putExtra("orderId", orderListBeans.get(position).orderid);
            context.startActivity(intent);
        }
    }


    /**
     * A Handler made with no Looper attaches to the thread that creates the adapter, so PayTask
     * results sent from the worker thread are handled there, on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            // arg1 carries the row position that payRunnable set, so the confirmation is for the
            // order that was paid.
            int position = msg.arg1;
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 告诉后台以及成功了
                        GetOrderPayReq orderPayReq = new GetOrderPayReq();
                        orderPayReq.userid = App.getInstance().getUser_2().userid;
                        orderPayReq.orderid = orderListBeans.get(position).orderid;
                        orderPayReq.payfee = orderListBeans.get(position).orderamount;
                        orderPayReq.source = "Alipay";
                        // Resets the shared ProductName field to the first product of this order,
                        // or to the empty string if the order has no items.
                        ProductName = "";
                        if (orderListBeans.get(position).orderItem != null && orderListBeans.get(position).orderItem.size() > 0) {
                            ProductName = orderListBeans.get(position).orderItem.get(0).ProductName;
                        }

                        // The server's reply goes to orderPayListener with the same position,
                        // which picks the result screen.
                        App.getInstance().requestJsonData(
                                orderPayReq,
                                new orderPayListener(position), null);

                    } else {

                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "正在处理中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(context, "订单支付失败", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(context, "您取消了支付", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            // Any other status ends here without a toast.
                            Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
                case 2: {
                    // For what 2 the message's object is shown as text after the label.
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Shared between mHandler and payListener; payListener puts it into the order info string.
     */
    String ProductName;

    /**
     * Receives the payment parameters for one order and starts the Alipay payment on a worker
     * thread.
     */
    class payListener implements Response.Listener<BaseBeanRsp<TbPayuriRsp>> {
        int position;

        public payListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<TbPayuriRsp> list) {
            try {
                // If verification fails, the response's total field is shown as the toast text.
                if (list.verification) {
                    // Only the first data element is used; an empty list throws, and the outer
                    // catch only logs it.
                    TbPayuriRsp payuriBean = list.data.get(0);

                    // 获取支付宝支付信息
                    String orderInfo = AlipayKey.getOrderInfo(payuriBean.subject, ProductName,
                            payuriBean.total_fee, payuriBean.notify_url, payuriBean.partner,
                            payuriBean.seller, payuriBean.out_trade_no);
                    String sign = SignUtils.sign(orderInfo,
                            String.valueOf(payuriBean.privateKey));
                    try {
                        // The signature is URL-encoded so that it can sit inside the quoted
                        // key=value string; UTF-8 is always supported by Java, so the catch does
                        // not run in practice.
                        sign = java.net.URLEncoder.encode(sign, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Builds the final string: the order info, then &sign="<encoded signature>",
                    // then the sign-type part.
                    final String payInfo = orderInfo + "&sign=\"" + sign
                            + "\"&" + AlipayKey.getSignType();

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask needs an Activity, so the context captured in
                            // onCreateViewHolder must be one.
                            PayTask alipay = new PayTask((Activity) context);

                            // pay blocks until the payment flow ends, which is why it runs off the
                            // main thread.
                            String result = alipay.pay(payInfo);
                            System.err.println("result==" + result);
                            // The what value 1 sends the message to the payment-result case in
                            // mHandler, with the position in arg1 and the raw result in obj.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = position;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    // A new thread is started for each tap on the pay button.
                    payThread.start();
                } else {
                    Toast.makeText(context, list.total + "",Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the server's reply to the payment confirmation and sends the user to a success or
     * fail screen.
     */
    class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        int position;

        public orderPayListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> list) {
            if (list.verification == true) {
                // Copies the row's id, amount, freight and state into the object given to the
                // result screen.
                GetOrderCreatRsp orderCreatRsp = new GetOrderCreatRsp();
                orderCreatRsp.orderid = orderListBeans.get(position).orderid;
                orderCreatRsp.orderamount = orderListBeans.get(position).orderamount;
                orderCreatRsp.orderfreight = orderListBeans.get(position).freight;
                orderCreatRsp.state = orderListBeans.get(position).orderstate;
                // A state of 0 or 1 in the first data element counts as success; any other state
                // opens the fail screen, which also gets the first product's name.
                if (list.data.get(0).state == 0 || list.data.get(0).state == 1) {
                    Intent intentPayOrder = new Intent(fragment,
                            RecommendPaySuccessActivity.class);
                    intentPayOrder.putExtra(BaseConstant.SQUAREPAYORDER_ID, orderCreatRsp);

                    IntentUtils.getInstance().startActivity(fragment,intentPayOrder);
                    // The host activity is finished after the result screen starts, so returning
                    // does not come back to this list.
                    fragment.finish();
                } else {
                    Intent intentPayOrder = new Intent(fragment,
                            RecommendPayFailActivity.class);
                    if (orderListBeans.get(position).orderItem != null && orderListBeans.get(position).orderItem.size() > 0) {
                        intentPayOrder.putExtra("ProductName", orderListBeans.get(position).orderItem.get(0).ProductName);
                    }
                    intentPayOrder.putExtra(BaseConstant.SQUAREPAYORDER_ID, orderCreatRsp);

                    IntentUtils.getInstance().startActivity(fragment,intentPayOrder);
                    fragment.finish();
                }
            }
        }
    }

    /**
     * Serves as both the action-button click handler and the checkbox handler for one row
     * position.
     */
    class onItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        int position;

        public onItem(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            switch (getItem(position).orderstate) {
                case 0://去付款
                    TbPayuriReq tbPayuriReq = new TbPayuriReq();
                    tbPayuriReq.userid = App.getInstance().getUser_2().userid;
                    tbPayuriReq.ordersid = orderListBeans.get(position).orderid;
                    tbPayuriReq.total_fee = orderListBeans.get(position).orderamount;
                    // Starts the payment chain; payListener goes on from the server's reply.
                    App.getInstance().requestJsonData(tbPayuriReq, new payListener(position), null);
                    break;
                case 3://去评论
                    Intent intentGoodsReply = new Intent(context, RecommendGoodsReplyActivity.class);
                    // Reading orderItem.get(0) needs the order to have at least one item.
                    intentGoodsReply.putExtra("ProductPic", getItem(position).orderItem.get(0).ProductPic);
                    intentGoodsReply.putExtra("ProductName", getItem(position).orderItem.get(0).ProductName);
                    intentGoodsReply.putExtra("ProductID", getItem(position).orderItem.get(0).ProductID);
                    intentGoodsReply.putExtra("shopID", getItem(position).mshopid);
                    intentGoodsReply.putExtra("position", position);
                    context.startActivity(intentGoodsReply);
                    break;
                case 4://去评论商品
                    Intent intentGoodsReply2 = new Intent(context, RecommendGoodsReplyActivity.class);
                    intentGoodsReply2.putExtra("ProductPic", getItem(position).orderItem.get(0).ProductPic);
                    intentGoodsReply2.putExtra("ProductName", getItem(position).orderItem.get(0).ProductName);
                    intentGoodsReply2.putExtra("ProductID", getItem(position).orderItem.get(0).ProductID);
                    intentGoodsReply2.putExtra("shopID", getItem(position).mshopid);
                    intentGoodsReply2.putExtra("position", position);
                    context.startActivity(intentGoodsReply2);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // Ticking appends the order; the bind code detaches the listener before restoring
                // a box, so rebinding does not add the order twice.
                orderList.add(getItem(position));
                mCBFlag.put(position, true);

            } else {
                for (int i = 0; i < orderList.size(); i++) {
                    // Unticking removes the order in orderList whose orderid matches this row and
                    // clears the row's flag.
                    if (orderListBeans.get(position).orderid == orderList.get(i).orderid) {

                        orderList.remove(i);
                        mCBFlag.put(position, false);
                    }
                }
            }

        }
    }
}
