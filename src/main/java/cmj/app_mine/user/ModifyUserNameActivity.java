/*
 * Change-username form: a non-blank name is sent to the presenter. When the presenter calls
 * onFinish, the name it reports is returned to the caller with NAME_RESULT_CODE and the screen
 * closes.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.app_mine.prensenter.NotifyUserNamePrensenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifyusername", desc = "修改用户名")
public class ModifyUserNameActivity extends BaseActivity implements NotifyUserNameContract.View {
    private NotifyUserNameContract.Presenter mPresenter;
    private EditText mUserName;

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyUserNamePrensenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_user_name;
    }

    @SuppressWarnings("InvalidR2ResourceReference")
    @Override
    public void initView() {
        mUserName = (EditText) findViewById(R.id.mUserName);
        findViewById(R.id.mSure).setOnClickListener(v -> {
            String userName = mUserName.getText().toString();
            // The blank check uses the trimmed text, but the presenter receives the untrimmed
            // name, so " bob " is sent with its spaces.
            if (!TextUtils.isEmpty(userName.trim()))
                mPresenter.notifyUserName(userName);
            else {
                showToastTips("用户名不能为空");
            }
        });
    }

    @Override
    public void setPresenter(NotifyUserNameContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent();
        // The returned name comes from the presenter rather than from the field, so the caller
        // sees whatever value the presenter holds.
        intent.putExtra("name", mPresenter.getUserName());
        setResult(UserMessageActivity.NAME_RESULT_CODE, intent);
        finish();
    }

    @Override
    public View getStatueLayout(int mCurrentState) {
        return null;
    }
}
