/*
 * Lists the winners of one lottery draw under a header that names the shop which supplied the
 * prize. initData creates the presenter, reads the draw id and shop name from the bundle, sets
 * pull-to-refresh to request the same draw again, builds the header and asks for the first load.
 * updateWinLotteryList replaces the whole list with the presenter's data and stops the refresh
 * indicator, on the first load as well as on each refresh.
 */
package cmj.app_square.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.adapter.WinLotteryAdapter;
import cmj.app_square.contract.WinLotteryListContract;
import cmj.app_square.presenter.WinLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class WinLotteryListActivity extends BaseActivity implements WinLotteryListContract.View {

    private WinLotteryListContract.Presenter presenter;
    private WinLotteryAdapter adapter;
    private RecyclerView mRecyclerView;
    public static final String LOTTERY_WINNER_LIST = "lottery_winner";
    public static final String LOTTERY_SHOP_NAME = "shop_name";
    private String drawId;
    private RefreshLayout mRefreshLayout;

    @Override
    public void initData(Bundle bundle) {
        // Created before any request, because requestData below uses the presenter field that
        // setPresenter assigns.
        new WinLotteryListPresenter(this);
        // Defaults to empty, so the header reads with no name between prefix and suffix.
        String shopName = "";
        if (bundle != null) {
            drawId = bundle.getString(LOTTERY_WINNER_LIST);
            shopName = bundle.getString(LOTTERY_SHOP_NAME);
        }

        mRefreshLayout = findViewById(R.id.win_lottery_mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Each refresh reloads the whole list for the same draw; there is no paging.
                presenter.requestData(drawId);

            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        mRecyclerView=findViewById(R.id.win_lottery_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WinLotteryAdapter(null);
        adapter.bindToRecyclerView(mRecyclerView);
        View view1 = LayoutInflater.from(this).inflate(R.layout.square_header_win_lottery_list, mRecyclerView, false);
        TextView name = view1.findViewById(R.id.header_win_shop_name);
        // The header text is a 5-character prefix, the shop name, and a 2-character suffix.
        String str = "本期奖品由"+shopName+"提供";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f95f5f"));
        // The span runs from index 5 to length minus 2, which covers just the name: with a
        // 3-letter name the string has 10 characters and the span is 5 to 8.
        spannableString.setSpan(foregroundColorSpan,5,str.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        name.setText(spannableString);
        adapter.addHeaderView(view1);
        presenter.requestData(drawId);

    }

    @Override
    public void updateWinLotteryList() {
        List<GetWinLotteryListResult> data = presenter.getActiveListData();
        // Replaces all rows; a refresh therefore never duplicates earlier results.
        adapter.setNewData(data);
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setPresenter(WinLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_win_lottery_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public View getStatueLayout(int statueCode) {
        return null;
    }
}
