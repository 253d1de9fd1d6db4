/*
 * Registers an account by phone number and also holds the static code-sending helper that
 * ForgetPasswordActivity uses. Sending a code validates the number and asks the server for a code
 * of the given type. On state 1 it disables the button for a two-minute countdown. Confirm
 * validates the number, code and password before posting the registration, and state 1 in the
 * reply closes the screen.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanSmsSendcode;
import com.daltaria.requestbean.SetMemberRegisterReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.tools.RegexUtil;

/**
 * 手机号注册：发验证码（set.sms.sendcode，type 0），填验证码、密码、邀请码后 set.member.register，成功回到登录页
 */
public class RegisterActivity extends SlidingActivity implements View.OnClickListener {

    private EditText phoneNum, code, password, referralcode;
    private TextView sendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.topTitle)).setText("注册");
        findViewById(R.id.back).setOnClickListener(this);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        code = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        referralcode = (EditText) findViewById(R.id.referralcode);
        sendCode = (TextView) findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCode:
                sendCode(this, phoneNum, sendCode, 0);
                break;
            case R.id.confirm:
                // Repeats the phone check from sendCode, since the field can change after a code
                // has been sent.
                if (!RegexUtil.isCellphone(phoneNum.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code.getText())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (password.getText().length() < 6) {
                    Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
                } else {
                    SetMemberRegisterReq req = new SetMemberRegisterReq();
                    req.mobile = phoneNum.getText().toString();
                    req.code = code.getText().toString();
                    req.password = password.getText().toString();
                    // The referral code is optional: its text is sent even when empty.
                    req.referralcode = referralcode.getText().toString();
                    App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>() {
                        @Override
                        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {
                            // Only the first data item is read. Its message is shown either way,
                            // and any state other than 1 leaves the form open. Without an error
                            // listener, a network failure gives no feedback.
                            if (rsp.verification && rsp.data.size() > 0) {
                                Toast.makeText(RegisterActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                                if (rsp.data.get(0).state == 1) {
                                    finish();
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, rsp.total + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, null);
                }
                break;
            default:
                finish();
                break;
        }
    }

    /** 发验证码（set.sms.sendcode，type 0 注册、1 找回密码），发出后按钮倒计时 */
    static void sendCode(final Activity activity, EditText phoneNum, final TextView sendCode, int type) {
        // Static so both screens can share it; it touches only the views passed in. The button is
        // disabled only once the reply arrives, so a second tap before then sends another request.
        if (!RegexUtil.isCellphone(phoneNum.getText().toString())) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        BeanSmsSendcode bean = new BeanSmsSendcode();
        bean.mobile = phoneNum.getText().toString();
        bean.type = type;
        App.getInstance().requestJsonData(bean, new Response.Listener<BaseBeanRsp<SmsSendcodeBean>>() {
            @Override
            public void onResponse(BaseBeanRsp<SmsSendcodeBean> rsp) {
                if (rsp.verification && rsp.data.size() > 0) {
                    // The countdown starts only when the server reports the code as sent, so a
                    // refused request leaves the button usable at once.
                    if (rsp.data.get(0).state == 1) {
                        startCount(sendCode);
                    }
                    Toast.makeText(activity, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /** 发送按钮倒计时 2 分钟后才能再发 */
    private static void startCount(final TextView sendCode) {
        sendCode.setEnabled(false);
        // Runs for 120000 ms in 1000 ms steps, and the label counts down in whole seconds: 119500
        // ms left shows "119秒". onFinish re-enables the button and restores its text.
        new CountDownTimer(60 * 2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        }.start();
    }
}
