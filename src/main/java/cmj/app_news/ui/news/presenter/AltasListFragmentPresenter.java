/*
 * Fetches the list ten items per page and hands each page to the view. bindPresenter asks for page
 * 1, and the view asks for later pages through requestData. After each reply, mData holds only
 * that page's items, and the page index is passed on to updateAltasListView.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集列表:每页10条
 */
public class AltasListFragmentPresenter implements AltasListFragmentContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private AltasListFragmentContract.View mView;
    private List<GetAltasListResult> mData;

    public AltasListFragmentPresenter(AltasListFragmentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // The request body is built by hand; for example, page 3 gives
        // {"pageindex":3,"pagesize":10}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAtlasList("{\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAltasListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAltasListResult> data) {
                        // mData is replaced, not appended to, and a null data is stored as it is.
                        mData = data;
                        if (mView != null) {
                            mView.updateAltasListView(pageIndex);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // Once the view is cleared, replies that arrive later still store their data but skip the
        // view update.
        mView = null;
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return mData;
    }
}
