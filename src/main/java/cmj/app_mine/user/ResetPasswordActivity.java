/*
 * Runs a two-step password reset: step one takes a phone number and an SMS code, step two takes
 * the new password twice and submits it. The visibility of mPhone is the only record of which step
 * is showing, so the Next button and the back arrow both branch on it. The presenter is created in
 * initData and reached through mPresenter. It sends the code, holds the code to compare against,
 * and performs the reset. updateTimeView and resetPassword are contract callbacks that this class
 * never calls itself.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ResetPasswordContract;
import cmj.app_mine.prensenter.ResetPasswordPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {
    private TopHeadView mTopHeadView;
    /**
     * Assigned only in setPresenter, so every click listener below depends on that call having
     * happened before the first tap.
     */
    private ResetPasswordContract.Presenter mPresenter;
    private TextView mPhoneSendSms;
    private EditText mPhone;
    private EditText mPhoneSmsCode;
    private EditText mNewPassword;
    private EditText mRepeatNewPassword;
    private Button mNext;

    @Override
    public void initData(Bundle savedInstanceState) {
        //实例化P层
        new ResetPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_reset_password;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    /**
     * Captured when the send-code link is tapped, not on submit, so the reset body carries the
     * number the code was requested for even if the field was edited later. It stays null if the
     * link was never tapped.
     */
    private String phone;

    @Override
    public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mPhoneSendSms = (TextView) findViewById(R.id.mPhoneSendSms);
        mPhone = (EditText) findViewById(R.id.mPhone);
        mPhoneSmsCode = (EditText) findViewById(R.id.mPhoneSmsCode);
        mNewPassword = (EditText) findViewById(R.id.mNewPassword);
        mRepeatNewPassword = (EditText) findViewById(R.id.mRepeatNewPassword);
        mNext = (Button) findViewById(R.id.mNext);
        mPhoneSendSms.setOnClickListener(view -> {
            phone = mPhone.getText().toString().trim();
            // Emptiness is checked before the format, so each case gets its own toast and the
            // regex never sees an empty string.
            if (!TextUtils.isEmpty(phone)) {
                if (RegexUtils.isMobileSimple(phone)) {
                    mPresenter.sendSmsCode(phone, 2);
                } else {
                    showToastTips("输入的手机号有误");
                }
            } else {
                showToastTips("请输入手机号");
            }
        });
        mNext.setOnClickListener(view -> {
            // A visible phone field means step one, where the code is checked. Otherwise this is
            // step two, where the password is submitted.
            if (mPhone.getVisibility() == View.VISIBLE) {
                String smsCode = mPhoneSmsCode.getText().toString().trim();
                if (!TextUtils.isEmpty(smsCode)) {
                    // The code is compared locally against the value the presenter holds. The
                    // server still receives the typed code in the reset body.
                    if (smsCode.equals(mPresenter.getSmsCode())) {
                        toNextView();
                    } else {
                        showToastTips("验证码有误");
                    }
                } else {
                    showToastTips("请输入验证码");
                }
            } else {
                String newPW = mNewPassword.getText().toString();
                String newPW1 = mRepeatNewPassword.getText().toString();
                // Mismatch is checked before length, so "abc" vs "abd" reports a mismatch rather
                // than a length error. Length is measured on untrimmed text and must be 6 to 12
                // inclusive: 5 characters is rejected, 12 is accepted, 13 is rejected.
                if (!newPW.equals(newPW1)) {
                    showToastTips("两次密码输入不一致");
                    return;
                }else if(TextUtils.isEmpty(mNewPassword.getText())||mNewPassword.getText().length()<6||mNewPassword.getText().length()>12){
                    showToastTips("密码长度在6-12位");
                    return;
                }
                ReqFindPassword body = new ReqFindPassword();
                body.setMobile(phone);
                // The code field is hidden in step two but keeps its text, so the code typed in
                // step one is still readable here.
                body.setCode(mPhoneSmsCode.getText().toString().trim());
                body.setNewpwd(mNewPassword.getText().toString());
                mPresenter.resetPassword(body);
            }
        });
        mTopHeadView.setLeftImageClickListener(view -> {
            // On step one the back arrow closes the screen. On step two it returns to step one
            // instead.
            if (mPhone.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                toUpView();
            }
        });
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void toNextView() {
        mPhone.setVisibility(View.INVISIBLE);
        mPhoneSendSms.setVisibility(View.INVISIBLE);
        mPhoneSmsCode.setVisibility(View.INVISIBLE);
        mNewPassword.setVisibility(View.VISIBLE);
        mRepeatNewPassword.setVisibility(View.VISIBLE);
        mNext.setText("确定");
    }

    @Override
    public void toUpView() {
        // newTimer is null until the first code is sent. Cancelling stops further ticks.
        if (newTimer != null) {
            newTimer.cancel();
        }
        mPhone.setVisibility(View.VISIBLE);
        mPhoneSendSms.setVisibility(View.VISIBLE);
        mPhoneSmsCode.setVisibility(View.VISIBLE);
        mNewPassword.setVisibility(View.INVISIBLE);
        mRepeatNewPassword.setVisibility(View.INVISIBLE);
        mNext.setText("下一步");
    }

    private MyCountDownTimer newTimer;

    @Override
    public void updateTimeView() {
        // Runs for 120 s with one tick per second. Each call creates and starts a new timer
        // object.
        newTimer = new MyCountDownTimer(120 * 1000, 1000);
        newTimer.start();
    }

    @Override
    public void resetPassword() {
        finish();
    }

    /**
     * Disables the send link while counting down and restores it with its label when the time runs
     * out.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mPhoneSendSms.setEnabled(false);
            // Integer division truncates, so 119500 ms left is shown as "119S".
            mPhoneSendSms.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            mPhoneSendSms.setEnabled(true);
            mPhoneSendSms.setText("获取验证码");
        }
    }
}
