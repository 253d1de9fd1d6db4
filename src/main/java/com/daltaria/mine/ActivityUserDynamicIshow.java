/*
 * Shows one posted item, passed in through the "bean" intent extra, as a list header, with its
 * paged comment thread below it in an expandable list. onCreate binds the views, initViews builds
 * the request objects and adapters and attaches the header, and getData then sends the
 * comment-page request and the header refresh. Each reply is handled by one of the inner listener
 * classes, which update the header views or the adapter. The shared pageIndex drives paging:
 * pull-to-refresh, a comment delete, a commit callback or a broadcast on the COMMENTDATA action
 * resets it to 1 and reloads, while load-more derives the next page from the group count. Likes
 * and deletes use the same App request call and report through Toasts; a successful delete of the
 * item itself ends the screen with result 1.
 */
package com.daltaria.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.IShowGridViewAdapter;
import com.daltaria.adapter.UserDynamicGridAdapter;
import com.daltaria.adapter.UserDynamicIshowAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogDiscussDynamicIshowComment;
import com.daltaria.dialog.DialogDiscussDynamicIshowSourceComment;
import com.daltaria.dialog.DialogSureDynamic;
import com.daltaria.dialog.DialogUserDynamicChoice;
import com.daltaria.dialog.FragmentIShowCommentDialog;
import com.daltaria.dialog.FragmentIShowCommentDynamicDialog;
import com.daltaria.pullableview.PullableExpandableListView;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.BeanGetActivestatesList;
import com.daltaria.requestbean.BeanGetSourcePraise;
import com.daltaria.requestbean.BeanSetInteractCommentDelete;
import com.daltaria.requestbean.BeanSetInteractList;
import com.daltaria.requestbean.BeanSetSourceSharePraise;
import com.daltaria.requestbean.GetIshowDiscussListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetDiscussListRsp1;
import com.daltaria.responbean.GetDynamicShareListBean;
import com.daltaria.responbean.SetInteractCommentDeleteBean;
import com.daltaria.responbean.SetSharePraiseBean;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.TimeType;
import com.daltaria.view.CircularImage;
import com.daltaria.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * ishow详情
 */
public class ActivityUserDynamicIshow extends SlidingActivity {
        /**
         * Created once in initViews and reused for every page; getData rewrites only pageIndex
         * before each send, so the sourceid and pageSize set there hold for all pages.
         */
        GetIshowDiscussListReq mRequest;
    /**
     * Page length sent to the server; onLoadMore also uses it to decide whether another page may
     * exist.
     */
    int pageSize=10;
    /**
     * 1-based page currently requested. dataListener reads it when the reply arrives to choose
     * between replacing and appending, and to pick which spinner to stop.
     */
    int pageIndex=1;
    /**
     * Comment groups accumulated across pages; on page 1 it becomes the reply's own list.
     */
    ArrayList<GetDiscussListRsp1>discussNewList=new ArrayList<>();

    TextView title,num;
    PullToRefreshLayout refreshView;
    PullableExpandableListView contenView;
    UserDynamicIshowAdapter mAdapter;
    GetActivestatesListBean bean;
    /**
     * Broadcast action the receiver listens on, also handed to the comment dialogs.
     */
    String COMMENTDATA="ISHOW1COMMENTDATA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_ishow);
        // Callers must supply the "bean" extra, since initViews and initHeadView read its fields
        // directly.
        if(getIntent().hasExtra("bean")){
            bean= (GetActivestatesListBean) getIntent().getSerializableExtra("bean");
        }

        title= (TextView) findViewById(R.id.title);
        num= (TextView) findViewById(R.id.num);
        refreshView= (PullToRefreshLayout) findViewById(R.id.refreshView);
        contenView= (PullableExpandableListView) findViewById(R.id.contenView);

        title.setText("详情");
        title.setTextColor(Color.GRAY);
        // initViews must run before getData because it creates mRequest and mHeadRequest, which
        // getData and upHeadData fill in.
        initViews();
        getData();
    }
    void initViews(){
        num.setVisibility(View.GONE);
        mRequest=new GetIshowDiscussListReq();
        // Comments are fetched by the item's sourceid.
        mRequest.sourceid=bean.sourceid;
        mRequest.pageSize=pageSize;
        mHeadRequest = new BeanGetActivestatesList();

        mGridAdapter = new UserDynamicGridAdapter(this);

        refreshView.requestLayout();
        refreshView.setOnRefreshListener(new refreshListener());
        mAdapter=new UserDynamicIshowAdapter(this);
        // The header is added here, before setAdapter, which older Android list views require; it
        // also needs mGridAdapter, created just above.
        initHeadView();
        // Removes the default expand arrow, since every group is expanded programmatically after
        // loading.
        contenView.setGroupIndicator(null);
        contenView.setAdapter(mAdapter);
        contenView.setOnGroupClickListener(new expandGroupListener());
        contenView.setOnChildClickListener(new expandChildListener());
        contenView.setChildDivider(new ColorDrawable(android.R.color.transparent));
    }
    /**
     * Each page load or refresh also re-fetches the header, so the like and comment counts stay
     * current with the list.
     */
    void getData(){
        mRequest.pageIndex=pageIndex;
        App.getInstance().requestJsonData(mRequest,new dataListener(),null);
        upHeadData();
    }

    /**
     * Re-fetches the item for the current user; dataHeadListener copies only its counts and like
     * state into the header.
     */
    void upHeadData() {
        mHeadRequest.userid = App.getInstance().getUser_2().userid;
        mHeadRequest.sourceid = bean.sourceid;
        mHeadRequest.mainclassid = bean.mainclass;

        App.getInstance().requestJsonData(mHeadRequest, new dataHeadListener(), null);
    }

    View mHeadView;
    TextView name3,comment3,time3,jiantou3,comment_num3;
    CheckedTextView zan_num3;
    CircularImage img_head3;
    NoScrollGridView gridview;
    ImageView img_big;
    FrameLayout mHeadImgLayout;
    /**
     * Fills the header from bean at once, so it shows before any reply arrives. It then requests
     * the like list, which praiseListListener turns into the avatar strip, and wires the delete
     * and like clicks.
     */
    public void initHeadView(){
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic_ishow,null);
        name3= (TextView) mHeadView.findViewById(R.id.name3);
        comment3= (TextView) mHeadView.findViewById(R.id.comment3);
        time3= (TextView) mHeadView.findViewById(R.id.time3);
        zan_num3= (CheckedTextView) mHeadView.findViewById(R.id.zan_num3);
        comment_num3= (TextView) mHeadView.findViewById(R.id.comment_num3);
        img_head3= (CircularImage) mHeadView.findViewById(R.id.img_head3);
        jiantou3= (TextView) mHeadView.findViewById(R.id.jiantou3);
        gridview = (NoScrollGridView) mHeadView.findViewById(R.id.gridview);
        img_big = (ImageView) mHeadView.findViewById(R.id.img_big);
        gridview_head = (GridView) mHeadView.findViewById(R.id.gridview_head);
        mHeadImgLayout = (FrameLayout) mHeadView.findViewById(R.id.mHeadImgLayout);
        mHeadView.findViewById(R.id.head_jiantou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityUserDynamicIshow.this, ActivityUserDynamicHead.class);
                // Hands the liker list last loaded into mGridAdapter to the next screen; before
                // the praise reply arrives it holds whatever the adapter started with.
                intent.putExtra("mImgResult", (Serializable) mGridAdapter.getList());
                IntentUtils.getInstance().startActivity(ActivityUserDynamicIshow.this,intent);
            }
        });
        name3.setText(bean.username);
        comment3.setText(bean.title);
        time3.setText(TimeType.time(bean.addtime));
        zan_num3.setText(bean.support + "");
        // Any nonzero selfpraise counts as already liked.
        zan_num3.setChecked(bean.selfpraise!=0);
        comment_num3.setText(bean.commentcount+"");
        gridview_head.setAdapter(mGridAdapter);

        BeanGetSourcePraise mPraiseRequest = new BeanGetSourcePraise();
        mPraiseRequest.clueid = bean.sourceid;
        App.getInstance().requestJsonData(mPraiseRequest, new praiseListListener(),null);
        GlideTools.Glide(bean.portrait,img_head3,R.drawable.pinglun_photo);
        jiantou3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIshow();
            }
        });

        // Items always show their images in the grid here; the single large image view is hidden.
        gridview.setVisibility(View.VISIBLE);
        img_big.setVisibility(View.GONE);
        mGridViewAdapter = new IShowGridViewAdapter();
        gridview.setAdapter(mGridViewAdapter);
        mGridViewAdapter.addAll(bean.images);

        zan_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is refused if either the bean flag or the checked state says liked. The
                // checked state also covers a like set by dataHeadListener, which does not update
                // bean.selfpraise.
                if (bean.selfpraise==1 || zan_num3.isChecked()) {
                    Toast.makeText(ActivityUserDynamicIshow.this,"您已经点过赞了！",Toast.LENGTH_SHORT).show();
                    return;
                }
                dianzan(bean.sourceid,1,bean.selfpraise==1?true:false);
            }
        });
        contenView.addHeaderView(mHeadView);
    }
    /**
     * Two-step confirmation: a choice dialog, then, for type 4, a yes/no dialog, and only then the
     * delete request. setListListener closes the screen on success.
     */
    void deleteIshow(){
        //删除确认框
        DialogUserDynamicChoice dialogChoice=new DialogUserDynamicChoice(this,31
                , new DialogUserDynamicChoice.DialogUserDynamicListener() {
            @Override
            public void execute(int index, int type) {
                // Other choice types do nothing here.
                if(type==4){
                    new DialogSureDynamic(ActivityUserDynamicIshow.this
                            , "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            BeanSetInteractList list=new BeanSetInteractList();
                            list.releaseuid= App.getInstance().getUser_2().userid;
                            list.sourceid=bean.sourceid;
                            App.getInstance().requestJsonData(list,new setListListener(),null);
                        }
                    }).show(getSupportFragmentManager(),"");
                }
            }
        });
        dialogChoice.show();
    }
    /**
     * Sends a like on this item as the logged-in user, with id and name taken from App.
     */
    void dianzan(int id,int index,boolean ischeck){
        BeanSetSourceSharePraise request=new BeanSetSourceSharePraise();
        request.clueid = bean.sourceid;
        request.userid = App.getInstance().getUser_2().userid;
        request.operationtype = 2;
        request.username = App.getInstance().getUser_2().userName;
        App.getInstance().requestJsonData(request, new praiseListener(),null);
    }
    /**
     * State 1 means the like was accepted, and the count is bumped locally. State 2 shows the
     * server message only.
     */
    class praiseListener implements Response.Listener<BaseBeanRsp<SetSharePraiseBean>>{
        @Override
        public void onResponse(BaseBeanRsp<SetSharePraiseBean> beanBaseBeanRsp) {
            if(beanBaseBeanRsp.verification){
                if(beanBaseBeanRsp.data.isEmpty()){
                    // nothing to show; the avatar list is still reloaded
                }else if(beanBaseBeanRsp.data.get(0).state==1){
                    Toast.makeText(ActivityUserDynamicIshow.this,beanBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
                    // Increments the displayed count, e.g. "7" becomes "8". The text must hold a
                    // plain integer, as set from bean.support or dataHeadListener.
                    zan_num3.setText((Integer.parseInt(zan_num3.getText().toString()) + 1) + "");
                    zan_num3.setChecked(true);
                    // Keeps bean in step so the click check refuses a second like.
                    bean.selfpraise = 1;
                }else if(beanBaseBeanRsp.data.get(0).state==2){
                    Toast.makeText(ActivityUserDynamicIshow.this,beanBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
                }
                // The avatar list is reloaded whatever the state, provided verification passed.
                BeanGetSourcePraise mPraiseRequest = new BeanGetSourcePraise();
                mPraiseRequest.clueid = bean.sourceid;
                App.getInstance().requestJsonData(mPraiseRequest, new praiseListListener(),null);
            }
        }
    }

    BeanGetActivestatesList mHeadRequest;
    /**
     * Hides the strip first, so a failed or empty reply leaves it hidden. It shows again only when
     * the first element has a non-empty supportlist.
     */
    class praiseListListener implements Response.Listener<BaseBeanRsp<GetDynamicShareListBean>>{
        @Override
        public void onResponse(BaseBeanRsp<GetDynamicShareListBean> list) {
            mHeadImgLayout.setVisibility(View.GONE);
            if (list.verification && list.data != null && list.data.size()>0) {
                if (list.data.get (0).supportlist!=null && list.data.get(0).supportlist.size()>0) {
                    mHeadImgLayout.setVisibility(View.VISIBLE);
                    mGridAdapter.setList(list.data.get(0).supportlist);
                }
            }
        }
    }
    /**
     * Updates the header's counts and checked state from a fresh copy of the item, without
     * touching bean.
     */
    class dataHeadListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>>{
        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            if (response.verification && response.data != null && response.data.size()>0) {
                    // Only the first element is read; an empty data list leaves the header as it
                    // is.
                    GetActivestatesListBean b = response.data.get(0);
                    zan_num3.setText(b.support + "");
                    zan_num3.setChecked(b.selfpraise!=0);
                    comment_num3.setText(b.commentcount+"");
            }
        }
    }
    GridView gridview_head;
    UserDynamicGridAdapter mGridAdapter;
    IShowGridViewAdapter mGridViewAdapter;
    /**
     * Merges a page of comment groups into the list and stops the matching spinner.
     */
    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp1>>{

        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp1> dataBean) {
            if(dataBean.verification){
                // Page 1 replaces the list; later pages append. For example, a page-2 reply of 10
                // groups after the first 10 gives 20.
                if(pageIndex==1){
                    discussNewList=dataBean.data;
                }else{
                    discussNewList.addAll(dataBean.data);
                }
                // The whole accumulated list goes to the adapter, then every group is expanded so
                // its replies show without a tap.
                mAdapter.addAll(discussNewList);
                for (int i=0;i<mAdapter.getGroupCount();i++){
                    contenView.expandGroup(i);
                }

            }
            // Runs even when verification fails, so the pull gesture never stays stuck spinning.
            if(pageIndex==1){
                refreshView.refreshFinish(0);
            }else{
                refreshView.loadmoreFinish(0);
            }
        }
    }
    /**
     * Compares the comment author with the logged-in user, or with 0 when logged out. The author
     * gets the delete menu; anyone else gets a reply dialog. Returning true consumes the click, so
     * groups never collapse.
     */
    class expandGroupListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
            if(mAdapter.getGroup(groupPosition).userid==(App.getInstance().isLogin()?App.getInstance().getUser_2().userid:0)){
                DialogUserDynamicChoice dialogUserDynamicDetailChoice=new DialogUserDynamicChoice(ActivityUserDynamicIshow.this,2
                        , new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                           BeanSetInteractCommentDelete de=new BeanSetInteractCommentDelete();
                           de.commentid=mAdapter.getGroup(groupPosition).commentid;
                           de.userid=App.getInstance().getUser_2().userid;
                           // On success, setIshowCommentDelListener reloads from page 1.
                           App.getInstance().requestJsonData(de,new setIshowCommentDelListener(),null);
                    }
                });
                dialogUserDynamicDetailChoice.show();
            }else{
                DialogUserDynamicChoice dialogUserDynamicDetailChoice=new DialogUserDynamicChoice(ActivityUserDynamicIshow.this,32
                        , new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                            // The reply dialog gets the comment's newsid, its commentid as a
                            // string, and the action string the receiver listens on.
                            DialogDiscussDynamicIshowComment discuss=new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshow.this
                                    ,mAdapter.getGroup(groupPosition).newsid
                                    ,mAdapter.getGroup(groupPosition).commentid+""
                                    ,COMMENTDATA);
                            discuss.show();
                    }
                });
                dialogUserDynamicDetailChoice.show();
            }
            return true;
        }
    }
    /**
     * Same owner/other split as the group listener, applied to replies nested in the group's
     * parentcomment list.
     */
    class expandChildListener implements ExpandableListView.OnChildClickListener{
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition
                , final int childPosition, long id) {
            // Reply user ids are strings and are parsed here; a non-numeric id throws
            // NumberFormatException.
            if(Integer.parseInt(mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).userid)==(App.getInstance().isLogin()?App.getInstance().getUser_2().userid:0)){
                DialogUserDynamicChoice dialogUserDynamicDetailChoice=new DialogUserDynamicChoice(ActivityUserDynamicIshow.this,2
                        , new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                            BeanSetInteractCommentDelete de=new BeanSetInteractCommentDelete();
                            // Deletes the nested reply by its own commentid, not the group's.
                            de.commentid=mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).commentid;
                            de.userid=App.getInstance().getUser_2().userid;
                            App.getInstance().requestJsonData(de,new setIshowCommentDelListener(),null);
                    }
                });
                dialogUserDynamicDetailChoice.show();
            }else{
                DialogUserDynamicChoice dialogUserDynamicDetailChoice=new DialogUserDynamicChoice(ActivityUserDynamicIshow.this,32
                        , new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                            DialogDiscussDynamicIshowComment discuss=new DialogDiscussDynamicIshowComment(ActivityUserDynamicIshow.this
                                    ,mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).newsid
                                    ,mAdapter.getGroup(groupPosition).parentcomment.get(childPosition).commentid+""
                                    ,COMMENTDATA);
                            discuss.show();
                    }
                });
                dialogUserDynamicDetailChoice.show();
            }
            return false;
        }
    }
    /**
     * Shows the server message; only state 1 sets result 1 for the caller and closes the screen.
     */
    class setListListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>>{
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> beanBaseBeanRsp) {
            if(beanBaseBeanRsp.verification&&beanBaseBeanRsp.data!=null&&beanBaseBeanRsp.data.size()>0){
                Toast.makeText(ActivityUserDynamicIshow.this,beanBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
                if(beanBaseBeanRsp.data.get(0).state==1){
                    setResult(1);
                    finish();
                }
            }
        }
    }
    /**
     * Pull-down reloads page 1; pull-up asks for the next page.
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex=1;
            getData();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only a whole number of full pages suggests more exist. With pageSize 10, 20 groups
            // request page 3, while 23 groups show the all-loaded toast. An empty list gives 0 %
            // 10 == 0 and requests page 1.
            if(mAdapter.getGroupCount()%pageSize==0) {
                pageIndex = (mAdapter.getGroupCount() / pageSize) + 1;
                getData();
            }else{
                Toast.makeText(ActivityUserDynamicIshow.this, "已经全部加载完",Toast.LENGTH_SHORT).show();
                // The spinner is stopped here because no request is sent.
                refreshView.loadmoreFinish(0);
            }
        }
    }
    /**
     * Reloads from page 1 only when state is 1; the server message is shown either way.
     */
    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>>{
        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> setInteractCommentDeleteBeanBaseBeanRsp) {
            if(setInteractCommentDeleteBeanBaseBeanRsp.verification&&setInteractCommentDeleteBeanBaseBeanRsp.data!=null&&setInteractCommentDeleteBeanBaseBeanRsp.data.size()>0){
                if(setInteractCommentDeleteBeanBaseBeanRsp.data.get(0).state==1){
                    pageIndex=1;
                    getData();
                }
                Toast.makeText(ActivityUserDynamicIshow.this,setInteractCommentDeleteBeanBaseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Opens the comment dialog on the item itself, with no parent comment id.
     */
    void discuss(){
        DialogDiscussDynamicIshowSourceComment discuss=new DialogDiscussDynamicIshowSourceComment(this
                ,bean.sourceid
                ,null
                  ,COMMENTDATA);
        discuss.show();
    }
    /**
     * Any broadcast matching the filter reloads from page 1.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex=1;
            getData();
        }
    };
    /**
     * Prevents a second registration, since onStart runs on every return to the screen.
     */
    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter=new IntentFilter();
        // The receiver is registered on the first onStart only, as it is unregistered only in
        // onDestroy.
        intentFilter.addAction(COMMENTDATA);
        if (!receiverRegistered) {
            registerReceiver(receiver,intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onStart.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Both commit callbacks reload from page 1, so a newly posted comment appears.
     */
    class myIshowCommentCommitListener1 implements FragmentIShowCommentDialog.MyIshowCommentCommitListener {

        @Override
        public void commit() {
            pageIndex=1;
            getData();
        }
    }
    class myIshowCommentCommitListener implements FragmentIShowCommentDynamicDialog.MyIshowCommentCommitListener {

        @Override
        public void commit() {
            pageIndex=1;
            getData();
        }
    }
    /**
     * Closes the screen without setting a result.
     */
    void back(View v){
        finish();
    }
}
