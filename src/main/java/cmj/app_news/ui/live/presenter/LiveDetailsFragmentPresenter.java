/*
 * Fetches host posts for one live event page by page and keeps only the latest page. bindPresenter
 * loads page 1. Each response replaces mData and tells the view to refresh, and both getHostData
 * and getToppingData read from that one list. onDetach clears the view, so late responses still
 * replace the data but skip the refresh.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 主持人发言:置顶的在前,每页10条
 */
public class LiveDetailsFragmentPresenter implements LiveDetailsFragmentContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private LiveDetailsFragmentContract.View mView;
    private String liveid;
    private int state;
    private List<GetLiveHostSpeakResult> mData;

    public LiveDetailsFragmentPresenter(LiveDetailsFragmentContract.View mView, String liveid, int state) {
        this.mView = mView;
        this.liveid = liveid;
        this.state = state;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestHostSpeak(1);
    }

    @Override
    public void requestHostSpeak(int pageIndex) {
        // Asking for page 2 with liveid "7" sends {"liveid":"7","pageindex":2,"pagesize":10}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveHostSpeakList(
                "{\"liveid\":\"" + liveid + "\",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveHostSpeakResult> data) {
                        // Replaces the list instead of adding to it, so after page 2 loads the
                        // presenter holds only page 2. The view must keep earlier pages itself.
                        mData = data;
                        if (mView != null) {
                            mView.updateView();
                        }
                    }
                }));
    }

    @Override
    public List<GetLiveHostSpeakResult> getHostData() {
        return mData;
    }

    @Override
    public List<GetLiveHostSpeakResult> getToppingData() {
        // Builds a new list on each call from the posts whose istop equals 1, in the order they
        // were loaded. It is empty before any data arrives.
        List<GetLiveHostSpeakResult> list = new ArrayList<>();
        if (mData != null) {
            for (GetLiveHostSpeakResult r : mData) {
                if (r.getIstop() == 1) list.add(r);
            }
        }
        return list;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
