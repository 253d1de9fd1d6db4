/*
 * Shows the logged-in user's own posts in four tabs. Each tab is an InforelMyListFragment built
 * with one value from states and the user id. The ViewPager and the RadioGroup are kept in step
 * both ways: a swipe checks the matching button, and a checked button selects the matching page.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;

import com.valtemex.R;
import com.valtemex.ui.fragment.InforelMyListFragment;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforelmylist", desc = "个人信息页")
public class InforelMyListActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_list;
    }


    private ViewPager viewpager;
    private RadioGroup stateRadioGroup;
    private RadioButton state1, state2, state3, state4;
    /**
     * Tab value per page: page 0 gets -1, page 1 gets 3, page 2 gets 2 and page 3 gets 1, matching
     * state1 to state4 in order.
     */
    private int[] states = new int[]{-1, 3, 2, 1};

    @Override
    public void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        stateRadioGroup = findViewById(R.id.stateRadioGroup);
        state1 = findViewById(R.id.state1);
        state2 = findViewById(R.id.state2);
        state3 = findViewById(R.id.state3);
        state4 = findViewById(R.id.state4);

        // The stored user id is parsed as an int; a non-numeric value throws NumberFormatException
        // here.
        int userId = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < states.length; i++) {
            // One fragment per entry of states, in the same order as the radio buttons.
            mAdapter.add(InforelMyListFragment.newInstance(states[i], userId));
        }
        viewpager.setAdapter(mAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button below fires radioGroupListener, which selects this same page
                // again.
                viewpager.setCurrentItem(position);
                if (position == 0) {
                    state1.setChecked(true);
                } else if (position == 1) {
                    state2.setChecked(true);
                } else if (position == 2) {
                    state3.setChecked(true);
                } else if (position == 3) {
                    state4.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        stateRadioGroup.setOnCheckedChangeListener(new radioGroupListener());
    }

    class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.state1) {
                viewpager.setCurrentItem(0);
            }
            if (i == R.id.state2) {
                viewpager.setCurrentItem(1);
            }
            if (i == R.id.state3) {
                viewpager.setCurrentItem(2);
            }
            if (i == R.id.state4) {
                viewpager.setCurrentItem(3);
            }
        }
    }

    private MyPagerAdapter mAdapter;

    /**
     * Keeps the fragments in a list and serves them by position, so the page order is the order of
     * add calls.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> mFragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(Fragment fragment) {
            // Null fragments are skipped, which would shift later pages to lower positions.
            if (fragment != null) {
                mFragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
