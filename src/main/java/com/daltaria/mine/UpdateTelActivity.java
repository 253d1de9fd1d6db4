/*
 * Changes or binds the user's mobile number in two steps. First, sendCode() validates the number
 * and asks the server to send an SMS code. Then confirm() checks the typed code against the stored
 * reply before submitting. The intent extras choose the mode: a third-party record ("other")
 * routes confirm to otherRegister, and otherwise updateMsg updates the number for either the
 * passed login data or App's current user. listData is filled only by a successful send reply, and
 * it gates confirm. While a code is pending, myCount keeps the send button disabled for two
 * minutes, and after a successful bind setPush registers the device for push.
 */
package com.daltaria.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanSetMemberOtherRegister;
import com.daltaria.requestbean.BeanSmsSendcode;
import com.daltaria.requestbean.BeanUpdateMemberInformation;
import com.daltaria.requestbean.SetMobilePushuserReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOtherRegisterMessage;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SetMobilePushuserRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.RegexUtil;
import com.daltaria.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class UpdateTelActivity extends Activity implements View.OnClickListener {

    TextView title;

    TextView sendCode;
    ClearEditText phoneNum;
    ClearEditText code;
    /**
     * Third-party account data from the intent. When it is non-null, confirm takes the register
     * path.
     */
    GetOtherRegisterMessage other;
    /**
     * Login data from the intent. When set, the number is attached to this account, and the
     * account becomes App's user on success.
     */
    SetMemberLoginRsp loginData;
    /**
     * Results of the last successful send-code reply. The list stays empty until then, and confirm
     * refuses to proceed while it is empty.
     */
    List<SmsSendcodeBean> listData = new ArrayList<>();
    myCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel);
        // getExtras() is used without a null check, so this screen must be started with an extras
        // bundle, even if both entries are absent.
        loginData = (SetMemberLoginRsp) getIntent().getExtras().getSerializable("loginData");
        other = (GetOtherRegisterMessage) getIntent().getExtras().getSerializable("other");
        title = (TextView) findViewById(R.id.title);
        sendCode = (TextView) findViewById(R.id.sendCode);
        phoneNum = (ClearEditText) findViewById(R.id.phoneNum);
        code = (ClearEditText) findViewById(R.id.code);
        sendCode.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        afterViews();

    }

    void afterViews() {
        if (other == null) {
            title.setText("修改手机信息");
        } else {
            title.setText("绑定手机号");
        }
        // This check runs after the other check, so a present loginData always yields the bind
        // title, even when other is null.
        if (loginData != null) {
            title.setText("绑定手机号");
        }
        title.setTextColor(getResources().getColor(R.color.gray));
        phoneNum.addTextChangedListener(new EditChangedListener());
    }

    void sendCode() {
        // The number already on the current user is rejected first. With no stored user the
        // comparison is against "", so an empty field shows the already-exists message before the
        // empty check below is reached.
        if (phoneNum.getText().toString().equals(App.getInstance().getUser_2() != null ? App.getInstance().getUser_2().usermobile : "")) {
            Toast.makeText(this, "该手机号码已存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneNum.getText())) {
            return;
        } else {
            if (RegexUtil.isCellphone(phoneNum.getText().toString())) {
                BeanSmsSendcode bean = new BeanSmsSendcode();
                bean.mobile = phoneNum.getText().toString();
                bean.type = 0;
                App.getInstance().requestJsonData(bean, new smsCodeListener(), null);
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:
                sendCode();
                break;
            case R.id.confirm:
                confirm();
                break;
        }
    }

    void confirm() {
        // Format is checked before emptiness. After that, an empty code returns silently.
        if (!RegexUtil.isCellphone(phoneNum.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code.getText())) {
            return;
        } else if (TextUtils.isEmpty(phoneNum.getText())) {
            return;
        } else if (listData.isEmpty()) {
            Toast.makeText(this, "请先发送验证码", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(code.getText().toString(), String.valueOf(listData.size() > 0 ? listData.get(0).userid : 0))) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // other takes precedence over loginData when choosing which request to send.
            if (other != null) {
                otherRegister(phoneNum.getText().toString());
            } else {
                updateMsg(phoneNum.getText().toString(), loginData);
            }
        }
    }

    public void back(View view) {
        finish();
    }

    private void otherRegister(String num) {
        BeanSetMemberOtherRegister bean = new BeanSetMemberOtherRegister();
        bean.app = other.app;
        bean.icon = other.icon;
        bean.openid = other.openid;
        bean.realname = other.realname;
        bean.usermobile = num;
        App.getInstance().requestJsonData(bean, new otherRegisterListenner(num), null);
    }

    void updateMsg(String phone, SetMemberLoginRsp loginData) {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
        // With no loginData, the current App user's id is used, which requires a stored user.
        if (loginData == null) {
            bean.userid = App.getInstance().getUser_2().userid;
        } else {
            bean.userid = loginData.userid;
        }
        bean.phone = phone;
        // Passes the field text as read now, not the phone argument. When called from confirm,
        // both hold the same string.
        App.getInstance().requestJsonData(bean, new updateMsgListener(phoneNum.getText().toString(), loginData), null);
    }

    class smsCodeListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> rsp) {
            if (rsp.verification) {
                // Only state 1 stores the results and starts the countdown. Any other state leaves
                // listData unchanged but still shows the first entry's msg. data is indexed
                // without a size check.
                if (rsp.data.get(0).state == 1) {
                    listData = rsp.data;
                    sendCode.setEnabled(false);
                    // Runs for 120000 ms and ticks every 1000 ms. The button stays disabled until
                    // onFinish re-enables it.
                    count = new myCount(60 * 2 * 1000, 1000);
                    count.start();
                }
                Toast.makeText(UpdateTelActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            } else {
                // On an unverified reply, the toast shows the total field as text.
                Toast.makeText(UpdateTelActivity.this, rsp.total + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit sets the same background and label, whether or not the number is valid.
            // During a countdown, the next tick replaces the label again.
            if (RegexUtil.isCellphone(phoneNum.getText().toString())) {
                sendCode.setBackground(getResources().getDrawable(R.drawable.btn_send));
                sendCode.setText("获取验证码");
            } else {
                sendCode.setBackground(getResources().getDrawable(R.drawable.btn_send));
                sendCode.setText("获取验证码");
            }
        }

    }

    class myCount extends CountDownTimer {

        public myCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode.setText("发送验证码");
            sendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated by integer division: 119500 ms displays as
            // "(119s)".
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }

    class otherRegisterListenner implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {

        /**
         * The number the user entered, used when the returned account has no mobile.
         */
        String phone;

        public otherRegisterListenner(String phoneNum) {
            phone = phoneNum;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {
            if (response.verification) {
                if (response.data != null) {
                    // Fills in the mobile from the request when the returned account has none,
                    // before storing the account as App's user.
                    if(TextUtils.isEmpty(response.data.get(0).usermobile)){
                        response.data.get(0).usermobile = phone;
                    }
                    // The user is stored whatever the state is. Only state 1 registers push and
                    // closes the screen.
                    App.getInstance().setUser(response.data.get(0));
                    if (response.data.get(0).state == 1) {
                        if (App.getInstance().isLogin())
                            setPush();
                        finish();
                    }
                }

            }
        }
    }

    class updateMsgListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        SetMemberLoginRsp loginData;
        String phone;

        public updateMsgListener(String phone, SetMemberLoginRsp loginData) {
            this.phone = phone;
            this.loginData = loginData;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // Unverified, null or empty replies are ignored silently.
            if (!response.verification || response.data == null || response.data.isEmpty()) {
                return;
            }
            if (response.data.get(0).state == 1) {
                // Without loginData, the server's message is shown. With it, the passed account
                // becomes App's user, push is registered if App reports a login, and finish is
                // requested.
                if (loginData == null) {
                    Toast.makeText(UpdateTelActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UpdateTelActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    App.getInstance().setUser(loginData);
                    if (App.getInstance().isLogin())
                        setPush();
                    finish();
                }
                // Whichever account is current now gets the new number and is saved again. A
                // broadcast with action "ActivityUser" then tells any receiver to refresh.
                SetMemberLoginRsp mSetMemberLoginBean = App.getInstance().getUser_2();
                if (mSetMemberLoginBean != null)
                    mSetMemberLoginBean.usermobile = phone;
                App.getInstance().setUser(mSetMemberLoginBean);
                KeyBoardUtils.closeKeybord(phoneNum, UpdateTelActivity.this);
                Intent intent = new Intent("ActivityUser");
                sendBroadcast(intent);
                finish();
            } else if (response.data.get(0).state == -1) {
                Toast.makeText(UpdateTelActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(UpdateTelActivity.this, "修改手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setPush() {
        SetMobilePushuserReq bean = new SetMobilePushuserReq();
        bean.type = 1;
        bean.model = Build.MODEL;
        // uid falls back to 0 when no user is stored; model comes from the device's Build.MODEL.
        bean.uid = App.getInstance().getUser_2() != null ? App.getInstance().getUser_2().userid : 0;
        App.getInstance().requestJsonData(bean, new pushListener(), null);
    }

    private class pushListener implements Response.Listener<BaseBeanRsp<SetMobilePushuserRsp>> {

        /**
         * The push registration reply is not used.
         */
        @Override
        public void onResponse(BaseBeanRsp<SetMobilePushuserRsp> response) {

        }
    }
}
