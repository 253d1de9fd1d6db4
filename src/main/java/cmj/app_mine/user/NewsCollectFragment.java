/*
 * Shows the user's collected news as a paged vertical list where a tap either opens the article
 * or, in selection mode, toggles the item for deletion. initData depends on initView having
 * already found mRecyclerView, and it creates the presenter that setPresenter stores and binds.
 * Load-more requests go through the presenter by page number, and updateView reads the presenter's
 * latest list to replace or extend the adapter data. The running count of checked items is kept in
 * selectTotal and pushed to the host's UpdateDelOtherView callback.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.NewsCollectAdapter;
import cmj.app_mine.contract.NewsCollectContract;
import cmj.app_mine.prensenter.NewsCollectPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 新闻收藏
 */
public class NewsCollectFragment extends BaseFragment implements NewsCollectContract.View {
    private RecyclerView                      mRecyclerView;
    private NewsCollectAdapter                mAdapter;
    private NewsCollectContract.Presenter     mPresenter;
    private UserCollectActivity.UpdateDelOtherView updateDel;//删除

    /**
     * Number of items checked in selection mode; each tap adds or subtracts 1, and delAll/delOther
     * reset it to 0.
     */
    private int selectTotal = 0;
    @Override
    public void initData(Bundle bundle) {
        mAdapter = new NewsCollectAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // pagerIndex is incremented before the request, so the first load-more asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> {
            pagerIndex++;
            mPresenter.requestNewsCollectData(pagerIndex);
        },mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetNewsCollectResult listResult = (GetNewsCollectResult) adapter.getItem(position);

            // With selection hidden, the collect record's link fields are copied into a
            // GetNewsListResult because ChoiceSkip.newsListSkip navigates from that type.
            if (!mAdapter.getSelectVisiable()) {
                GetNewsListResult newsListResult=new GetNewsListResult();
                newsListResult.linktype = listResult.getConnecttype();
                newsListResult.newsid = listResult.getNewsid();
                newsListResult.connectid = listResult.getConnectid();
                ChoiceSkip.newsListSkip(mActivity,newsListResult);
            } else {
                // Flips the row's check box and mirrors the state into the item so the presenter
                // can later see it; the compound assignment passes the new total, e.g. two checks
                // then one uncheck sends 1.
                CheckedTextView checkBox = view.findViewById(R.id.mSelect);
                checkBox.setChecked(!checkBox.isChecked());
                listResult.setSelect(checkBox.isChecked());
                if (updateDel != null) updateDel.update(selectTotal += checkBox.isChecked() ? 1 :-1);
            }
        });
        new NewsCollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        //====列表
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public View getStatueLayout(int layoutRes) {
        return null;
    }

    @Override
    public void setPresenter(NewsCollectContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }
    /**
     * Current page, starting at 1; it is only ever incremented in this class.
     */
    private int pagerIndex = 1;

    @Override
    public void updateView() {
        // loadMoreComplete runs first to stop the spinner, and a page of fewer than 20 items, such
        // as 12, ends loading more; page 1 replaces the list while later pages append.
        List<GetNewsCollectResult> datas =  mPresenter.getNewsCollectData();
        int size = datas == null ? 0 : datas.size();
        //解决进度条无限问题
        mAdapter.loadMoreComplete();
        //没有更多数据
        if(size < 20) mAdapter.loadMoreEnd(false);
        if (pagerIndex == 1 ) {
            mAdapter.setNewData(datas);
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 0) mAdapter.addData( datas);
        }
    }

    /**
     * Does nothing if called before initData has created the adapter.
     */
    public void setSelectVisiable(boolean selectVisiable) {
        if (mAdapter != null) mAdapter.setSelectVisiable(selectVisiable);
    }
    /**
     * Requires addUpdateDelOtherView to have been called first; the count is cleared before the
     * whole list goes to the presenter.
     */
    public void delAll() {
        selectTotal = 0;
        updateDel.update(selectTotal);
        mPresenter.delAll(mAdapter.getData());
    }
    /**
     * Hands the full adapter list to the presenter, whose items carry the select flags set on tap,
     * then clears the count.
     */
    public void delOther() {
        mPresenter.delOther(mAdapter.getData());
        selectTotal = 0;
        updateDel.update(selectTotal);
    }
    public void addUpdateDelOtherView(UserCollectActivity.UpdateDelOtherView view) {
        updateDel = view;
    }

}
