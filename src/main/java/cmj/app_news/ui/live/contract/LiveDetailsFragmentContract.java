/*
 * Contract for the host posts tab. The presenter loads pages of host posts and then calls
 * updateView, and the view reads them back through getHostData.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.util.List;

/**
 * 直播详情:主持人发言
 */
public interface LiveDetailsFragmentContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void updateToppingView();
    }

    interface Presenter extends BasePresenter {
        void requestHostSpeak(int pageIndex);

        List<GetLiveHostSpeakResult> getHostData();

        /**
         * Returns only the loaded posts that are marked as pinned.
         */
        List<GetLiveHostSpeakResult> getToppingData();
    }
}
