/*
 * Loads the mall special-topic data. bindPresenter starts the recommended-products request and
 * then the first product page without waiting, each with its own callback. Each reply is stored in
 * its own field, and the view is told to refresh that section. The view reads the data back
 * through the getters. The center title is a fixed string, not taken from the server.
 */
package cmj.app_mall.presenter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cmj.app_mall.contract.SpecialProductListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

/**
 * 商城专题:绑定时取推荐商品(isrecommend,标题为"精选推荐")和第一页商品,每页10条
 */
public class SpecialProductListFragmentPresenter implements SpecialProductListFragmentContract.Presenter {
    /**
     * Ten products per page, sent as pagesize on every page request.
     */
    private static final int PAGE_SIZE = 10;
    private SpecialProductListFragmentContract.View mView;
    private List<GetMallProductListResult> mProductList;
    /**
     * Holds the recommended list. Both list getters return null until their reply arrives.
     */
    private List<GetMallProductListResult> mCenterProduct;
    private static final String CENTER_TITLE = "精选推荐";

    public SpecialProductListFragmentPresenter(SpecialProductListFragmentContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // fastjson builds the body, here {"isrecommend":1}. Both requests go to the same endpoint
        // and differ only in this body.
        JSONObject req = new JSONObject();
        req.put("isrecommend", 1);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getMallSpecialProductList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallProductListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallProductListResult> data) {
                        mCenterProduct = data;
                        // The title is refreshed every time recommended data arrives, even though
                        // it never changes.
                        mView.updateCenterTitle();
                        mView.updateCenterProductListView();
                    }
                }));
        // This starts right after the recommended call, so the two replies can arrive in either
        // order.
        requestProductList(1);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestProductList(int pageIndex) {
        JSONObject req = new JSONObject();
        // Example: page 2 sends pageindex 2 and pagesize 10 with no isrecommend key.
        req.put("pageindex", pageIndex);
        req.put("pagesize", PAGE_SIZE);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getMallSpecialProductList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallProductListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallProductListResult> data) {
                        // Each reply replaces the list, so getProductList returns only the latest
                        // page; any appending has to be done by the view.
                        mProductList = data;
                        mView.updateProductListView();
                    }
                }));
    }

    @Override
    public List<GetMallProductListResult> getProductList() {
        return mProductList;
    }

    @Override
    public List<GetMallProductListResult> getCenterProduct() {
        return mCenterProduct;
    }

    @Override
    public String getCenterTitle() {
        return CENTER_TITLE;
    }
}
