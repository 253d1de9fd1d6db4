/*
 * Change-password form that checks its three fields locally before asking the presenter to change
 * the password. The presenter reads the values back through the getters and calls onFinish to
 * close the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.app_mine.prensenter.NotifyPasswordPresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifypassword", desc = "修改密码")
public class ModifyPasswordActivity extends BaseActivity implements NotifyPasswordContract.View {

    private NotifyPasswordContract.Presenter mPresenter;

    private EditText mOldPassword, mNewPassword, mNewRePassword;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter reaches mPresenter only through setPresenter, which also binds it.
        new NotifyPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_password;
    }

    @SuppressWarnings("InvalidR2ResourceReference")
    @Override
    public void initView() {
        mOldPassword = (EditText) findViewById(R.id.mOldPassword);
        mNewPassword = (EditText) findViewById(R.id.mNewPassword);
        mNewRePassword = (EditText) findViewById(R.id.mNewRePassword);
        findViewById(R.id.mSure).setOnClickListener(v -> {
            // Checks stop at the first failure with a toast, in this order: old password present,
            // then new and confirmation identical, then new length between 6 and 12.
            if (TextUtils.isEmpty(mOldPassword.getText())) {
                showToastTips("原始密码不能为空");
                return;
            }
            // The comparison uses the raw text, so "abc123" and "abc123 " count as different here
            // even though the getters would trim both.
            if (!mNewPassword.getText().toString().equals(mNewRePassword.getText().toString())) {
                showToastTips("新密码和确认密码不一致");
                return;
            }
            // Length is measured on the untrimmed text: "abc12" (5) is rejected, "abc123" (6)
            // passes, and 13 characters are rejected.
            if (mNewPassword.getText().toString().length() > 12 || mNewPassword.getText().toString().length() < 6) {
                showToastTips("新密码长度应在6-12位");
                return;
            }
            mPresenter.changePassword();
        });
    }

    @Override
    public void setPresenter(NotifyPasswordContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public String getOldPw() {
        return mOldPassword.getText().toString().trim();
    }

    @Override
    public String getNewPw() {
        return mNewPassword.getText().toString().trim();
    }

    @Override
    public String getNewRePw() {
        return mNewRePassword.getText().toString().trim();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public View getStatueLayout(int mCurrentState) {
        return null;
    }
}
