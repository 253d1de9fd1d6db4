/*
 * Shows an order menu with three rows, each a copy of one row layout holding an mTitle text and an
 * mIcon image. initView looks up those child views inside each row, collects them into parallel
 * lists and wires the row clicks. initData then labels each row from the string and drawable
 * arrays by matching index. The first two rows open order screens through router URIs, and the
 * third starts MineGoldOrderListActivity directly.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.ActivityUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页
 */
@RouteNode(path = "/order", desc = "我的订单")
public class UserOrderActivity extends BaseActivity {
    /**
     * Filled in the row order mMallLayout, mTeamworkLayout, mGlodLayout; index i pairs with
     * mNamesStr[i] and mIconsInt[i].
     */
    private List<TextView> mNames = new ArrayList<>();
    private List<ImageView> mIcons = new ArrayList<>();
    private String[] mNamesStr = new String[]{
            "商城订单",
            "拼团订单",
            "金币订单"
    };
    private int[] mIconsInt = new int[]{
            R.drawable.wo_dingdan01,
            R.drawable.wo_dingdan02,
            R.drawable.wo_dingdan03
    };
    private View mMallLayout;
    private View mTeamworkLayout;
    private View mGlodLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loops are bounded by the view lists, so they set nothing until initView has filled
        // them.
        for (int i = 0; i < mNames.size(); i++) {
            mNames.get(i).setText(mNamesStr[i]);
        }
        for (int i = 0; i < mIcons.size(); i++) {
            mIcons.get(i).setImageResource(mIconsInt[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_order;
    }

    @Override
    public void initView() {
        mMallLayout = findViewById(R.id.mMallLayout);
        mTeamworkLayout = findViewById(R.id.mTeamworkLayout);
        mGlodLayout = findViewById(R.id.mGlodLayout);
        // Clearing first keeps a repeat call from adding the same rows twice; each lookup searches
        // inside its own row, since all three rows share the ids mTitle and mIcon.
        mNames.clear();
        mNames.add((TextView) mMallLayout.findViewById(R.id.mTitle));
        mNames.add((TextView) mTeamworkLayout.findViewById(R.id.mTitle));
        mNames.add((TextView) mGlodLayout.findViewById(R.id.mTitle));
        mIcons.clear();
        mIcons.add((ImageView) mMallLayout.findViewById(R.id.mIcon));
        mIcons.add((ImageView) mTeamworkLayout.findViewById(R.id.mIcon));
        mIcons.add((ImageView) mGlodLayout.findViewById(R.id.mIcon));
        mMallLayout.setOnClickListener(v -> UIRouter.getInstance().openUri(UserOrderActivity.this, "sqrb://mall/productorder", null));
        mTeamworkLayout.setOnClickListener(v -> UIRouter.getInstance().openUri(UserOrderActivity.this, "sqrb://mall/collageorder", null));
        // This row starts its activity by class through ActivityUtil instead of a router URI.
        mGlodLayout.setOnClickListener(v -> ActivityUtil.startActivity(MineGoldOrderListActivity.class));
    }

}
