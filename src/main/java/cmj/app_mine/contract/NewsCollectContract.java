/*
 * The presenter keeps the loaded favourites and fetches pages by index. delAll and delOther each
 * take a list to remove. updateView is the single refresh hook.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import java.util.List;

/**
 * 我的收藏(新闻):分页加载,删除选中或全部
 */
public interface NewsCollectContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetNewsCollectResult> getNewsCollectData();

        void requestNewsCollectData(int index);

        void delAll(List<GetNewsCollectResult> data);

        void delOther(List<GetNewsCollectResult> data);
    }
}
