/*
 * Lets a user who signed in with a third-party account attach a mobile number. It requests an SMS
 * code, checks the typed code against the one the presenter holds, then submits a registration
 * request built from the passed OtherLoginMessage. newIntance puts that message into the intent,
 * and initData closes the screen at once if it is missing. updateTimeView starts a two-minute
 * countdown that disables the send button, and bindingView closes the screen.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.BindingPhoneContract;
import cmj.app_mine.prensenter.BindingPhonePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.RegexUtils;

/**
 * 第三方登录绑定手机号
 */

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View {

    private Button mNext;
    private EditText mPhoneSmsCode;
    private EditText mPhone;
    private TextView mPhoneSendSms;
    private BindingPhoneContract.Presenter mPresenter;
    /**
     * Replaced each time updateTimeView runs.
     */
    private MyCountDownTimer newTimer;
    /**
     * The number captured when the code was requested. Submit sends this value, not whatever the
     * field holds later.
     */
    private String phone;
    /**
     * The third-party sign-in data from the intent. It supplies app, openid, real name and icon
     * for the bind request.
     */
    private OtherLoginMessage msg;


    public static Intent newIntance(Context context, OtherLoginMessage result) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(BaseConstant.DATA_KEY, result);
        return intent;
    }

    @Override
    public void initView() {
        mPhoneSendSms = findViewById(R.id.mPhoneSendSms);
        mPhone = findViewById(R.id.mPhone);
        mPhoneSmsCode = findViewById(R.id.mPhoneSmsCode);
        mNext = findViewById(R.id.mNext);
        mPhoneSendSms.setOnClickListener(v -> {
            phone = mPhone.getText().toString().trim();
            // A code is requested only for a number that is not empty and passes
            // RegexUtils.isMobileSimple; otherwise a toast explains the problem.
            if (!TextUtils.isEmpty(phone)) {
                if (RegexUtils.isMobileSimple(phone)) {
                    mPresenter.sendSmsCode(phone, 5);
                } else {
                    showToastTips("输入的手机号有误");
                }
            } else {
                showToastTips("请输入手机号");
            }
        });
        mNext.setOnClickListener(v -> {
            // Submit does anything only while the phone field is visible.
            if (mPhone.getVisibility() == View.VISIBLE) {
                String mSmsCode = mPhoneSmsCode.getText().toString().trim();
                if (!TextUtils.isEmpty(mSmsCode)) {
                    // The code is checked on the device against the presenter's stored code. On a
                    // match, that stored code is the one placed in the request.
                    if (mSmsCode.equals(mPresenter.getSmsCode())) {
                        ReqOtherRegister res = new ReqOtherRegister();
                        res.setApp(msg.getApp());
                        res.setOpenid(msg.getOpenid());
                        res.setRealname(msg.getRealname());
                        res.setIcon(msg.getIcon());
                        res.setCode(mPresenter.getSmsCode());
                        res.setUsermobile(phone);
                        mPresenter.bindingPhone(res);
                    } else {
                        showToastTips("验证码有误");
                    }
                } else {
                    showToastTips("请输入验证码");
                }
            }
        });
    }

    @Override
    public void initData(Bundle save) {
        msg = getIntent().getParcelableExtra(BaseConstant.DATA_KEY);
        // Without the message there is nothing to bind, so the screen closes before a presenter is
        // created.
        if (msg == null) {
            finish();
            return;
        }
        new BindingPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_binding_phone;
    }

    @Override
    public void setPresenter(BindingPhoneContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    /**
     * 更新计时View
     */
    @Override
    public void updateTimeView() {
        // 2 * 60 * 1000 = 120000 ms, with a tick every 1000 ms, so the button label counts down in
        // seconds for two minutes.
        newTimer = new MyCountDownTimer(2 * 60 * 1000, 1000);
        newTimer.start();
    }

    /**
     * 绑定用户
     */
    @Override
    public void bindingView() {
        finish();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneSendSms.setEnabled(false);
            // Integer division drops the leftover milliseconds; for example, 119500 ms shows
            // "119S".
            mPhoneSendSms.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Turns the button back on and restores its label so a new code can be requested.
            mPhoneSendSms.setEnabled(true);
            mPhoneSendSms.setText("获取验证码");
        }
    }

    @Override
    public Context getContext() {
        return BindingPhoneActivity.this;
    }


    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
