/*
 * Lists county names as the last level of the address picker. The host activity must implement
 * OnPickAddressClickListener. Each tapped name goes to its onAreaClick, and the fragment registers
 * itself through onUpdateAreaListener. The host then pushes a new list through onUpdate when a
 * higher-level choice changes. An initial list and a preselected position come from the arguments
 * set by newInstance.
 */
package cmj.app_mine.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ProvinceAdapter;
import cmj.baselibrary.common.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment implements OnAreaUpdateListener<List<String>> {
    private static final String DATA_KEY = "data";
    private static final String SELECT_POSITION = "position";
    private RecyclerView mRecyclerView;
    private ProvinceAdapter mAdapter;
    private OnPickAddressClickListener listener;

    /**
     * Pass -1 as position for no preselected row.
     */
    public static AreaFragment newInstance(ArrayList<String> areasData,int position) {
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, areasData);
        bundle.putInt(SELECT_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }
    private ArrayList<String> areasData;
    private int selectPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnPickAddressClickListener.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        areasData = (ArrayList<String>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(SELECT_POSITION)) {
            selectPosition = getArguments().getInt(SELECT_POSITION);
        }
        mAdapter = new ProvinceAdapter<String>();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The tapped name is reported before the row is highlighted, so the host gets the name
        // itself rather than an index.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onAreaClick((String) adapter.getData().get(position));
            }
            mAdapter.setSelectPosition(position);
        });
        mAdapter.setNewData(areasData);
        // Example: position 5 highlights the sixth name and scrolls it into view. A value of -1
        // does neither.
        if (selectPosition >= 0) {
            mAdapter.setSelectPosition(selectPosition);
            mRecyclerView.scrollToPosition(selectPosition);
        }
        // Registration comes after the first list is set, so later updates replace that list.
        listener.onUpdateAreaListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onUpdate(List<String> data) {
        mAdapter.setNewData(data);
        mAdapter.setSelectPosition(-1);
    }
}
