/*
 * Sends one shake request for a user and draw and maps the server's result type to a single view
 * callback. Type 1 is a win, 2 a miss with chances left, 3 already won, 4 a miss with no chances
 * left, and anything else no chance. An unsuccessful response instead shows the server's message
 * through showEndShakeView.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShakeHomeContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 摇奖:由服务器抽出结果,按结果类型显示中奖、再来一次、已中过、机会用完;活动未开始或已结束时提示服务器的说明
 */
public class ShakeHomePresenter implements ShakeHomeContract.Presenter {

    private ShakeHomeContract.View mView;

    public ShakeHomePresenter(ShakeHomeContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Nothing happens on bind. The view starts a draw by calling getLottery.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void getLottery(String userId, String drawId) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addDrawLucky(
                "{\"userid\":" + userId + ",\"drawid\":" + drawId + "}",
                new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<PostShakeResult>() {
                    @Override
                    public void onProcessResult(ArrayList<PostShakeResult> data) {
                        // A detached view or an empty result shows nothing at all.
                        if (mView == null || data == null || data.isEmpty()) {
                            return;
                        }
                        PostShakeResult result = data.get(0);
                        // For example, resulttype 2 with count 1 calls
                        // showGetNullButHaveChangeView(1). Any value outside 1 to 4, including 0,
                        // ends in showNoChangeView.
                        switch (result.getResulttype()) {
                            case 1:
                                mView.showGetItView(result);
                                break;
                            case 2:
                                mView.showGetNullButHaveChangeView(result.getCount());
                                break;
                            case 3:
                                mView.showHaveGetItView();
                                break;
                            case 4:
                                mView.showGetNullButNoChangeView();
                                break;
                            default:
                                mView.showNoChangeView();
                                break;
                        }
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only failures are handled here. The server's msg text becomes the view's
                        // toast.
                        if (!result.isSuccessRequest() && mView != null) {
                            mView.showEndShakeView(result.msg);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // Later responses are dropped by the null checks above.
        mView = null;
    }
}
