/*
 * Lists the user's shipping addresses. Each row can be made the default, edited or deleted through
 * the presenter. Adding and editing both open AddOrEditAddressActivity with request code 4098.
 * When that activity returns data, the list is reloaded through bindPresenter. Any delete, default
 * change or returned edit sets isChange, so leaving the screen reports result code 100 to the
 * caller.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ManageAddressAdapter;
import cmj.app_mine.contract.ManageAddressContract;
import cmj.app_mine.prensenter.ManageAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class ManageAddressActivity extends BaseActivity implements ManageAddressContract.View {

    private TopHeadView mTopHeadView;
    private RecyclerView mRecyclerView;
    private ManageAddressAdapter mAdapter;
    private ManageAddressContract.Presenter mPresenter;
    /**
     * -1 means no delete is pending. While a row index is stored here, other delete taps are
     * ignored. updateItem uses the index and then clears it.
     */
    private int delPosition = -1;
    /**
     * Works like delPosition, for setting the default: -1 means idle, and updateDefaultItem clears
     * it.
     */
    private int defaultPosition = -1;
    private boolean isChange;

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new ManageAddressAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Marks paging as finished, since the whole list comes in one load.
        mAdapter.loadMoreEnd();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GetAddressDetailsResult item = (GetAddressDetailsResult) adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.mDefault && defaultPosition < 0) {
                defaultPosition = position;
                mPresenter.requestSetDefaultAddress(item);
            } else if (id == R.id.mEdit) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("address", item);
                // Opens the edit screen through the router with the row's address under "address",
                // the key the injector reads. It uses the same request code 4098 as adding.
                UIRouter.getInstance().openUri(ManageAddressActivity.this, "sqrb://mine/editaddress", bundle, 4098);
            } else if (id == R.id.mDel && delPosition < 0) {
                delPosition = position;
                // A null item sends addressid 0.
                mPresenter.requestDelAddress(item != null ? item.getAddressid() : 0);
            }
        });
        new ManageAddressPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_manage_address;
    }

    @Override
    public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setLeftImageClickListener(view -> {
            onBackPressed();
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.mAddAddress).setOnClickListener(v -> {
            ActivityUtil.startActivityForResult(ManageAddressActivity.this, null, 4098, AddOrEditAddressActivity.class);
        });
    }

    @Override
    public void setPresenter(ManageAddressContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetAddressDetailsResult> addressListData = mPresenter.getAddressListData();
        mAdapter.setNewData(addressListData);
    }

    @Override
    public void updateItem(boolean isDel) {
        if (isDel) {
            // Removes the row index recorded when the delete was requested, not one looked up
            // again. delPosition is reset whether or not the delete worked.
            mAdapter.remove(delPosition);
            isChange = true;
        }
        delPosition = -1;
    }

    @Override
    public void updateDefaultItem(boolean isDefault) {
        if (isDefault) {
            mAdapter.setSelectPosition(defaultPosition);
            // Example: with three rows and defaultPosition 1, the isdefault values become 0, 1, 0,
            // so the stored data matches the highlighted row.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setIsdefault(i == defaultPosition ? 1 : 0);
            }
            isChange = true;
        }
        defaultPosition = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any return with data, which the edit screen sends only
        // after saving, reloads the list through bindPresenter.
        if (requestCode == 4098 && data != null) {
            mPresenter.bindPresenter();
            isChange = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Result 100 is set before finishing, so the caller sees the change. super.onBackPressed
        // still runs afterward.
        if (isChange) {
            setResult(100);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
