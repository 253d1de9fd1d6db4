/*
 * Full-screen onboarding pager over three images in list order. Every page except the last is a
 * GuideFragment. The last page is a GuideSpecialFragment, which leads on to the main screen. Each
 * page gets its image resource id in its arguments under DATA_KEY. Back presses are ignored while
 * the guide is shown.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;

import com.evvovo.R;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<Integer> imgs = Arrays.asList(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03);

    @Override
    public int getLayoutId() {
        // Sets the window full-screen as a side effect each time the layout id is asked for.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.app_activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.mViewPager);
    }

    @Override
    public void onBackPressed() {

    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page receives its own image id under DATA_KEY in the fragment arguments.
            bundle.putInt(BaseConstant.DATA_KEY, imgs.get(position));
            // With 3 images, positions 0 and 1 get GuideFragment and position 2 gets
            // GuideSpecialFragment.
            if (position != getCount() - 1) {
                GuideFragment fragment = new GuideFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else {
                GuideSpecialFragment fragment = new GuideSpecialFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return imgs.size();
        }
    }
}
