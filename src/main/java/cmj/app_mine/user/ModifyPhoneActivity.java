/*
 * Change-phone screen: a number is checked and passed to the presenter to request an SMS code,
 * after which a two-minute countdown disables the send button. The code the user types is compared
 * with the one the presenter holds. On a match, the new number goes back to the caller with
 * PHONE_RESULT_CODE and the screen closes.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.app_mine.prensenter.NotifyPhonePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifyphone", desc = "修改手机号")
public class ModifyPhoneActivity extends BaseActivity implements NotifyPhoneContract.View {
    @SuppressWarnings("InvalidR2ResourceReference")
    private TopHeadView mTopHeadView;

    private CountDownTimer newTimer;
    private EditText mNewPhone, mNewPhoneSmsCode;
    private TextView mNewsPhoneSendSms;
    private Button mNext;

    private NotifyPhoneContract.Presenter mPresenter;

    /**
     * Set when the send-code button is tapped. This value, not the current field text, is returned
     * on success, so editing the field afterwards does not change what the caller receives.
     */
    private String newPhone;

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_phone;
    }

    @Override
    public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mNewsPhoneSendSms = (TextView) findViewById(R.id.mNewsPhoneSendSms);
        mNewPhone = (EditText) findViewById(R.id.mNewPhone);
        mNewPhoneSmsCode = (EditText) findViewById(R.id.mNewPhoneSmsCode);
        mNext = (Button) findViewById(R.id.mNext);
        mNewsPhoneSendSms.setOnClickListener(v -> {
            newPhone = mNewPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(newPhone)) {
                if (RegexUtils.isMobileSimple(newPhone)) {
                    // 4 is passed to the presenter as the SMS type. An empty number, or one that
                    // fails RegexUtils.isMobileSimple, shows a toast instead.
                    mPresenter.sendSmsCode(newPhone, 4);
                } else {
                    showToastTips("输入的手机号有误");
                }
            } else {
                showToastTips("请输入新手机号");
            }
        });
        mNext.setOnClickListener(v -> {
            String code = mNewPhoneSmsCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                // The typed code is compared with the code the presenter stored; an empty input
                // never reaches this comparison.
                if (code.equals(mPresenter.getNewSmsCode())) {
                    showToastTips("手机号修改成功！", true);
                    Intent intent = new Intent();
                    intent.putExtra("phone", newPhone);
                    setResult(UserMessageActivity.PHONE_RESULT_CODE, intent);
                    finish();
                } else {
                    showToastTips("验证码有误");
                }
            } else {
                showToastTips("请输入验证码");
            }
        });
    }

    @Override
    public void setPresenter(NotifyPhoneContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateTimeView() {
        // Called by the presenter through the view contract. 2 * 60 * 1000 gives 120000 ms, with
        // one tick every 1000 ms.
        newTimer = new MyCountDownTimer(2 * 60 * 1000, 1000);
        newTimer.start();
    }

    @Override
    public View getStatueLayout(int mCurrentState) {
        return null;
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mNewsPhoneSendSms.setEnabled(false);
            // Shows whole seconds left by integer division, so 119500 ms becomes "119S"; the
            // button stays disabled while ticking.
            mNewsPhoneSendSms.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables sending once the countdown ends and restores the original label.
            mNewsPhoneSendSms.setEnabled(true);
            mNewsPhoneSendSms.setText("获取验证码");
        }
    }
}
