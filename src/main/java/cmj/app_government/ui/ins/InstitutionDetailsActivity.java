/*
 * Shows one institution, identified by the id passed in the launch intent. A collapsing header
 * holds its icon, name, notes and subscriber count above two tabbed pages, official news and
 * official replies. The presenter created in initData supplies the detail, and updateActiveList
 * fills the header from its first result. Pull-to-refresh posts event 1003 on RxBus for the
 * visible page, and the spinner ends when an event with request 1004 and type 0 arrives on the bus
 * subscription made in initView and disposed in onDestroy. The toolbar's right text sends the
 * follow request only for a logged-in user.
 */
package cmj.app_government.ui.ins;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.app_government.mvp.presenter.InstitutionDetailsPresenter;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

//机构详情
public class InstitutionDetailsActivity extends BaseActivity implements InstitutionDetailsContract.View{
    public static final String INS_DETAIL_ID = "INS_DETAIL_ID";

    /**
     * Institution id read from INS_DETAIL_ID. It is passed to the presenter, to both page
     * fragments, to every refresh event and to the follow request.
     */
    private int agid;

    private AppBarLayout appBarLayout;
    private TitleToolbar toolbar;
    private CollapsingToolbarLayout layout_2;
    private XTabLayout xTabLayout;
    private CustomViewPager viewPager;
    private RefreshLayout refreshLayout;
    private ImageView iv_head_icon;
    private TextView tv_head_name, tv_head_notes, tv_head_num;

    private TabViewPagerAdapter adapter;

    private InstitutionDetailsContract.Presenter presenter;

    private Disposable busDisposable;

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() is used directly, so the activity must be started with an extras bundle; if
        // INS_DETAIL_ID is missing from it, getInt yields 0.
        agid = getIntent().getExtras().getInt(INS_DETAIL_ID);

        new InstitutionDetailsPresenter(this, agid);

        // This uses viewPager, xTabLayout and refreshLayout, and the next statement uses toolbar.
        // All of them are assigned in initView, so initView has to run before initData.
        setTabAndPager();

        toolbar.getTv_right().setOnClickListener(view -> {
            // Only a logged-in user reaches postOrderData; anyone else gets a toast asking them to
            // log in first.
            if (AppUtils.handleLogin(InstitutionDetailsActivity.this)){
                //如果登录
                presenter.postOrderData(agid);
            }else {
                ToastUtil.showShort("您还没有登录，登录后才能关注哦！");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_ins_detail;
    }

    @Override
    public void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.g_a_ins_detail_appbar);
        layout_2 = (CollapsingToolbarLayout) findViewById(R.id.g_a_ins_detail_ctb);
        toolbar = (TitleToolbar) findViewById(R.id.g_a_ins_detail_toolbar);
        toolbar.getIv_back().setOnClickListener(view -> finish());
        xTabLayout = (XTabLayout) findViewById(R.id.g_a_ins_detail_tab);
        refreshLayout = (RefreshLayout) findViewById(R.id.g_a_ins_detail_refresh);
        viewPager = (CustomViewPager) findViewById(R.id.g_a_ins_detail_pager);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // With two pages this posts the current page index, 0 for news and 1 for replies,
                // so a subscriber can tell which page the refresh is for.
                if (viewPager.getCurrentItem() == 0){
                    RxBus.get().post(new MsgEvent<>(1003, agid, 0));
                }else {
                    RxBus.get().post(new MsgEvent<>(1003, agid, 1));
                }
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        iv_head_icon = (ImageView) findViewById(R.id.g_a_ins_detail_head_icon);
        tv_head_name = (TextView) findViewById(R.id.g_a_ins_detail_head_name);
        tv_head_notes = (TextView) findViewById(R.id.g_a_ins_detail_head_notes);
        tv_head_num = (TextView) findViewById(R.id.g_a_ins_detail_head_num);
        // Subscribed once per view setup; the subscription is disposed when the activity is
        // destroyed.
        setRxBusGetData();
    }

    private void setData(final GetGovernInsDetailResult mData){
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The header counts as collapsed once the offset passes minus the collapsing layout's
            // height plus 50dp. For example, a 300px layout with 50dp equal to 150px gives a
            // threshold of -150, so an offset of -160 shows the toolbar title.
            if (verticalOffset <= -layout_2.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50)){
                //完全显示
                toolbar.setTitleShowState(true, mData.getAyname(), mData.getIcon(), mData.getIsorder() == 1);
                // Pager swiping is enabled only while the header is collapsed and is turned off
                // again when it expands.
                viewPager.setScanScroll(true);
            }else {
                //完全隐藏
                toolbar.setTitleShowState(false, mData.getAyname(), mData.getIcon(), mData.getIsorder() == 1);
                viewPager.setScanScroll(false);
            }
        });
        GlideAppUtil.glide(this, mData.getIcon(), iv_head_icon, GlideAppUtil.DEFULT_TYPE.SQUARE);
        tv_head_name.setText(mData.getAyname());
        tv_head_notes.setText(mData.getNotes());
        // The title, icon and follow flag come from the detail passed in. The toolbar receives
        // true for the flag only when isorder equals 1.
        tv_head_num.setText("订阅量：" + mData.getOrdernum());
    }

    private void setTabAndPager(){
        List<Fragment> fs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("官方资讯");
        titles.add("官方回复");

        fs.add(InsInfoListFragment.getInstance(agid));
        fs.add(InsQuestionListFragment.getInstance(agid));

        adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fs, titles);
        // Paging starts disabled; the offset listener added in setData turns it on once the header
        // collapses.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Ends any refresh still showing before the page changes, so the indicator does
                // not carry over to the other page.
                refreshLayout.refreshComplete(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void updateActiveList() {
        // Only the first result is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        setData(presenter.getActiveListData().get(0));
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void setPresenter(InstitutionDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void refreshRecycler() {
        // Updates the toolbar through setPeosonOrder, then broadcasts event 1002 on the bus for
        // any subscriber.
        toolbar.setPeosonOrder();
        RxBus.get().post(new MsgEvent<>(1002, 0, ""));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus events from reaching refreshLayout after destruction. The null check
        // covers a destroy that happens before the subscription was made.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    private void setRxBusGetData(){
        busDisposable = RxBus.get().toFlowable(MsgEvent.class).subscribe(s -> {
            // Only request 1004 with type 0 ends the refresh; every other MsgEvent on the bus is
            // ignored here.
            if (s.getRequest() == 1004
                    && s.getType() == 0){
                refreshLayout.refreshComplete(true);
            }
        });
    }
}
