/*
 * Links the live detail screen with its presenter. The presenter loads details and sends flowers
 * or comments, then calls back the view, which reads the cached result through getLiveDetailsData.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;

/**
 * 直播详情
 */
public interface LiveDetailsActivityContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void updateLiveState(int state);

        void updateTimerView(long second);

        /**
         * isAdd gives the direction of the change. After a successful send, the presenter passes
         * false together with the number sent.
         */
        void updateFlowerView(boolean isAdd, int number);
    }

    interface Presenter extends BasePresenter {
        GetLiveDetailsResult getLiveDetailsData();

        void sendFlower(int number);

        void requestAddDiscuss(ReqAddLiveDiscuss req);
    }
}
