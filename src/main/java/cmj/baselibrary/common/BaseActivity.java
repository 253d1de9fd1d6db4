/*
 * Base for the app's activities. It builds each page in a fixed order, colours the status bar for
 * day or night mode, switches night mode and restarts, and supplies the shared status layout and
 * toast helpers. Subclasses provide the layout id, initView and initData. The status layout calls
 * do nothing until one of the initStatusLayout methods has run.
 */
package cmj.baselibrary.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

import com.luojilab.component.componentlib.service.AutowiredService;

public abstract class BaseActivity extends AppCompatActivity implements ViewImpl, LoadImpl, ContractImpl {
    //状态管理器
    protected StatusLayoutManager statusLayoutManager;
    //是否由BaseActivity设置状态栏颜色
    private boolean kitSdkStatus = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView so that its views can be found.
        setContentView(getLayoutId());
        //注入路由参数(@Autowired),须在initView之前
        AutowiredService.Factory.getSingletonImpl().autowire(this);
        initView();
        // Extras may be null when the activity was started without any.
        initData(getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate, after the subclass's onCreate, so a subclass can turn it off
        // with setKitSdkStatus while it is being created. The light status bar flag needs API 23,
        // so older versions keep the system default.
        if (kitSdkStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(isLightMode() ? Color.WHITE : Color.BLACK);
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Only the light status bar flag is toggled; all other visibility flags are kept.
            decorView.setSystemUiVisibility(isLightMode() ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 日间模式下状态栏为浅色(深色图标)
     */
    public boolean isLightMode() {
        return !BaseApplication.getInstance().isNightMode();
    }

    /**
     * @param status false时页面自己处理状态栏(如全屏页面)
     */
    public void setKitSdkStatus(boolean status) {
        kitSdkStatus = status;
    }

    public void ChangeToDay() {
        changeNightMode(false);
    }

    public void ChangeToNight() {
        changeNightMode(true);
    }

    private void changeNightMode(boolean night) {
        // Stored first so that BaseApplication applies the same mode on the next start.
        BaseApplication.getInstance().setNightMode(night);
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Recreating reloads the activity under the new mode; state survives only as far as the
        // normal save and restore cycle keeps it.
        recreate();
    }

    /**
     * 初始化状态布局
     * @param contentView 已有主布局
     * @param onStatusChildClickListener 子布局点击监听
     */
    @Override
    public void initStatusLayout(View contentView, int defaultLayoutImg, String defaultLayoutText,
                                 OnStatusChildClickListener onStatusChildClickListener) {
        // Replaces any earlier manager, so the state calls only drive the latest content view.
        statusLayoutManager = new StatusLayoutManager.Builder(contentView)
                .setDefaultEmptyImg(defaultLayoutImg)
                .setDefaultEmptyText(defaultLayoutText)
                .setOnStatusChildClickListener(onStatusChildClickListener)
                .build();
    }

    @Override
    public void initStatusLayout(View view) {
        statusLayoutManager = new StatusLayoutManager.Builder(view).build();
    }

    @Override
    public void showCustomLayout(int res, int... viewId) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showCustomLayout(res, viewId);
        }
    }

    @Override
    public void showEmptyState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void showErrorState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showLoadingState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showToastTips(String msg) {
        showToastTips(msg, false);
    }

    @Override
    public void showToastTips(String msg, boolean positive) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // positive picks the positive background, otherwise the negative one; the background is
        // set on the shared toast helper before the toast is shown.
        ToastUtil.setBgResource(positive ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
        ToastUtil.showShortSafe(msg);
    }

    public Context getContext() {
        // Lets callers that need a Context use the activity itself.
        return this;
    }
}
