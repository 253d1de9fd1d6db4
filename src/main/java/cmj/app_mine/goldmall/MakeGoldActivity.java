/*
 * Shows the coin-earning page: a list of coin logs under a header with earned, unearned and total
 * coin counts and today's task progress. initView sets up the list, and initData binds the adapter
 * and header to it and creates the presenter. updateMakeGoldView then reads the loaded logs and
 * summary from that presenter. The total comes from the totalgold route parameter, not from the
 * presenter.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MakeGoldAdapter;
import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.app_mine.prensenter.MakeGoldPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/makegold", desc = "赚金币")
public class MakeGoldActivity extends BaseActivity implements MakeGoldContract.View {
    private RecyclerView mRecyclerView;
    private MakeGoldAdapter mAdapter;

    private TextView mMakedGlodNum;//已赚金币数
    private TextView mUnMakedGlodNum;//未赚金币数
    private TextView mTotalGlodNum;//总金币数
    private TextView mTodayTask;//今日金币任务 格式（已完成/总数）
    private MakeGoldContract.Presenter mPresenter;

    /**
     * Filled by the generated router injector from the "totalgold" extra; an absent extra leaves
     * the field unchanged.
     */
    @Autowired
    int totalgold;

    @Override
    public void initData(Bundle initData) {
        // Relies on initView having run first, since both the binding and the header inflation use
        // mRecyclerView.
        mAdapter = new MakeGoldAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        // Only the child click at position 0 is handled, and it opens the sign-in page.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == 0) {//签到
                UIRouter.getInstance().openUri(this, "sqrb://mine/usersign", null);
            }
        });
        // The presenter's constructor hands itself back through setPresenter, which stores and
        // binds it.
        new MakeGoldPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_make_gold;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private View getHeaderView() {
        // Inflated against the list for its layout params but not attached, because the adapter
        // adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.mine_layout_make_gold_header, mRecyclerView, false);
        mMakedGlodNum = (TextView) view.findViewById(R.id.mMakedGlodNum);
        mUnMakedGlodNum = (TextView) view.findViewById(R.id.mUnMakedGlodNum);
        mTotalGlodNum = (TextView) view.findViewById(R.id.mTotalGlodNum);
        mTodayTask = (TextView) view.findViewById(R.id.mTodayTask);
        return view;
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    public void setPresenter(MakeGoldContract.Presenter presenter) {
        this.mPresenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateMakeGoldView() {
        List<GetMakeGoldLogResult> logList = mPresenter.getMakeGoldLogData();
        // The log list is always passed on, even if null. The header counts change only when
        // summary data exists; e.g. 2 of 5 tasks done shows "今日任务(2/5)".
        mAdapter.setNewData(logList);

        MakeGoldData data = mPresenter.getMakeGoldData();
        if (data != null) {
            mMakedGlodNum.setText(String.valueOf(data.getMakedGold()));
            mUnMakedGlodNum.setText(String.valueOf(data.getUnmakeGold()));
            mTodayTask.setText("今日任务(" + data.getDoTask() + "/" + data.getTotalTask() + ")");
        }
        mTotalGlodNum.setText(String.valueOf(totalgold));
    }
}
