/*
 * A registration screen that doubles as phone binding, collecting phone, SMS code, password twice
 * and an optional referral code. The send button checks the phone, starts a two-minute countdown
 * that disables itself, and requests an SMS code; if the reply reports failure, it shows the
 * server message and resets the button. The submit button checks for empty fields and matching
 * passwords, then sends the same ReqRegister through goRegister or goOtherRegister depending on
 * type, which differ only in their failure toast. The agreement text is built from HTML, and its
 * links get clickable spans that open through UIRouter.
 */
package cmj.app_mine.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/register", desc = "注册")
public class RegisterActivity extends BaseActivity {
    private TopHeadView mTopHeadView;
    private AppCompatEditText mRegisterPasswordSure;
    private AppCompatEditText mRegisterRecommendCode;
    private AppCompatEditText mRegisterPassword;
    private AppCompatEditText mLoginSmsCode;
    private AppCompatEditText mLoginPhone;
    /**
     * Created lazily on the first send and reused for later ones; onDestroy cancels it and clears
     * the field.
     */
    MyCountDownTimer timer;
    private TextView mRegisterSendSms;
    /**
     * Set by the generated injector from the intent's "type" extra and stays 0 if that extra is
     * absent.
     */
    @Autowired
    int type = 0;//0注册，1=绑定手机
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any non-zero type gives the bind-phone title.
        mTopHeadView.setTitle(type == 0? "注册":"绑定手机号");

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_register;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mRegisterSendSms = findViewById(R.id.mRegisterSendSms);
        mLoginPhone = findViewById(R.id.mLoginPhone);
        mLoginSmsCode = findViewById(R.id.mLoginSmsCode);
        mRegisterPassword=findViewById(R.id.mRegisterPassword);
        mRegisterPasswordSure=findViewById(R.id.mRegisterPasswordSure);
        mRegisterRecommendCode=findViewById(R.id.mRegisterRecommendCode);

        //====倒计时
        mRegisterSendSms.setOnClickListener(v -> {
            // An empty phone gets a red hint, but a phone that fails the regex just returns
            // silently.
            if (isEmptyEditText(mLoginPhone, "手机号不能为空")) return;
            if (!RegexUtils.isMobileSimple(mLoginPhone.getText())) return;
            //---倒计时
            if (timer == null) timer = new MyCountDownTimer(2 * 60 * 1000, 1000);
            timer.start();
            //---发送验证码
            ReqSendSmsCode reqSendSmsCode = new ReqSendSmsCode();
            reqSendSmsCode.setMobile(mLoginPhone.getText().toString());
            reqSendSmsCode.setType(0);
            ApiClient.getApiClientInstance(this).sendSmsCode(reqSendSmsCode, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<BaseArrayResult>() {
                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    // Only a non-null failed reply is handled, by calling onFinish to restore the
                    // button and cancel so no later tick disables it again.
                    if (result != null && !result.isSuccessRequest()) {
                        showToastTips(result.msg);
                        if (timer != null) {
                            timer.onFinish();
                            timer.cancel();
                        }
                    }
                }

                @Override
                public void onProcessResult(ArrayList result) {

                }
            }));
        });


        findViewById(R.id.mRegisterGo).setOnClickListener(v -> {
            if (isEmptyEditText(mLoginSmsCode, "验证码不能为空")) return;
            if (isEmptyEditText(mRegisterPassword, "密码不能为空")) return;
            if (isEmptyEditText(mRegisterPasswordSure, "确认密码不能为空")) return;
            // A mismatch writes its message into the confirm field's hint and blocks the submit.
            if (!isSamePassword(mRegisterPassword, mRegisterPasswordSure)) return;

            // type 0 registers; any other value takes the bind path.
            if (type == 0)goRegister();
            else goOtherRegister();
        });

        //===登录即代表同意xxx & xx
        TextView mAgreementValue = (TextView) findViewById(R.id.mAgreementValue);
        String html = "登录即代表同意"
                + "<a href=\"" + "sqrb://app/agreement?type=11" + "\">"
                + "《用户使用协议》"
                + "</a>"
                + "及"
                + "<a href=\"" + "sqrb://app/agreement?type=10" + "\">"
                + "《隐私协议》"
                + "</a>";
        mAgreementValue.setText(getClickableHtml(html));
        mAgreementValue.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementValue.setHighlightColor(getResources().getColor(R.color.transparent));  //设置点击后的颜色为透明，否则会一直出现高亮
    }

    /**
     * On success, shows a toast and closes the screen; every failure, including a null reply,
     * shows the same fixed message.
     */
    private void goRegister(){
        ReqRegister register = new ReqRegister();
        register.setMobile( mLoginPhone.getText().toString());
        register.setCode(mLoginSmsCode.getText().toString());
        register.setPassword(mRegisterPassword.getText().toString());
        register.setReferralcode(mRegisterRecommendCode.getText().toString());

        ApiClient.getApiClientInstance(this).goRegister(register, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<BaseArrayResult>() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    finish();
                } else {
                    showToastTips("注册失败", false);
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {
            }
        }));
    }
    /**
     * Builds the same request and uses the same ApiClient call as goRegister, but a failure shows
     * the server's msg when a reply exists.
     */
    private void goOtherRegister(){
        ReqRegister register = new ReqRegister();
        register.setMobile( mLoginPhone.getText().toString());
        register.setCode(mLoginSmsCode.getText().toString());
        register.setPassword(mRegisterPassword.getText().toString());
        register.setReferralcode(mRegisterRecommendCode.getText().toString());

        ApiClient.getApiClientInstance(this).goRegister(register, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<BaseArrayResult>() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    finish();
                } else {
                    showToastTips(result != null ? result.msg : "注册失败", false);
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {
            }
        }));
    }

    /**
     * Compares the raw text without trimming, so "abc" and "abc " differ; on a mismatch the second
     * field's hint turns red with the mismatch message.
     */
    private boolean isSamePassword(EditText pass1, EditText pass2) {
        if (!pass1.getText().toString().equals(pass2.getText().toString())) {
            pass2.setHintTextColor(Color.parseColor("#f7605e"));
            pass2.setHint("密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * Trims before checking, so whitespace-only input counts as empty; the field's hint is
     * replaced by tips in red, and true tells the caller to stop.
     */
    private boolean isEmptyEditText(EditText text, String tips) {
        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            text.setHintTextColor(Color.parseColor("#f7605e"));
            text.setHint(tips);
            return true;
        }
        return false;
    }

    /**
     * Drives the send button's label; onFinish is also called by hand to reset the button early.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mRegisterSendSms.setEnabled(false);
            // Integer division gives whole seconds, e.g. 45300 ms left reads 45S.
            mRegisterSendSms.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            mRegisterSendSms.setEnabled(true);
            mRegisterSendSms.setText("获取验证码");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish restores the button before cancel stops further ticks, and clearing the field
        // means a later send builds a new timer.
        if(timer != null){
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Adds a ClickableSpan over exactly the range and flags of the given URLSpan, so tapping
     * routes its href through UIRouter and the text draws in base_red_light without an underline.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
               UIRouter.getInstance().openUri(RegisterActivity.this, urlSpan.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.base_red_light));//设置字体颜色
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    //给HTML内容中的超链接设置自定义点击事件
    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns each anchor into a URLSpan, and copying into a
        // SpannableStringBuilder lets new spans be added over them.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
