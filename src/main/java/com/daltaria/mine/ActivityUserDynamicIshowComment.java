/*
 * Shows one iShow entry, passed in as the "bean" intent extra, at the top of a ListView, with its
 * paged comment list below it. The user can praise or delete the entry and can reply to or delete
 * comments. onCreate binds the views, then initViews builds the three reusable request beans and
 * the adapters and adds the header, and getData sends the comment-page request together with a
 * header refresh. Every server call goes through App.requestJsonData with one of the inner
 * Response.Listener classes, which write back into the shared pageIndex, adapters, header views
 * and bean. A pull-down, a successful comment delete and any broadcast carrying ACTION all reset
 * pageIndex to 1 and reload, while a pull-up advances it.
 */
package com.daltaria.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.UserDynamicGridAdapter;
import com.daltaria.adapter.UserDynamicIshowCommentAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogDiscussDynamicIshowComment;
import com.daltaria.dialog.DialogDiscussDynamicIshowSourceComment;
import com.daltaria.dialog.DialogSureDynamic;
import com.daltaria.dialog.DialogUserDynamicChoice;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.BeanGetActivestatesList;
import com.daltaria.requestbean.BeanGetInteractDynamicCommentSupportList;
import com.daltaria.requestbean.BeanSetInteractCommentDelete;
import com.daltaria.requestbean.BeanSetInteractCommentSupport;
import com.daltaria.requestbean.GetIshowDiscussListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetDiscussListRsp1;
import com.daltaria.responbean.GetDynamicShareListBean;
import com.daltaria.responbean.GetInteractDetialBean;
import com.daltaria.responbean.SetInteractCommentDeleteBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.TimeType;
import com.daltaria.view.CircularImage;

import java.io.Serializable;

public class ActivityUserDynamicIshowComment extends SlidingActivity{
    ImageView img1;
    TextView jiantou1;
    CircularImage img_head1;
    TextView name1;
    TextView comment1;
    TextView time1;
    CheckedTextView zan_num1;
    TextView comment_num1;
    TextView details1;

    UserDynamicGridAdapter mGridAdapter;

    FrameLayout mHeadImgLayout;

    GridView gridview;

    /**
     * ACTION is both the broadcast action this screen registers for and the tag handed to the
     * discuss dialogs, so a broadcast with this action reloads the list.
     */
    public static String ACTION = "ActivityUserDynamicIshowComment";
    PullToRefreshLayout mPulltoRefresh;
    ListView mListView;
    UserDynamicIshowCommentAdapter mAdapter;
    GetIshowDiscussListReq mRequest;
    /**
     * pageSize sets the request page size and also drives end-of-list detection in onLoadMore,
     * where an item count that is not a multiple of it means the last page came back short.
     */
    int pageSize = 10;
    /**
     * A 1-based page counter shared by getData and the listeners: page 1 replaces the adapter's
     * list and higher pages append to it.
     */
    int pageIndex = 1;
    View mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_news);

        // initViews and initHeadView read bean's fields without null checks, so the launching
        // intent needs to carry this extra.
        if (getIntent().hasExtra("bean")){
            bean = (GetActivestatesListBean) getIntent().getSerializableExtra("bean");
        }

        newscomment = (LinearLayout) findViewById(R.id.newscomment);
        title = (TextView)findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);

        mPulltoRefresh = (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);
        mListView = (ListView) findViewById(R.id.mListView);

        title.setText("详情");
        title.setTextColor(Color.GRAY);
        // initViews must run before getData, because it creates mRequest and mHeadRequest, which
        // getData fills in and sends.
        initViews();
        getData();
    }

    void initViews(){
        num.setVisibility(View.GONE);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        mRequest = new GetIshowDiscussListReq();
        // The discuss-list request takes the entry's subclass as sourceid and its sourceid as
        // commentid, and the praise-list request below uses the same sourceid as its commentid.
        mRequest.sourceid = bean.subclass;
        mRequest.commentid = bean.sourceid;
        mRequest.pageSize = pageSize;
        mRequestZanImg = new BeanGetInteractDynamicCommentSupportList();
        mRequestZanImg.commentid = bean.sourceid;
        mHeadRequest = new BeanGetActivestatesList();

        // Item clicks are matched against the current user to choose between the delete flow for
        // the user's own comment and the reply flow for anyone else's.
        mAdapter = new UserDynamicIshowCommentAdapter(this, new UserDynamicIshowCommentAdapter.ItemListener() {
            @Override
            public void OnClick(final int position) {
                // When no one is logged in the id used is 0, and that value then decides the
                // ownership test below.
                int userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
                if (mAdapter.getList().get(position).userid == userid) {
                    // For the user's own comment, choice type 2 leads to deleting it.
                    // closeOnSuccess is false, so the list reloads instead of the screen closing.
                    new DialogUserDynamicChoice(ActivityUserDynamicIshowComment.this, 2,
                            new DialogUserDynamicChoice.DialogUserDynamicListener() {
                                @Override
                                public void execute(int index, int type) {
                                    BeanSetInteractCommentDelete de = new BeanSetInteractCommentDelete();
                                    de.commentid = mAdapter.getList().get(position).commentid;
                                    de.userid = App.getInstance().getUser_2().userid;
                                    App.getInstance().requestJsonData(de, new setIshowCommentDelListener(false), null);
                                }
                            }).show();
                } else {
                    // For another user's comment the dialog uses choice type 32, and any option it
                    // reports opens a reply dialog for that comment's newsid and commentid, with
                    // ACTION passed along.
                    new DialogUserDynamicChoice(ActivityUserDynamicIshowComment.this, 32,
                            new DialogUserDynamicChoice.DialogUserDynamicListener() {
                                @Override
                                public void execute(int index, int type) {
                                    new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshowComment.this,
                                            mAdapter.getList().get(position).newsid, mAdapter.getList().get(position).commentid + "", ACTION).show();
                                }
                            }).show();
                }
            }
        });
        // Created before initHeadView, which attaches it to the header grid; it only gets its list
        // later from praiseListListener.
        mGridAdapter = new UserDynamicGridAdapter(this);
        mListView.setAdapter(mAdapter);
        // initHeadView also sends the praise-list request at once, so mRequestZanImg must already
        // exist at this point.
        initHeadView();
    }

    /**
     * Every call also refreshes the header counts through upHeadData, so pull-down, pull-up,
     * comment deletes and broadcasts all re-fetch both parts.
     */
    void getData(){
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
        upHeadData();
    }

    void upHeadData(){
        // Reads the logged-in user directly; the reply only updates the praise count, the checked
        // state and the comment count in the header.
        mHeadRequest.userid = App.getInstance().getUser_2().userid;
        mHeadRequest.sourceid = bean.sourceid;
        mHeadRequest.mainclassid = bean.mainclass;
        App.getInstance().requestJsonData(mHeadRequest, new dataHeadListener(), null);
    }

    /**
     * Opens the comment dialog for the entry itself rather than for a comment, passing the
     * subclass, the sourceid as a string, and ACTION.
     */
    void discuss(View v){
        new DialogDiscussDynamicIshowSourceComment(this, bean.subclass, bean.sourceid + "", ACTION).show();
    }

    GetActivestatesListBean bean;
    LinearLayout newscomment;
    TextView title;
    TextView num;

    BeanGetInteractDynamicCommentSupportList mRequestZanImg;

    BeanGetActivestatesList mHeadRequest;

    /**
     * Fills the header from the passed bean first, and dataHeadListener later overwrites the
     * praise and comment counts with server values.
     */
    public void initHeadView(){
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic_ishow_comment, null);

        name1 = (TextView) mHeadView.findViewById(R.id.name1);
        comment1 = (TextView) mHeadView.findViewById(R.id.comment1);
        time1 = (TextView) mHeadView.findViewById(R.id.time1);
        zan_num1 = (CheckedTextView) mHeadView.findViewById(R.id.zan_num1);
        comment_num1 = (TextView) mHeadView.findViewById(R.id.comment_num1);
        details1 = (TextView) mHeadView.findViewById(R.id.details1);
        jiantou1 = (TextView) mHeadView.findViewById(R.id.jiantou1);
        img1 = (ImageView) mHeadView.findViewById(R.id.img1);
        img_head1 = (CircularImage) mHeadView.findViewById(R.id.img_head1);
        gridview = (GridView) mHeadView.findViewById(R.id.gridview);
        mHeadImgLayout = (FrameLayout) mHeadView.findViewById(R.id.mHeadImgLayout);
        // Opens ActivityUserDynamicHead with the grid adapter's current praiser list as
        // "mImgResult", cast to Serializable so it can travel in the intent.
        mHeadView.findViewById(R.id.head_jiantou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityUserDynamicIshowComment.this, ActivityUserDynamicHead.class);
                intent.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicIshowComment.this,intent);
            }
        });

        name1.setText(bean.username);
        comment1.setText(bean.note);
        time1.setText(TimeType.time(bean.addtime));
        zan_num1.setText(bean.support + "");
        // Any non-zero selfpraise shows as praised, not just 1.
        zan_num1.setChecked(bean.selfpraise != 0);
        comment_num1.setText(bean.commentcount + "");
        details1.setText(bean.title);
        App.getInstance().requestJsonData(mRequestZanImg, new praiseListListener(), null);

        // A square thumbnail one fifth of the screen width, so on a 1080-pixel-wide screen both
        // sides become 216.
        img1.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 5;
        img1.getLayoutParams().height = ScreenUtil.getScreenWidth(this) / 5;


        gridview.setAdapter(mGridAdapter);
        GlideTools.Glide(bean.images != null && bean.images.size()>0 ? bean.images.get(0) : "",img1, R.drawable.pic_dongtai);
        GlideTools.Glide(bean.portrait != null ? bean.portrait : "",img_head1, R.drawable.dongtai_touxian);

        jiantou1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIshow();
            }
        });

        zan_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praising works only one way: the entry counts as already praised if the bean
                // says 1 or the view is checked, so a repeat tap just shows a toast and sends
                // nothing.
                if (bean.selfpraise == 1 || zan_num1.isChecked()) {
                    Toast.makeText(ActivityUserDynamicIshowComment.this, "您已经点过赞了！", Toast.LENGTH_SHORT).show();

                } else {
                    dianzan(bean.sourceid, 1,bean.selfpraise == 1);
                }
            }
        });

        mListView.addHeaderView(mHeadView);
    }

    /**删除iShow*/
    void deleteIshow() {
        // Uses choice type 31, and only a reported type 4 leads anywhere, through a confirmation
        // dialog; other types are ignored.
        new DialogUserDynamicChoice(this, 31, new DialogUserDynamicChoice.DialogUserDynamicListener() {
            @Override
            public void execute(int index, int type) {
                switch (type) {
                    case 4:
                        new DialogSureDynamic(ActivityUserDynamicIshowComment.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                            @Override
                            public void onSuccess() {
                                BeanSetInteractCommentDelete de = new BeanSetInteractCommentDelete();
                                // The entry itself is deleted through the comment-delete request,
                                // with its sourceid sent as commentid.
                                de.commentid = bean.sourceid;
                                de.userid = App.getInstance().getUser_2().userid;
                                // A true closeOnSuccess makes the delete listener finish this
                                // screen once the server confirms.
                                App.getInstance().requestJsonData(de, new setIshowCommentDelListener(true), null);
                            }
                        }).show(getSupportFragmentManager(), "");

                        break;

                }

            }

        }).show();

    }

    /**
     * Sends a support request built from bean.sourceid and the current user. The counter and
     * checked state change only when setIshowCommentZanListener sees state 1.
     */
    void dianzan(int id,int index, boolean ischeck) {
        BeanSetInteractCommentSupport reque = new BeanSetInteractCommentSupport();
        reque.commentid = bean.sourceid;
        reque.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(reque, new setIshowCommentZanListener(), null);
    }

    class praiseListListener implements Response.Listener<BaseBeanRsp<GetDynamicShareListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDynamicShareListBean> list) {
            // Hidden first, so that a failed or empty reply leaves the praiser grid hidden; it is
            // shown only when the first item has a non-empty supportlist.
            mHeadImgLayout.setVisibility(View.GONE);
            if (list.verification && list.data!=null && list.data.size()>0) {
                if(list.data.get(0).supportlist!=null && list.data.get(0).supportlist.size()>0){
                    mHeadImgLayout.setVisibility(View.VISIBLE);
                    mGridAdapter.setList(list.data.get(0).supportlist);
                }
            }
        }
    }

    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            // The server's message is shown for any verified reply with data, but only state 1
            // counts as a successful praise.
            if (response.verification && response.data.size() > 0){
                Toast.makeText(ActivityUserDynamicIshowComment.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1) {
                    // Increments the displayed number locally instead of re-reading it from the
                    // server, so "12" becomes "13", and then re-requests the praiser list for the
                    // grid.
                    zan_num1.setText((Integer.parseInt(zan_num1.getText().toString()) + 1) + "");
                    zan_num1.setChecked(true);
                    bean.selfpraise = 1;
                    App.getInstance().requestJsonData(mRequestZanImg, new praiseListListener(), null);
                }
            }
        }
    }

    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>> {
        boolean closeOnSuccess;

        public setIshowCommentDelListener(boolean closeOnSuccess) {
            this.closeOnSuccess = closeOnSuccess;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> response) {
            if (response.verification){
                Toast.makeText(ActivityUserDynamicIshowComment.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Only state 1 counts as a successful delete; any other state just leaves the
                // server's message on screen.
                if (response.data != null && response.data.size() > 0 && response.data.get(0).state == 1) {
                    // closeOnSuccess is true when the shown item itself was deleted, so the screen
                    // closes. It is false when one comment was deleted, so the list reloads from
                    // page 1.
                    if (closeOnSuccess) {
                        finish();
                    } else {
                        pageIndex = 1;
                        getData();
                    }
                }
            }
        }
    }

    class dataHeadListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>> {


        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            // Only the counts and praise state are refreshed here, while name, text, time and
            // images keep the values from the passed bean.
            if (response.verification ){
                if (response.data!=null && response.data.size()>0){
                    GetActivestatesListBean b = response.data.get(0);
                    zan_num1.setText(b.support + "");
                    zan_num1.setChecked(b.selfpraise != 0);
                    comment_num1.setText(b.commentcount+"");
                }

            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp1>>{


        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp1> response) {
            if (response.verification ){
                if (pageIndex == 1){
                    mAdapter.setList(response.data);
                }else{
                    mAdapter.addAll(response.data);
                }
                if (pageIndex == 1){
                    mPulltoRefresh.refreshFinish(0);
                }else{
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }else{
                if (pageIndex == 1){
                    mPulltoRefresh.refreshFinish(0);
                }else{
                    pageIndex--;
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // With 20 rows the remainder is 0, so pageIndex goes from 2 to 3 and the next page is
            // requested. With 15 rows the remainder is 5, so the toast shows and no request is
            // sent. With 0 rows the remainder is also 0, so page 2 is requested.
            if (mAdapter.getCount()%pageSize == 0){
                pageIndex++;
                getData();
            }else{
                Toast.makeText(ActivityUserDynamicIshowComment.this,"已经全部加载完",Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }



    /**
     * Any broadcast with ACTION, registered in onStart, resets to page 1 and reloads both the
     * comments and the header counts.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            getData();
        }
    };

    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // The receiver is registered on the first onStart and unregistered in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Result code 1 reaches the caller only if it started this screen for a result.
     */
    void back(View v){
        setResult(1);
        finish();
    }
}
