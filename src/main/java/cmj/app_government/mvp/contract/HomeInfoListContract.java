/*
 * Pairs the news home screen with its presenter across three lists, each with its own getter. The
 * header institutions come from requestHeadData, the news from requestData and the followed
 * institutions' news from requestUserOrderData, the last two paged by index. postOrderData takes
 * an agency id. The view has loaded and empty callbacks, a redraw and gotoLogin.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 政务资讯首页:机构头部、精选资讯、订阅资讯与关注
 */
public interface HomeInfoListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();

        void updateHeadList();

        void getHeadEmptyData();

        void refreshRecycler();

        void updateUserOrderList();

        void gotoLogin();
    }

    interface Presenter extends BasePresenter {

        void requestHeadData();

        void requestData(int pageIndex);

        void requestUserOrderData(int pageIndex);

        void postOrderData(int agencyId);

        List<GetGovernInsInfoListResult> getActiveListData();

        List<GetGovernInsResult> getHeadListData();

        List<GetGovernInsInfoListResult> getUserOrderListData();
    }
}
