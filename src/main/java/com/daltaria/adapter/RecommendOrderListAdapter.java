/*
 * Shows a RecyclerView list of orders, one row per GetOrderListRsp, drawing picture, name, price
 * and count from each order's first item and choosing from the numeric orderstate which of two
 * buttons appear. Row clicks open the order details, while button clicks, dispatched again on
 * orderstate, open the pay or review screens, send a refund request, or call showDialog to confirm
 * a cancel or delete. The Volley listeners then change the shared listRsps list, by setting a new
 * state in updateItemView or removing the order, and redraw every row.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.requestbean.SetOrderCancelReq;
import com.daltaria.requestbean.SetOrderDeleteReq;
import com.daltaria.requestbean.SetOrderRefundApplyReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderCreatRsp;
import com.daltaria.responbean.GetOrderListRsp;
import com.daltaria.responbean.SetOrderRefundApplyRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsReplyActivity;
import com.daltaria.square.RecommendOrderDetailsActivity;
import com.daltaria.square.RecommendPayOrderActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendOrderListAdapter extends RecyclerView.Adapter<RecommendOrderListAdapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and used by the row-click listener and most
     * toasts, so it stays null until the first holder is created.
     */
    Context context;
    /**
     * Hosts the confirmation and progress dialogs and receives startActivityForResult for the pay
     * and review screens.
     */
    Activity activity;
    /**
     * Holds the latest dialog shown here: first the confirmation dialog from showDialog, then the
     * progress dialog it opens; the two error listeners cancel whatever it holds when they run.
     */
    Dialog dialog;
    /**
     * Starts empty so getItemCount is 0 before notifyData; notifyData swaps in the caller's list
     * object, which updateItemView and OrderDelete then modify in place.
     */
    private List<GetOrderListRsp> listRsps = new ArrayList<GetOrderListRsp>();

    public RecommendOrderListAdapter(Activity activity) {
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Holders are not recycled, so view state set while binding one order, such as the
        // disabled button for state -3, is not carried over to another order's row.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image, name, price and count all read orderItem.get(0), so every order needs a non-empty
        // orderItem list or binding throws IndexOutOfBoundsException.
        GlideTools.GlideNofit(listRsps.get(position).orderItem.get(0).ProductPic, holder.img, R.drawable.dingdan_moren);
        holder.orderId.setText("订单号：" + listRsps.get(position).orderid);
        holder.orderState.setText(getOrderState(listRsps.get(position).orderstate));

        holder.name.setText(listRsps.get(position).orderItem.get(0).ProductName);
        holder.price.setText("¥" + listRsps.get(position).orderItem.get(0).actualprice);
        holder.number.setText("X" + listRsps.get(position).orderItem.get(0).BuyCount);
        holder.orderListLayout.setOnClickListener(new onCliks(position));
        // The count text uses only the first item's BuyCount, while count2 shows the order-level
        // orderamount rather than price times count.
        holder.count1.setText("共" + listRsps.get(position).orderItem.get(0).BuyCount + "件商品，合计：");
        holder.count2.setText("¥" + listRsps.get(position).orderamount);
        // Both buttons start hidden and only the cases below reveal them, so states 1, 2, -2, -6,
        // -7 and any unknown value leave the row with no buttons.
        holder.order1.setVisibility(View.GONE);
        holder.order2.setVisibility(View.GONE);
        // Listeners are attached in every state; they read orderstate again when clicked, so a
        // later updateItemView changes what the same button does.
        holder.order1.setOnClickListener(new onClikOrder1(position));
        holder.order2.setOnClickListener(new onClikOrder2(position));
        // The default label sits mid-switch, but Java matches case labels whatever their order, so
        // states 4, 5, -1, -3 and -4 still reach their own cases.
        switch (listRsps.get(position).orderstate) {
            case 0://待付款
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_red_bg);
                holder.order1.setText("取消订单");
                holder.order2.setText("付款");
                break;
            case 1://等待确认收款
                break;
            case 2://等待发货
                break;
            case 3://待消费
                // For state 3 only the right button shows, acting as a refund request in
                // onClikOrder2.
                holder.order1.setVisibility(View.GONE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_yellow_bg);
                holder.order2.setText("退款");
                break;
            default:
                break;
            case 4://待评价
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_red_bg);
                holder.order1.setText("删除订单");
                holder.order2.setText("评价");
                break;
            case 5://交易成功
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");
                break;
            case -1://交易关闭
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");
                break;
            case -3://退款中
                holder.order1.setVisibility(View.GONE);
                holder.order2.setVisibility(View.VISIBLE);
                holder.order2.setBackgroundResource(R.drawable.shape_round_gray_bg);
                holder.order2.setText("退款");
                // State -3 shows the refund button greyed and disabled; onClikOrder2 also does
                // nothing for -3.
                holder.order2.setEnabled(false);
                break;
            case -4://退款成功
                holder.order1.setVisibility(View.VISIBLE);
                holder.order2.setVisibility(View.GONE);
                holder.order1.setText("删除订单");
                break;
            case -6://申请退货

                break;
            case -7://已退货

                break;
        }


    }


    @Override

    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * Expects a non-null list, because getItemCount calls size() on it directly.
     */
    public void notifyData(List<GetOrderListRsp> listRsps) {
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }


    /**
     * Opens RecommendOrderDetailsActivity with the row's orderid under SQUAREPAYORDER_ID; the
     * position is fixed at bind time and looked up in listRsps when clicked.
     */
    class onCliks implements View.OnClickListener {
        int position;

        public onCliks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, RecommendOrderDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, listRsps.get(position).orderid);
            IntentUtils.getInstance().startActivity(context, intent);
        }
    }

    /**
     * Handles the left button: state 0 asks to cancel (isCancel true) and states 4, 5, -1 and -4
     * ask to delete (isCancel false), the same states in which onBindViewHolder shows this button.
     */
    class onClikOrder1 implements View.OnClickListener {
        int position;

        public onClikOrder1(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (listRsps.get(position).orderstate) {
                case 0://待付款
                    showDialog(activity, "确认要取消此订单？", position, true);
                    break;
                case 1://等待确认收款
                    break;
                case 2://等待发货
                    break;
                case 3://待消费
                    break;
                default:
                    break;
                case 4://待评价
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case 5://交易成功
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case -1://交易关闭
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case -3://退款中

                    break;
                case -4://退款成功
                    showDialog(activity, "确认要删除此订单？", position, false);
                    break;
                case -6://申请退货

                    break;
                case -7://已退货

                    break;
            }
        }
    }

    /**
     * Handles the right button: state 0 pays, 3 requests a refund and 4 opens the review screen;
     * other states do nothing.
     */
    class onClikOrder2 implements View.OnClickListener {
        int position;

        public onClikOrder2(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (listRsps.get(position).orderstate) {
                case 0://待付款
                    // Only orderid and orderamount are filled in on this GetOrderCreatRsp before
                    // it is passed to the pay screen as the SQUAREPAYORDER_ID extra.
                    GetOrderCreatRsp orderCreatRsp = new GetOrderCreatRsp();
                    orderCreatRsp.orderid = listRsps.get(position).orderid;
                    orderCreatRsp.orderamount = listRsps.get(position).orderamount;
                    Intent intentSubmit = new Intent(v.getContext(),
                            RecommendPayOrderActivity.class);
                    intentSubmit.putExtra(BaseConstant.SQUAREPAYORDER_ID, orderCreatRsp);
                    // ProductName is added only when the order has items; otherwise the extra is
                    // absent.
                    if (listRsps.get(position).orderItem != null && listRsps.get(position).orderItem.size() > 0) {
                        intentSubmit.putExtra("ProductName", listRsps.get(position).orderItem.get(0).ProductName);
                    }
                    intentSubmit.putExtra("position", position);
                    activity.startActivityForResult(intentSubmit, -1);
                    break;
                case 1://等待确认收款
                    break;
                case 2://等待发货
                    break;
                case 3://待消费
                    // Requests a refund of the whole orderamount with an empty remark, addressed
                    // to the order's mshopid as admin and the current user's id as uid.
                    SetOrderRefundApplyReq orderRA = new SetOrderRefundApplyReq();
                    orderRA.admin = listRsps.get(position).mshopid;
                    orderRA.appremark = "";
                    orderRA.uid = App.getInstance().getUser_2().userid;
                    orderRA.money = listRsps.get(position).orderamount;
                    orderRA.orderId = listRsps.get(position).orderid;
                    // A reply goes to refundApply, which can move the row to state -3; a network
                    // failure goes to errorListener with the clicked view's context.
                    App.getInstance().requestJsonData(orderRA, new refundApply(position), new errorListener(v.getContext()));

                    break;
                default:
                    break;
                case 4://待评价
                    Intent intentGoodsReply = new Intent(v.getContext(),
                            RecommendGoodsReplyActivity.class);
                    // The review screen gets the first item's picture, name and product id along
                    // with the shop and order ids.
                    intentGoodsReply.putExtra("ProductPic", listRsps.get(position).orderItem.get(0).ProductPic);
                    intentGoodsReply.putExtra("ProductName", listRsps.get(position).orderItem.get(0).ProductName);
                    intentGoodsReply.putExtra("ProductID", listRsps.get(position).orderItem.get(0).ProductID);
                    intentGoodsReply.putExtra("shopID", listRsps.get(position).mshopid);
                    intentGoodsReply.putExtra("orderID", listRsps.get(position).orderid);
                    intentGoodsReply.putExtra("position", position);
                    activity.startActivityForResult(intentGoodsReply, -1);
                    break;
                case 5://交易成功
                    break;

                case -3://退款中

                    break;
                case -4://退款成功

                    break;
                case -6://申请退货

                    break;
                case -7://已退货

                    break;
            }
        }
    }

    /**
     * Maps orderstate to its display label, including -2, which has no buttons; any unlisted
     * value, such as -5, returns an empty string and leaves the state text blank.
     */
    String getOrderState(int state) {
        String str = "";
        switch (state) {
            default:
                break;
            case 0://待付款
                str = "待付款";
                break;
            case 1://等待确认收款
                str = "等待确认收款";
                break;
            case 2://等待发货
                str = "等待发货";
                break;
            case 3://待消费
                str = "待消费";
                break;
            case 4://待评价
                str = "待评价";
                break;
            case 5://交易成功
                str = "交易成功";
                break;
            case -1://交易关闭
                str = "交易关闭";
                break;
            case -2://管理员取消
                str = "管理员取消";
                break;
            case -3://退款中
                str = "退款中";
                break;
            case -4://退款成功
                str = "退款成功";
                break;
            case -6://申请退货
                str = "申请退货";
                break;
            case -7://已退货
                str = "已退货";
                break;
        }
        return str;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        LinearLayout orderListLayout;
        ImageView img;

        TextView orderId;
        TextView orderState;
        TextView name;
        TextView price;
        TextView number;
        TextView order1;
        TextView order2;
        TextView count1;
        TextView count2;

        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.autoSize(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            orderId = (TextView) itemView.findViewById(R.id.orderId);
            orderState = (TextView) itemView.findViewById(R.id.orderState);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            number = (TextView) itemView.findViewById(R.id.number);
            order1 = (TextView) itemView.findViewById(R.id.order1);
            order2 = (TextView) itemView.findViewById(R.id.order2);
            count1 = (TextView) itemView.findViewById(R.id.count1);
            count2 = (TextView) itemView.findViewById(R.id.count2);
            orderListLayout = (LinearLayout) itemView.findViewById(R.id.orderListLayout);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Sets the new orderstate on the stored object itself and redraws all rows, so label and
     * buttons follow the new state; for example a successful cancel passes -1, after which the row
     * shows only the delete button.
     */
    public void updateItemView(int postion, int state) {
        GetOrderListRsp bean = listRsps.get(postion);
        bean.orderstate = state;
        listRsps.set(postion, bean);
        notifyDataSetChanged();
    }

    /**
     * Asks for confirmation with the activity_orderlist_dialog layout, then on "sure" sends a
     * cancel request when isCancel is true or a delete request otherwise, each behind a progress
     * dialog.
     */
    public void showDialog(Context context,final String msg, final int position, final boolean isCancel) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(
                context).inflate(
                R.layout.activity_orderlist_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The custom layout is set after show(), so it replaces the content AlertDialog installs
        // when first shown; title, sure and cancel are then found through the dialog.
        dialog.getWindow().setContentView(
                layout);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(msg);
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation closes before any request starts, so only the progress dialog
                // stays visible.
                dialog.dismiss();
                if (isCancel) {
                    SetOrderCancelReq orderCancelReq = new SetOrderCancelReq();
                    orderCancelReq.orderid = listRsps.get(position).orderid;
                    // The cancel request carries a null userid when no user is logged in.
                    Integer uid = App.getInstance().isLogin() ?
                            Integer.valueOf(App.getInstance().getUser_2().userid) : null;
                    orderCancelReq.userid = uid;
                    final ProgressDialog dialogCancel = new ProgressDialog(activity);
                    // Tapping outside closes the progress dialog, but the request it stands for
                    // keeps running.
                    dialogCancel.setCanceledOnTouchOutside(true);
                    dialogCancel.setTitle("正在取消...");
                    dialogCancel.show();
                    // Storing the progress dialog in the field lets errororderCanceListener close
                    // it; orderCancelListener gets it through its constructor.
                    dialog = dialogCancel;
                    App.getInstance().requestJsonData(orderCancelReq, new orderCancelListener(position, dialogCancel), new errororderCanceListener());
                } else {
                    SetOrderDeleteReq bean = new SetOrderDeleteReq();
                    bean.userid = App.getInstance().getUser_2().userid;
                    bean.orderid = listRsps.get(position).orderid;
                    // This local ProgressDialog shadows the dialog field, so it is also stored in
                    // the field for the delete error handler to cancel.
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("正在删除...");
                    dialog.show();
                    RecommendOrderListAdapter.this.dialog = dialog;
                    App.getInstance()
                            .requestJsonData(bean, new OrderDelete(dialog, position),
                                    new errorListener1());
                }

            }
        });
        // Cancel only closes the confirmation; no request is sent.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * On a verified reply with data, toasts the server's message from data.get(0) and, only when
     * its state is the string "1", moves the row to -3 so it shows the disabled refund button;
     * otherwise toasts a failure.
     */
    class refundApply implements Response.Listener<BaseBeanRsp<SetOrderRefundApplyRsp>> {
        int position;

        public refundApply(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetOrderRefundApplyRsp> response) {
            if (!response.verification || response.data == null) {
                Toast.makeText(context, "退款申请失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (response.data.get(0).state.equals("1")) {
                    updateItemView(position, -3);
                }
            }

        }
    }

    /**
     * Used only for refund requests; it toasts with the context taken from the clicked view.
     */
    class errorListener implements Response.ErrorListener {
        Context context;

        public errorListener(Context context) {
            this.context = context;
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            Toast.makeText(context, "退款申请失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes its own progress dialog first, then on a verified non-empty reply whose integer state
     * is 1 moves the row to -1; here state is compared as an int, while refundApply compares a
     * string.
     */
    class orderCancelListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        int position;
        ProgressDialog dialogCancel;

        public orderCancelListener(int position, ProgressDialog dialogCancel) {
            this.position = position;
            this.dialogCancel = dialogCancel;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            dialogCancel.cancel();
            if (!response.verification || response.data == null || response.data.size() <= 0) {
                Toast.makeText(context, "取消订单失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (response.data.get(0).state == 1) {
                    updateItemView(position, -1);
                }
            }
        }
    }

    class errororderCanceListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Checks the dialog field, which holds the ProgressDialog opened for the cancel.
            if(dialog.isShowing()){
                dialog.cancel();
            }
            Toast.makeText(context, "取消订单失败", Toast.LENGTH_LONG).show();
        }
    }





    /**
     * Handles delete failures, checking isShowing so a progress dialog already closed by a tap
     * outside is not cancelled again.
     */
    class errorListener1 implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            Toast.makeText(context, "删除订单失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On state 1 removes the order and redraws; the rebind gives each row new listeners with
     * current positions, so after removing position 2 of 5 the former position 3 is bound as 2.
     */
    public class OrderDelete implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        ProgressDialog dialog;
        int position;

        public OrderDelete(ProgressDialog dialog, int position) {
            this.dialog = dialog;
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> bean) {
            dialog.cancel();
            if (!bean.verification || bean.data == null || bean.data.size() <= 0) {
                Toast.makeText(context, "删除订单失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, bean.data.get(0).msg, Toast.LENGTH_LONG).show();
                if (bean.data.get(0).state == 1) {
                    listRsps.remove(position);
                    notifyDataSetChanged();
                }
            }
        }
    }

}
