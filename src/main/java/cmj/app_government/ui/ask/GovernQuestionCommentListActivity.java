/*
 * Lists the comments on one question letter page by page and lets the user post a new one. The
 * letter id comes from the QUESTION_COMMENT_LIST extra and is handed to the presenter. Refresh and
 * load-more both call requestCommentData with the current page number, and updateCommentAdapter
 * then reads the latest page from getCommentList. Posting goes through a reused dialog and
 * presenter.addComment, and addCommentSuccess closes the dialog.
 */
package cmj.app_government.ui.ask;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.QuestionCommentListAdapter;
import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.app_government.mvp.presenter.QuestionCommentListPresenter;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class GovernQuestionCommentListActivity extends BaseActivity implements QuestionCommentListContract.View {

    public static final String QUESTION_COMMENT_LIST = "QUESTION_COMMENT_LIST";

    private int qId;//信件id

    private QuestionCommentListContract.Presenter presenter;

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private QuestionCommentListAdapter adapter;
    private WriteCommentDialog writeCommentDialog;

    /**
     * Page number of the last request: it starts at 1, is reset to 1 on pull-to-refresh and goes
     * up by one on each load-more.
     */
    private int index = 1;
    private List<GetGovernQuestionCommentListResult> lists;


    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 stands for a missing extra, and in that case no presenter is created.
        qId = getIntent().getIntExtra(QUESTION_COMMENT_LIST, -1);
        if (qId != -1) {
            new QuestionCommentListPresenter(this, qId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }


    @Override
    public void initView() {
        lists = new ArrayList<>();
        mRefreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        mRecyclerView = findViewById(R.id.govern_com_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DeviceUtils.dp2px(getContext(), 1)));
        adapter = new QuestionCommentListAdapter(lists);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(() -> {
            index++;
            presenter.requestCommentData(index);
        }, mRecyclerView);

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                index = 1;
                presenter.requestCommentData(index);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        findViewById(R.id.govern_com_mSendTV).setOnClickListener(view -> writeComment());
    }

    /**
     * Page 1 replaces the whole list and rebinds it, while later pages are appended. For example,
     * page 1 with 20 items fills the list and keeps load-more open, whereas page 3 with 7 items
     * ends load-more and adds the 7 rows.
     */
    @Override
    public void updateCommentAdapter() {
        if (index == 1) {
            lists.clear();
            lists.addAll(presenter.getCommentList());
        }
        List<GetGovernQuestionCommentListResult> page = presenter.getCommentList();
        int size = page != null ? page.size() : 0;
        adapter.loadMoreComplete();
        // Fewer than 20 items is taken as a short last page, so load-more is ended. The
        // count is the latest page only, not the whole list.
        if (size < 20) {//小于一页
            adapter.loadMoreEnd(false);
        }
        if (index == 1) {
            mRefreshLayout.refreshComplete(true);
            // Passes the same lists object the adapter was built with, now refilled with the first
            // page.
            adapter.setNewData(lists);
            // Turns load-more off when the first page does not fill the screen, so the footer does
            // not trigger a request on its own.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(presenter.getCommentList());
        }
    }

    @Override
    public void addCommentSuccess() {
        GovernToast.showToast(getContext(), "评论成功");
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }

    /**
     * This is the only assignment of presenter, and bindPresenter is called as soon as it is
     * stored.
     */
    @Override
    public void setPresenter(QuestionCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Builds the dialog and its send listener once and reuses them on later taps. A send needs at
     * least 5 characters and a logged-in user; for example, "good" (4 characters) shows the second
     * tip and nothing is sent.
     */
    private void writeComment() {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(text -> {
                if (text.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                if (text.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                // When handleLogin returns false, no request is built.
                if (AppUtils.handleLogin(this)) {
                    ReqGovernQuestionAddComment comment = new ReqGovernQuestionAddComment();
                    comment.setQid(qId);
                    comment.setUserid(BaseApplication.getInstance().getUserId_2());
                    comment.setComment(text.getText().toString());
                    presenter.addComment(comment);
                }
            });
        }
        // The activity's local class name is used as the fragment tag.
        writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
    }

    /**
     * Returns null, so no status layout is supplied.
     */
    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }
}
