/*
 * Shows a non-scrolling grid of service entries, and a tap on an entry opens its web page through
 * the router. goHere packs the list into a Bundle under BaseConstant.DATA_KEY and starts this
 * screen through ActivityUtil. initData reads the list under the same key, but only from a
 * non-null savedInstanceState. It then builds a ServiceAdapter with a tap handler and attaches it
 * to the grid that initView found. Pull-to-refresh is switched off, so the grid is only filled
 * once.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

public class ServerListActivity extends BaseActivity {
    private RefreshLayout mRefreshLayout;
    private NoScrollGridView gridView;
    private ServiceAdapter mAdapter;

    /**
     * Static entry point; the list travels as Parcelable items in the bundle.
     */
    public static void goHere(ArrayList<GetServiceListResult> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BaseConstant.DATA_KEY, data);
        ActivityUtil.startActivity(bundle, ServerListActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a null bundle, no adapter is created and the grid stays empty.
        if (savedInstanceState != null) {
            ArrayList<GetServiceListResult> data = savedInstanceState.getParcelableArrayList(BaseConstant.DATA_KEY);
            mAdapter = new ServiceAdapter(true, data);
            ServerListActivity serverListActivity = this;
            mAdapter.setOnItemClickListener((adapter, position) -> {
                GetServiceListResult result = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Serialises a WebMessage holding the jump URL and a flag that is true only when
                // getIsshowhead() returns 1. The JSON goes under "message".
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(result.getJumpurl(), result.getIsshowhead() == 1 ? true : false)));
                // The captured activity is the Context for the route to the web view screen.
                UIRouter.getInstance().openUri(serverListActivity, "sqrb://app/ZXWebViewVC", bundle);
            });
            // Depends on gridView having been assigned in initView.
            gridView.setAdapter(mAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_service_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        gridView = findViewById(R.id.mServiceGV);

        mRefreshLayout.setDisableRefresh(true);
    }

}
