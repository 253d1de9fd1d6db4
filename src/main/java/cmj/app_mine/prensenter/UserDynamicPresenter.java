/*
 * User activity feed presenter: each instance is fixed to one type at construction, and
 * bindPresenter loads page 1. requestDynamicData fetches pages of 10 for the current user and that
 * type. Each reply replaces mData before updateListView runs, and getListData returns it.
 */
package cmj.app_mine.prensenter;

import com.alibaba.fastjson.JSONObject;

import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态:type 1活动,2动态,3点赞;每页10条
 */
public class UserDynamicPresenter implements UserDynamicContract.Presenter {
    private UserDynamicContract.View mView;

    /**
     * Set once per instance, so showing several types needs one presenter for each.
     */
    private final int type;
    private List<GetUserDynamicResult> mData;

    public UserDynamicPresenter(UserDynamicContract.View mView, int type) {
        this.type = type;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public void requestDynamicData(int index) {
        // Built as a JSONObject rather than a request class. For page 2 of type 3, the body holds
        // userid, type 3, pageindex 2 and pagesize 10.
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId_2());
        req.put("type", type);
        req.put("pageindex", index);
        req.put("pagesize", 10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserDynamic(req.toJSONString(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserDynamicResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserDynamicResult> data) {
                mData = data;
                mView.updateListView();
            }
        }));
    }

    @Override
    public List<GetUserDynamicResult> getListData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
