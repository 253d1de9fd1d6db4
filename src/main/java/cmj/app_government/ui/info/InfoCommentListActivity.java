/*
 * Shows the paged comment list for one information item, whose id comes from the INFO_COMMENT_LIST
 * extra (-1 if absent), and lets the user post a comment. The field index holds the page number:
 * pull-to-refresh resets it to 1, and each load-more request adds one, before the presenter is
 * asked for that page. When a page arrives, the presenter calls updateCommentAdapter, which reads
 * presenter.getCommentList(). For page 1 it replaces the shared lists, and for later pages it
 * appends. When there is no data, getEmptyData stops refreshing and shows the empty state through
 * the Handler.
 */
package cmj.app_government.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InfoCommendListAdapter;
import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.app_government.mvp.presenter.InfoCommentListPresenter;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InfoCommentListActivity extends BaseActivity implements InfoCommentListContract.View {
    public static final String INFO_COMMENT_LIST = "INFO_COMMENT_LIST";
    private int infoId;
    private RecyclerView mRecyclerView;
    /**
     * The same list object is handed to the adapter, so changes to it on page 1 and the adapter's
     * appends act on one backing list.
     */
    private List<GetGovernCommentListResult> lists;
    /**
     * The current page number, starting at 1. A load-more failure does not step it back.
     */
    private int index = 1;
    private InfoCommentListContract.Presenter presenter;
    private WriteCommentDialog writeCommentDialog;
    private InfoCommendListAdapter adapter;
    private RefreshLayout mRefreshLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // mRecyclerView and mRefreshLayout are assigned in initView, so this method relies on
        // initView having run first.
        infoId = getIntent().getIntExtra(INFO_COMMENT_LIST, -1);
        lists = new ArrayList<>();
        adapter = new InfoCommendListAdapter(lists);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more asks for the next page. For example, after page 1 the index becomes 2 and page
        // 2 is requested.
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

        //绑定
        new InfoCommentListPresenter(this, infoId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }


    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.govern_com_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DeviceUtils.dp2px(getContext(), 1.0F)));

        findViewById(R.id.govern_com_mSendTV).setOnClickListener(v -> {
            if (writeCommentDialog == null) {
                writeCommentDialog = new WriteCommentDialog();
                // Same rules as the detail screen: the text must be non-empty and at least 5
                // characters, and the user must pass the login check before the comment is sent
                // with this infoId.
                writeCommentDialog.setSendClickListener(text -> {
                    if (text.getText().toString().isEmpty()) {
                        showToastTips("评论内容不能为空");
                    } else {
                        if (text.getText().length() < 5) {
                            showToastTips("再多说点什么吧");
                            return;
                        }
                        if (AppUtils.handleLogin(this)) {
                            ReqGovernAddComent addComent = new ReqGovernAddComent();
                            addComent.setInfoid(infoId);
                            addComent.setUserid(BaseApplication.getInstance().getUserId_2());
                            addComent.setComment(text.getText().toString());
                            presenter.addComment(addComent);
                        }
                    }
                });
            }
            writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
        });

        //设置defult状态adapter
        initStatusLayout(mRecyclerView, R.drawable.wu_pinglun, "暂时没有评论哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        // Shows the loading state until updateCommentAdapter or getEmptyData replaces it.
        showLoadingState();
    }


    /**
     * Message 1 switches the screen to the empty state. getEmptyData is the sender.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };


    @Override
    public void updateCommentAdapter() {
        // On page 1, page is added to lists without a null check, while len below treats a null
        // page as 0 items.
        showSuccessLayout();

        List<GetGovernCommentListResult> page = presenter.getCommentList();
        if (index == 1) {
            lists.clear();
            lists.addAll(page);
        }

        //更多数据
        int len = page != null ? page.size() : 0;
        // Ends the current load-more spinner before deciding whether more pages exist.
        adapter.loadMoreComplete();
        // Fewer than 20 items in a page ends load-more; 20 looks like the page size.
        if (len < 20) {
            // For example, page 1 returning 12 comments fills lists with 12 and ends load-more,
            // while a page of 20 keeps it open for the next request.
            adapter.loadMoreEnd(false);
        }
        if (index == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(lists);
            // setNewData resets the adapter to the refreshed list, and load-more is turned off if
            // the items do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // For later pages the new batch is passed to addData, which appends it to
            // lists.
            if (len > 0) {
                adapter.addData(page);
            }
        }
    }

    @Override
    public void addCommentSuccess() {
        // The list is not reloaded after posting, so the new comment appears only after a refresh.
        GovernToast.showToast(getContext(), "评论成功");
        if (writeCommentDialog != null)
            writeCommentDialog.dismiss();
    }

    @Override
    public void getEmptyData() {
        mRefreshLayout.refreshComplete(true);
        // Pull-to-refresh is turned off once no data is reported, and nothing here turns it back
        // on.
        mRefreshLayout.setDisableRefresh(true);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void setPresenter(InfoCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int id) {
        // No status layout is provided for this screen.
        return null;
    }

}
