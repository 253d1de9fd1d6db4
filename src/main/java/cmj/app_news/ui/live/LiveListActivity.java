/*
 * Route target "/livelist" whose only job is to show a LiveListFragment in the mContent container
 * of its layout.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 直播列表页:承载LiveListFragment
 */
@RouteNode(path = "/livelist", desc = "直播列表")
public class LiveListActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment is added into mContent, not put in place of an existing one.
        getSupportFragmentManager().beginTransaction().add(R.id.mContent, new LiveListFragment()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    /**
     * There are no views of its own to set up, because the fragment builds the list.
     */
    @Override
    public void initView() {
    }
}
