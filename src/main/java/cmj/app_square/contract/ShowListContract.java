/*
 * Contract for the show list screen. The presenter keeps the hot topics and the latest page of
 * shows and handles delete, like and report. The view is told to refresh and then reads the lists
 * back from the presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * 我秀列表:热门话题和分页我秀
 */
public interface ShowListContract {

    interface View extends BaseView<Presenter> {
        void updateShowList();

        void updateTopicView();

        /**
         * Receives the same position that was passed to delShow, so a row is dropped only after a
         * delete request.
         */
        void removeShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int pageIndex);

        List<GetShowListResult> getShowListData();

        List<GetShowTopicListResult> getTopicList();

        void delShow(ReqShowDel req, int position);

        void addSupport(ReqShowDel req);

        void reportShow(ReqShowReport req);
    }
}
