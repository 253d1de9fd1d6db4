/*
 * Shows the host's speak items for one live event as a paged, pull-to-refresh list, and also takes
 * single items pushed in from outside through updateHostItem. initData reads liveid and state from
 * the saved-instance bundle, registers this fragment with the hosting LiveDetailsActivity and
 * builds the presenter; setPresenter stores the presenter and calls bindPresenter at once. Refresh
 * resets pageIndex to 1 and rebinds, while load-more advances pageIndex and asks for that page.
 * updateView then merges the presenter's host data according to pageIndex.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveDetailsFragmentPresenter;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveDetailsFragment extends BaseFragment implements UpdateLiveHost, LiveDetailsFragmentContract.View {

    private String liveid;
    private int state;


    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private int pageIndex = 1;
    private LiveDetailsAdapter mAdapter;
    private LiveDetailsFragmentContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    /**
     * Stores liveid and state in the arguments bundle under the keys "liveid" and "state", the
     * same key names initData reads back.
     */
    public static LiveDetailsFragment newsIntance(String liveid, int state) {
        LiveDetailsFragment fragment = new LiveDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveid);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the bundle is null nothing runs, so liveid, state and mPresenter stay unset;
        // mRefreshLayout must already be set by initView before this line.
        if (savedInstanceState != null) {
            this.liveid = savedInstanceState.getString("liveid");
            this.state = savedInstanceState.getInt("state");
            if (state == 1) {
                mRefreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity) this.mActivity).setOnUpdateLiveHost(this);
            // The new presenter is not stored here; mPresenter is only filled when a presenter is
            // passed to setPresenter.
            new LiveDetailsFragmentPresenter(this, this.liveid, this.state);
        }
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LiveDetailsAdapter(null, mRecyclerView);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The three image views map to start indices 0, 1 and 2 in the image viewer.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.mImageOne) {
                gotoScanImages(adapter, position, 0);
            } else if (id == R.id.mImageTwo) {
                gotoScanImages(adapter, position, 1);
            } else if (id == R.id.mImageThree) {
                gotoScanImages(adapter, position, 2);
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // With fewer than 10 rows no page is requested and pageIndex is left as it is.
            if (mAdapter.getItemCount() >= 10) {
                pageIndex++;
                mPresenter.requestHostSpeak(pageIndex);
            }
        }, mRecyclerView);

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void gotoScanImages(BaseQuickAdapter adapter, int position, int index) {
        // From each entry of getImage only the first element is taken, so entries [a, x] and [b,
        // y] give {a, b}; index picks the image shown first.
        GetLiveHostSpeakResult result = (GetLiveHostSpeakResult) adapter.getItem(position);
        String[] images = new String[result.getImage().size()];

        for (int k = 0; k < result.getImage().size(); k++) {
            String[] str = result.getImage().get(k);
            images[k] = str[0];
        }

        startActivity(ScanNewsImageActivity.newsIntent(mActivity, images, index));
    }

    @Override
    public void updateHostItem(GetLiveHostSpeakResult result) {
        if (mAdapter.getItemCount() > 0) {
            // If the first row is fully visible, the list is scrolled back to 0 after the insert
            // so the new item shows instead of landing above the viewport.
            int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            boolean top = false;
            if (position == 0) {
                top = true;
            }

            // an unpinned item goes below a pinned first item
            int insertPosition = 0;
            // For example rows [pinned A, B] and a new unpinned C give [A, C, B], while a new
            // pinned item still goes to index 0.
            if (mAdapter.getData().get(0).getIstop() == 1 && result.getIstop() != 1) {
                insertPosition = 1;
            }
            mAdapter.addData(insertPosition, result);
            if (top) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            // The one-item list is wrapped in an ArrayList because Arrays.asList is fixed-size and
            // later addData calls must grow it.
            mAdapter.setNewData(new ArrayList<>(Arrays.asList(result)));
        }
    }

    @Override
    public void updateView() {
        List<GetLiveHostSpeakResult> list = mPresenter.getHostData();
        int count = (list != null) ? list.size() : 0;
        if (pageIndex == 1) {
            // On page 1 a list holding exactly one row, for instance one added by updateHostItem,
            // is appended to rather than replaced, so that row is kept.
            if (mAdapter.getItemCount() == 1) {
                mAdapter.addData(list);
            } else {
                mAdapter.setNewData(list);
            }
            mRefreshLayout.refreshComplete();
        } else {
            if (count > 0) {
                mAdapter.addData(list);
            }
            mAdapter.loadMoreComplete();
        }

        // Fewer than 10 items, with a null list counted as 0, ends paging; false keeps the end
        // view visible.
        if (count < 10) {
            mAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateToppingView() {
        List<GetLiveHostSpeakResult> list = mPresenter.getToppingData();
        // The topping data replaces every row without touching pageIndex or the refresh state.
        mAdapter.setNewData(list);
    }

    @Override
    public void setPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
