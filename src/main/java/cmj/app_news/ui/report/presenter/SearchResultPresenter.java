/*
 * Runs a keyword search over reports, ten per page, using the same report-list request as the
 * plain list with a searchkey field added. The keyword is fixed at construction. Each reply
 * replaces the cached page that the view reads through getData.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料搜索结果:按关键字分页,每页10条
 */
public class SearchResultPresenter implements SearchResultContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private SearchResultContract.View mView;
    private String keyword;
    private List<GetReportListResult> mData;

    public SearchResultPresenter(SearchResultContract.View mView, String keyword) {
        this.mView = mView;
        this.keyword = keyword;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // Built with fastjson rather than by pasting strings, so quotes or backslashes in the
        // keyword are escaped in the request text.
        JSONObject req = new JSONObject();
        req.put("searchkey", keyword);
        // e.g. keyword "fire" on page 2 sends searchkey "fire", pageindex 2 and pagesize 10.
        req.put("pageindex", pageIndex);
        req.put("pagesize", PAGE_SIZE);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetReportListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportListResult> data) {
                        mData = data;
                        if (mView != null) {
                            mView.updateSearchResultList();
                        }
                    }
                }));
    }

    @Override
    public List<GetReportListResult> getData() {
        return mData;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
