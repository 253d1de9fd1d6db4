/*
 * Each possible shake outcome has its own view callback. getLottery sends one request and, from
 * the server's result type or a failed response, calls at most one of them.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.PostShakeResult;

/**
 * 摇一摇:抽奖结果由服务器给出
 */
public interface ShakeHomeContract {

    interface View extends BaseView<Presenter> {
        void showGetItView(PostShakeResult result);

        void showGetNullButHaveChangeView(int count);

        void showHaveGetItView();

        void showGetNullButNoChangeView();

        void showNoChangeView();

        /**
         * toastStr carries the server's message when the shake request is not successful.
         */
        void showEndShakeView(String toastStr);
    }

    interface Presenter extends BasePresenter {
        void getLottery(String userId, String drawId);
    }
}
