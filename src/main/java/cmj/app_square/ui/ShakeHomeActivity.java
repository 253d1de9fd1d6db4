/*
 * Runs the shake-to-draw lottery screen. A shake or a tap on the image vibrates the device, plays
 * a frame animation for 1800 ms, and then asks the presenter to draw for the current user and
 * drawId. The presenter reports the outcome through the show* callbacks, each of which opens a
 * result dialog or a toast. isAniStart is the shared guard that blocks a new draw while one is
 * animating, and showNoChangeView sets it to stop further draws. When type is 0, only a static
 * image is shown, with no animation, vibrator or shake listener set up.
 */
package cmj.app_square.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.app_square.animutils.AnimationsContainer;
import cmj.app_square.contract.ShakeHomeContract;
import cmj.app_square.dialog.LotteryResultAgainDialog;
import cmj.app_square.dialog.LotteryResultFailDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.dialog.LotteryResultHaveDialog;
import cmj.app_square.presenter.ShakeHomePresenter;
import cmj.app_square.util.ShakeUtils;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 摇奖首页面
 */

@RouteNode(path = "/shakedetail", desc = "摇一摇")
public class ShakeHomeActivity extends BaseActivity implements ShakeHomeContract.View {
    /**
     * Bundle keys read by initData; values stored under them replace the drawId and type injected
     * from the route.
     */
    public static final String SHAKE_DETAIL = "shake_detail";
    public static final String SHAKE_TYPE = "shake_type";

    private ImageView iv_shake;
    private Vibrator mVibrator;
    private AnimationsContainer.FramesSequenceAnimation animation;
    private ShakeHomeContract.Presenter presenter;
    private ShakeUtils shakeUtils;
    private boolean isAniStart = false;//特效是否开始
    private boolean isOver = false;
    private ShareDialog shareDialog;
    @Autowired
    String drawId;
    @Autowired
    int type = -1;//0时不是摇一摇

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(SHAKE_DETAIL)) {
            drawId = savedInstanceState.getString(SHAKE_DETAIL);
        }
        if (savedInstanceState.containsKey(SHAKE_TYPE)) {
            type = savedInstanceState.getInt(SHAKE_TYPE);
        }
        // Depends on iv_shake having been assigned in initView. In the type 0 branch, no animation
        // or vibrator exists, and shakeHomeClick also refuses taps while type is 0.
        if (type == 0) {
            iv_shake.setImageResource(R.drawable.yao_qiangguang);
        } else {
            iv_shake.setImageResource(R.drawable.yaojiang01);
            // Built only once, so running initData again reuses the existing animation.
            if (animation == null) {
                animation = AnimationsContainer.getInstance(R.array.loading_anim, 50).createProgressDialogAnim(iv_shake);
            }
            // initShake also obtains mVibrator, which setAniStart uses on every draw.
            initShake();
        }
        new ShakeHomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_shake_home;
    }

    @Override
    public View getStatueLayout(int mode) {
        // TODO: 需要配置空指向那个布局
        return null;
    }

    @Override
    public void initView() {
        TopHeadView mTopHeadView = findViewById(R.id.mTopHeadView);
        mTopHeadView.setRightTitle("我的奖品");
        ShakeHomeActivity shakeHomeActivity = this;
        // The right-hand header action opens the prize list when logged in. Otherwise it shows a
        // toast and starts the login flow.
        mTopHeadView.setTopShareListener((view) -> {
            if (BaseApplication.getInstance().isLogin()) {
                ActivityUtil.startActivity(MineLotteryListActivity.class);
            } else {
                ToastUtil.showShort("您还未登录，请登录后查看");
                AppUtils.handleLogin(shakeHomeActivity);
            }
        });
        iv_shake = findViewById(R.id.shake_home_iv);
        // Created here because initShake, onResume and onPause all use it.
        shakeUtils = new ShakeUtils(this);
    }

    /**
     * A tap on the shake image starts a draw only when no animation is running and type is not 0.
     * The other button opens the lottery detail with drawId under "lottery_detail".
     */
    public void shakeHomeClick(View view) {

        if (view.getId() == R.id.shake_home_iv) {
            if (!isAniStart && type != 0)
                setAniStart();
        } else if (view.getId() == R.id.shake_home_iv_select_jiang) {
            Bundle bundle = new Bundle();
            bundle.putString("lottery_detail", drawId);
            ActivityUtil.startActivity(bundle, LotteryDetailActivity.class);
        }
    }

    private void setAniStart() {
        if (BaseApplication.getInstance().isLogin()) {
            // The Vibrator pattern alternates off and on times starting with off: wait 100 ms,
            // buzz 200, pause 100, buzz 200. An index of -1 plays it once without repeating.
            long[] pattern = {100, 200, 100, 200};
            mVibrator.vibrate(pattern, -1);
            // Set before the delay so that shakes and taps during the 1800 ms window are ignored.
            // The delayed task clears the flag and then requests the draw.
            isAniStart = true;
            animation.start();
            ShakeHomeActivity shakeHomeActivity = this;
            new Handler().postDelayed(() -> {
                animation.stop();
                isAniStart = false;
                shakeHomeActivity.presenter.getLottery(BaseApplication.getInstance().getUserId_2(), drawId);
            }, 1800);
        } else {
            // Nothing changes state here, so the next shake or tap checks login again.
            ToastUtil.showShortSafe("您还没有登录");
        }

    }

    private void initShake() {
        //初始化震动
        mVibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        ShakeHomeActivity shakeHomeActivity = this;
        shakeUtils.setOnShakeListener(() -> {
            // Shakes that arrive while an animation is running are dropped.
            if (!isAniStart) {
                shakeHomeActivity.setAniStart();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to shakeUtils so that shake handling is resumed and paused
        // together with the activity.
        shakeUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeUtils.onPause();
    }

    /**
     * The win dialog gets the grade and award name, and the award name also serves as its fragment
     * tag. The share dialog is built on the first share and reused afterwards. Its text embeds the
     * app name and the award, with the share URL taken from the result.
     */
    @Override
    public void showGetItView(PostShakeResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_RESULT_GETIT_GRADE", result.getGrade());
        bundle.putString("LOTTERY_RESULT_GETIT_NAME", result.getAwardname());
        LotteryResultGetDialog getDialog = new LotteryResultGetDialog();
        getDialog.setArguments(bundle);
        getDialog.show(getSupportFragmentManager(), result.getAwardname());
        ShakeHomeActivity shakeHomeActivity = this;
        getDialog.setOnShareListener(() -> {
            if (shakeHomeActivity.shareDialog == null) {
                shakeHomeActivity.shareDialog = ShareDialog.newsIntent(new ShareData("我在" + getResources().getString(R.string.appname) + "中中了" + result.getAwardname() + "，快来参与吧", "摇一摇赢大奖", "", result.getShareurl()));
            }
            // Shown through the framework fragment manager, while the result dialogs use the
            // support one.
            shakeHomeActivity.shareDialog.show(shakeHomeActivity.getFragmentManager(), shakeHomeActivity.getLocalClassName());
        });
    }

    @Override
    public void showGetNullButHaveChangeView(int count) {
        Bundle bundle = new Bundle();
        // The remaining chance count goes to the dialog under "LOTTERY_RESULT_AGAIN".
        bundle.putInt("LOTTERY_RESULT_AGAIN", count);
        LotteryResultAgainDialog againDialog = new LotteryResultAgainDialog();
        againDialog.setArguments(bundle);
        againDialog.show(getSupportFragmentManager(), "很遗憾，但还有机会");
    }

    @Override
    public void showHaveGetItView() {
        new LotteryResultHaveDialog().show(getSupportFragmentManager(), "已经中奖");
    }

    @Override
    public void showGetNullButNoChangeView() {
        new LotteryResultFailDialog().show(getSupportFragmentManager(), "机会用完");

    }

    @Override
    public void showNoChangeView() {
        // With isAniStart true, both the tap and shake handlers ignore input, and the static image
        // replaces the shake frame.
        isAniStart = true;
        iv_shake.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yao_qiangguang));
    }

    @Override
    public void showEndShakeView(String toastStr) {
        ToastUtil.showShortSafe(toastStr);
    }


    @Override
    public void setPresenter(ShakeHomeContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
