/*
 * Builds the government home screen: a tab strip bound to a ViewPager whose pages are a
 * personal-hall page, then info and institution pages, with the personal page left out when the
 * package name ends with "hnjjb". The title image opens the question list, and tearing down the
 * view calls unregisterAll on RxBus.
 */
package cmj.app_government.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.bus.RxBus;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GovernmentFragment extends BaseFragment {

    private ImageView title_iv;

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private TabViewPagerAdapter adapter;


    public GovernmentFragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayoutId() {
        return R.layout.govern_gragment_home;
    }

    @Override
    public void initView() {

        title_iv = contentView.findViewById(R.id.g_f_home_title_edit);

        tabLayout = contentView.findViewById(R.id.g_tab_layout);
        viewPager = contentView.findViewById(R.id.g_view_pager);

        // Titles and fragments are appended in pairs so that the adapter's tab names line up with
        // its pages by index.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        if (!mActivity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            titleList.add(getString(R.string.goverment_personal_hall));
            fragmentList.add(new HomePersonFragment());
        }
        titleList.add(getString(R.string.goverment_gover_info));
        fragmentList.add(new HomeInfoFragment());
        titleList.add(getString(R.string.goverment_gover_list));
        fragmentList.add(new HomeInstitutionFragment());
        adapter = new TabViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // With the personal page present, index 1 is the info tab, so the info tab opens selected;
        // without it, info already sits at the default index 0.
        if (!mActivity.getApplicationInfo().packageName.endsWith("hnjjb")) {
            viewPager.setCurrentItem(1);
        }

        title_iv.setOnClickListener(view -> startActivity(new Intent(getActivity(), GovernQuestionListActivity.class)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregisterAll();
    }
}
