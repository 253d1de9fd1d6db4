/*
 * Shows the province list in a RecyclerView and reports each tapped position to the host activity,
 * which decides the next step. The list and the initial highlight arrive as fragment arguments,
 * and a non-negative position is highlighted and scrolled into view once the data is loaded.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ProvinceAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ProvinceFragment extends BaseFragment {

    private static final String SELECT_POSITION = "position";
    private static final String DATA_KEY = "data";

    private ArrayList<AreasData> areasData;
    private int selectPosition = -1;

    /**
     * The list is stored as a Serializable argument, and a position of -1 means nothing is
     * highlighted.
     */
    public static ProvinceFragment newInstance(ArrayList<AreasData> areasData, int selectPosition) {

        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, areasData);
        args.putInt(SELECT_POSITION, selectPosition);

        ProvinceFragment fragment = new ProvinceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private OnPickAddressClickListener listener;
    private RecyclerView mRecyclerView;
    private ProvinceAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPickAddressClickListener, or this cast throws
        // ClassCastException.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        areasData = (ArrayList<AreasData>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(SELECT_POSITION)) {
            selectPosition = getArguments().getInt(SELECT_POSITION);
        }
        mAdapter = new ProvinceAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The activity is notified before the row is highlighted, so it sees the tap while the old
        // highlight is still set.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null)
                listener.onProvinceClick(position);
            mAdapter.setSelectPosition(position);
        });

        mAdapter.setNewData(areasData);

        // The highlight is applied after setNewData, so the index refers to the loaded rows.
        if (selectPosition >= 0) {
            mAdapter.setSelectPosition(selectPosition);
            mRecyclerView.scrollToPosition(selectPosition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        // The RecyclerView must be found here, before initData binds the adapter to it.
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }
}
