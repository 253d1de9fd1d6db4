/*
 * Contract for the square home page. The presenter gathers recommended news, channels, live,
 * services and a paged show list, and each update method tells the view which block to redraw from
 * the matching getter. Delete, like and report work on shows as in the other show lists.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场首页:推荐新闻、频道、直播、便民服务和我秀列表
 */
public interface SquareContract {

    interface View extends BaseView<Presenter> {
        void updateShowList();

        void updateChannel();

        void updateLiveView();

        void updateService();

        void updateRecomment();

        /**
         * Gets back the position that was given to delShow.
         */
        void removeShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int pageIndex);

        List<GetShowListResult> getShowListData();

        List<GetChannelResult> getChannelData();

        GetLiveListResult getLiveData();

        ArrayList<GetServiceListResult> getServiceData();

        /**
         * Recommended news come as a list of groups, and each group is its own ArrayList.
         */
        List<ArrayList<GetNewsListResult>> getRecommentData();

        void delShow(ReqShowDel req, int position);

        void addSupport(ReqShowDel req);

        void reportShow(ReqShowReport req);
    }
}
