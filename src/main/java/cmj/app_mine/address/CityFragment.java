/*
 * Lists the cities of the chosen province as the middle level of the address picker. Taps report
 * the row index to the host's onCityClick. The fragment registers through onUpdateCityListener so
 * the host can push the city list of another province through onUpdate. Its start-up list and
 * preselected position come from newInstance arguments.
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

public class CityFragment extends BaseFragment implements OnAreaUpdateListener<ArrayList<AreasData.CitysBean>> {
    private static final String DATA_KEY = "data";
    private static final String SELECT_POSITION = "position";
    private RecyclerView mRecyclerView;
    private ProvinceAdapter mAdapter;
    private OnPickAddressClickListener listener;

    /**
     * Pass -1 as position for no preselected row.
     */
    public static CityFragment newInstance(ArrayList<AreasData.CitysBean> areasData, int position) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, areasData);
        bundle.putInt(SELECT_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts as the argument list and is replaced on each onUpdate that has a different list, so
     * it always matches what the adapter shows.
     */
    private ArrayList<AreasData.CitysBean> areasData;
    private int selectPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPickAddressClickListener, or the cast throws.
        listener = (OnPickAddressClickListener) getActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        areasData = (ArrayList<AreasData.CitysBean>) getArguments().getSerializable(DATA_KEY);
        if (getArguments().containsKey(SELECT_POSITION)) {
            selectPosition = getArguments().getInt(SELECT_POSITION);
        }

        mAdapter = new ProvinceAdapter<AreasData.CitysBean>();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // Only the index is reported, so the host must look the city up in the same list
                // this fragment shows.
                listener.onCityClick(position);
            }
            mAdapter.setSelectPosition(position);
        });
        mAdapter.setNewData(areasData);
        // A position of 0 or more highlights that row and scrolls to it. The default of -1 leaves
        // the list unselected.
        if (selectPosition >= 0) {
            mAdapter.setSelectPosition(selectPosition);
            mRecyclerView.scrollToPosition(selectPosition);
        }
        // Registered after the first list is shown, so the host can push replacement lists from
        // then on.
        listener.onUpdateCityListener(this);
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
    public void onUpdate(ArrayList<AreasData.CitysBean> data) {
        // Skips the reset when the list is equal to the shown one, keeping the selected city
        // highlighted; areasData tracks the list currently shown.
        if (!areasData.equals(data)) {
            areasData = data;
            mAdapter.setNewData(data);
            mAdapter.setSelectPosition(-1);
        }
    }
}
