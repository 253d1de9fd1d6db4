/*
 * Lists the user's saved addresses and returns the tapped one with result code 100. The header
 * action opens ManageAddressActivity with request code 4098, and a result of 100 from it reloads
 * the list through the presenter. setPresenter stores the presenter and immediately calls
 * bindPresenter. updateView pulls the list from the presenter into the adapter and marks paging as
 * finished.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SelectAddressAdapter;
import cmj.app_mine.contract.SelectAddressContract;
import cmj.app_mine.prensenter.SelectAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/selectaddress", desc = "选择地址")
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View {

    private SelectAddressAdapter mAdapter;
    private SelectAddressContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;

    @Autowired
    int addressid;

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new SelectAddressAdapter();
        mAdapter.setSelectAddressid(addressid);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The full GetAddressDetailsResult of the tapped row is returned under
        // BaseConstant.DATA_KEY.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetAddressDetailsResult detailsResult = mAdapter.getItem(position);

            Intent data = new Intent();
            data.putExtra(BaseConstant.DATA_KEY, detailsResult);
            setResult(100, data);
            finish();
        });

        new SelectAddressPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_address;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ((TopHeadView) findViewById(R.id.mTopHeadView)).setTopShareListener(view -> ActivityUtil.startActivityForResult(this, null, 4098, ManageAddressActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 100 result from the manage screen triggers a reload; other results leave the list
        // as it is.
        if (requestCode == 4098 && resultCode == 100) {
            mPresenter.bindPresenter();
        }
    }

    @Override
    public void setPresenter(SelectAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int status) {
        // No custom status layout is supplied for any status.
        return null;
    }

    @Override
    public void updateView() {
        final List<GetAddressDetailsResult> datas = mPresenter.getAddressListData();

        mAdapter.setNewData(datas);
        // Paging ends after one load, because the whole list arrives at once.
        mAdapter.loadMoreEnd();
    }
}
