/*
 * Shows the comments of one live event as a paged, pull-to-refresh list, takes single comments
 * pushed in through updateDiscussItem, and lets the user delete their own comment or report
 * someone else's. initData restores liveid and state from the saved-instance bundle, registers
 * with the hosting LiveDetailsActivity and builds the presenter, which setPresenter stores and
 * binds. Load-more and refresh both move pageIndex and call requestDiscuss, and updateView merges
 * the presenter's data by pageIndex. removeCommentItem drops a row once the presenter asks for it.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveCommentAdapter;
import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.presenter.LiveDiscussFragmentPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveDiscussFragment extends BaseFragment implements LiveDiscussFragmentContract.View
        , UpdateLiveDiscuss {

    private String liveid;
    private int state;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private int pageIndex = 1;
    private ReportDialog mReportDialog;
    private LiveCommentAdapter mAdapter;
    private LiveDiscussFragmentContract.Presenter mPresenter;

    private CommentItemDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    public static LiveDiscussFragment newsIntance(String liveid, int state) {
        LiveDiscussFragment fragment = new LiveDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveid);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a non-null bundle restores liveid and state; the cast below requires the host to be
        // a LiveDetailsActivity.
        if (savedInstanceState != null) {
            this.liveid = savedInstanceState.getString("liveid");
            this.state = savedInstanceState.getInt("state");
            if (state == 1) {
                mRefreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity) this.mActivity).setOnUpdateLiveDiscuss(LiveDiscussFragment.this);
            new LiveDiscussFragmentPresenter(this, this.liveid, this.state);
        }
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LiveCommentAdapter();
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Every load-more request advances the page, with no minimum row count.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            mPresenter.requestDiscuss(pageIndex);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetLiveDiscussResult mBean = (GetLiveDiscussResult) adapter.getItem(position);
            // One CommentItemDialog is created on the first click and then reused, with its reply
            // entry hidden.
            if (dialog == null) {
                dialog = new CommentItemDialog();
                dialog.setReplyViewVisiable(false);
            }

            // Both listeners are set again on every click so they use the position and row of the
            // item just tapped.
            dialog.setReportClickListener(viewClick -> {
                dialog.dismiss();
                if (mReportDialog == null) {
                    mReportDialog = new ReportDialog();
                    // Submitting a report only shows a toast 200 ms later; reportType and msg are
                    // not used here.
                    mReportDialog.setOnClickCommitListener((reportType, msg) -> {
                        mRecyclerView.postDelayed(() -> showToastTips("举报成功！"), 200);
                    });
                }
                mReportDialog.show(mActivity.getFragmentManager(), LiveDiscussFragment.class.getSimpleName());
            });

            dialog.setDelClickListener(delViewClick -> {
                // The request carries the live id, the tapped row's speakid and the current user
                // id; the row index goes along so removeCommentItem can drop that row.
                ReqDelLiveDiscuss mReqDelLiveDiscuss = new ReqDelLiveDiscuss(liveid, mAdapter.getItem(position).getSpeakid(), BaseApplication.getInstance().getUserId_2());
                mPresenter.delComment(mReqDelLiveDiscuss, position);
            });

            // A logged-in user whose id equals the comment's userid sees delete and no report;
            // everyone else sees report and no delete.
            if (BaseApplication.getInstance().isLogin() && BaseApplication.getInstance().getUserId_2().equals(mBean.getUserid())) {
                dialog.setDelViewVisiable(true);
                dialog.setReportViewVisiable(false);
            } else {
                dialog.setDelViewVisiable(false);
                dialog.setReportViewVisiable(true);
            }
            dialog.show(mActivity.getFragmentManager(), LiveDiscussFragment.class.getSimpleName());

        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // In state 1 a refresh asks for the next page instead of page 1, so pageIndex 1
                // becomes 2 and updateView appends the result and calls loadMoreComplete rather
                // than refreshComplete.
                if (state == 1) {
                    pageIndex++;
                } else {
                    pageIndex = 1;
                }
                mPresenter.requestDiscuss(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    @Override
    public void updateView() {
        List<GetLiveDiscussResult> list = mPresenter.getDiscussData();
        int count = (list != null) ? list.size() : 0;
        if (pageIndex == 1) {
            mAdapter.setNewData(list);
            mRefreshLayout.refreshComplete();
        } else {
            if (count > 0) {
                mAdapter.addData(list);
            }
            mAdapter.loadMoreComplete();
        }

        // A page of fewer than 10 items, or a null list, ends paging and shows the end view.
        if (count < 10) {
            mAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void removeCommentItem(int position) {
        // Assumes dialog exists, which holds when the delete was started from the item dialog.
        mAdapter.remove(position);
        dialog.dismiss();
    }

    @Override
    public void setPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateDiscussItem(GetLiveDiscussResult result) {
        if (mAdapter.getItemCount() > 0) {
            // If row 0 was fully visible, the list is scrolled back to 0 after the insert so the
            // new comment is seen; new comments always go first.
            int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            boolean top = false;
            if (position == 0) {
                top = true;
            }
            mAdapter.addData(0, result);
            if (top) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            // Wrapping in an ArrayList keeps the list growable for later inserts.
            mAdapter.setNewData(new ArrayList<>(Arrays.asList(result)));
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
