/*
 * initData first decides whether to leave for the guide, then builds one tab per router service
 * that is present, and shows the saved tab or the first one. Only on a fresh start does it then
 * handle the privacy agreement and create the presenter. mFragments and the tab bar's children are
 * kept at the same indexes by addTab, and showTab, onSaveInstanceState and onActivityResult depend
 * on that. mSavedState carries the bundle from onCreate to initData because the superclass is
 * given null.
 */
package com.evvovo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.dialog.PrivacyProtocolDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.SPUtils;
import cmj.componentservice.goverment.GovernmentService;
import cmj.componentservice.mine.MineService;
import cmj.componentservice.news.NewsService;
import cmj.componentservice.square.SquareService;

import com.luojilab.component.componentlib.router.Router;
import com.evvovo.R;
import com.evvovo.ui.contract.MainActivityContract;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;
import com.evvovo.ui.presenter.MainActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. Until the guide has been finished for this version it only opens GuideActivity; then
 * it shows one tab per fragment the registered services give, the version dialog and the pop-up ad.
 */
public class MainActivity extends BaseActivity implements MainActivityContract.View {
    /**
     * Written by GuideSpecialFragment when the guide is finished.
     */
    private static final String VERSION_CODE_KEY = "versionCode";
    /**
     * Set once the privacy terms were accepted, in the guide or in PrivacyProtocolDialog.
     */
    private static final String AGREEMENT_KEY = "AGREEMENT";
    /**
     * The version code the user chose never to be reminded of.
     */
    private static final String NEVER_VERSION_KEY = "neverVersionCode";
    /**
     * This Bundle key holds the index of the checked tab; onSaveInstanceState writes it and
     * initData reads it.
     */
    private static final String TAB_KEY = "tab";

    private RadioGroup mTabBar;
    private final List<Fragment> mFragments = new ArrayList<>();
    private MainActivityContract.Presenter mPresenter;
    /**
     * The bundle is kept here because super.onCreate receives null; initData reads it to pick the
     * tab and to skip the start-up steps.
     */
    private Bundle mSavedState;

    /**
     * ChangeToDay and ChangeToNight recreate this screen. Its tabs are then built anew from the
     * services, so the old fragments are not restored, only the selected tab; the dialogs of the
     * start are not shown again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        super.onCreate(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores the checked button's position among the bar's children, which is also its
        // fragment's index. With nothing checked, findViewById gets no view and indexOfChild gives
        // -1, which the range check in initData ignores.
        outState.putInt(TAB_KEY, mTabBar.indexOfChild(mTabBar.findViewById(mTabBar.getCheckedRadioButtonId())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {
        mTabBar = findViewById(R.id.mTabBar);
    }

    @Override
    public void initData(Bundle extras) {
        // Until a stored version code reaches the installed one, the guide opens and this screen
        // finishes; the return stops a finishing activity from building tabs.
        if (SPUtils.getInstance().getInt(VERSION_CODE_KEY) < DeviceUtils.getVersionCode(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // Each service is looked up by its simple class name and may be absent, and an absent one
        // adds no tab. Tab indexes therefore depend on which services exist: without
        // SquareService, the GovernmentService tab moves to index 2.
        Object news = Router.getInstance().getService(NewsService.class.getSimpleName());
        if (news != null) {
            addTab("首页", ((NewsService) news).getNewsFragment());
            addTab("直播", ((NewsService) news).getLiveFragment());
        }
        Object square = Router.getInstance().getService(SquareService.class.getSimpleName());
        if (square != null) {
            addTab("发现", ((SquareService) square).getSquareFragment());
        }
        Object government = Router.getInstance().getService(GovernmentService.class.getSimpleName());
        if (government != null) {
            addTab("政务", ((GovernmentService) government).getGovernmentFragment());
        }
        Object mine = Router.getInstance().getService(MineService.class.getSimpleName());
        if (mine != null) {
            addTab("我的", ((MineService) mine).getMineFragment());
        }
        // The listener is set before check() so that checking the restored or first tab calls
        // showTab; every fragment was added hidden, so none shows until then.
        mTabBar.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        int tab = mSavedState == null ? 0 : mSavedState.getInt(TAB_KEY);
        // The check skips a saved index of -1 or one past the tabs now present; no tab is then
        // shown.
        if (tab >= 0 && tab < mFragments.size()) {
            mTabBar.check(mTabBar.getChildAt(tab).getId());
        }
        // mPresenter stays null after a recreation, which is why onDestroy checks it before
        // calling onDetach.
        if (mSavedState != null) {
            return;
        }

        // An AGREEMENT extra set to true from the launching intent is saved first, so the privacy
        // dialog below is not shown.
        if (extras != null && extras.getBoolean(AGREEMENT_KEY)) {
            SPUtils.getInstance().put(AGREEMENT_KEY, true);
        }
        if (!SPUtils.getInstance().getBoolean(AGREEMENT_KEY)) {
            PrivacyProtocolDialog dialog = new PrivacyProtocolDialog();
            // Here only the sure-click callback saves the flag, so the dialog is shown again on
            // the next fresh start until it is confirmed.
            dialog.setOnDialogSureClickListener(() -> {
                SPUtils.getInstance().put(AGREEMENT_KEY, true);
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), AGREEMENT_KEY);
        }
        new MainActivityPresenter(this);
    }

    /**
     * Adds a fragment to the container, hidden, and its button to the bottom bar at the same index.
     */
    private void addTab(String title, Fragment fragment) {
        RadioButton button = new RadioButton(this);
        // The generated id lets a checked id be turned back into its index through findViewById
        // and indexOfChild.
        button.setId(View.generateViewId());
        button.setText(title);
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getResources().getColorStateList(R.color.app_tab_text));
        // A width of 0 with weight 1 splits the bar equally among however many tabs exist.
        mTabBar.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        mFragments.add(fragment);
        // Each tab is added in its own committed transaction, and it is added hidden so that only
        // showTab controls visibility.
        getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment).hide(fragment).commit();
    }

    /**
     * One transaction shows the fragment at index and hides all the others; an index out of range,
     * such as -1, hides them all.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void setPresenter(MainActivityContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void showVersionDialog() {
        GetVersionMessage version = mPresenter.getVersionMessage();
        // The dialog shows only when the server's version code is above the installed one and is
        // not the declined one. For example, with 10 installed and 12 declined, a server code of
        // 12 is skipped but 13 is shown.
        if (version.getVersioncode() <= DeviceUtils.getVersionCode(this)
                || version.getVersioncode() == SPUtils.getInstance().getInt(NEVER_VERSION_KEY)) {
            return;
        }
        VersionDialog dialog = VersionDialog.getIntance(version.getContent(), version.getVersionname());
        dialog.setOnVersionClickListener(new VersionDialog.OnVersionClickListener() {
            @Override
            public void OnNever() {
                // Only this exact code is stored, so a later, higher version is offered again.
                SPUtils.getInstance().put(NEVER_VERSION_KEY, version.getVersioncode());
                dialog.dismiss();
            }

            @Override
            public void OnUpdate() {
                // Opens the version's URL through whichever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "VersionDialog");
    }

    @Override
    public void showAdDialog() {
        List<GetAdListResult> ads = mPresenter.getAdData();
        // A null or empty list shows nothing; otherwise only the first ad is used.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        GetAdListResult ad = ads.get(0);
        ScreenAdDialog dialog = ScreenAdDialog.getIntance(ad.getImgurl());
        dialog.setOnAdClickListener(() -> {
            ChoiceSkip.adListSkip(this, ad);
            dialog.dismiss();
        });
        dialog.show(getFragmentManager(), "ScreenAdDialog");
    }

    /**
     * The fragments start activities through this activity, so their results are handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }
}
