/*
 * Shows a paged, pull-to-refresh list of albums; tapping an item opens its scheme path or the
 * album detail route. Pages are fetched through the presenter using pageIndex: pull-to-refresh
 * resets it to 1 and load-more increments it. The presenter then calls updateAltasListView with
 * the page number. A page of exactly 10 items means more may follow, and a shorter page ends
 * load-more.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasListAdapter;
import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.app_news.ui.news.presenter.AltasListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AtlasListFragment extends BaseFragment implements AltasListFragmentContract.View{

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private AltasListAdapter mAdapter;
    private AltasListFragmentContract.Presenter mPresenter;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        new AltasListFragmentPresenter(this);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {

        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));

        mAdapter = new AltasListAdapter();
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            // The presenter's list is treated as the latest page: if page 2 returned 10 items,
            // page 3 is requested, but 7 items ends loading. Null also ends it.
            if(mPresenter.getAltasListData() != null
                    && mPresenter.getAltasListData().size() == 10){
                pageIndex++;
                mPresenter.requestData(pageIndex);
            }else {
                mAdapter.loadMoreEnd();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetAltasListResult item = (GetAltasListResult) adapter.getItem(position);
            // A non-null scheme path takes priority; otherwise the detail route is built from the
            // album id.
            if(item.getSchemepath() != null){
                UIRouter.getInstance().openUri(mActivity, item.getSchemepath(), null);
            }else{
                UIRouter.getInstance().openUri(mActivity,
                        "sqrb://news/AtlasDetailsVC?id=" + item.getAtlasid(),
                        null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                    // Restarting at page 1 makes updateAltasListView replace the list instead of
                    // appending.
                    pageIndex = 1;
                    mPresenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

    }

    @Override
    public void setPresenter(AltasListFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateAltasListView(int pageIndex) {
        List<GetAltasListResult> data = mPresenter.getAltasListData();
        // Null data counts as an empty page.
        int size = data != null?data.size():0;
        // Clears the loading state first, so a short page can then mark the end.
        mAdapter.loadMoreComplete();
        if(size < 10){
            mAdapter.loadMoreEnd();
        }
        // Page 1 replaces all items and stops the refresh spinner; load-more is switched off if
        // the items do not fill the screen.
        if(pageIndex == 1){
            mRefreshLayout.refreshComplete(true);
            mAdapter.setNewData(data);
            mAdapter.disableLoadMoreIfNotFullPage();
        }else {
            // Later pages append only when they brought items.
            if(size > 0){
                mAdapter.addData(data);
            }
        }
    }
}
