/*
 * Shows a paged list of posts, with a header of swipeable category grid pages and dot indicators,
 * plus a one-time guide over the add button and a list row. The presenter is created in initData,
 * and mPresenter is set through setPresenter. Pull-to-refresh and load-more both call
 * mPresenter.requestData with pageIndex. The presenter then calls back updateInforelListView or
 * updateInforelClasslist, which read the data back from the presenter. Both callbacks use views
 * found in initView and getHeaderView, so those must exist before any callback arrives.
 */
package com.valtemex.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ScreenUtils;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.valtemex.R;
import com.valtemex.adapter.HomePictureAdapter;
import com.valtemex.adapter.InforelClassListAdapter;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.contract.InforelListActivityContract;
import com.valtemex.ui.presenter.InforelListActivityPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Registers the route path "/inforellist" with the component router, so this screen can be opened
 * by URI like the other routes below.
 */
@RouteNode(path = "/inforellist", desc = "发布入口页")
public class InforelListActivity extends BaseActivity implements InforelListActivityContract.View {


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; mPresenter is only assigned in setPresenter.
        new InforelListActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforellist;
    }


    @Override
    public void initView() {
        anchorView = findViewById(R.id.inforel_anchorView);
        inforelAdd = findViewById(R.id.inforelAdd);
        searchLayout = findViewById(R.id.searchLayout);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter = new InforelListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeaderView fills calsslistLayout, viewPager and points, which setClassList needs
        // later, so the header must be built before any class-list update.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, so after page 1 has loaded, the
                // next load-more asks for page 2.
                pageIndex++;
                mPresenter.requestData(pageIndex);
            }
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts at page 1, whatever pages were loaded before.
                pageIndex = 1;
                mPresenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetInforelListResult results = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen receives only the post id, under the key "inforelId".
                bundle.putInt("inforelId", results.getId());
                UIRouter.getInstance().openUri(InforelListActivity.this, "sqrb://inforel/inforeldetails", bundle);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIRouter.getInstance().openUri(InforelListActivity.this, "sqrb://inforel/inforelsearch", null);
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The named inner class only forwards the click to the onClickInforelAdd method.
        inforelAdd.setOnClickListener(new onClickInforelAdd());
    }


    InforelListAdapter mAdapter;
    LinearLayout searchLayout;
    TextView inforelAdd;
    private InforelListActivityContract.Presenter mPresenter;
    /**
     * Page number of the last request, counted from 1.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(InforelListActivityContract.Presenter presenter) {
        mPresenter = presenter;
        // bindPresenter runs as soon as the presenter is stored, so the reference is set before
        // the presenter starts work.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateInforelListView(int pullType) {
        // isSuccess is never changed in this method, so loadMoreEnd always receives false.
        boolean isSuccess = false;
        List<GetInforelListResult> data = mPresenter.getInforelListData();
        int dataSize = 0;
        if (data != null) {
            dataSize = data.size();
        }
        if (pullType == 1) {
            mAdapter.setNewData(data);
            // The refresh indicator is only finished on the refresh path; the load-more path
            // instead ends with loadMoreEnd or loadMoreComplete.
            mRefreshLayout.refreshComplete(true);
        } else {
            if (dataSize > 0) {
                mAdapter.addData(data);
            }
            //上拉加载：不足一页时结束加载更多
            if (dataSize < 15) {
                mAdapter.loadMoreEnd(isSuccess);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The guide is scheduled on the first update, and again on a later update if no row was
        // laid out yet. The delay gives the rows time to be laid out, because the guide
        // highlights mRecyclerView.getChildAt(1).
        if (isFirst) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.getChildAt(1) == null) {
                        isFirst = true;
                        return;
                    }
                    getGulde();
                }
            }, 700);
            // Cleared at once, so updates that arrive within the 700 ms delay do not schedule a
            // second guide.
            isFirst = false;
        }
    }

    @Override
    public void updateInforelClasslist() {
        List<GetInforelClassListResult> data = mPresenter.getInforelClassListData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // A null or empty class list leaves the header grid as it was.
        if (size != 0) {
            setClassList(data);
        }

    }

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View anchorView;
    private LinearLayoutManager layoutManager;

    private View getHeaderView() {
        // The RecyclerView's parent is passed only to build layout params; attachToRoot is false
        // because the adapter adds the header itself.
        View inflate = getLayoutInflater().inflate(R.layout.inforel_layout_inforellist_header, (ViewGroup) mRecyclerView.getParent(), false);
        calsslistLayout = inflate.findViewById(R.id.calsslistLayout);
        viewPager = inflate.findViewById(R.id.viewPager);
        points = inflate.findViewById(R.id.points);
        return inflate;
    }

    RelativeLayout calsslistLayout;
    private ViewPager viewPager;
    /**
     * Items per grid page; with 4 columns, a full page is two rows.
     */
    private int mPageSize = 8;
    private List<View> viewPagerList;
    private int totalPage;
    private ImageView[] ivPoints;
    private int currentPage;
    private ViewGroup points;

    public void onClickInforelAdd() {
        // The add screen opens only when AppUtils.handleLogin returns true.
        if (AppUtils.handleLogin(InforelListActivity.this)) {
            UIRouter.getInstance().openUri(InforelListActivity.this, "sqrb://inforel/inforeladd", null);
        }
    }

    class onClickInforelAdd implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onClickInforelAdd();
        }
    }

    /**
     * Sizes the header to the screen width, builds one grid page per 8 items, and rebuilds the
     * dots. For example, on a 1080 px wide screen with 11 items, a row is 240 px. With more than 4
     * items the height becomes 480 + 60 = 540 px, and there are ceil(11 / 8) = 2 pages and 2 dots.
     */
    void setClassList(List<GetInforelClassListResult> data) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) calsslistLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        totalPage = (int) Math.ceil(data.size() * 1.0 / mPageSize);
        if (totalPage <= 2) {
            totalPage = (int) Math.ceil(data.size() * 1.0 / mPageSize);
        }
        // One row of the 4-column grid is a quarter-square of screen width / 4.5; more than 4
        // items need a second row.
        int heightNum = (int) (ScreenUtils.getScreenWidth() / 4.5);
        if (data.size() > 4) {
            heightNum = heightNum * 2;
        }
        params.height = heightNum + 60;

        //总页数=总数/每页数量，并向上取整
        totalPage = (int) Math.ceil(data.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();
        for (int i1 = 0; i1 < totalPage; i1++) {
            //每个页面都创建一个新的GridView实例
            NoScrollGridView reCommandGv = new NoScrollGridView(this);
            reCommandGv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            reCommandGv.setNumColumns(4);
            // Each page's adapter receives the whole list together with its page index i1 and
            // mPageSize.
            InforelClassListAdapter adapter = new InforelClassListAdapter(data, i1, mPageSize);
            //设置GridView每页的适配器
            reCommandGv.setAdapter(adapter);
            viewPagerList.add(reCommandGv);
        }
        HomePictureAdapter pictureAdapter = new HomePictureAdapter(viewPagerList);
        viewPager.setAdapter(pictureAdapter);

        ivPoints = new ImageView[totalPage];
        // Removes dots left by an earlier call, so a repeated class-list update does not stack
        // extra dots.
        points.removeAllViews();

        //加载底部圆点
        for (int i1 = 0; i1 < ivPoints.length; i1++) {
            //循环加入底部圆点
            ImageView imageView = new ImageView(this);
            // Each dot is 10 by 10 pixels, with 15 px of margin on each side set below.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i1 == 0) {
                //默认选中第一个圆点
                imageView.setBackgroundResource(R.drawable.inforel_dots_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.inforel_dots_unfocused);
            }
            ivPoints[i1] = imageView;

            //设置圆点图片左右边距
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            pointParams.leftMargin = 15;
            pointParams.rightMargin = 15;
            points.addView(imageView, pointParams);
        }
        //监听viewPager滑动
        viewPager.addOnPageChangeListener(new pageChangeListener());
    }

    class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override

        public void onPageSelected(int position) {
            setImageBackground(position);
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    //换成对应position
    private void setImageBackground(int position) {
        //循环更换更新底部圆点导航
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == position) {
                ivPoints[i].setBackgroundResource(R.drawable.inforel_dots_focused);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.inforel_dots_unfocused);
            }
        }
    }

    @Override
    public View getStatueLayout(int statusType) {
        // No status layout is supplied for any statusType.
        return null;
    }

    private ImageView back;
    /**
     * True until the guide has been scheduled; the delayed runnable sets it back to true when no
     * row was laid out yet.
     */
    boolean isFirst = true;

    /**
     * Builds a NewbieGuide under the label "listgrid_view_guide" with alwaysShow(false), which
     * shows it once per label. The single page highlights inforelAdd and the RecyclerView child at
     * index 1, which is the second laid-out child (the first row below the header when the list is
     * at its top). Each gets a dashed white oval from options and guide layouts placed below or
     * above.
     */
    public void getGulde() {
        Builder label = NewbieGuide.with(this)
                .setLabel("listgrid_view_guide");
        label.anchor(anchorView).alwaysShow(false);
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void
                    onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3f);
                        PathEffect effects = new
                                DashPathEffect(new float[]{20, 20}, 0);
                        paint.setPathEffect(effects);
                        canvas.drawOval(rectF, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click on the highlight removes the guide.
                        if (label.build() != null) {
                            label.build().remove();
                        }
                    }
                })
                .build();

        // 构建一页引导页
        GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(true)

                .addHighLightWithOptions(inforelAdd, HighLight.Shape.OVAL, options)
                .addHighLight(inforelAdd, HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide1, Gravity.BOTTOM, 10) {
                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup view, View controller) {
                        // Moves the first guide layout left by the add button's width and sets
                        // half its width as the right margin, so the hint lines up under the
                        // button.
                        marginInfo.rightMargin = inforelAdd.getWidth() / 2;
                        marginInfo.leftMargin = marginInfo.leftMargin - inforelAdd.getWidth();
                    }
                })//可连续绘制多个Highlight，
                .addHighLightWithOptions(mRecyclerView.getChildAt(1), HighLight.Shape.OVAL, options)
                .addHighLight(mRecyclerView.getChildAt(1), HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide2, Gravity.TOP, 10) {
                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup view, View controller) {
                        // The hint above the row is fixed at 120 px from the left.
                        marginInfo.leftMargin = 120;
                    }
                })
                .addHighLight(mRecyclerView.getChildAt(1), HighLight.Shape.OVAL, new RelativeGuide(R.layout.inforel_layout_guide3, Gravity.BOTTOM, 10) {
                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup view, View controller) {
                        // The hint below the row is centered horizontally.
                        marginInfo.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                });

        label.addGuidePage(guidePage);
        label.show();
    }

}
