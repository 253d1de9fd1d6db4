/*
 * Shows the comments of one news item or album in a list with sticky section headers, hot comments
 * first and newest comments after them. Refresh asks the presenter for hot comments, and load-more
 * asks for further pages of newest comments. updateHotCommentAdapter replaces the adapter data,
 * while updateCommentAdapter either appends or replaces depending on the page index. Writing,
 * replying, liking, reporting and deleting go through dialogs to the presenter, and a new comment
 * is inserted locally once addCommentSuccess supplies its id. hotTotal is the shared count that
 * splits the list into two sections for the header callbacks.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.app_news.ui.news.presenter.CommentListActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Describe : 评论列表
 */
@SuppressWarnings("unchecked")
@RouteNode(desc = "评论列表",path = "/commentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {

    private CommentListActivityContract.Presenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * These three fields are filled from intent extras of the same names by
     * CommentListActivity$$Router$$Autowired.
     */
    @Autowired
    String newsid;
    @Autowired
    String albumid;
    @Autowired
    int comnum;

    private CommentAdapter mAdapter;
    private WriteCommentDialog writeCommentDialog;
    private ReportDialog mReportDialog;
    private CommentItemDialog dialog;
    /**
     * Holds the clicked comment while a reply is written, then the locally built record that
     * addCommentSuccess inserts.
     */
    private GetCommentListResult forWriteComment;
    private AddGoldDialog mAddGoldDialog;


    /**
     * Page number of the newest comments: 1 is the first page, reset on refresh and
     * pre-incremented on each load-more.
     */
    int index = 1;
    /**
     * Count of hot comments at the top of the list; positions below it are hot and the rest are
     * newest.
     */
    private int hotTotal = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new CommentAdapter();
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The index goes from 1 to 2 before the request, so updateCommentAdapter sees a later page
        // and appends.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestCommentData(++index), mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A like is sent only for the like view on a comment not yet liked; the item is
            // marked, and its count is raised locally right after the request is issued.
            if (view.getId() == R.id.mSupportNum && !mAdapter.getItem(position).isSupport()) {
                mPresenter.addSupport(new ReqComment(mAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserId_2()));
                mAdapter.getItem(position).setSupport(true);
                // This overload takes the count, so 3 likes become 4.
                mAdapter.getItem(position).setSupport(mAdapter.getItem(position).getSupport() + 1);
                mAdapter.notifyItemChanged(position);
            } else {
                showToastTips("您已经点过赞了", true);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetCommentListResult item = mAdapter.getItem(position);
            if (item == null) return;

            if (dialog == null) {
                dialog = new CommentItemDialog();
            }
            // listeners are set on every click so they act on the clicked item
            dialog.setReplyClickListener(view1 -> {
                dialog.dismiss();

                // The clicked comment is kept so writeComment can copy its fields into the reply
                // record.
                forWriteComment = item;
                writeComment(item.getCommentid());
            });

            dialog.setReportClickListener(view1 -> {
                dialog.dismiss();
                reportComment(item.getCommentid());
            });
            // Delete passes the clicked position; removeCommentItem later removes that position
            // and closes this dialog.
            dialog.setDelClickListener(view1 -> mPresenter.delComment(new ReqComment(mAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserId_2()), position));

            // Delete is offered only to a logged-in user who wrote the comment.
            dialog.setDelViewVisiable(BaseApplication.getInstance().isLogin() && item.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
            dialog.show(getFragmentManager(), getLocalClassName());
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh restarts at page 1 and fetches hot comments.
                index = 1;
                mPresenter.requestHotCommentData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // Built last, after the listeners are set; newsid and albumid must already hold their
        // injected values.
        new CommentListActivityPresenter(this, newsid, albumid);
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
        // A null headId means a top-level comment rather than a reply.
        findViewById(R.id.mSendTV).setOnClickListener(view -> writeComment(null));
        initStatusLayout(mRecyclerView, R.drawable.wu_pinglun, "暂无评论，快去抢个沙发吧~", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });
        showLoadingState();
    }

    /**
     * headId is the id of the comment being replied to, or null; the send listener is replaced on
     * each call so it captures the current headId.
     */
    private void writeComment(String headId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        writeCommentDialog.setSendClickListener(text -> {
            if (text.getText().toString().isEmpty()) {
                showToastTips(headId != null ? "回复" : "回复内容不能为空");
            } else if (text.getText().length() < 5){
                showToastTips("再多说点什么吧");
            } else {
                // Nothing is sent unless AppUtils.handleLogin returns true.
                if (AppUtils.handleLogin(CommentListActivity.this)) {
                    GetMemberMessageResult userData = BaseApplication.getInstance().getUserData();
                    ReqAddComment comment = new ReqAddComment();
                    comment.userid = userData.getUserid();
                    comment.newsid = newsid;
                    comment.albumid = albumid;
                    // For a reply, a new local record is made: the clicked comment's original
                    // author, text, id, avatar and lock are copied into its hd fields, and the
                    // fields below are then filled with the new reply.
                    if (headId != null) {
                        comment.headid = headId;

                        GetCommentListResult replied = forWriteComment;
                        forWriteComment = new GetCommentListResult();
                        forWriteComment.setHduserid(replied.getUserid());//被回复者的id
                        forWriteComment.setHdbodys(replied.getBodys());//内容
                        forWriteComment.setHdcommentid(replied.getCommentid());//id
                        forWriteComment.setHdheadimg(replied.getHeadimg());//头像地址
                        forWriteComment.setHdlocke(replied.getUserlocke());//锁链
                    } else {
                        forWriteComment = new GetCommentListResult();
                    }

                    comment.comment = text.getText().toString();
                    // The request goes out before the local record is filled; the record still
                    // lacks its comment id, which addCommentSuccess sets.
                    mPresenter.addComment(comment);
                    forWriteComment.setSupport(0);
                    forWriteComment.setAddtime(TimeType.getDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
                    forWriteComment.setBodys(text.getText().toString());//内容
                    forWriteComment.setHeadimg(userData.getHeadimg());//头像地址
                    forWriteComment.setUserid(userData.getUserid());//用户id
                    forWriteComment.setUserlocke(userData.getLocke());
                }

            }
        });
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void reportComment(String commentId) {
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog();
        }
        // The listener captures commentId, so it is replaced on each report to target the right
        // comment.
        mReportDialog.setOnClickCommitListener((type, reason) -> {
            ReqCommentReport report = new ReqCommentReport();
            report.setCommentid(commentId);
            report.setReporttype(type);
            report.setReason(reason);
            report.setUserid(BaseApplication.getInstance().getUserId_2());
            mPresenter.reportComment(report);
        });
        mReportDialog.show(getFragmentManager(), getLocalClassName());

    }

    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> list = mPresenter.getHotCommentList();
        // hotTotal comes from the hot list size; the header callbacks use it as the section
        // boundary.
        hotTotal = list.size();
        mAdapter.loadMoreComplete();
        // setNewData replaces everything, so the newest section is gone until its first page
        // arrives again.
        mAdapter.setNewData(list);
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> resultList = mPresenter.getCommentList();
        int size = resultList != null ? resultList.size() : 0;
        mAdapter.loadMoreComplete();
        // On the first page, newest comments are appended after any hot ones, or replace the list
        // when there are none.
        if (index == 1) {
            if(mPresenter.getHotCommentList() != null && mPresenter.getHotCommentList().size() > 0){
                mAdapter.addData(resultList);
            }else {
                mAdapter.setNewData(resultList);
            }
            if (size == 0 && (mPresenter.getHotCommentList() == null || mPresenter.getHotCommentList().size() == 0)) {
                // The empty state is shown only when both sections are empty, and is posted to the
                // RecyclerView's queue rather than run inside this callback.
                mRecyclerView.post(this::showEmptyState);
            } else {
                showSuccessLayout();
            }
            mAdapter.disableLoadMoreIfNotFullPage();
            mRefreshLayout.refreshComplete();
        } else {
            if (size > 0) mAdapter.addData(resultList);
        }
        // A page of fewer than 15 items is treated as the last: 15 keeps load-more on, 14 ends it.
        if (size < 15) {
            mAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void addCommentSuccess(String msg, String commentId) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The gold dialog appears only when the server message contains 金币.
        if (msg != null && msg.contains("金币")) {
            if (mAddGoldDialog == null) {
                mAddGoldDialog = AddGoldDialog.newsIntent(msg);
            } else {
                mAddGoldDialog.setMsg(msg);
            }
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }
        forWriteComment.setCommentid(commentId);//更新id
        // Inserted at hotTotal, the first newest position; with 3 hot comments the new one becomes
        // position 3.
        mAdapter.addData(hotTotal, forWriteComment);
    }

    @Override
    public void removeCommentItem(int position) {
        mAdapter.remove(position);
        // dialog is the item dialog whose delete action started this removal.
        dialog.dismiss();
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return false;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Every row is reported as its own header position.
        return itemPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Positions below hotTotal get the hot title, the rest the newest title with comnum; a
        // zero count shows the title alone. With hotTotal 3, positions 0 to 2 are hot.
        if (hotTotal >= 0 && headerPosition < hotTotal) {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("热门评论 " + (hotTotal > 0 ? "<font color=\"#999999\">" + hotTotal : "")));
        }else
        {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("最新评论 " + (comnum > 0 ? "<font color=\"#999999\">" + comnum : "")));
        }
    }

    @Override
    public boolean isTeamFirst(int itemPosition) {
        // A section starts at position 0 and at the first newest position; with hotTotal 0 both
        // are 0.
        return itemPosition == 0 || itemPosition == hotTotal;
    }

    @Override
    public boolean isTeamLast(int itemPosition) {
        // Only the last hot row ends a section: hotTotal 3 makes position 2 last.
        return itemPosition+1  == hotTotal;
    }

    @Override
    public void onStickHeadViewClick() {

    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

}
