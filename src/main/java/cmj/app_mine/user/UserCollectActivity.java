/*
 * Favorites screen with a single "news" tab that hosts NewsCollectFragment in a ViewPager. The top
 * bar's right button toggles an edit mode: a bottom bar with delete-all and delete-selected
 * buttons appears and the fragment is told to show selection. Switching pages leaves edit mode.
 * The fragment reports its selected count through UpdateDelOtherView, and the activity uses it to
 * recolor and relabel the delete-selected button.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/usercollect", desc = "我的收藏")
public class UserCollectActivity extends BaseActivity {

    private TopHeadView mTopHeadView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyViewPagerAdapter mAdapter;
    private NewsCollectFragment newsCollectFragment;
    private View mBottomLayout;
    private TextView mClearOther;

    @SuppressLint("SetTextI18n") @Override public void initData(Bundle savedInstanceState) {
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        newsCollectFragment = new NewsCollectFragment();
        //选中数量变化时更新底部删除按钮
        newsCollectFragment.addUpdateDelOtherView(size -> {
            // Example: 3 selected gives a red label "删除(3)"; 0 selected gives a gray "删除" with no
            // count.
            mClearOther.setTextColor(getResources().getColor(size > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
            mClearOther.setText("删除" + (size > 0 ? ("(" + size + ")") : ""));
        });
        fragmentlist.add(newsCollectFragment);
        mAdapter.setFragments(fragmentlist);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setupWithViewPager(mViewPager);
        // Set after setupWithViewPager, which rebuilds the tabs from the adapter and would
        // otherwise replace this text.
        mTabLayout.getTabAt(0).setText("新闻");
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Any page change exits edit mode.
            @Override public void onPageSelected(int position) {
                setSelectVisiable(false);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.mine_activity_user_collect;
    }

    @Override public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setRightTitle("编辑");
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mTopHeadView.setTopShareListener(v -> {
            // The bar's visibility acts as the edit-mode flag: hidden means enter edit mode, shown
            // means leave it. mBottomLayout is read at click time, after initView has assigned it.
            setSelectVisiable(mBottomLayout.getVisibility() == View.GONE);
        });
        mBottomLayout = findViewById(R.id.mBottomLayout);
        findViewById(R.id.mClearAll).setOnClickListener(v -> {
            // Only page 0 exists, so deletions are forwarded to the news fragment only when it is
            // the current page.
            if (mViewPager.getCurrentItem() == 0) {
                newsCollectFragment.delAll();
            }
        });
        mClearOther = (TextView) findViewById(R.id.mClearOther);
        mClearOther.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() == 0) {
                newsCollectFragment.delOther();
            }
        });
    }

    /**
     * Keeps the bottom bar, the right-button text ("取消" while editing, "编辑" otherwise) and the
     * fragment's selection display in step with each other.
     */
    private void setSelectVisiable(boolean visiable) {
        if (visiable) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTopHeadView.setRightTitle("取消");
            if (mViewPager.getCurrentItem() == 0) {
                newsCollectFragment.setSelectVisiable(true);
            }
        } else {
            mBottomLayout.setVisibility(View.GONE);
            mTopHeadView.setRightTitle("编辑");
            if (mViewPager.getCurrentItem() == 0) {
                newsCollectFragment.setSelectVisiable(false);
            }
        }
    }

    /**
     * Callback the fragment uses to report how many items are selected; a size of 0 or less resets
     * the delete button.
     */
    public interface UpdateDelOtherView {
        void update(int size);
    }
}
