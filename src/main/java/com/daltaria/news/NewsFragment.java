/*
 * Builds the news tab strip and pager from a list of columns. The list is read first from the
 * local ORMLite table, and the server is asked only when that table gives nothing. onViewCreated
 * starts readDataAsync, whose result either goes straight to setFragment or triggers getData; a
 * good server reply is written to the table by saveDataAsync and shown through setFragment. The
 * plus button opens a popup grid of channels. A local broadcast carrying an edited column list
 * updates the pager, the tabs and the stored rows. The dao field, set by readDataAsync, is shared
 * by the save and update tasks.
 */
package com.daltaria.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.j256.ormlite.dao.Dao;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ChannelAdapter;
import com.daltaria.adapter.MyViewPagerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.column.helper.ItemDragHelperCallback;
import com.daltaria.db.DataBaseHelper;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetNextcolumnListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ReaderWebviewActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements View.OnClickListener {
    private ImageView add;//加号

    private MultiStateView mMultiStateView;
    private ImageView dianzibao;//电子报
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Assigned on a background thread in readDataAsync and used later by saveDataAsync and
     * updataDataAsync, which expect it to be set already.
     */
    Dao<GetNextcolumnListRsp, Integer> dao;

    private AppBarLayout appBar;
    private Toolbar toolBar;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        dianzibao = (ImageView) view.findViewById(R.id.dianzibao);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        dianzibao.setOnClickListener(this);
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        toolBar = (Toolbar) view.findViewById(R.id.toolBar);
        // Retry on the error view repeats the server request, not the database read.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        return view;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setTitle("");
        activity.setSupportActionBar(toolBar);
        new readDataAsync().execute();
    }


    /**
     * The broadcast handled by broadcastReceiver must use NOTIFTCOLUMN as its action and carry the
     * column list as a Serializable extra under COLUMNDATA.
     */
    public static String NOTIFTCOLUMN = "notiftcolumn";
    public static String COLUMNDATA = "columndata";

    private boolean receiverRegistered;

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFTCOLUMN);
        // onStart can run many times during the fragment's life, so this flag keeps the receiver
        // from being registered more than once; it is removed only in onDestroy.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The list is applied to the current pager adapter and the tab strip, and then
                // each row is rewritten in the table by updataDataAsync so the edited columns are
                // also stored.
                List<GetNextcolumnListRsp> data = (List<GetNextcolumnListRsp>) intent.getSerializableExtra(COLUMNDATA);
                fragmentAdapter.notifyData(data);
                tabLayout.notifyDataSetChanged();
                new updataDataAsync(data).execute();
            }
        }
    };

    void getData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetNextcolumnListReq getNextcolumnList = new GetNextcolumnListReq();
        getNextcolumnList.mobilecolumnid = 1;
        App.getInstance().requestJsonData(getNextcolumnList, new dataListener(), new errorlistener());
    }

    private MyViewPagerAdapter fragmentAdapter;

    /**
     * Also stores the list in the list field, which showPopupWindow passes to ChannelAdapter. A
     * new MyViewPagerAdapter is built on each call, and the tabs are bound only after the pager
     * has its adapter.
     */
    private void setFragment(List<GetNextcolumnListRsp> list) {
        this.list = list;
        fragmentAdapter = new MyViewPagerAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(fragmentAdapter);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // SlidingTabLayout reads its titles from the pager's adapter, so this call must follow
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                showPopupWindow(toolBar);
                break;
            case R.id.dianzibao:
                Intent intent1 = new Intent(getActivity(), ReaderWebviewActivity.class);
                // Opens the e-paper page in ReaderWebviewActivity with a fixed address and an
                // isshowhead value of 0.
                intent1.putExtra("url", "http://epaper.example/");
                intent1.putExtra("isshowhead", 0);
                IntentUtils.getInstance().startActivity(getActivity(), intent1);
                break;
        }
    }

    private RecyclerView recyclerView;
    private PopupWindow popupWindow = null;
    List<GetNextcolumnListRsp> list = null;

    private void showPopupWindow(View v) {
        // The popup and its ChannelAdapter are built on the first click only and reused
        // afterwards, so the adapter keeps the list that was current at that moment.
        if (popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_news_column_pop, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            // A background, even a fully transparent one, lets the focusable popup close on an
            // outside touch or the back key.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Dragging in the grid is handled by an ItemTouchHelper with ItemDragHelperCallback,
            // and the same helper is also passed to ChannelAdapter.
            ItemDragHelperCallback callback = new ItemDragHelperCallback();
            final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
            final ChannelAdapter channelAdapter = new ChannelAdapter(activity, popupWindow, touchHelper, list);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = channelAdapter.getItemViewType(position);
                    // channel items take one column, everything else spans the full row
                    return (viewType == ChannelAdapter.TYPE_MY || viewType == ChannelAdapter.TYPE_OTHER) ? 1 : 4;
                }
            });
            recyclerView.setAdapter(channelAdapter);
            // The listener wraps the same adapter; choosing a channel closes the popup and moves
            // the pager.
            channelAdapter.setOnMyChannelItemCliclListener(new myChannelItemCliclListener(channelAdapter));
        }
        popupWindow.showAsDropDown(v);
    }

    class myChannelItemCliclListener implements ChannelAdapter.OnMyChannelItemCliclListener{
        ChannelAdapter channelAdapter;
        myChannelItemCliclListener(ChannelAdapter channelAdapter){
            this.channelAdapter=channelAdapter;
        }
        @Override
        public void onitemClick(View view, int position) {
            popupWindow.dismiss();
            // The position reported by ChannelAdapter is used unchanged as the pager's page index.
            viewPager.setCurrentItem(position);
        }
    }


    /**
     * Runs the query off the main thread, while onPostExecute runs back on the main thread where
     * views may be changed.
     */
    private class readDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> rsp=null;

        @Override
        protected String doInBackground(String... params) {
            try {
                dao = DataBaseHelper.getInstance(activity).getDao(GetNextcolumnListRsp.class);
                // On SQLException rsp stays null, which onPostExecute treats like an empty table,
                // so the list is fetched from the server instead.
                rsp = dao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            // Any stored row at all is enough to skip the network; only a null or empty result
            // calls getData.
            if(rsp!=null&&rsp.size()!=0){
                setFragment(rsp);
            }else{
                getData();
            }

        }
    }

    private class saveDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> list;

        saveDataAsync(List<GetNextcolumnListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... params) {
            //保存网容读取成功的频道到数据库
            for (GetNextcolumnListRsp response : list) {
                // Each row is inserted on its own, so a failing insert is logged and the remaining
                // rows are still written.
                try {
                    dao.create(response);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    private class updataDataAsync extends AsyncTask<String, Integer, String> {
        List<GetNextcolumnListRsp> list;

        updataDataAsync(List<GetNextcolumnListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... params) {
            //更新数据库频道，例如更改顺序
            for (GetNextcolumnListRsp response : list) {
                        // Rows are matched by their Integer id; a failed update is logged and the
                        // loop goes on.
                        try {
                            dao.update(response);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
            }
            return null;
        }

    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetNextcolumnListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNextcolumnListRsp> response) {
            // A verified reply is saved in the background and shown at once from the same list. An
            // unverified one shows the error view with its retry button.
            if (response.verification) {
                new saveDataAsync(response.data).execute();
                setFragment(response.data);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    }

    class errorlistener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley failure, such as no network or a timeout, shows the error view.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
