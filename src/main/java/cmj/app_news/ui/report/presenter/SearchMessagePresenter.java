/*
 * Feeds the report search screen. Hot words come from one server request in bindPresenter. The
 * history is a JSON array kept through SPUtils. Each history read parses the stored text afresh,
 * so callers get a new list, and a change is saved only through removeHistory.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料搜索:热词来自接口,搜索历史是SP "key_report_history"中的JSON数组(最近的在前)
 */
public class SearchMessagePresenter implements SearchMessageContract.Presenter {

    private static final String KEY_HISTORY = "key_report_history";
    private SearchMessageContract.View mView;
    private List<GetReportSearchHotWordResult> mHotWords;

    public SearchMessagePresenter(SearchMessageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportSearchHotWordList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetReportSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportSearchHotWordResult> data) {
                        // A null reply becomes an empty list, so after the first reply
                        // getSearchHotWordData no longer returns null; before it, it still does.
                        mHotWords = data != null ? data : new ArrayList<>();
                        if (mView != null) {
                            mView.updateSearchHotWordView();
                        }
                    }
                }));
    }

    @Override
    public List<String> getSearchHistoryData() {
        // With no stored key there are no searches yet, so an empty list is returned instead of
        // parsing a missing value.
        if (!SPUtils.getInstance().contains(KEY_HISTORY)) {
            return new ArrayList<>();
        }
        return JSONArray.parseArray(SPUtils.getInstance().getString(KEY_HISTORY), String.class);
    }

    @Override
    public void removeHistory(int position) {
        // Works on a freshly parsed copy and writes the whole array back, e.g. ["a","b","c"] with
        // position 1 is saved as ["a","c"].
        List<String> list = getSearchHistoryData();
        // An out-of-range position changes nothing, but the view is still refreshed.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            SPUtils.getInstance().put(KEY_HISTORY, JSON.toJSONString(list));
        }
        if (mView != null) {
            mView.updateSearchHistoryList();
        }
    }

    @Override
    public List<GetReportSearchHotWordResult> getSearchHotWordData() {
        return mHotWords;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
