/*
 * Shows the interaction messages of one live session in a pull-to-refresh list that pages by the
 * speaktime of the last item held, not by page number. getData serves two modes chosen by
 * pageSize: 10 fills the list, and 0 fetches a batch with orderby 1 that is broadcast as
 * "danmu_receiver_action" instead of being shown. A receiver registered in onResume triggers both
 * modes: a broadcast whose HudongAction extra equals "HudongAction" reloads the list after a
 * delay, and any other broadcast with that action fetches the batch after firstspeaktime.
 * Long-pressing an item leads back here through zhiboChoiceOnrClick for delete, reply or report.
 */
package com.daltaria.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.HudongAdapter;
import com.daltaria.dialog.DialogLiveTalk;
import com.daltaria.dialog.ZhiboChoiceDialog;
import com.daltaria.requestbean.GetLiveSpeakReq;
import com.daltaria.requestbean.SetLiveDelspeakReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;

public class HudongFragment extends Fragment {

    private LinearLayout noHudongLayout;
    private XRecyclerView recyclerview;
    private SmartRecyclerAdapter smartRecyclerAdapter;
    private View view;
    private HudongAdapter adapter;
    int liveid;
    /**
     * Set with liveid through setLiveId; 1 makes huifu open the reply dialog with its last flag
     * true.
     */
    int iscanspeak;
    int pageSize = 10;
    /**
     * Always zero; passing it to getData selects the broadcast mode.
     */
    int pageSizeAll = 0;
    /**
     * Speaktime of the first item in the latest response of either mode, or "" when it was empty;
     * used as the cursor for the broadcast fetch.
     */
    String firstspeaktime;
    /**
     * Cursor for the list: speaktime of the last adapter item, or null to load from the top; the
     * listener reads this field to tell a first page from a later one.
     */
    String lastspeaktime;
    private View footerView;
    /**
     * True while the "no more" footer is not attached; it prevents adding or removing the footer
     * twice.
     */
    boolean isAddFooterView = true;
    ArrayList<GetLiveSpeakRsp> list = new ArrayList<>();
    ArrayList<GetLiveSpeakRsp> danmuList = new ArrayList<>();

    /**
     * Must be called before the view is created, because initView sends the first request using
     * liveid right away.
     */
    public void setLiveId(int liveId, int iscanspeak) {

        this.liveid = liveId;
        this.iscanspeak = iscanspeak;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hudong, container, false);
            initView();
        } else {
            // The cached view is reused across recreation; it is detached from its old parent
            // first since a view can have only one, and initView is not run again, so loaded items
            // stay.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    void initView() {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        noHudongLayout = (LinearLayout) view.findViewById(R.id.noHudongLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//设置XRecyclerView的箭头图片
        //添加分割线
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, 0));
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        adapter = new HudongAdapter(new zhiboChoiceOnrClick());
        smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        getData(lastspeaktime, pageSize);
    }

    View initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zhibo_footerview, null);
        return footerView;
    }

    void getData(String lastspeaktime, int pageSize) {
        GetLiveSpeakReq getLiveSpeak = new GetLiveSpeakReq();
        getLiveSpeak.liveid = liveid;
        getLiveSpeak.type = 1;
        // Only the zero-size call sets orderby; type is always 1.
        if (pageSize == 0) {
            getLiveSpeak.orderby = 1;
        }
        getLiveSpeak.lastspeaktime = lastspeaktime;
        getLiveSpeak.pageSize = pageSize;
        // Each request gets its own listener holding the pageSize it was sent with, so the
        // response knows which mode it answers.
        App.getInstance().requestJsonData(getLiveSpeak, new getLiveSpeakListener(pageSize), null);
    }

    //视频详情 获取直播互动
    private class getLiveSpeakListener implements Response.Listener<BaseBeanRsp<GetLiveSpeakRsp>> {
        int pageSize;

        public getLiveSpeakListener(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetLiveSpeakRsp> response) {
            if (response.verification == true) {
                // Updated in both modes, so each list load also moves the starting point of the
                // next broadcast fetch.
                firstspeaktime = response.data != null && response.data.size() > 0 ? response.data.get(0).speaktime : "";
                if (pageSize == 0) {
                    // In broadcast mode the on-screen list is left untouched, and the data leaves
                    // as a Serializable extra keyed HudongAction.
                    danmuList = response.data;
                    Intent intentLiveDetails = new Intent("danmu_receiver_action");
                    intentLiveDetails.putExtra(HudongAction, danmuList);
                    getActivity().sendBroadcast(intentLiveDetails);

                } else {
                    if (response.data == null) {
                        // A null page becomes empty so the size checks and addAll below can run.
                        response.data = new ArrayList<>();
                    }
                    if (response.data != null && response.data.size() > 0) {
                        noHudongLayout.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else if (lastspeaktime == null) {
                        noHudongLayout.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    // A first page replaces the list and later pages append to it.
                    if (lastspeaktime == null) {
                        list = response.data;
                    } else {
                        list.addAll(response.data);
                    }
                    // Fewer than 10 items means the end was reached; for example pages of 10 then
                    // 4 add the footer after the second page, once only.
                    if (response.data.size() < 10 && isAddFooterView) {
                        isAddFooterView = false;
                        smartRecyclerAdapter.setFooterView(initFooterView());
                        recyclerview.loadMoreComplete();
                    }
                    // A full first page after a refresh removes the footer so loading more works
                    // again.
                    if (response.data.size() == 10 && lastspeaktime == null && !isAddFooterView) {
                        smartRecyclerAdapter.removeFooterView();
                        isAddFooterView = true;
                    }
                    if (lastspeaktime == null) {
                        recyclerview.refreshComplete();
                    } else {
                        recyclerview.loadMoreComplete();
                    }
                    // The whole accumulated list is passed each time, not just the new page.
                    adapter.addData(list);

                    if (adapter.getItemCount() != 0) {
                        // The last item's speaktime becomes the cursor for the next onLoadMore.
                        lastspeaktime = adapter.getItem(adapter.getItemCount() - 1).speaktime;
                    }

                }
            }
        }
    }

    /**
     * Reads speakid and usertype from the adapter item at this position; userid is 0 when logged
     * out, and the listener keeps the position to remove the row later.
     */
    void deleteSpeak(int pisition) {
        SetLiveDelspeakReq setLiveDelspeak = new SetLiveDelspeakReq();
        setLiveDelspeak.liveid = liveid;
        setLiveDelspeak.speakid = adapter.getItem(pisition).speakid;
        setLiveDelspeak.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        setLiveDelspeak.usertype = adapter.getItem(pisition).usertype;
        App.getInstance().requestJsonData(setLiveDelspeak, new setLiveDelspeakListener(pisition), null);
    }


    class zhiboChoiceOnrClick implements ZhiboChoiceDialog.ZhiboChoiceOnClick {


        @Override
        public void zhiding(int pisition) {

        }

        @Override
        public void delete(int pisition) {
            deleteSpeak(pisition);
        }

        @Override
        public void huifu(int pisition) {
            // The two branches differ only in the last flag, which is true when iscanspeak is 1.
            if (iscanspeak == 1) {
                new DialogLiveTalk(getActivity(), liveid, adapter.getItem(pisition).speakid, HudongAction, adapter.getItem(pisition).username, true).show();

            } else {
                new DialogLiveTalk(getActivity(), liveid, adapter.getItem(pisition).speakid, HudongAction, adapter.getItem(pisition).username, false).show();

            }
        }

        @Override
        public void jubao(int pisition) {
            // The report screen opens with no extras, so it is not told which message was chosen.
            Intent intent = new Intent(getActivity(), ShowReportActivity.class);

            startActivity(intent);
        }
    }


    private class setLiveDelspeakListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        int position;

        public setLiveDelspeakListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // The server message is toasted whenever data came back, but the row is removed only
            // when state is 1, using the position captured when the request was sent.
            if (response.verification == true && response.data != null && response.data.size() > 0) {
                Toast.makeText(getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    list.remove(position);
                    adapter.addData(list);
                }

            }
        }
    }

    private class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {


        @Override
        public void onRefresh() {
            // Clearing the cursor makes the response replace the list and finish the refresh
            // indicator.
            lastspeaktime = null;
            getData(lastspeaktime, pageSize);
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Loads only when the item count is a multiple of 10: 20 items request more, 23 stop;
            // an empty list (0) also requests.
            if (adapter.getItemCount() % pageSize == 0) {
                getData(lastspeaktime, pageSize);
            } else {
                recyclerview.loadMoreComplete();
            }
        }

    }

    /**
     * Serves as the receiver's action, as the key of both broadcast extras and as the extra value
     * that means reload.
     */
    public static final String HudongAction = "HudongAction";

    /**
     * Keeps repeated onResume calls from registering the receiver twice; it is never reset.
     */
    private boolean receiverRegistered;

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HudongFragment", "onResume");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HudongAction);
        if (!receiverRegistered) {
            getActivity().registerReceiver(HudongReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    BroadcastReceiver HudongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && HudongAction.equals(intent.getStringExtra(HudongAction))) {
                // 延迟2秒后从头刷新互动列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastspeaktime = null;
                        getData(lastspeaktime, pageSize);
                    }
                }, 2000);
            } else {
                // 获取弹幕数据
                getData(firstspeaktime, pageSizeAll);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            // This can be called before onCreateView, while adapter is still null.
            if (adapter != null) {
                adapter.setStopVoice();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on initView having created the adapter.
        adapter.setStopVoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (HudongReceiver != null) {
            getActivity().unregisterReceiver(HudongReceiver);
        }
    }
}
