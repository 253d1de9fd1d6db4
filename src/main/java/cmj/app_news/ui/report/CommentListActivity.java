/*
 * Shows a paged, pull-to-refresh list of comments for the item whose id arrives through routing,
 * and lets the user post a comment, reply to one, or report one. initView wires the views and the
 * send button, and initData builds the adapter, the click and paging listeners and the presenter,
 * which later calls back updateCommentAdapter and addCommentSuccess. The refresh and load-more
 * listeners share the index field with updateCommentAdapter, which uses it to choose between
 * replacing and appending. The three dialogs are created once and reused, so their listeners read
 * the selectedItem, replyHeadId and reportCommentId fields set just before each show.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.app_news.ui.report.presenter.CommentListActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/reportcommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View,
        HeaderStickDecoration.StickyHeaderInterface{

    /**
     * Filled from the "id" intent extra by the generated injector; sent as clueid on new comments
     * and handed to the presenter.
     */
    @Autowired
    String id;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private CommentListActivityContract.Presenter mPresenter;

    private ReportDialog mReportDialog;
    private CommentItemDialog dialog;
    private AddGoldDialog mAddGoldDialog;
    private WriteCommentDialog writeCommentDialog;

    // 当前操作的评论（对话框只创建一次，监听器需读取最新值）
    private GetCommentListResult selectedItem;
    private String replyHeadId;
    private String reportCommentId;

    /**
     * Page number of the last request, starting at 1; pull-to-refresh resets it to 1 and each
     * load-more increments it before requesting.
     */
    int index = 1;

    @Override
    public void initData(Bundle savedInstanceState) {

        mAdapter = new CommentAdapter();
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Binding needs mRecyclerView, which is only assigned in initView, so initView must have
        // run before this.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, so the first load-more asks for page 2;
            // updateCommentAdapter then sees an index above 1 and appends.
            index++;
            mPresenter.requestCommentData(index);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            GetCommentListResult item = (GetCommentListResult) adapter.getItem(position);
            if (item == null) return;
            // Stored in a field rather than captured, because the item dialog's listeners below
            // are attached only once, on the first click.
            selectedItem = item;

            if (dialog == null) {
                dialog = new CommentItemDialog();

                dialog.setReplyClickListener(view12 -> {
                    dialog.dismiss();
                    // Passing the comment id makes the write dialog post a reply that carries this
                    // id as headid.
                    writeComment(selectedItem.getCommentid());

                });

                dialog.setReportClickListener(view1 -> {
                    dialog.dismiss();
                    reportComment(selectedItem.getCommentid());
                });
            }
            dialog.show(getFragmentManager(), getLocalClassName());
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                index = 1;
                mPresenter.requestCommentData(index);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        // The presenter is built last, after every listener exists, so any data it delivers lands
        // on a ready adapter and refresh layout.
        new CommentListActivityPresenter(this, id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initView() {

        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HeaderStickDecoration(mRecyclerView, this));

        // A null head id means a top-level comment rather than a reply.
        findViewById(R.id.mSendTV).setOnClickListener(v -> writeComment(null));

    }

    /**
     * Records the reply target before showing, because the send listener is bound only on the
     * first call and reads replyHeadId at send time.
     */
    private void writeComment(String headId) {
        replyHeadId = headId;
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(mInputET -> {
                if (mInputET.getText().toString().isEmpty()) {
                    showToastTips((replyHeadId != null ? "回复" : "回复内容不能为空"));
                    return;
                }
                // Text must be at least 5 characters; for example "good" (4 characters) is
                // rejected with a prompt and the dialog stays open.
                if (mInputET.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                // The request is built only when handleLogin returns true; otherwise nothing is
                // sent.
                if (AppUtils.handleLogin(this)) {
                    ReqAddComment mReqAddComment = new ReqAddComment();
                    mReqAddComment.userid = BaseApplication.getInstance().getUserId_2();
                    mReqAddComment.clueid = id;
                    // headid is left unset for top-level comments, so only replies carry it.
                    if (replyHeadId != null) {
                        mReqAddComment.headid = replyHeadId;
                    }
                    mReqAddComment.comment = mInputET.getText().toString();
                    mPresenter.addComment(mReqAddComment);
                }
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void reportComment(String commentid) {
        // Same pattern as writeComment: the commit listener is bound once and reads
        // reportCommentId when the user submits.
        reportCommentId = commentid;
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog();
            mReportDialog.setOnClickCommitListener((reporttype, reason) -> {

                ReqCommentReport report = new ReqCommentReport();
                report.setCommentid(reportCommentId);
                report.setReporttype(reporttype);
                report.setReason(reason);
                report.setUserid(BaseApplication.getInstance().getUserId_2());
                mPresenter.reportComment(report);
            });
        }
        mReportDialog.show(getFragmentManager(), getLocalClassName());

    }

    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateCommentAdapter() {
        // A null list counts as zero items, so a failed or empty page still completes the
        // load-more state.
        List<GetCommentListResult> mResult = mPresenter.getCommentList();
        int total = mResult == null ? 0 : mResult.size();
        mAdapter.loadMoreComplete();
        // The first page replaces the data, turns load-more off when the list does not fill the
        // screen, and ends the refresh spinner; later pages only append non-empty results.
        if (index == 1) {
            mAdapter.setNewData(mResult);
            mAdapter.disableLoadMoreIfNotFullPage();
            mRefreshLayout.refreshComplete();
        } else {
            if (total > 0) {
                mAdapter.addData(mResult);
            }
        }
        // A page shorter than 15 items is taken as the last one; for example, page 3 returning 9
        // comments is appended and further loading stops.
        if (total < 15) {
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    public void addCommentSuccess(String message) {

        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }

        // The reward dialog appears only when the server message contains the gold-coin word, and
        // the same dialog instance is reused with each new message; otherwise the write dialog
        // just closes.
        if (message != null && message.contains("金币")) {
            if (mAddGoldDialog == null) {
                mAddGoldDialog = AddGoldDialog.newsIntent(message);
            } else {
                mAddGoldDialog.setMsg(message);
            }
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    /**
     * Count of leading items that belong under the hot-comments header, read by the sticky-header
     * callbacks below.
     */
    private int hotTotal = 0;

    @Override
    public int getHeaderLayout(int position) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView mType = header.findViewById(R.id.mType);

        // Positions before hotTotal get the hot-comments title, and all others get the
        // latest-comments title.
        if (hotTotal >= 0 && headerPosition < hotTotal) {
            mType.setText("热门评论");
        } else {
            mType.setText("最新评论");
        }

    }

    @Override
    public boolean isTeamFirst(int itemPosition) {
        // Position 0 and position hotTotal each start a header group; with hotTotal at 0, both
        // checks point to position 0.
        if (itemPosition == 0 || itemPosition == (hotTotal)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTeamLast(int itemPosition) {
        // The item just before hotTotal ends the hot group.
        if (itemPosition + 1 == hotTotal) {
            return true;
        }
        return false;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Each item is its own header position, so bindHeaderData receives the item's own
        // position.
        return itemPosition;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void onStickHeadViewClick() {

    }

    @Override
    public boolean isHeader(int itemPosition) {
        return false;
    }
}
