/*
 * Contract between the mall special-topic fragment and its presenter. The presenter fetches a
 * featured list and a paged product list and calls the matching update methods. The view then
 * reads the data back through the getters, along with a center section title.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMallProductListResult;

import java.util.List;

/**
 * 商城专题:推荐商品条和分页的商品列表
 */
public interface SpecialProductListFragmentContract {

    interface View extends BaseView<Presenter> {
        void updateProductListView();

        void updateCenterProductListView();

        void updateCenterTitle();

        void updateTopAdView();
    }

    interface Presenter extends BasePresenter {
        /**
         * pageIndex starts at 1; the presenter's own first load passes 1.
         */
        void requestProductList(int pageIndex);

        List<GetMallProductListResult> getProductList();

        List<GetMallProductListResult> getCenterProduct();

        String getCenterTitle();
    }
}
