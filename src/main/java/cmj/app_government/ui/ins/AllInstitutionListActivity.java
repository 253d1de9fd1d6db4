/*
 * Shows every institution class as a vertical tab beside a vertical pager, with one list fragment
 * per class. The presenter, attached through setPresenter, supplies the class list, and
 * updateActiveList builds titles and fragments from it in the same order, so tab i and page i
 * always refer to the same class. Selecting a tab moves the pager, and settling on a page selects
 * the tab, which keeps the two in step. Pages scale and fade as they slide, and the type index
 * read in initData is handed unchanged to every fragment.
 */
package cmj.app_government.ui.ins;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.VerticalTabLayoutAdapter;
import cmj.app_government.adapter.VerticalViewPagerAdapter;
import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.app_government.mvp.presenter.InsClassPresenter;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.weight.VerticalViewPager;
import cmj.app_government.weight.verticaltablayout.TabView;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.ArrayList;
import java.util.List;

//全部机构列表
public class AllInstitutionListActivity extends BaseActivity implements InsClassConstract.View{
    public static final String ALL_INS_CLASS = "ALL_INS_CLASS";

    /**
     * Read from the launch bundle under ALL_INS_CLASS, falling back to 0 when the key is absent,
     * and passed to each AllInsListFragment.
     */
    private int typeIndex;

    private VerticalTabLayout tabLayout;
    private VerticalViewPager viewPager;

    private InsClassConstract.Presenter presenter;

    @Override
    public void initData(Bundle bundle) {
        typeIndex = bundle.getInt(ALL_INS_CLASS, 0);
        // The new presenter is not kept from this expression; the presenter field is filled only
        // when setPresenter is called.
        new InsClassPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_all_ins_list;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.g_a_all_ins_list_tab);
        viewPager = findViewById(R.id.g_a_all_ins_list_pager);
    }


    /**
     * Smallest scale a sliding page shrinks to. MIN_ALPHA has the same value, so the alpha formula
     * in transformPage reduces to alpha equal to the scale factor.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;
    @Override
    public void updateActiveList() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fs = new ArrayList<>();

        // Each class contributes one title and one fragment, built from its cid and the shared
        // typeIndex, in the order the presenter returns them.
        for (GetGovernInsClassResult result : presenter.getActiveListData()) {
            titles.add(result.getClassname());
            fs.add(AllInsListFragment.getInstance(result.getCid(), typeIndex));
        }

        tabLayout.setTabAdapter(new VerticalTabLayoutAdapter(titles, this));
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, final int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tabView, int position) {}
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });

        viewPager.setAdapter(new VerticalViewPagerAdapter(getSupportFragmentManager(), fs));
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.base_title_lightGray)));
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // Pages more than one page away from the current one are fully hidden rather than
                // scaled.
                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // For example, position 0.1 gives a scale of 0.9, a vertMargin of 0.05 of the
                    // height, a horzMargin of 0.05 of the width and an alpha of 0.9. From
                    // |position| 0.25 outward the scale stays at 0.75.
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // The Y offset has the same size on both sides of the current page, but its
                    // sign is mirrored between negative and positive positions.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    }else{
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    float alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
                    view.setAlpha(alpha);
                } else {
                    view.setAlpha(0);
                }
            }
        });
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void setPresenter(InsClassConstract.Presenter presenter) {
        // The field is assigned before bindPresenter runs, so any view callback made during
        // binding already finds it set.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
