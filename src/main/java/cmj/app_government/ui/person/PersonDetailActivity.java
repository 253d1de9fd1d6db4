/*
 * Shows the detail page for one person, read from a GovernPersonListResult that the launching
 * intent carries under PERSON_DATA. initData fills the header from that object and builds a
 * two-tab pager, and both steps use views that initView binds, so initView has to run first. An
 * AppBarLayout offset listener keeps the TitleToolbar title and the pager's setScanScroll flag in
 * step with how far the header has collapsed. A fold button shows or hides the person's intro
 * text.
 */
package cmj.app_government.ui.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.GlideAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 人物详情
 */

public class PersonDetailActivity extends BaseActivity {


    private ImageView iv_icon;
    private TextView tv_name, tv_notes, fold_click, fold_content;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout layout_2;
    private TitleToolbar toolbar;
    private XTabLayout xTabLayout;
    private CustomViewPager viewPager;
    private TabViewPagerAdapter adapter;
    /**
     * Intent extra key. The caller must put a Serializable GovernPersonListResult under it,
     * because initData casts it without a check.
     */
    public static final String PERSON_DATA = "PERSON_DATA";
    private GovernPersonListResult personListResult;
    /**
     * Fold state of the intro text. It starts false and is flipped only by fold_click.
     */
    private boolean isExpanded;

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the intent has no extras this throws at once. If the key is missing, personListResult
        // is null and setData throws on its first getter.
        personListResult= (GovernPersonListResult) getIntent().getExtras().getSerializable(PERSON_DATA);
        // Header first, then tabs. Both read personListResult, which must be set on the line
        // above.
        setData();
        setTabAndPager();
    }

    private void setData() {
        GlideAppUtil.glide(this,personListResult.getHdimg(),iv_icon,GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        tv_name.setText(personListResult.getRealname());
        tv_notes.setText(personListResult.getNowposition());
        fold_content.setText(personListResult.getIntro());
        // The listener runs on every offset change, so the toolbar is reset each time the header
        // moves, not only when it crosses the threshold.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // verticalOffset is 0 when the header is fully open and grows more negative as it
            // collapses. The header counts as collapsed once less than 50dp of it is visible. For
            // example, with a 600px collapsing layout and 50dp = 150px, the threshold is -450, so
            // an offset of -460 takes this branch.
            if (verticalOffset <= (-layout_2.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50))) {
                toolbar.setTitleShowState(true, personListResult.getRealname(),"详细信息",personListResult.getHdimg());
                // The pager's setScanScroll flag is true only while the header is collapsed. This
                // matches the false set in setTabAndPager before any scroll happens.
                viewPager.setScanScroll(true);
            } else {
                toolbar.setTitleShowState(false, personListResult.getRealname(),"详细信息",personListResult.getHdimg());
                viewPager.setScanScroll(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_person_detail;
    }

    /**
     * Binds all views and click handlers. initData depends on every field assigned here.
     */
    @Override
    public void initView() {

        iv_icon = (ImageView) findViewById(R.id.g_a_person_detail_head_icon);
        tv_name = (TextView) findViewById(R.id.g_a_person_detail_head_name);
        tv_notes = (TextView) findViewById(R.id.g_a_person_detail_head_notes);
        fold_click = (TextView) findViewById(R.id.g_a_person_detail_head_fold_click);
        fold_content = (TextView) findViewById(R.id.g_a_person_detail_head_fold_content);
        xTabLayout = (XTabLayout) findViewById(R.id.g_a_person_detail_tab);
        viewPager = (CustomViewPager) findViewById(R.id.g_a_person_detail_pager);
        appBarLayout = (AppBarLayout) findViewById(R.id.g_a_person_detail_appbar);
        layout_2 = (CollapsingToolbarLayout) findViewById(R.id.g_a_person_detail_ctb);
        toolbar = (TitleToolbar) findViewById(R.id.g_a_person_detail_toolbar);
        toolbar.getIv_back().setOnClickListener(v->finish());
        fold_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded starts false, so the first tap shows the intro and the second hides
                // it; the icon is chosen from the flag, not from the current visibility.
                isExpanded=!isExpanded;
                if (isExpanded) {
                    // setCompoundDrawables draws nothing without bounds, so the drawable is sized
                    // to its own minimum width and height first.
                    Drawable drawable =getResources().getDrawable(R.drawable.zw_shouqi);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    fold_click.setCompoundDrawables(null,null,drawable,null);
                    if (fold_content.getVisibility()==View.GONE){
                        fold_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    Drawable drawable =getResources().getDrawable(R.drawable.zw_zhankai);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    fold_click.setCompoundDrawables(null,null,drawable,null);
                    if (fold_content.getVisibility()==View.VISIBLE){
                        fold_content.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Titles and fragments are matched by index, so the two lists must keep the same order and
     * length. Both fragments are keyed by the same governor id.
     */
    private void setTabAndPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("相关新闻");
        titleList.add("个人履历");
        fragmentList.add(PersonNewsListFragment.getInstance(personListResult.getGovernorid()));
        fragmentList.add(PersonRecordListFragment.getInstance(personListResult.getGovernorid()));
        adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // The pager starts with setScanScroll(false) until the offset listener reports a collapsed
        // header.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so both fragments stay alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Linked after setAdapter so that the adapter and its titles already exist when the tabs
        // attach.
        xTabLayout.setupWithViewPager(viewPager);
    }
}
