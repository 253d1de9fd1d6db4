/*
 * Login screen that collects a phone number and password for the presenter, and starts QQ, WeChat
 * or Sina login through one lazily created OtherLoginUtil. It also shows an agreement line whose
 * links open through UIRouter. The presenter reads the inputs back through getAccountContent and
 * getPassword. A third-party success is stored in msg and handed to the presenter, which may call
 * goBindingPhone. A result code of 1000 from that screen closes this one with LOGIN_RESULT_CODE,
 * and every activity result is also forwarded to OtherLoginUtil.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.prensenter.LoginPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.OtherLoginUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

@SuppressWarnings("InvalidR2ResourceReference")
@RouteNode(path = "/login", desc = "登录")
public class LoginActivity extends BaseActivity implements LoginContract.View, OtherLoginUtil.OtherMessageListener {

    private AppCompatEditText mLoginPhone;
    private AppCompatEditText mLoginPassword;
    private Button mLoginGo;
    private LoginContract.Presenter mPresenter;
    private OtherLoginUtil otherLoginUtil;
    private OtherLoginMessage msg;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; mPresenter is only assigned through setPresenter, so the
        // mLoginGo click depends on that callback having been made before it is tapped.
        new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_login;
    }

    @Override
    public void initView() {
        mLoginPhone = (AppCompatEditText) findViewById(R.id.mLoginPhone);
        mLoginPassword = (AppCompatEditText) findViewById(R.id.mLoginPassword);
        mLoginGo = (Button) findViewById(R.id.mLoginGo);
        mLoginGo.setOnClickListener(v -> mPresenter.goLogin());
        findViewById(R.id.mLoginRegister).setOnClickListener(v ->
                UIRouter.getInstance().openUri(this, "sqrb://mine/register", null));
        findViewById(R.id.mLoginForget).setOnClickListener(v ->
                ActivityUtil.startActivity(ResetPasswordActivity.class));
        findViewById(R.id.mLoginQQ).setOnClickListener(v -> {
            // All three third-party buttons share one util, created on first use and registered
            // with this activity as listener, so onSuccess receives the outcome whichever provider
            // was chosen.
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginQQ();
        });
        findViewById(R.id.mLoginWechat).setOnClickListener(v -> {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginWechat();
        });
        findViewById(R.id.mLoginSina).setOnClickListener(v -> {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginSina();
        });
        TextView mAgreementValue = (TextView) findViewById(R.id.mAgreementValue);

        // Both anchors carry custom-scheme URIs; getClickableHtml turns them into spans routed
        // through UIRouter instead of the default URL handling.
        String html = "登录即代表同意<a href=\"" + "sqrb://app/agreement?type=11" + "\">《用户使用协议》</a>及<a href=\"" + "sqrb://app/agreement?type=10" + "\">《隐私协议》</a>";
        mAgreementValue.setText(getClickableHtml(html));
        // LinkMovementMethod is needed for the spans to receive taps at all; the transparent
        // highlight hides the pressed-link background.
        mAgreementValue.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementValue.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void setPresenter(LoginContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // Binding happens right after assignment, so the presenter is bound before any click
        // handler can call it.
        this.mPresenter.bindPresenter();
    }

    @Override
    public String getAccountContent() {
        // Trimmed so surrounding spaces never reach the presenter; an empty field yields an empty
        // string, not null.
        return mLoginPhone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mLoginPassword.getText().toString().trim();
    }

    @Override
    public void goBindingPhone() {
        // Passes the msg stored by onSuccess. Request code 1000 is given here, while
        // onActivityResult checks for 1000 in the result code, not the request code.
        startActivityForResult(BindingPhoneActivity.newIntance(this, msg), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result code of 1000 is passed on as LOGIN_RESULT_CODE to whoever started this
        // screen, and this screen closes.
        if (resultCode == 1000) {
            setResult(BaseConstant.LOGIN_RESULT_CODE);
            finish();
        }
        // Forwarded for every result so OtherLoginUtil sees replies for its own requests; the util
        // stays null until a third-party button has been tapped.
        if (otherLoginUtil != null)
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(OtherLoginMessage msg) {
        // Kept so goBindingPhone can pass the same message on if the presenter asks for phone
        // binding.
        this.msg = msg;
        mPresenter.goOtherLogin(msg);
    }

    /**
     * Overlays a ClickableSpan on exactly the range and flags of an existing URLSpan. Taps then
     * open the span's URL through UIRouter, and the link is drawn in base_red_light without
     * underline. The URLSpan itself stays in the text.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                UIRouter.getInstance().openUri(LoginActivity.this, urlSpan.getURL(), null);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML into spans, copies them into a mutable builder and wraps every URLSpan found
     * over the whole length. Input without anchors comes back as a plain copy with nothing
     * clickable.
     */
    private CharSequence getClickableHtml(String sourStr) {
        Spanned spannedHtml;
        spannedHtml = Html.fromHtml(sourStr);

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getStatueLayout(int mCurrentState) {
        return null;
    }
}
