/*
 * Backs the earn-gold screen. bindPresenter loads the current user's task log and keeps both the
 * raw list and a MakeGoldData built from it. It then tells the view, which reads both through the
 * getters after updateMakeGoldView.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚金币:今日任务记录
 */
public class MakeGoldPresenter implements MakeGoldContract.Presenter {
    private MakeGoldContract.View mView;

    public MakeGoldPresenter(MakeGoldContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Both are null until the reply arrives, and they are set together.
     */
    private List<GetMakeGoldLogResult> mLogData;
    private MakeGoldData mMakeGoldData;

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMakeGoldLog("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                mLogData = data;
                // Built from the same list, so both getters always describe the same reply.
                mMakeGoldData = new MakeGoldData(data);
                mView.updateMakeGoldView();
            }
        }));
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return mLogData;
    }

    @Override
    public MakeGoldData getMakeGoldData() {
        return mMakeGoldData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
