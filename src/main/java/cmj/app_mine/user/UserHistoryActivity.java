/*
 * History screen with two tabs backed by a pager. initView looks up the tab layout and pager, and
 * initData then fills the pager with the reading-history and push-history fragments and binds the
 * tabs to it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;

/**
 * 历史记录:阅读历史、推送历史两页
 */
@RouteNode(path = "/userhistory", desc = "历史记录")
public class UserHistoryActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_history;
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order of this list fixes the tab order: index 0 is reading history and index 1 is
        // push history, matching the titles set below.
        fragments.add(new ScanHistoryFragment());
        fragments.add(new PushHistoryFragment());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set after setupWithViewPager, which creates the tabs from the adapter; before
        // that call getTabAt would return null.
        mTabLayout.getTabAt(0).setText("阅读历史");
        mTabLayout.getTabAt(1).setText("推送历史");
    }
}
