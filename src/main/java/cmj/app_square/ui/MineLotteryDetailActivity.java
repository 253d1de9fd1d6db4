/*
 * Shows one prize the user has won: its name, pickup address, winner number, validity period and
 * description. initData creates the presenter, reads the winner id and at once requests the
 * record. updateUi then copies the loaded fields into five text views that initView looked up.
 * Like the other screens here, the presenter is assigned and bound only in setPresenter.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.app_square.presenter.MineLotteryDetailPresenter;
import cmj.app_square.util.DateUtils;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

public class MineLotteryDetailActivity extends BaseActivity implements MineLotteryDetailContract.View {

    /**
     * Bundle key for the winner id read in initData.
     */
    public static final String MINE_LOTTERY_DETAIL = "mine_lottery_detail";

    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_number;
    private TextView tv_time;
    private TextView tv_info;

    private String winnerId;
    private MineLotteryDetailContract.Presenter presenter;

    @Override
    public void setPresenter(MineLotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MineLotteryDetailPresenter(this);

        if (savedInstanceState != null) {
            // Without saved state, winnerId stays null and the request below is made with null.
            winnerId = savedInstanceState.getString(MINE_LOTTERY_DETAIL);
        }

        // Relies on setPresenter having been called during the presenter's construction just
        // above; otherwise presenter is still null here.
        presenter.requestData(winnerId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_detail;
    }

    @Override
    public void initView() {
        tv_name = (TextView) findViewById(R.id.mine_lottery_detail_name);
        tv_address = (TextView) findViewById(R.id.mine_lottery_detail_address);
        tv_number = (TextView) findViewById(R.id.mine_lottery_detail_number);
        tv_time = (TextView) findViewById(R.id.mine_lottery_detail_time);
        tv_info = (TextView) findViewById(R.id.mine_lottery_detail_info);
    }

    @Override
    public View getStatueLayout(int statu) {
        return null;
    }

    @Override
    public void updateUi(GetMineLotteryDetailResult detailResult) {
        tv_name.setText(detailResult.getAwardname());
        tv_address.setText(detailResult.getGetaddress());
        tv_number.setText(detailResult.getWinnernumber());
        // The validity period is passed through DateUtils.getNormalTime with the flag true before
        // being shown.
        tv_time.setText(DateUtils.getNormalTime(detailResult.getValidperiod(), true));
        tv_info.setText(detailResult.getIntro());
    }
}
