/*
 * Shows a page with hot topics in a four-column grid and a paged vertical feed of shows. Both are
 * filled from a presenter that initData creates and that comes back through setPresenter.
 * Pull-to-refresh resets the page counter to 1 and rebinds the presenter. The adapter's load-more
 * hook increments the counter and requests that page, and updateShowList then either replaces or
 * appends the rows. Tapping a row opens its detail screen through a URI route, tapping one of its
 * images opens an image viewer, and the row's menu button opens a shared dialog for reporting or
 * deleting. initData relies on the RecyclerViews and refresh layout that initView looks up.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.adapter.ShowTopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.app_square.presenter.ShowListPresenter;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 说    明：秀
 */
@RouteNode(path = "/showlist", desc = "我秀列表")
public class ShowListActivity extends BaseActivity implements ShowListContract.View {

    private ImageView mShowTopicMore;
    private RecyclerView mHotRecyclerView;
    private TopHeadView mTopHeadView;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShowListContract.Presenter mPresenter;
    private ShowAdapter mAdapter;
    /**
     * Page number last requested; updateShowList treats 1 as "replace the list" and anything
     * higher as "append".
     */
    private int pagerIndex = 1;
    /**
     * Menu dialog created on the first menu tap and reused; its listeners are reassigned on each
     * tap so they capture that row.
     */
    private CommentItemDialog dialog;
    private ShowTopicGridAdapter mTopicAdapter;
    /**
     * Created on the first report and reused afterwards.
     */
    private ReportDialog mReportDialog;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_list;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mShowTopicMore = findViewById(R.id.mShowTopicMore);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        //热门话题
        mHotRecyclerView = findViewById(R.id.mHotRecyclerView);
        // Four columns, matching the cap of four topics applied in updateTopicView.
        mHotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        //秀
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Captured so the anonymous listener can pass the activity as the routing context.
        final ShowListActivity that = this;
        mTopHeadView.setTopShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加秀坊的页面
                UIRouter.getInstance().openUri(that, "sqrb://square/showadd",  null);
            }
        });

        mShowTopicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // The key matches ShowTopicListActivity.KEY_SELECT; false is its browse mode,
                // where a tap opens topic details instead of returning a result.
                mBundle.putBoolean("select", false);
                ActivityUtil.startActivity(mBundle, ShowTopicListActivity.class);
            }
        });
    }

    @Override
    public void setPresenter(ShowListContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Binding here starts the presenter's first load; the refresh listener calls bindPresenter
        // again to reload page one.
        this.mPresenter.bindPresenter();
    }

    /**
     * Takes the presenter's latest page. On page 1 it replaces the list and stops the refresh
     * spinner. On later pages it appends non-empty results and marks load-more done. Any page with
     * fewer than 10 items, a null list included, ends paging: for example, page 3 returning 7
     * items appends them and then turns off further load-more.
     */
    public void updateShowList() {
        List<GetShowListResult> dataList = mPresenter.getShowListData();
        int size = dataList != null ? dataList.size() : 0;
        if (pagerIndex == 1) {
            mAdapter.setNewData(dataList);
            mRefreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                mAdapter.addData(dataList);
            }
            mAdapter.loadMoreComplete();
        }
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        }
    }

    /**
     * Trims the presenter's topic list in place to its first four entries, removing from the end:
     * with 6 items, i runs 6 then 5, so indices 5 and 4 are removed. A null or short list is
     * passed through unchanged.
     */
    public void updateTopicView() {
        List<GetShowTopicListResult> dataList = mPresenter.getTopicList();
        //这里最多显示4个
        if (dataList != null && dataList.size() > 4) {
            for (int i = dataList.size(); i > 4; i--) {
                dataList.remove(i - 1);
            }
        }
        mTopicAdapter.setNewData(dataList);
    }

    /**
     * Removes the row at the position that the menu's delete listener handed to delShow, then
     * closes the menu dialog.
     */
    public void removeShowItem(int postion) {
        mAdapter.remove(postion);
        dialog.dismiss();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //热门话题
        mTopicAdapter = new ShowTopicGridAdapter();
        mTopicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mTopicAdapter.bindToRecyclerView(mHotRecyclerView);
        // The tapped topic goes to the details screen as a Serializable under
        // ShowTopicListActivity.KEY_DATA.
        mTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetShowTopicListResult result = (GetShowTopicListResult) adapter.getItem(position);
            //to话题详情
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(ShowTopicListActivity.KEY_DATA, result);
            ActivityUtil.startActivity(mBundle, TopicDetailsActivity.class);
        });
        //秀
        mAdapter = new ShowAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // A thin coloured spacer above the first show.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        final ShowListActivity that = this;
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle mBundle = new Bundle();
            // The whole row object is passed as a JSON string rather than as a Serializable.
            mBundle.putString(BaseConstant.DATA_KEY, JSON.toJSONString(adapter.getItem(position)));
            UIRouter.getInstance().openUri(that,"sqrb://square/showdetail",  mBundle);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GetShowListResult result = (GetShowListResult) adapter.getItem(position);
            if (result == null) {
                return;
            }

            // Menu button: delete is shown only to a logged-in user who owns the show, report is
            // shown to everyone else, and reply is always hidden.
            if (view.getId() == R.id.one_xiala) {
                // 弹出操作菜单
                if (dialog == null) {
                    dialog = new CommentItemDialog();
                }
                // Each action runs only when AppUtils.handleLogin returns true.
                dialog.setReportClickListener(dialogView -> {
                    if (AppUtils.handleLogin(that)) {
                        dialog.dismiss();
                        reportShow(result.getShowid());
                    }
                });
                dialog.setDelClickListener(dialogView -> {
                    // The row position is passed to delShow together with the request so the
                    // matching row can be identified later.
                    if (AppUtils.handleLogin(that)) {
                        //调用删除接口
                        mPresenter.delShow(new ReqShowDel(
                                mAdapter.getItem(position).getShowid(),
                                BaseApplication.getInstance().getUserId_2()	), position);
                    }
                });
                dialog.setReplyViewVisiable(false);
                dialog.setDelViewVisiable(BaseApplication.getInstance().isLogin() &&
                        result.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.setReportViewVisiable(!BaseApplication.getInstance().isLogin() ||
                        !result.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.show(getFragmentManager(), getLocalClassName());
            } else if (view.getId() == R.id.one_zan) {
                //赞
                if (result.getIsparised() != 1) {
                    mPresenter.addSupport(new ReqShowDel(result.getShowid(),
                            BaseApplication.getInstance().getUserId_2()));
                    mAdapter.getItem(position).setIsparised(1);
                    mAdapter.getItem(position).setPraisenum(mAdapter.getItem(position).getPraisenum() + 1);
                    mAdapter.updateSupport(mAdapter.getData().get(position), position);
                } else {
                    showToastTips("您已点赞~");
                }
            } else {
                // Any other child view is treated as an image; goScanImage ignores ids it does not
                // recognise.
                goScanImage(view,ShowImgUtil.getOriginalImages(result.getImgs()));
            }
        });
        // Increments first, so updateShowList sees a page above 1 and appends.
        mAdapter.setOnLoadMoreListener(() -> {
            pagerIndex++;
            mPresenter.getShowListDataFromNet(pagerIndex);
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets paging so the next updateShowList replaces the list instead of appending.
                pagerIndex = 1;
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // Created after both adapters are bound; updateShowList and updateTopicView use them
        // without null checks.
        new ShowListPresenter(this);
    }

    /**
     * 图片浏览
     * @param view      点击的控件
     * @param imgs      图片集合
     */
    private void goScanImage(View view, List<String> imgs) {
        // A null image list opens nothing; an empty list still proceeds with an empty array.
        if (imgs == null) {
            return;
        }
        String[] mPaths = new String[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            mPaths[i] = imgs.get(i);
        }
        Bundle mBundle = new Bundle();
        // The paths travel as a JSON array string. The tapped view's id sets the starting index in
        // the URI: 0 to 8 for show_img_0 to show_img_8. Any other id opens nothing.
        mBundle.putString("mPaths", JSON.toJSONString(mPaths));
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=0",  mBundle);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=1",  mBundle);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=2",  mBundle);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=3",  mBundle);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=4",  mBundle);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=5",  mBundle);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=6",  mBundle);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=7",  mBundle);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(this,"sqrb://news/scanimage?mPositon=8",  mBundle);
        }
    }

    /**
     * 设置RecyclerView的Header头
     *
     * @return View
     */
    public View getHeaderView() {
        // A plain View of height base_dp_7 with the status-layout background, used only as a
        // spacer.
        View headerView = new View(this);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.base_dp_7));
        headerView.setLayoutParams(params);
        headerView.setBackgroundResource(R.color.base_status_layout_background_color);
        return headerView;
    }

    /**
     * Opens the report dialog for one show. Committing builds a report from the chosen reason and
     * the current user id and sends it through the presenter; the dialog's index argument is not
     * used.
     */
    private void reportShow(final String showId) {
        // The dialog is created once; its commit listener is set on each call so it carries this
        // showId.
        if (null == mReportDialog) {
            mReportDialog = new ReportDialog();
        }
            mReportDialog.setOnClickCommitListener(new ReportDialog.OnClickCommit() {
                @Override
                public void onClick(int index, String reason) {
                    ReqShowReport reportData = new ReqShowReport();
                    reportData.setShowid(showId);
                    reportData.setReason(reason);
                    reportData.setUserid(BaseApplication.getInstance().getUserId_2());
                    mPresenter.reportShow(reportData);
                }
            });
        mReportDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public View getStatueLayout(int layoutId) {
        // No status layout is supplied for any id.
        return null;
    }
}
