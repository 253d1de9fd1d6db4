/*
 * Starts two independent requests when bound: a version check for mobile type 2 and the current
 * user, and a list of popup ads under the "tanchuangad" key. Each callback stores its result in a
 * field and, if a view is still attached, tells it to show the matching dialog. The view then
 * pulls the data through getVersionMessage or getAdData. Nothing orders the two responses relative
 * to each other.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AppUtils;

import com.evvovo.application.Application;
import com.evvovo.ui.contract.MainActivityContract;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPresenter implements MainActivityContract.Presenter {

    private MainActivityContract.View mView;
    private List<GetAdListResult>     mAdData;
    private GetVersionMessage         mVersionData;

    public MainActivityPresenter(MainActivityContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The JSON body is built by hand; a user id of 42 gives {"mobiletype":2,"userid":"42"}.
        ApiClient.getApiClientInstance(Application.getInstance())
                .getVersionMessage("{\"mobiletype\":2,\"userid\":\"" + AppUtils.getApp().getUserId_2() + "\"}",
                        new SimpleArrayCallBack<>(mView,
                                new ProcessArrayCallBack<GetVersionMessage>() {
                                    @Override
                                    public void onProcessResult(ArrayList<GetVersionMessage> mData) {
                                        // A null or empty response leaves mVersionData unchanged
                                        // and shows no dialog.
                                        if (mData != null && mData.size() > 0) {
                                            // A speak value of 0 on the first entry clears the
                                            // stored user data before the dialog is shown.
                                            if (mData.get(0).getSpeak() == 0) {
                                                AppUtils.getApp().removeUserData();
                                            }
                                            // Only the first entry is kept; any further entries
                                            // are ignored.
                                            mVersionData = mData.get(0);
                                            // The check covers responses that arrive after
                                            // onDetach has cleared the view.
                                            if (mView != null) {
                                                mView.showVersionDialog();
                                            }
                                        }
                                    }
                                }));
        ApiAdClient.getApiClientInstance(Application.getInstance()).getAdList(
                new ReqGetAdList("tanchuangad", ""), new SimpleArrayCallBack<>(mView,
                        new ProcessArrayCallBack<GetAdListResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetAdListResult> mData) {
                                // Stored as received, without the null or size check the version
                                // callback uses, so getAdData can return null or an empty list.
                                mAdData = mData;
                                if (mView != null) {
                                    mView.showAdDialog();
                                }
                            }
                        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetAdListResult> getAdData() {
        return mAdData;
    }

    @Override
    public GetVersionMessage getVersionMessage() {
        return mVersionData;
    }
}
