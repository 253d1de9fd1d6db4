/*
 * Hosts the live list screen: initView hides the header's left image and adds a LiveListFragment
 * into the mContent container, and it loads no data of its own.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.weight.TopHeadView;

public class LiveFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_list;
    }

    @Override
    public void initView() {
        TopHeadView mTopHeadView = contentView.findViewById(R.id.mTopHeadView);
        mTopHeadView.setLeftImageVisable(false);
        getFragmentManager().beginTransaction().add(R.id.mContent, new LiveListFragment()).commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
