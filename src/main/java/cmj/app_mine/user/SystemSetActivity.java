/*
 * Settings screen that lets the user pick the body font size and the speech voice from pick
 * dialogs, toggle push, open the about, feedback and privacy pages, and view the app QR code.
 * initView must run before initData, because initData attaches listeners to views that initView
 * looks up. The chosen font and voice strings go to the presenter, which also supplies the current
 * values for the dialogs' first selection and for updateView. The push checkbox is kept in step
 * with PushUtil's stored switch, and the QR image is loaded from the application's QR URL and
 * shown larger in a dialog when tapped.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.SystemSetContract;
import cmj.app_mine.dialog.QRCodeDialog;
import cmj.app_mine.prensenter.SystemSetPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonPickDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.PushUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Arrays;

public class SystemSetActivity extends BaseActivity implements SystemSetContract.View {

    private CommonPickDialog fontDialog;
    private CommonPickDialog voiceDialog;
    private QRCodeDialog qrDialog;
    private TextView mSystemFontLayout, mSystemFontMsg, mSystemVoiceLayout, mSystemVoiceMsg;
    private TextView mSystemAboutLayout, mSystemFeedbackLayout;
    private CheckBox mSystemPushSwitch, mSystemImageSwitch, mSystemVideoSwitch;
    private ImageView mShareQRImg;
    private SystemSetContract.Presenter mPresenter;
    /**
     * Labels offered by the font dialog; the selected label string itself is what gets shown and
     * handed to the presenter.
     */
    private ArrayList<String> fontSizes = new ArrayList<>(Arrays.asList("小", "中", "大", "特大"));
    /**
     * Voice names offered by the voice dialog, passed to the presenter as plain strings in the
     * same way.
     */
    private ArrayList<String> voiceStrs = new ArrayList<>(Arrays.asList("普通话男", "普通话女", "普通话（老年男声）", "河南话", "粤语", "四川话", "湖南话", "陕西话", "东北话"));

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter is assigned only in setPresenter, and this instance is not kept here, so the
        // click handlers below rely on setPresenter having run before the user taps.
        new SystemSetPresenter(this);
        mSystemFontLayout.setOnClickListener(v -> {
            // The dialog is built on the first tap with the presenter's current font size as its
            // initial selection, then reused on later taps.
            if (fontDialog == null) {
                fontDialog = CommonPickDialog.newsInstance(fontSizes, "选择正文字号", mPresenter.getFontSize());
                fontDialog.setOnClickSureListener(item -> {
                    // Confirming updates the visible label right away and stores the choice
                    // through the presenter.
                    mSystemFontMsg.setText(item);
                    mPresenter.setFontSize(item);
                });
            }
            fontDialog.show(getFragmentManager(), getLocalClassName());
        });
        mSystemVoiceLayout.setOnClickListener(v -> {
            if (voiceDialog == null) {
                voiceDialog = CommonPickDialog.newsInstance(voiceStrs, "选择语音播报声源", mPresenter.getSpeechVoice());
                voiceDialog.setOnClickSureListener(item -> {
                    mSystemVoiceMsg.setText(item);
                    mPresenter.setSpeechVoice(item);
                });
            }
            voiceDialog.show(getFragmentManager(), getLocalClassName());
        });
        // Writes the stored state into the checkbox; the change listener then finds no difference
        // from PushUtil and does nothing.
        mSystemPushSwitch.setChecked(PushUtil.getPushSwitch());
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_set;
    }

    @Override
    public void initView() {
        mSystemFontLayout = (TextView) findViewById(R.id.mSystemFontLayout);
        mSystemFontMsg = (TextView) findViewById(R.id.mSystemFontMsg);
        mSystemVoiceLayout = (TextView) findViewById(R.id.mSystemVoiceLayout);
        mSystemVoiceMsg = (TextView) findViewById(R.id.mSystemVoiceMsg);
        mSystemAboutLayout = (TextView) findViewById(R.id.mSystemAboutLayout);
        mSystemFeedbackLayout = (TextView) findViewById(R.id.mSystemFeedbackLayout);
        mSystemPushSwitch = (CheckBox) findViewById(R.id.mSystemPushSwitch);
        mSystemImageSwitch = (CheckBox) findViewById(R.id.mSystemImageSwitch);
        mSystemVideoSwitch = (CheckBox) findViewById(R.id.mSystemVideoSwitch);
        mShareQRImg = (ImageView) findViewById(R.id.mShareQRImg);
        mSystemAboutLayout.setOnClickListener(v -> UIRouter.getInstance().openUri(SystemSetActivity.this, "sqrb://app/agreement?type=1", null));
        mSystemFeedbackLayout.setOnClickListener(v -> ActivityUtil.startActivity(FeedbackActivity.class));

        // Tapping anywhere on the row flips the checkbox, which runs the same change listener as a
        // direct tap on the box.
        findViewById(R.id.mSystemPushLayout).setOnClickListener(v -> mSystemPushSwitch.setChecked(!mSystemPushSwitch.isChecked()));
        mSystemPushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean nowSwitch = PushUtil.getPushSwitch();//现在的开关状态
            // Same as nowSwitch != isChecked. Example: stored on and box unchecked, so push is
            // closed and false is stored; stored on and box checked, so nothing runs and restoring
            // the checkbox never restarts push.
            if (nowSwitch && !isChecked || !nowSwitch && isChecked) {//状态值发生变化的时候进行修改，否则不进行处理
                if (isChecked) {
                    PushUtil.startPush(BaseApplication.getInstance());
                } else {
                    PushUtil.closePush(BaseApplication.getInstance());
                }
                PushUtil.setPushSwitch(isChecked);
            }
        });

        findViewById(R.id.mSystemImageLayout).setOnClickListener(v -> mSystemImageSwitch.setChecked(!mSystemImageSwitch.isChecked()));
        mSystemImageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        findViewById(R.id.mSystemVideoLayout).setOnClickListener(v -> mSystemVideoSwitch.setChecked(!mSystemVideoSwitch.isChecked()));
        mSystemVideoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        // Built once with the application's QR URL; later taps reuse the same dialog.
        mShareQRImg.setOnClickListener(v -> {
            if (qrDialog == null) {
                qrDialog = QRCodeDialog.newsIntance(BaseApplication.getInstance().getQRCodeUrl());
            }
            qrDialog.show(getFragmentManager(), SystemSetActivity.this.getLocalClassName());
        });

        //加载app二维码
        GlideAppUtil.glide(this, BaseApplication.getInstance().getQRCodeUrl(), mShareQRImg, GlideAppUtil.DEFULT_TYPE.SQUARE);

        findViewById(R.id.mSystemPrivacyProtocol).setOnClickListener(v -> UIRouter.getInstance().openUri(SystemSetActivity.this, "sqrb://app/agreement?type=10", null));
    }

    @Override
    public void setPresenter(SystemSetContract.Presenter presenter) {
        mPresenter = presenter;
        // Stores the presenter so the listeners and updateView can reach it, then binds it.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // Refreshes both labels from the presenter's stored values.
        mSystemFontMsg.setText(mPresenter.getFontSize());
        mSystemVoiceMsg.setText(mPresenter.getSpeechVoice());
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }
}
