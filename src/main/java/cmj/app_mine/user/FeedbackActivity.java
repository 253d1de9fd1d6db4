/*
 * Collects feedback text and an optional e-mail address and sends them, with client version and
 * device details, through FeedbackActivityPresenter. The 发送 button in the header checks the input
 * and builds the request. When the presenter calls updateView, the screen thanks the user and
 * closes.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.TooltipCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.app_mine.prensenter.FeedbackActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 用户反馈界面
 */

public class FeedbackActivity extends BaseActivity implements FeedbackActivityContract.View {

    private EditText mContent;
    private EditText mMail;
    private TopHeadView mTopHeadView;
    private FeedbackActivityContract.Presenter mPresenter;

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mContent = findViewById(R.id.content);
        mMail = findViewById(R.id.mail);
    }

    @Override
    public void initData(Bundle save) {
        mTopHeadView.setRightTitle("发送");
        mTopHeadView.setTopShareListener(v -> {
            // Empty content sets a tooltip and shows a toast, and nothing is sent.
            if (TextUtils.isEmpty(mContent.getText())) {
                TooltipCompat.setTooltipText(mContent, "内容为空");
                showToastTips("请输入您的宝贵建议~");
                return;
            }
            ReqFeedback res = new ReqFeedback();
            res.setUserid(BaseApplication.getInstance().getUserId_2());
            res.setUserfeedback(mContent.getText().toString());
            // The e-mail is set only when one was typed; otherwise the request leaves it unset.
            if (!TextUtils.isEmpty(mMail.getText())) {
                res.setUseremail(mMail.getText().toString());
            }
            res.setClientver(DeviceUtils.getVersionName(FeedbackActivity.this));
            // Joins manufacturer, model and "Android" plus the SDK level with "@". For example,
            // maker M, model X and SDK 28 give "M@X@Android28".
            res.setDevive(DeviceUtils.getManufacturer() + "@" + DeviceUtils.getModel() + "@Android" + DeviceUtils.getSDKVersion());
            mPresenter.sendFeedbackData(res);
        });
        // The listener reads mPresenter only when clicked, so the presenter may be created after
        // the listener is set up.
        new FeedbackActivityPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void updateView() {
        showToastTips("感谢您的反馈！");
        finish();
    }

    @Override
    public void setPresenter(FeedbackActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

}
