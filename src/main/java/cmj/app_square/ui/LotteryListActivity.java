/*
 * Shows a paged list of lotteries, each with a live countdown, and opens each item on the screen
 * that matches its state. Pull-to-refresh and load-more share pageIndex, as in the other list
 * screens, but here a full page holds 20 items. Each time a first page arrives, a background
 * MyThread is started on that list. Once a second it lowers each item's remaining time, rewrites
 * its time text, moves items whose count has reached zero to the next state, and posts messages to
 * the main-thread handler so the adapter redraws. Setting the endThread flag stops the previous
 * worker when a new first page arrives and when the activity is destroyed.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.contract.LotteryListContract;
import cmj.app_square.presenter.LotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 抽奖展示栏
 */

@RouteNode(path = "/shakehome", desc = "抽奖列表")
public class LotteryListActivity extends BaseActivity implements LotteryListContract.View {

    private LotteryListContract.Presenter presenter;

    private RecyclerView mRecyclerView;
    private LotteryListAdapter adapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Page most recently requested; updateActiveList receives its own page number from the
     * presenter.
     */
    private int pageIndex = 1;

    /**
     * Worker for the list currently on screen; replaced on every first-page load.
     */
    private MyThread timeThread;

    /**
     * The handler uses the looper of the thread that builds the activity. Message 1 redraws the
     * whole list, and message 2 redraws the single row whose position is in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;

                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        new LotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_list;
    }

    @Override
    public void initView() {

        mRefreshLayout = (RefreshLayout) findViewById(R.id.lottery_mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                // Refresh always asks for page 1, so the reply restarts the countdown worker on
                // fresh data.
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.lottery_mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with no data, and a custom view is used for the load-more footer.
        adapter = new LotteryListAdapter(null);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(() -> {
            // Raised before the request so the page number sent is the next one.
            pageIndex += 1;
            presenter.requestData(pageIndex);
        }, mRecyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {//根据类型，跳转到不同的界面
            GetLotteryListResult data = (GetLotteryListResult) adapter.getItem(position);

            if (data != null) {
                Bundle bundle = new Bundle();
                // State 2 and any state other than 1 both open the detail screen with the draw id.
                // State 1 opens ShakeHomeActivity, where shake_type is 0 once usecount reaches
                // totalcount (for example 3 of 3 used) and 1 otherwise.
                if (data.getState() == 2) {//已结束

                    bundle.putString(LotteryDetailActivity.LOTTERY_DETAIL, data.getDrawid());
                    ActivityUtil.startActivity(bundle, LotteryDetailActivity.class);

                } else if (data.getState() == 1) {//抽奖进行中

                    if (data.getUsecount() >= data.getTotalcount()) {//抽奖次数已达上限

                        bundle.putInt("shake_type", 0);

                    } else {

                        bundle.putInt("shake_type", 1);

                    }

                    bundle.putString("shake_detail", data.getDrawid());
                    ActivityUtil.startActivity(bundle, ShakeHomeActivity.class);

                } else {//未开始

                    bundle.putString(LotteryDetailActivity.LOTTERY_DETAIL, data.getDrawid());
                    ActivityUtil.startActivity(bundle, LotteryDetailActivity.class);
                }
            }
        });

        TopHeadView topHeadView = (TopHeadView) findViewById(R.id.lottery_mTopHeadView);
        topHeadView.setRightTitle("我的奖品");
        // The header's share listener acts as the click handler for the "我的奖品" title, and it only
        // opens the prize list when a user is logged in.
        topHeadView.setTopShareListener(v -> {
            if (BaseApplication.getInstance().isLogin()) {
                ActivityUtil.startActivity(MineLotteryListActivity.class);
            } else {
                ToastUtil.showShort("您还未登录，请登录后查看");
            }
        });
    }

    @Override
    public View getStatueLayout(int statu) {
        return null;
    }

    @Override
    public void updateActiveList(int pageIndex) {
        List<GetLotteryListResult> getActiveResults = presenter.getActiveListData();
        int count = getActiveResults == null ? 0 : getActiveResults.size();

        // Load-more is first marked complete and then ended when fewer than 20 items came back: 12
        // items stops paging, while 20 allows another request.
        adapter.loadMoreComplete();
        if (count < 20) adapter.loadMoreEnd(false);

        if (pageIndex == 1) {

            mRefreshLayout.refreshComplete(true);

            // The old worker exits at its next loop check, so for up to one tick two workers can
            // be running.
            if (timeThread != null) {
                timeThread.endThread = true;
            }
            // The worker gets the same list object that is then passed to setNewData, so its
            // changes to the items appear when the handler refreshes the adapter.
            timeThread = new MyThread(getActiveResults);
            Thread myThread = new Thread(timeThread);
            myThread.start();

            adapter.setNewData(getActiveResults);
            // Turns load-more off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (count > 0) {
            adapter.addData(getActiveResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the worker and drops any queued messages so the handler does not touch the adapter
        // after destroy.
        if (timeThread != null) {
            timeThread.endThread = true;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setPresenter(LotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    // Counts down every lottery once per second and refreshes the list.
    class MyThread implements Runnable {
        List<GetLotteryListResult> mRecommendActivitiesList;
        /**
         * Volatile so that a write from the main thread is seen by the worker's loop.
         */
        volatile boolean endThread;

        public MyThread(List<GetLotteryListResult> mRecommendActivitiesList) {
            this.mRecommendActivitiesList = mRecommendActivitiesList;
        }

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // Each pass sleeps first, so the first countdown step happens one second after
                    // the worker starts.
                    Thread.sleep(1000);

                    for (int i = 0; i < mRecommendActivitiesList.size(); i++) {
                        // The count is in milliseconds. For example, 5,430,000 gives day 0, hour
                        // 1, minute 30 and a remaining 30 seconds, and the text becomes "1时30分".
                        long second = mRecommendActivitiesList.get(i).getCountTime();

                        long day = second / (1000 * 60 * 60 * 24);
                        long hour = (second - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minute = (second - hour * (1000 * 60 * 60) - day * (1000 * 60 * 60 * 24)) / (1000 * 60);
                        long second0 = (second - minute * 1000 * 60 - hour * (1000 * 60 * 60) - day * (1000 * 60 * 60 * 24)) / 1000;


                        // Text is set and the count lowered by 1000 per tick only when it is under
                        // one day and at least 1000. Longer counts stay untouched.
                        if (second >= 1000 && day < 1) {
                            // Only hours and minutes are shown, followed by "后开始" for state 0 or
                            // "后截止" for state 1; other states keep their old text but still count
                            // down.
                            String written = hour + "时" + minute + "分";
                            if (mRecommendActivitiesList.get(i).getState() == 0) {
                                mRecommendActivitiesList.get(i).setTime(written + "后开始");
                            } else if (mRecommendActivitiesList.get(i).getState() == 1) {
                                mRecommendActivitiesList.get(i).setTime(written + "后截止");
                            }
                            mRecommendActivitiesList.get(i).setCountTime(second - 1000);
                        } else if (second == 0) {
                            if (mRecommendActivitiesList.get(i).getState() == 0) {
                                mRecommendActivitiesList.get(i).setState(1);
                                mRecommendActivitiesList.get(i).setTime(null);

                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = i;
                                handler.sendMessage(message);
                            } else if (mRecommendActivitiesList.get(i).getState() == 1) {
                                mRecommendActivitiesList.get(i).setState(2);
                            }
                        }
                    }

                    // A full-list redraw is posted after every pass, even when nothing changed.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (Exception e) {

                }
            }
        }
    }
}
