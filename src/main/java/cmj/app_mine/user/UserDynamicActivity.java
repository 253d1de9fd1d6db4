/*
 * Shows the signed-in member's profile header (avatar, nickname as the collapsing title, level)
 * above three tabbed lists, each a UserDynamicFragment built with type 1, 2 or 3. An app bar
 * offset listener switches the status bar and icon tints between the fully expanded and fully
 * collapsed states. The user button opens the member-message screen through the router with
 * REQUEST_CODE. Its result either reloads the header from the app-wide cached member data and sets
 * isUserChange, or passes USER_EXIT on to the caller and closes. On back, a recorded change is
 * reported to the caller as USER_CHANGE.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ToolbarUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * Registers this screen with the component router under the path "/userdynamic".
 */
@RouteNode(path = "/userdynamic", desc = "用户动态")
public class UserDynamicActivity extends BaseActivity {

    //控件
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppCompatImageButton mBackIB, mUserIB;
    private ImageView mImageView;
    private TextView mUserLevel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * 头部伸缩监听
     */
    private AppBarLayout appBarLayout;

    /**
     * 是否更新过用户信息
     */
    private boolean isUserChange = false;

    /**
     * 头部伸缩状态--默认是开启状态
     */
    private boolean isCollapsed = false;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_dynamic;
    }

    @Override
    public void initView() {

        //改变状态栏的颜色
        ToolbarUtil.setColor(this, Color.parseColor("#D6293A"));

        //初始化控件
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        mBackIB = (AppCompatImageButton) findViewById(R.id.mBackIB);
        mUserIB = (AppCompatImageButton) findViewById(R.id.mUserIB);
        mImageView = (ImageView) findViewById(R.id.mImageView);
        mUserLevel = (TextView) findViewById(R.id.mUserLevel);

        //头部伸缩监听
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Kept in a local so the lambdas below can hand the activity itself to ToolbarUtil and the
        // router.
        final UserDynamicActivity activity = this;

        //动态改变背景
        appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
            // Offset 0 means fully expanded. Clearing isCollapsed here lets the collapsed tint
            // apply again on the next full collapse. The expanded colours are reapplied every time
            // the offset returns to 0.
            if (offset == 0) {
                isCollapsed = false;
                ToolbarUtil.setColor(activity, Color.parseColor("#D6293A"));
                mBackIB.setColorFilter(getResources().getColor(android.R.color.white));
                mUserIB.setColorFilter(getResources().getColor(android.R.color.white));
            } else {
                int range = layout.getTotalScrollRange();
                // The offset is negative while the bar scrolls up, so its absolute value is
                // compared with the total range. With range 300, offset -300 counts as collapsed.
                // An offset such as -150 matches neither branch, so the colours stay as last set.
                if (Math.abs(offset) >= range) {
                    // Without this guard the collapsed tint would be reapplied on every offset
                    // callback that arrives while the bar stays fully collapsed.
                    if (!isCollapsed) {
                        isCollapsed = true;
                        ToolbarUtil.setColor(activity, getResources().getColor(R.color.base_status_layout_background_color));
                        mBackIB.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                        mUserIB.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                    }
                }
            }
        });

        //返回
        mBackIB.setOnClickListener(v -> finish());

        //编辑用户
        mUserIB.setOnClickListener(v -> UIRouter.getInstance().openUri(activity, "sqrb://mine/usermessage", null, REQUEST_CODE));

        //viewPager相关设置
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {

        //设置用户资料
        GetMemberMessageResult memberValueResult = BaseApplication.getInstance().getUserData();
        // Reads the cached member record from the application, so initView must already have found
        // mImageView, mCollapsingToolbarLayout and mUserLevel.
        GlideAppUtil.glideRound(this, memberValueResult.getHeadimg(), mImageView, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        mCollapsingToolbarLayout.setTitle(memberValueResult.getLocke());
        mUserLevel.setText("Lv" + memberValueResult.getGlevel());

        //创建viewPager
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order fixes the tab meaning: type 1 is labelled "活动", type 2 "动态" and type 3 "点赞".
        fragments.add(UserDynamicFragment.newsInstance(1));
        fragments.add(UserDynamicFragment.newsInstance(2));
        fragments.add(UserDynamicFragment.newsInstance(3));
        MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vpAdapter.setFragments(fragments);

        //添加viewpager
        mViewPager.setAdapter(vpAdapter);

        //添加tab
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());

        //设置TabLayoutoptions
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager repopulates the tabs from the adapter's pages, so the labels are set
        // by index only after that call.
        mTabLayout.getTabAt(0).setText("活动");
        mTabLayout.getTabAt(1).setText("动态");
        mTabLayout.getTabAt(2).setText("点赞");

        //选中监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page at the selected tab's position.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the member-message screen opened with REQUEST_CODE are handled here;
        // any other request code is ignored.
        if (requestCode == REQUEST_CODE) {
            // Reloads the title and avatar from the application's cached member data and records
            // the change, so that back later returns USER_CHANGE.
            if (resultCode == USER_CHANGE) {
                isUserChange = true;
                //重新设置用户资料
                GetMemberMessageResult memberValueResult = BaseApplication.getInstance().getUserData();
                mCollapsingToolbarLayout.setTitle(memberValueResult.getLocke());
                GlideAppUtil.glideRound(this, memberValueResult.getHeadimg(), mImageView, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
            } else if (resultCode == USER_EXIT) {
                // Passes the exit signal on to whoever opened this screen, then closes.
                setResult(USER_EXIT);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the profile was edited, the caller gets USER_CHANGE instead of the default back
        // result.
        if (isUserChange) {
            setResult(USER_CHANGE);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 0xFF is 255. The public result codes 0x100 (256) and 0x101 (257) are what callers of this
     * screen compare against.
     */
    private static final int REQUEST_CODE = 0XFF;
    public static final int USER_CHANGE = 0x100;
    public static final int USER_EXIT = 0x101;

}
