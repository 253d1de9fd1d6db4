/*
 * Shows a wallet screen with a balance text, three menu rows and a top header with a share action.
 * initView finds each row's shared mTitle and mIcon children and collects them into parallel
 * lists. initData labels and decorates those lists from the string and drawable arrays by index,
 * then creates a UserWalletPresenter. The presenter is bound when it is handed to setPresenter.
 * The row, share and updateView handlers have empty bodies, so they change nothing on screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserWalletContract;
import cmj.app_mine.prensenter.UserWalletPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包页
 */
@RouteNode(path = "/wallet",desc = "我的钱包")
public class UserWalletActivity extends BaseActivity implements UserWalletContract.View {

    private TopHeadView mTopHeadView;
    private TextView mWalletMoney;
    private View mWithdrawLayout;
    private View mRedPacketLayout;
    private View mCouponLayout;
    /**
     * Filled in the row order withdraw, red packet, coupon; index i pairs with mNamesStr[i] and
     * mIconsInt[i].
     */
    private List<TextView> mNames = new ArrayList<>();
    private List<ImageView> mIcons = new ArrayList<>();
    private String[] mNamesStr = new String[]{
            "申请提现",
            "我的红包",
            "我的优惠券"
    };
    private int[] mIconsInt = new int[]{
            R.drawable.wo_tixian,
            R.drawable.wo_hongbao,
            R.drawable.wo_youhuiquan
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loops are bounded by the view lists, so they depend on initView having filled them.
        for (int i = 0; i < mNames.size(); i++) {
            mNames.get(i).setText(mNamesStr[i]);
        }
        for (int i = 0; i < mIcons.size(); i++) {
            mIcons.get(i).setImageResource(mIconsInt[i]);
        }
        // The presenter is not stored by this line; mPresenter is assigned only in setPresenter.
        new UserWalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_wallet;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mWalletMoney = (TextView) findViewById(R.id.mWalletMoney);
        mWithdrawLayout = findViewById(R.id.mWithdrawLayout);
        mRedPacketLayout = findViewById(R.id.mRedPacketLayout);
        mCouponLayout = findViewById(R.id.mCouponLayout);
        // Clearing first keeps a repeat call from adding duplicate entries; each lookup searches
        // inside its own row, since the rows share child ids.
        mNames.clear();
        mNames.add((TextView) mWithdrawLayout.findViewById(R.id.mTitle));
        mNames.add((TextView) mRedPacketLayout.findViewById(R.id.mTitle));
        mNames.add((TextView) mCouponLayout.findViewById(R.id.mTitle));
        mIcons.clear();
        mIcons.add((ImageView) mWithdrawLayout.findViewById(R.id.mIcon));
        mIcons.add((ImageView) mRedPacketLayout.findViewById(R.id.mIcon));
        mIcons.add((ImageView) mCouponLayout.findViewById(R.id.mIcon));
        // These listeners and the share listener below have empty bodies, so taps on them change
        // nothing.
        mWithdrawLayout.setOnClickListener(v -> {

        });
        mRedPacketLayout.setOnClickListener(v -> {

        });
        mCouponLayout.setOnClickListener(v -> {

        });
        mTopHeadView.setTopShareListener(v -> {

        });
    }

    private UserWalletContract.Presenter mPresenter;

    @Override
    public void setPresenter(UserWalletContract.Presenter presenter) {
        mPresenter = presenter;
        // Binding is done as soon as the presenter is handed in, so the presenter is bound once
        // for each setPresenter call.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {

    }
}
