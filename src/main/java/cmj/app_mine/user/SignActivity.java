/*
 * Daily check-in screen showing sign progress, total gold and a seven-column grid of sign log
 * entries. Tapping the sign button asks the presenter to sign unless the signed label is already
 * showing. updataBeanView caches the presenter's bean, updates the header, and shows SignDialog
 * when gold was earned. updateView fills the grid. updateView reads mBeanData, which only
 * updataBeanView assigns, so that call must come first.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SignDataAdapter;
import cmj.app_mine.contract.SignContract;
import cmj.app_mine.dialog.SignDialog;
import cmj.app_mine.prensenter.SignPresenter;
import cmj.app_mine.weight.SignProcessView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/usersign", desc = "签到")
public class SignActivity extends BaseActivity implements SignContract.View {
    private SignProcessView mSignProcessView;//签到进度
    private ImageView mSignTodo;
    private TextView mSignFinish;//已签
    private TextView mSignUnFinish;
    private TextView mSignTotalGold;//总金币数
    private RecyclerView mRecyclerView;//日志列表显示
    private SignDataAdapter mAdapter;//适配器

    private SignDialog mSignDialog;
    private SignContract.Presenter mPresenter;
    /**
     * Cached copy of the presenter's bean, refreshed on each updataBeanView call.
     */
    private BaseArrayResult mBeanData;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress view is revealed 500 ms later, through a delayed post on the list view.
        mRecyclerView.postDelayed(() -> {
            mSignProcessView.setVisibility(View.VISIBLE);
        }, 500);
        //实例化P层
        new SignPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_sign;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        mSignProcessView = (SignProcessView) findViewById(R.id.mSignProcessView);
        mSignTotalGold = (TextView) findViewById(R.id.mSignTotalGold);
        mSignTodo = (ImageView) findViewById(R.id.mSignTodo);
        mSignUnFinish = (TextView) findViewById(R.id.mSignUnFinish);
        mSignFinish = (TextView) findViewById(R.id.mSignFinish);
        mSignTodo.setOnClickListener(view -> {
            // The signed label's visibility doubles as the signed-today flag, so repeat taps do
            // nothing once it is shown.
            if (mSignFinish.getVisibility() != View.VISIBLE) {
                mPresenter.doSign();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Seven columns lay out one week of log entries per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(SignActivity.this, 7));
        mAdapter = new SignDataAdapter(R.layout.mine_layout_sign_log_item);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }


    @Override
    public void updateView() {
        List<GetUserSignLog> beanData = mPresenter.getSignLogData();
        mAdapter.setNewData(beanData);
        mSignProcessView.updateViewGoldView(mBeanData.signgold, mBeanData.serialsigngold);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updataBeanView(boolean isSign, int signGold) {
        mBeanData = mPresenter.getBeanData();
        showLoadingState();
        if (isSign) {
            mSignFinish.setVisibility(View.VISIBLE);
            mSignUnFinish.setVisibility(View.GONE);
        }
        // The total adds the gold just earned to the cached balance: usergold 100 with signGold 5
        // shows 105.
        mSignTotalGold.setText("当前金币:" + (mBeanData.usergold + signGold));
        mSignProcessView.updateViewsSate(mPresenter.getContuneNum());
        if (signGold > 0) {
            mSignDialog = new SignDialog();
            // The second argument is 7 minus the continuous-sign count, so 3 days signed gives 4.
            // The third is serialsigngold minus signgold.
            mSignDialog.setGoldMsg(signGold, 7 - mPresenter.getContuneNum(), mBeanData.serialsigngold - mBeanData.signgold);
            mSignDialog.show(getFragmentManager(), SignActivity.class.getSimpleName());
        }
    }

}
