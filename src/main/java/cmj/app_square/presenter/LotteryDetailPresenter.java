/*
 * Loads one lottery's detail by draw id, keeps the first returned item for getLotteryDetailResult,
 * and forwards it to the view. writeJiangName builds the prize label from a fixed name table, with
 * a numeric fallback for grades outside it.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 抽奖详情
 */
public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {

    /**
     * The index is the grade: 0 is 特等奖, 1 is 一等奖, up to 6 for 六等奖.
     */
    private static final String[] GRADE_NAMES = {"特等奖", "一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};

    private LotteryDetailContract.View mView;
    private GetLotteryDetailResult mDetail;

    public LotteryDetailPresenter(LotteryDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Nothing loads on bind. The view must call requestData with a draw id.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String drawId) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getDrawDetail(
                "{\"drawid\":" + drawId + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryDetailResult> data) {
                        // An empty result or a detached view leaves mDetail as it was and sends no
                        // update.
                        if (data != null && !data.isEmpty() && mView != null) {
                            mDetail = data.get(0);
                            mView.updateUi(mDetail);
                        }
                    }
                }));
    }

    @Override
    public GetLotteryDetailResult getLotteryDetailResult() {
        return mDetail;
    }

    /**
     * 奖项名称和剩余数量,如 "一等奖(剩余2份)"
     */
    @Override
    public String writeJiangName(int grade, int surplus) {
        // Grades outside 0 to 6 fall back to the number. For example, grade 7 with 3 left gives
        // "7等奖(剩余3份)".
        String name = grade >= 0 && grade < GRADE_NAMES.length ? GRADE_NAMES[grade] : grade + "等奖";
        return name + "(剩余" + surplus + "份)";
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
