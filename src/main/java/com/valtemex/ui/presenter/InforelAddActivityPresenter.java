/*
 * Presenter for posting a new item. All list loading and the result callback come from
 * InforelFormPresenter; this class adds only the submit request.
 */
package com.valtemex.ui.presenter;

import com.valtemex.ui.contract.InforelAddActivityContract;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 发布便民信息:分类、二级分类、区域、分类字段,提交后state为新信息id
 */
public class InforelAddActivityPresenter extends InforelFormPresenter<InforelAddActivityContract.View> implements InforelAddActivityContract.Presenter {

    public InforelAddActivityPresenter(InforelAddActivityContract.View view) {
        super(view);
        mView.setPresenter(this);
    }

    /**
     * Nothing loads on bind; the class, area and field lists arrive only when their methods are
     * called.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addInforel(mView.getInfroelAdd(), submitCallBack());
    }
}
