/*
 * Daily sign-in presenter: bindPresenter loads the user's sign log, and its callback delivers both
 * the list and the whole result object. The object goes into mBeanData through
 * onProcessResultBean, the list goes into mSignLog, and then the view is refreshed with today's
 * signed state. doSign posts a sign-in; when the result reports success, it tells the view the
 * user is signed in with the signgold value. Both requests send the same user-id JSON.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SignContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日签到
 */
public class SignPresenter implements SignContract.Presenter {
    private SignContract.View mView;

    public SignPresenter(SignContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private List<GetUserSignLog> mSignLog;
    /**
     * The full result of the log request, carrying todaysigned and signcount; null until that
     * reply.
     */
    private BaseArrayResult mBeanData;

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSignLog(userJson(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserSignLog>() {
            @Override
            public void onProcessResult(ArrayList<GetUserSignLog> data) {
                mSignLog = data;
                // Reads mBeanData as stored by onProcessResultBean for the same reply. A
                // todaysigned of 1 becomes true, and 0 is passed as the gold amount.
                mView.updataBeanView(mBeanData.todaysigned == 1, 0);
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mBeanData = result;
            }
        }));
    }

    @Override
    public void doSign() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).userSign(userJson(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    mView.updataBeanView(true, result.signgold);
                }
            }
        }, true));
    }

    private String userJson() {
        return "{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}";
    }

    @Override
    public List<GetUserSignLog> getSignLogData() {
        return mSignLog;
    }

    @Override
    public BaseArrayResult getBeanData() {
        return mBeanData;
    }

    /**
     * 连续签到天数(1-7)
     */
    @Override
    public int getContuneNum() {
        // Caps the streak at 7 and returns 0 before the log arrives: signcount 10 yields 7, and
        // signcount 3 yields 3.
        return mBeanData == null ? 0 : Math.min(7, mBeanData.signcount);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
