/*
 * Shows a user's online-shop orders in a RecyclerView as one flat list in which each order row is
 * followed by rows for its goods. notifyData keeps pages of orders in an insertion-ordered map,
 * formatData flattens that map into the row list, and getItemViewType picks the order or goods
 * layout from the object type at each index. Each goods row shows the order total and
 * status-dependent buttons. A tap goes through stateClickListener either to another screen or to a
 * confirmation dialog, whose DialogListener sends a cancel, confirm-receipt or delete request; the
 * response reloads page 1 through the owning fragment.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.DialogOrder;
import com.daltaria.mall.ActivityCheckLogistics;
import com.daltaria.mall.ActivityOrderDetails;
import com.daltaria.mall.ActivityOrderFinish;
import com.daltaria.mall.ActivityPayOrder;
import com.daltaria.mall.ActivityRefundReason;
import com.daltaria.mine.OrderListFragment;
import com.daltaria.requestbean.SetOnlineshopConfirmorderReq;
import com.daltaria.requestbean.SetOnlineshopOrdercancelReq;
import com.daltaria.requestbean.SetOnlineshopOrderdeleteReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderlist;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsReplyActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上商城订单列表适配器
 */

public class OnlineShopOrderListAdapter extends RecyclerView.Adapter<OnlineShopOrderListAdapter.ViewHolder> {

    /**
     * Flat list feeding the RecyclerView: each order object is followed directly by its OrderGood
     * items, so a child's order is the nearest order entry at or above the index before it.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Source of the rows: each order maps to its goods list, and insertion order is kept, so later
     * pages append after earlier ones. Putting a key the map already holds replaces its goods but
     * keeps its first place. Because iteration order defines row order, this map is cleared only
     * when page 1 arrives.
     */
    private LinkedHashMap<GetOnlineshopMyorderlist, List<GetOnlineshopMyorderlist.OrderGood>> linkedHashMap = new LinkedHashMap<>(); //保存数据

    /**
     * Both view-type constants are layout resource ids. This lets onCreateViewHolder inflate the
     * viewType value directly and lets ViewHolder switch on it to find the right child views.
     */
    private static final int TYPE_CHILD = R.layout.layout_order_child_list;
    private static final int TYPE_GROUP = R.layout.layout_order_group_list;

    /**
     * Owning fragment. Its activity is used for toasts, dialogs and activities started for a
     * result, and the fragment reloads page 1 after a successful order action.
     */
    OrderListFragment orderList;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//订单金额
    /**
     * Set from the parent in onCreateViewHolder, so it is available once any row exists; every
     * click handler and dialog here relies on it.
     */
    Context context;
    /**
     * Holds only the most recently shown dialog; each response listener dismisses whatever dialog
     * this field refers to when the response arrives.
     */
    DialogOrder dialogOrder;

    public OnlineShopOrderListAdapter(OrderListFragment orderListFragment) {
        orderList = orderListFragment;
    }

    @Override
    public OnlineShopOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The layout is inflated against the parent without attaching it, and the view type is
        // kept on the holder for onBindViewHolder.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
        return viewHolder;
    }

    /**
     * Returns the order at the given index, or the nearest order above it when the index is an
     * OrderGood.
     */
    public GetOnlineshopMyorderlist getGroup(int groupPosition) {
        // Walks back over goods rows to the order row above. Example: with two orders of three
        // goods each, order rows sit at 0 and 4, so 6 steps 6, 5, 4 and returns index 4. Index 0
        // is always an order when the list is non-empty, because formatData adds each order before
        // its goods, so the walk stops before going below zero for any valid index.
        while (!isGroup(groupPosition)) {
            groupPosition--;
        }
        return (GetOnlineshopMyorderlist) list.get(groupPosition);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Branches on the layout id stored in the holder rather than re-checking the list, since
        // the holder was built for that type.
        switch (holder.mViewType) {
            case TYPE_GROUP:
                GetOnlineshopMyorderlist rsp = (GetOnlineshopMyorderlist) list.get(position);
                // The listener keeps the order object itself, so a tap opens details for this
                // row's order without looking up a position.
                holder.itemView.setOnClickListener(new groupClick(rsp));
                holder.code.setText("订单编号：" + rsp.ordersid);
                holder.state.setText(rsp.statusinfo);
                break;

            case TYPE_CHILD:

                // The child's order is the nearest order row above it.
                final GetOnlineshopMyorderlist myorder = getGroup(position - 1);
                final GetOnlineshopMyorderlist.OrderGood orderGoodBean = (GetOnlineshopMyorderlist.OrderGood) list.get(position);

                holder.itemView.setOnClickListener(new childClick(position));
                holder.ordername.setText(orderGoodBean.goodstitle);
                holder.count1.setText("规格" + orderGoodBean.buyattrs);
                holder.count2.setText("x" + orderGoodBean.buynumber);
                // Price is shown with two decimals, e.g. 12.5 becomes "￥12.50".
                holder.totalPrice.setText("￥" + decimalFormat.format(orderGoodBean.goodsprices));

                // The refund note depends on the order's status, not the good's, so every goods
                // row of that order shows it.
                if (myorder.statusid == -6) {//退款成功
                    holder.tuikuanTip.setVisibility(View.VISIBLE);
                    holder.tuikuanTip.setText("退款成功");
                } else {
                    holder.tuikuanTip.setVisibility(View.GONE);
                }

                GlideTools.GlideGif(orderGoodBean.goodsimg, holder.pic1, R.drawable.moren_icon);
                // isfailure equal to 1 flags the good as expired; any other value hides the note.
                if (orderGoodBean.isfailure == 1) { //已失效
                    holder.message.setVisibility(View.VISIBLE);
                    holder.message.setText("已失效");
                } else {
                    holder.message.setVisibility(View.GONE);
                }
                // Holders are recycled across orders, so all four buttons are hidden first and the
                // status switch below shows only those that apply. Without this, buttons from a
                // previously bound order would stay visible.
                holder.textView1.setVisibility(View.GONE);
                holder.textView2.setVisibility(View.GONE);
                holder.textView3.setVisibility(View.GONE);
                holder.textView4.setVisibility(View.GONE);
                holder.layout.setVisibility(View.VISIBLE);
                // Every goods row of an order, not only its last one, shows the order's item count
                // and amount due, both taken from the order rather than the good.
                holder.message1.setText(Html.fromHtml("<font color=\"black\">共" + myorder.number + "件商品     应付:" + "</font>" + "￥" + decimalFormat.format(myorder.price)));
                // The tag passed to stateClickListener selects what a button does; both buttons of
                // a row use the same listener type and are told apart by view id in onClick. A
                // status with no case here leaves all four buttons hidden.
                switch (myorder.statusid) {
                    case 0:
                        holder.textView1.setText("取消订单");
                        holder.textView2.setText("付款");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView2.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(0, position));
                        holder.textView2.setOnClickListener(new stateClickListener(0, position));
                        break;
                    case 1:
                        holder.textView3.setText("退款");
                        holder.textView3.setVisibility(View.VISIBLE);
                        holder.textView3.setOnClickListener(new stateClickListener(1, position));
                        break;
                    // Status 2 is handled like status 3: its buttons carry tag 3, so the click
                    // handler opens logistics or asks to confirm receipt.
                    case 2:
                        holder.textView1.setText("查看物流");
                        holder.textView2.setText("确认收货");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView2.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(3, position));
                        holder.textView2.setOnClickListener(new stateClickListener(3, position));
                        break;
                    case 3:
                        holder.textView1.setText("查看物流");
                        holder.textView2.setText("确认收货");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView2.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(3, position));
                        holder.textView2.setOnClickListener(new stateClickListener(3, position));
                        break;
                    case 4:
                        // Tag 4 makes textView1 fall through to the delete dialog and textView2
                        // open the review screen.
                        holder.textView1.setText("删除订单");
                        holder.textView2.setText("评价");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView2.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(4, position));
                        holder.textView2.setOnClickListener(new stateClickListener(4, position));
                        break;
                    // Statuses 5, -1 to -4 and -6 show only a delete button; on textView1 any tag
                    // other than 0 or 3 leads to the delete dialog.
                    case 5:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(5, position));
                        break;
                    case -1:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(-1, position));
                        break;
                    case -2:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(-2, position));
                        break;
                    case -3:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(-3, position));
                        break;
                    case -4:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(-4, position));
                        break;
                    case -5:
                        holder.textView4.setText("退款");
                        holder.textView4.setVisibility(View.VISIBLE);
                        break;
                    case -6:
                        holder.textView1.setText("删除订单");
                        holder.textView1.setVisibility(View.VISIBLE);
                        holder.textView1.setOnClickListener(new stateClickListener(-6, position));
                        break;
                }
                break;
        }
    }

    /**
     * 子item点击事件
     */
    private class stateClickListener implements View.OnClickListener {
        /**
         * Adapter position at bind time; getGroup(position - 1) maps it back to this row's order.
         */
        int position;
        /**
         * Tag chosen in onBindViewHolder, not always the order's real status (status 2 is tagged
         * 3).
         */
        int statusid;

        public stateClickListener(int statusid, int position) {
            this.statusid = statusid;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches first on which button was tapped, then on the tag. DialogListener later
            // acts on the order's real statusid, not on this tag.
            switch (v.getId()) {
                case R.id.textView1:
                    // On the first button, tag 0 means cancel, tag 3 means logistics, and any
                    // other tag means delete.
                    if (statusid == 0) {
                        showDialog("取消订单后，订单内所使用的红包、优惠券、金币将退还给个人账户，是否继续？", getGroup(position - 1));
                    } else if (statusid == 3) {
                        Intent checkLogistics = new Intent(context, ActivityCheckLogistics.class);
                        checkLogistics.putExtra("order", getGroup(position - 1));
                        IntentUtils.getInstance().startActivity(context, checkLogistics);
                    } else {
                        showDialog("删除订单后，订单将不再显示,是否删除？", getGroup(position - 1));
                    }
                    break;
                case R.id.textView2:
                    if (statusid == 0) {
                        // The order id and amount go to the pay screen, which is started from the
                        // fragment's activity with request code 0 so that activity receives the
                        // result.
                        ActivityPayOrder.OrderMessage myOrder = new ActivityPayOrder.OrderMessage();
                        myOrder.orderid = getGroup(position - 1).ordersid;
                        myOrder.OrderPayPrice = getGroup(position - 1).price;
                        Intent i = new Intent(context, ActivityPayOrder.class);
                        i.putExtra("OrderMessage", myOrder);
                        orderList.getActivity().startActivityForResult(i, 0);
                    } else if (statusid == 3) {
                        showDialog("是否确认收货？", getGroup(position - 1));
                    } else if (statusid == 4) {
                        GetOnlineshopMyorderlist order = getGroup(position - 1);
                        Intent intentGoodsReply = new Intent(v.getContext(), RecommendGoodsReplyActivity.class);
                        // The review screen is fed from the order's first good only, so ordergoods
                        // must hold at least one item here or get(0) throws.
                        intentGoodsReply.putExtra("ProductPic", order.ordergoods.get(0).goodsimg);
                        intentGoodsReply.putExtra("ProductName", order.ordergoods.get(0).goodstitle);
                        intentGoodsReply.putExtra("ProductID", order.ordergoods.get(0).goodsid);
                        intentGoodsReply.putExtra("orderID", order.ordersid);
                        orderList.getActivity().startActivityForResult(intentGoodsReply, FragmentActivity.RESULT_OK);
                    }
                    break;
                case R.id.textView3:
                    // The third button acts only for tag 1, opening the refund reason screen.
                    if (statusid == 1) {
                        Intent refundReason = new Intent(context, ActivityRefundReason.class);
                        refundReason.putExtra("order", getGroup(position - 1));
                        context.startActivity(refundReason);
                    }
                    break;
            }
        }
    }

    /**
     * Opens order details for a goods row, finding its order from the position stored at bind
     * time.
     */
    private class childClick implements View.OnClickListener {
        int position;

        childClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.e("CD", "OK");
            Intent OrderDetails = new Intent(context, ActivityOrderDetails.class);
            OrderDetails.putExtra("order", getGroup(position - 1));
            context.startActivity(OrderDetails);
        }
    }

    /**
     * Opens order details for the order row it was bound to.
     */
    private class groupClick implements View.OnClickListener {
        GetOnlineshopMyorderlist rsp;

        groupClick(GetOnlineshopMyorderlist rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(View v) {
            Intent OrderDetails = new Intent(context, ActivityOrderDetails.class);
            OrderDetails.putExtra("order", rsp);
            context.startActivity(OrderDetails);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 刷新数据
     */
    public void notifyData(List<GetOnlineshopMyorderlist> lists, int pageindex) {
        // An empty later page is ignored; an empty first page clears the old rows.
        if (lists.size() != 0 || pageindex == 1) {
            // Page 1 starts a fresh map; later pages are added behind what is already there.
            // Example: page 1 with two orders, then page 2 with one, gives three orders in that
            // sequence.
            if (pageindex == 1) {
                linkedHashMap.clear();
            }
            for (int i = 0; i < lists.size(); i++) {
                GetOnlineshopMyorderlist listRsp = lists.get(i);
                linkedHashMap.put(listRsp, listRsp.ordergoods);
            }
            // The row list is rebuilt from the whole map each time, then the full data set is
            // refreshed rather than just the new range.
            formatData();
            super.notifyDataSetChanged();
        }
    }

    /**
     * 格式化数据
     */
    private void formatData() {
        // Cleared before rebuilding so rows are never duplicated; the map stays the only source of
        // rows.
        list.clear();

        //由于LinkedHashMap是有序的，所以数据也是按照顺序进去的
        for (Map.Entry<GetOnlineshopMyorderlist, List<GetOnlineshopMyorderlist.OrderGood>> entry : linkedHashMap.entrySet()) {
            //存入主目录
            list.add(entry.getKey());
            // Goods follow their order directly, and getGroup and isGroup depend on this
            // adjacency. The goods list must not be null for addAll; an empty one yields an order
            // row with no goods rows.
            list.addAll(entry.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a layout id, which onCreateViewHolder then inflates.
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD; //父条目和子条目分开实现
    }

    /**
     * 是否是主目录
     */
    private boolean isGroup(int position) {
        // The only order objects in the list are order rows; every other entry is an OrderGood.
        return list.get(position) instanceof GetOnlineshopMyorderlist;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /* child */
        ImageView pic1;
        TextView message, message1;
        TextView textView1, textView2, textView3, textView4, ordername, count1, count2, totalPrice, tuikuanTip;
        EditText editText;
        View view2;
        LinearLayout layout;
        /* group */
        TextView state, code;
        /* 其他 */
        View mItemView;
        int mViewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;
            // Only the views of the inflated layout are looked up, and fields for the other type
            // stay null, so binding code must branch on mViewType first.
            switch (viewType) {
                case TYPE_CHILD:
                    //child
                    pic1 = (ImageView) itemView.findViewById(R.id.pic1);
                    message = (TextView) itemView.findViewById(R.id.message);
                    ordername = (TextView) itemView.findViewById(R.id.ordername);
                    count1 = (TextView) itemView.findViewById(R.id.count1);
                    count2 = (TextView) itemView.findViewById(R.id.count2);
                    totalPrice = (TextView) itemView.findViewById(R.id.totalPrice);
                    tuikuanTip = (TextView) itemView.findViewById(R.id.tuikuanTip);
                    // The picture is a square 3/10 of the screen width using integer division;
                    // e.g. 1080 px gives 324 by 324.
                    pic1.getLayoutParams().width = ScreenUtil.getScreenWidth(itemView.getContext()) * 3 / 10;
                    pic1.getLayoutParams().height = pic1.getLayoutParams().width;

                    message1 = (TextView) itemView.findViewById(R.id.message1);
                    textView1 = (TextView) itemView.findViewById(R.id.textView1);
                    textView2 = (TextView) itemView.findViewById(R.id.textView2);
                    textView3 = (TextView) itemView.findViewById(R.id.textView3);
                    textView4 = (TextView) itemView.findViewById(R.id.textView4);
                    view2 = itemView.findViewById(R.id.view2);
                    editText = (EditText) itemView.findViewById(R.id.editText);
                    layout = (LinearLayout) itemView.findViewById(R.id.lastLayout);
                    break;

                case TYPE_GROUP:
                    //group
                    state = (TextView) itemView.findViewById(R.id.state);
                    code = (TextView) itemView.findViewById(R.id.code);
                    break;
            }
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog(String content, GetOnlineshopMyorderlist order) {
        // A new dialog and listener are made per tap, bound to the chosen order, and shown through
        // the fragment activity's fragment manager.
        dialogOrder = new DialogOrder(context, content, new DialogListener(order));
        dialogOrder.show(orderList.getActivity().getSupportFragmentManager(), "orderDialog");
    }

    private class DialogListener implements DialogOrder.DialogSureOnSuccess {

        GetOnlineshopMyorderlist order;

        public DialogListener(GetOnlineshopMyorderlist order) {
            this.order = order;
        }

        @Override
        public void onSuccess() {
            // Picks the request by the order's real status: 0 cancels, 2 or 3 confirms receipt,
            // anything else deletes. This matches the dialog that stateClickListener showed for
            // that status.
            if (order.statusid == 0) { //订单取消
                SetOnlineshopOrdercancelReq ordercancel = new SetOnlineshopOrdercancelReq();
                ordercancel.orderid = order.ordersid;
                ordercancel.userid = App.getInstance().getUser_2().userid;
                App.getInstance().requestOnlineShopJsonData(ordercancel, new OrderCancelListener(), null);
            } else if (order.statusid == 3 || order.statusid == 2) { //确认收货
                SetOnlineshopConfirmorderReq confirmorder = new SetOnlineshopConfirmorderReq();
                confirmorder.orderid = order.ordersid;
                confirmorder.userid = App.getInstance().getUser_2().userid;
                App.getInstance().requestOnlineShopJsonData(confirmorder, new ConfirmOrderListener(order), null);
            } else { //删除订单
                SetOnlineshopOrderdeleteReq orderdelete = new SetOnlineshopOrderdeleteReq();
                orderdelete.orderid = order.ordersid;
                orderdelete.userid = App.getInstance().getUser_2().userid;
                App.getInstance().requestOnlineShopJsonData(orderdelete, new OrderDeleteListener(), null);
            }
        }
    }

    /**
     * 取消订单
     */
    private class OrderCancelListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Success with non-empty data shows the server's first message and reloads page 1;
            // success with no data only dismisses the dialog.
            if (response.verification) { //取消订单成功 重新刷新列表
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(orderList.getActivity(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    orderList.getOrderList(1);
                }
            } else { //取消订单失败
                Toast.makeText(orderList.getActivity(), "取消订单失败~", Toast.LENGTH_SHORT).show();
            }
            // Dismissed on every response path, success or failure.
            dialogOrder.dismiss();
        }
    }

    /**
     * 删除订单
     */
    private class OrderDeleteListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Same handling as cancel: the first server message and a page 1 reload on success
            // with data, a fixed toast on failure.
            if (response.verification) { //删除订单成功 重新刷新列表
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(orderList.getActivity(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    orderList.getOrderList(1);
                }
            } else { //删除订单失败
                Toast.makeText(orderList.getActivity(), "删除失败~", Toast.LENGTH_SHORT).show();
            }
            dialogOrder.dismiss();
        }
    }

    /**
     * 确认收货
     */
    private class ConfirmOrderListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        GetOnlineshopMyorderlist order;

        public ConfirmOrderListener(GetOnlineshopMyorderlist order) {
            this.order = order;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // On success the finish screen receives the order captured when the dialog was opened,
            // then page 1 is reloaded so the order's new status shows.
            if (response.verification) { //确认收货成功 跳转完成页并刷新列表
                if (response.data != null && response.data.size() > 0) {
                    Intent orderFinish = new Intent(context, ActivityOrderFinish.class);
                    orderFinish.putExtra("order", order);
                    context.startActivity(orderFinish);
                    orderList.getOrderList(1);
                }
            } else { //确认收货失败
                Toast.makeText(orderList.getActivity(), "确认收货失败~", Toast.LENGTH_SHORT).show();
            }
            dialogOrder.dismiss();
        }
    }

}
