/*
 * Shows the logged-in user's balance and lets them request a withdrawal. onCreate styles the title
 * bar, wires the clicks and requests the balance. The balance listener writes the balance into
 * money with a "￥" prefix and sets balanceLoaded. A confirmed withdrawal reads that text back,
 * strips the sign and sends it as the amount, showing pDialog until the success or error listener
 * dismisses it.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogLoginOut;
import com.daltaria.requestbean.GetMemberBalanceReq;
import com.daltaria.requestbean.UpdateMemberBalanceReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberBalanceRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends SlidingActivity implements View.OnClickListener{

    private TextView coupon,redpacket,tixian,money;
    private FrameLayout titleBg;
    DialogLoginOut dialog;
    SweetAlertDialog pDialog;
    /**
     * Rebuilt on each confirm, so it only ever holds the latest withdrawal request.
     */
    UpdateMemberBalanceReq updateMemberBalance;
    /**
     * Set only by a balance response with state "1", so a withdrawal is sent only once money holds
     * a balance from the server rather than its layout text.
     */
    boolean balanceLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        LinearLayout layout = (LinearLayout) findViewById(R.id.top);
        TextView view = (TextView) findViewById(R.id.will_online);
        coupon = (TextView) findViewById(R.id.coupon);
        redpacket = (TextView) findViewById(R.id.redpacket);
        tixian = (TextView) findViewById(R.id.tixian);
        money = (TextView) findViewById(R.id.money);
        titleBg = (FrameLayout) findViewById(R.id.titleBg);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView other = (TextView) findViewById(R.id.other);
        TextView back = (TextView) findViewById(R.id.back);

        // Makes the title bar transparent with white text, and shows the right-hand text as the
        // entry to the payment details.
        titleBg.setBackgroundResource(android.R.color.transparent);
        topTitle.setText("我的钱包");
        topTitle.setTextColor(getResources().getColor(R.color.white));
        other.setText("收支明细");
        other.setTextColor(getResources().getColor(R.color.white));
        other.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        tixian.setOnClickListener(this);
        coupon.setOnClickListener(this);
        redpacket.setOnClickListener(this);
        other.setOnClickListener(this);
        // The balance is requested once per activity creation, not on resume, so it is not
        // reloaded after returning from another screen.
        getData();
    }

    /**
     * 获取余额
     */
    void getData() {
        GetMemberBalanceReq bean = new GetMemberBalanceReq();
        // Reads the cached user, so this screen assumes a logged-in user.
        bean.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(bean, new dataListener(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.other:
                startActivity(new Intent(this,PaymentDetailsActivity.class));
                break;
            case R.id.tixian:
                // The confirmation dialog is built once and reused. Its callback builds the
                // withdrawal request on every confirm.
                if(dialog == null){
                    dialog = new DialogLoginOut(this, "申请提现后系统将向平台发出提现申请，稍后会有客服人员跟您联系，是否确定提现？", new DialogLoginOut.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            // The request is built on each confirm once the balance has loaded.
                            // Its account value is the current balance text, with the "￥" sign
                            // removed.
                            if(!balanceLoaded){
                                Toast.makeText(MyWalletActivity.this,"申请失败，请重试",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            updateMemberBalance = new UpdateMemberBalanceReq();
                            updateMemberBalance.userid = App.getInstance().getUser_2().userid;
                            updateMemberBalance.account = money.getText().toString().replace("￥","");
                            pDialog = new SweetAlertDialog(MyWalletActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("Loading");
                            // Not cancelable, so the progress dialog stays until one of the two
                            // listeners dismisses it.
                            pDialog.setCancelable(false);
                            pDialog.show();
                            App.getInstance().requestJsonData(updateMemberBalance, new updateMemberBalanceListener(), new errorListener());
                        }
                    });
                }
                // Keeps a second tap from showing the same dialog again while it is already open.
                if(!dialog.isShowing())dialog.show();
                break;
            case R.id.redpacket:
                startActivity(new Intent(this,RedPacketActivity.class));
                break;
            case R.id.coupon:
                startActivity(new Intent(this,CouponActivity.class));
                break;
        }
    }
    class updateMemberBalanceListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> data) {
            // Dismisses the progress dialog first in every case. A verified response with an entry
            // toasts the server's message, and state 1 also marks the button as submitted and
            // disables it against a second request. Any other response toasts a retry prompt.
            pDialog.dismissWithAnimation();
            if (data.verification == true && data.data != null && data.data.size () > 0) {
                Toast.makeText(MyWalletActivity.this,data.data.get(0).msg,Toast.LENGTH_SHORT).show();
                if(data.data.get(0).state == 1){
                    tixian.setText("已提交");
                    tixian.setEnabled(false);
                }
            }else {
                Toast.makeText(MyWalletActivity.this,"申请失败，请重试",Toast.LENGTH_SHORT).show();
            }
        }
    }
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A Volley error only dismisses the progress dialog; no message is shown and the
            // button stays enabled.
            pDialog.dismissWithAnimation();
        }
    }
    /**
     * 获取余额的回调
     */
    private class dataListener implements Response.Listener<BaseBeanRsp<GetMemberBalanceRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberBalanceRsp> response) {
            if (response.verification == true) {
                if(response.data != null && response.data.size() > 0){
                    // The state is compared as a string. Any value other than "1" leaves money and
                    // balanceLoaded unchanged, so withdrawal stays blocked.
                    if("1".equals(response.data.get(0).state)){
                        money.setText("￥" + response.data.get(0).account);
                        balanceLoaded = true;
                    }
                }
            }
        }
    }
}
