/*
 * Builds a discovery screen with two parts: a pull-to-refresh list of interact items, and a header
 * above it. The header holds a banner pager, a top list paged two at a time, column groups paged
 * four at a time, up to seven service entries and four entry tiles, plus a draggable floating
 * button. On view creation each cached section read through CDUtil is shown first. Then each
 * section is requested through App.requestJsonData, and its listener saves fresh data under the
 * same cache key and refreshes the adapter, or hides the section. The shared pageIndex links
 * getInteract, its two listeners, the refresh/load-more listener and a broadcast receiver that
 * resets it to the first page.
 */
package com.daltaria.square;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.InteractAdapter;
import com.daltaria.adapter.SquareColumnAdapter;
import com.daltaria.adapter.SquareRollAdapter;
import com.daltaria.adapter.SquareServiceAdapter;
import com.daltaria.adapter.SquareToplistAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetInteractListReq;
import com.daltaria.requestbean.GetNewsPictureReq;
import com.daltaria.requestbean.GetNextcolumnListReq;
import com.daltaria.requestbean.GetPlugListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.responbean.GetPlugListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.CDUtil;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.FloatView;
import com.daltaria.view.NoScrollGridView;
import com.daltaria.view.VerticalRollPagerView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All views and adapters are held as fields, because the network listeners are inner classes that
 * update them when responses arrive.
 */
public class SquareFindFragment extends BaseFragment {

    
    private XRecyclerView recyclerview;
    private LinearLayout findShakeLayout;
    
    private View columnview;
    private RollPagerView  rollviewpager;
    private LinearLayout   squareToplist;
    private VerticalRollPagerView  vrollViewPage;
    private RollPagerView  rollcolumnpager;
    private NoScrollGridView  serviceGridView;
	private InteractAdapter mAdapter;
    private SquareRollAdapter mSquareAdapter;
    private SquareToplistAdapter mToplistAdapter;
    private SquareColumnAdapter mColumnAdapter;
    private SquareServiceAdapter serviceAdapter;
    
    /**
     * One-based page of the interact list. The response and error listeners read it when the reply
     * arrives, so page 1 ends a refresh and any higher page ends a load-more.
     */
    int pageIndex = 1;
    
    /**
     * Any non-null broadcast for the action registered in onStart reloads the list from its first
     * page.
     */
    BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                pageIndex = 1;
                getInteract();
            }
        }
        
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_square, container, false);
        recyclerview =  (XRecyclerView) view.findViewById(R.id.recyclerview);
        // This layout is the parent that createFloatView adds the floating button to and relayouts
        // while dragging.
        findShakeLayout = (LinearLayout)view. findViewById(R.id.findShakeLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The button is kept rbot pixels above the bottom and lbot pixels below the top. For
        // example, a 1920 px screen gives 1920/7 + 80 = 354 for rbot, while lbot is 0.
        createFloatView(ScreenUtil.getScreenHeight(activity)/7+80,0);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
      //展示和活动
		View header = LayoutInflater.from(activity).inflate(R.layout.layout_square_recycler_header, (ViewGroup) view, false);
		columnview=header.findViewById(R.id.column_view);
		rollviewpager = (RollPagerView) header.findViewById(R.id.roll_view_pager);
		squareToplist=(LinearLayout) header.findViewById(R.id.square_toplist);
		vrollViewPage=(VerticalRollPagerView) header.findViewById(R.id.vroll_view_pager);
		rollcolumnpager =(RollPagerView) header.findViewById(R.id.roll_column_pager);
		AutoFrameLayout show=(AutoFrameLayout) header.findViewById(R.id.show);//展示
		// The tiles share one listener class, which dispatches on the clicked view id.
		show.setOnClickListener(new ClickListener());
		AutoFrameLayout active=(AutoFrameLayout) header.findViewById(R.id.active);//活动
		active.setOnClickListener(new ClickListener());
		AutoLinearLayout  layout_baoliao=(AutoLinearLayout) header.findViewById(R.id.layout_baoliao);//爆料
		layout_baoliao.setOnClickListener(new ClickListener());
		  AutoFrameLayout live=(AutoFrameLayout) header.findViewById(R.id.live);//直播
		  live.setOnClickListener(new ClickListener());
		  serviceGridView= (NoScrollGridView) header.findViewById(R.id.serviceGridView);
        //轮播图
        mSquareAdapter = new SquareRollAdapter();
        rollviewpager.setHintView(null);	
        rollviewpager.setAdapter(mSquareAdapter);
        // 轮播排行榜
        mToplistAdapter = new SquareToplistAdapter();
        vrollViewPage.setHintView(null);
        vrollViewPage.setAdapter(mToplistAdapter);
        // 轮播专栏
        mColumnAdapter = new SquareColumnAdapter();
        rollcolumnpager.setHintView(null);
        rollcolumnpager.setAdapter(mColumnAdapter);
        //服务中心
        serviceAdapter = new SquareServiceAdapter(true);
        serviceGridView.setAdapter(serviceAdapter);
        // Focus is turned off for the grid so it does not take focus inside the recycler header.
        serviceGridView.setFocusable(false);
        serviceGridView.setFocusableInTouchMode(false);
        
        mAdapter =  new InteractAdapter();
        // SmartRecyclerAdapter wraps InteractAdapter so the header sits before the interact rows.
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(mAdapter);
        adapter.setHeaderView(header);
        recyclerview.setAdapter(adapter);
        
        // These cache keys match the ones the listeners save under, so the previous successful
        // response is shown before the network returns. A null result means nothing was cached and
        // the section stays as laid out.
        ArrayList<GetNewsPictureRsp>AdList = (ArrayList<GetNewsPictureRsp>)CDUtil.readObject(GetData.GetNewsPicture + "AdList");
        ArrayList<GetNewsPictureRsp>TopList = (ArrayList<GetNewsPictureRsp>)CDUtil.readObject(GetData.GetNewsPicture + "TopList");
        if(AdList!=null){
     		 rollviewpager.setVisibility(View.VISIBLE);
     		 mSquareAdapter.notifyData(AdList);
     	 }
     	 if(TopList!=null){
     		 SetToplistdate(TopList);
     	 }
     	 // Columns have no cache read here, so the column section waits for ColumnListener.
     	 GetAdList();
     	 GetColumnList();
     	 // Cached services are trimmed to the first seven, the same limit ServiceListener applies.
     	 // Ten cached entries show seven, and three show all three.
     	 ArrayList<GetPlugListRsp> SerLsit = (ArrayList<GetPlugListRsp>)CDUtil.readObject(GetData.GetPlugList + "SerList");
         if(SerLsit!=null){
			 ArrayList<GetPlugListRsp> listBean = new ArrayList<>();
			 for(int i =0;i<7&&i<SerLsit.size();i++){
				 listBean.add(SerLsit.get(i));
			 }
	       	    serviceAdapter.notifyData(listBean);
	       	    serviceGridView.setVisibility(View.VISIBLE);
         }
     	  GetServiceList();
 	 // The interact cache holds whichever page last arrived non-empty, because interactData saves
 	 // every such response under one key.
 	 ArrayList<GetInteractListRsp> interactList = (ArrayList<GetInteractListRsp>)CDUtil.readObject(GetData.GetInteractList + "interact");
     if(interactList!=null){
   	  mAdapter.notifyData(interactList,pageIndex);
     }
        getInteract();
    }

    /**
     * Builds one page request of 20 items. onLoadMore relies on that size to decide whether a
     * further page can exist. A user id is sent only when someone is logged in.
     */
    private void getInteract() {
        GetInteractListReq getInteractListReq = new GetInteractListReq();
        getInteractListReq.pageSize = 20;
        getInteractListReq.userid = App.getInstance().isLogin()? Integer.valueOf(App.getInstance().getUser_2().userid) : "";
        getInteractListReq.pageIndex = pageIndex;
        getInteractListReq.picheight = 192;
        getInteractListReq.picwidth = 192;
        getInteractListReq.sourcetype = 4;
        App.getInstance().requestJsonData(getInteractListReq, new interactData(),
                new interactError());
    }

    private class interactError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
        	// A failed interact request stops the refresh or load-more indicator that started it.
        	if(pageIndex==1){
        		recyclerview.refreshComplete();
        	}else{
        		// This undoes the increment made in onLoadMore, so the next load-more asks for the
        		// same page again.
        		pageIndex--;
        		recyclerview.loadMoreComplete();
        	}
        	
       }

    }

    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
        	// Both indicators are stopped before the data check, so they also stop on an empty or
        	// unverified reply.
        	if(pageIndex==1){
        		recyclerview.refreshComplete();
        	}
        	
            if(pageIndex!=1){
                recyclerview.loadMoreComplete();
            }
            
            // An unverified or empty reply leaves the list and cache untouched. Whether to stop
            // loading more is decided in onLoadMore, not here.
            if(response.verification&&response.data.size()>0){
                CDUtil.saveObject(response.data, GetData.GetInteractList + "interact");
                mAdapter.notifyData(response.data,pageIndex);
            }
        }

    }
    
    /**
     * 获取轮播广告和排行榜
     */
    private void GetAdList() {
        // Two requests are sent, first the banner and then the top list, with place and topnum
        // changed between the calls. No error listener is passed, so on failure each section keeps
        // whatever cached content it shows.
        GetNewsPictureReq getNewsPictureReq = new GetNewsPictureReq();
        getNewsPictureReq.gallery = 2;
        getNewsPictureReq.place = 106;
        App.getInstance().requestJsonData(getNewsPictureReq, new squareAdListener(),null);
        getNewsPictureReq.place = 107;
        getNewsPictureReq.topnum = 4;
        App.getInstance().requestJsonData(getNewsPictureReq, new squaretoplistListener(),null);
    }
    
    //轮播广告图数据
    class squareAdListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>>{
    		@Override
    		public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
    			// An unverified or empty reply hides the banner even if cached images were
    			// displayed from the cache read.
    			if(response.verification&&response.data.size()>0){
    				CDUtil.saveObject(response.data, GetData.GetNewsPicture + "AdList");
             	mSquareAdapter.notifyData(response.data);
             	rollviewpager.setVisibility(View.VISIBLE);
             }else{
             	rollviewpager.setVisibility(View.GONE);
             }
             
            }
    }
    //排行榜列表数据
    class squaretoplistListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<GetNewsPictureRsp> response) {
			   // As with the banner, a bad reply hides the top list that the cache may have
			   // filled.
			   if(response.verification&&response.data.size()>0){
				   CDUtil.saveObject(response.data, GetData.GetNewsPicture + "TopList");
				   SetToplistdate(response.data);
                }else{
               	squareToplist.setVisibility(View.GONE);
                }
         }
    }
    
    
    /**
     * Groups the items into pages of two for the vertical pager. With 5 items, i=1 and i=3 close
     * pages [0,1] and [2,3]. Item 4 stays in the unused trailing list and is added again as the
     * single page [4] by the odd-size check. The section is made visible whatever the number of
     * pages.
     */
    void SetToplistdate(ArrayList<GetNewsPictureRsp>data){
    	 List<ArrayList<GetNewsPictureRsp>> mRsps=new ArrayList<ArrayList<GetNewsPictureRsp>>();
			ArrayList<GetNewsPictureRsp> rsq = new ArrayList<>();
			for (int i = 0;i<data.size() ;i++) {
				rsq.add(data.get(i));
				if((i+1)%2==0){
					mRsps.add(rsq);
					rsq = new ArrayList<>();
				}
			}
			if(data.size()%2!=0){
				ArrayList<GetNewsPictureRsp> rsq1 = new ArrayList<>();
				rsq1.add(data.get(data.size()-1));
				mRsps.add(rsq1);	
			}
			    mToplistAdapter.notifyData(mRsps);
			    squareToplist.setVisibility(View.VISIBLE);
    }
    class ColumnListener implements Response.Listener<BaseBeanRsp<GetNextcolumnListRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<GetNextcolumnListRsp> response) {
			   // Splits the columns into pages of four, up to three pages. For example, 10 items
			   // give [0-3], [4-7] and [8,9]. The branches are mutually exclusive by size range,
			   // so exactly one of them fills mRsps for up to 12 items.
			   if(response.verification&&response.data.size()>0){
				   columnview.setVisibility(View.VISIBLE);
				   List<ArrayList<GetNextcolumnListRsp>> mRsps=new ArrayList<ArrayList<GetNextcolumnListRsp>>();
				   // Four or fewer columns fit on a single page.
				   if(response.data.size()<=4){
					    ArrayList<GetNextcolumnListRsp> rep = new ArrayList<>();
					   for(int i=0;i<response.data.size();i++){
						   rep.add(response.data.get(i));
					   }
						mRsps.add(rep);
					}
					
					
					if(response.data.size()>4&&response.data.size()<=8){
						ArrayList<GetNextcolumnListRsp> repnoe = new ArrayList<>();
						ArrayList<GetNextcolumnListRsp> reptwo = new ArrayList<>();
						for(int i=0;i<4;i++){
							 repnoe.add(response.data.get(i));
						}
						mRsps.add(repnoe);
						// This branch covers 5 to 8 items and reads indices 4 up to 7 that exist.
						for(int i=4;i<8&&i<response.data.size();i++){
							reptwo.add(response.data.get(i));
						}
						mRsps.add(reptwo);	
					}
					
					if(response.data.size()>8&&response.data.size()<=12){
						ArrayList<GetNextcolumnListRsp> repnoe = new ArrayList<>();
						ArrayList<GetNextcolumnListRsp> reptwo = new ArrayList<>();
						ArrayList<GetNextcolumnListRsp> repthree= new ArrayList<>();
						for(int i=0;i<4;i++){
							 repnoe.add(response.data.get(i));
						}
						mRsps.add(repnoe);
						// A size above 8 guarantees indices 4 to 7 exist, so this loop needs no
						// size check.
						for(int i=4;i<8;i++){
							reptwo.add(response.data.get(i));
						}
						mRsps.add(reptwo);
						// This branch covers 9 to 12 items and reads indices 8 up to 11 that exist.
						for(int i=8;i<12&&i<response.data.size();i++){
							repthree.add(response.data.get(i));
						}
						mRsps.add(repthree);					}
					    mColumnAdapter.notifyData(mRsps);
					    rollcolumnpager.setVisibility(View.VISIBLE);
                }else{
               	// The column pager and its surrounding view are hidden together on a bad or empty
               	// reply.
               	rollcolumnpager.setVisibility(View.GONE);
               	columnview.setVisibility(View.GONE);
                }
         }
    	
    }
    void GetColumnList(){
    	GetNextcolumnListReq ColumnListReq = new GetNextcolumnListReq();
       	// Column results are not cached, unlike the other header sections.
       	ColumnListReq .mobilecolumnid=2;
        App.getInstance().requestJsonData(ColumnListReq, new ColumnListener(),null);
    }
    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>>{

		@Override
		public void onResponse(BaseBeanRsp<GetPlugListRsp> response) {
			// Fresh services are cached whole but only the first seven are displayed, matching the
			// cached path in onViewCreated.
			if(response.verification&&response.data.size()>0){
				CDUtil.saveObject(response.data, GetData.GetPlugList + "SerList");
				 ArrayList<GetPlugListRsp> listBean = new ArrayList<>();
          	    for(int i =0;i<7&&i<response.data.size();i++){
          		    listBean.add(response.data.get(i));
          	    }
          	    serviceAdapter.notifyData(listBean);
          	    serviceGridView.setVisibility(View.VISIBLE);
             }else{
            	 serviceGridView.setVisibility(View.GONE);
             }
		}
    	
    }
    void GetServiceList(){
    	GetPlugListReq  PlugListReq = new GetPlugListReq();
    	  App.getInstance().requestJsonData(PlugListReq, new ServiceListener(),null);
    }
    
	/**
	 * Starts from the framework boolean resource config_showNavigationBar, if it exists. It then
	 * reads the qemu.hw.mainkeys system property through reflection: "1" forces false, "0" forces
	 * true, and any other value keeps the resource result. A reflection failure is printed and the
	 * resource result is returned.
	 */
	private boolean checkDeviceHasNavigationBar(Context context) {
           boolean hasNavigationBar = false;
           Resources rs = context.getResources();
           int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
           if (id > 0) {
              hasNavigationBar = rs.getBoolean(id);
           }
           try {
              Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
              Method m = systemPropertiesClass.getMethod("get", String.class);
              String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
              if ("1".equals(navBarOverride)) {
            hasNavigationBar = false;
           } else if ("0".equals(navBarOverride)) {
           hasNavigationBar = true;
            }
          } catch (Exception e) {
            e.printStackTrace();
        }
           return hasNavigationBar;
     }
     /**
      * 创建浮动按钮
      */
     @SuppressWarnings("deprecation")
@SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
	protected void createFloatView(final int rbot,final int lbot) {
         final FloatView floatView = new FloatView(getActivity());
         floatView.setImgResource(R.drawable.gc_yaoyiyao);
         // The button is square, with both sides set to the drawable's intrinsic width.
         final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                 LinearLayout.LayoutParams.FILL_PARENT);
         final int w = getResources().getDrawable(R.drawable.gc_yaoyiyao).getIntrinsicWidth();
         params.width = w;
         params.height = w;
         params.gravity = Gravity.LEFT | Gravity.TOP;
        final int  screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int  screenHeight = getResources().getDisplayMetrics().heightPixels;
         // The start position is the right edge, rbot above the bottom. With a width of 1080, w =
         // 120, a height of 1920 and rbot = 354, the margins are 960 and 1446.
         params.leftMargin = screenWidth - w;

         params.topMargin = screenHeight - w-rbot;
        floatView.setOnTouchListener(new View.OnTouchListener(){
            float lastX, lastY;
            int oldOffsetX;
            int oldOffsetY;

            // While tag is 0, every event stores the current margins as the gesture's start
            // offsets, used later to tell a tap from a drag.
            int tag = 0;// 拖动标记

            public boolean onTouch(View v, MotionEvent event) {
	            final int action = event.getAction();

                final float x = event.getX();

                final float y = event.getY();

                if (tag == 0) {
                    oldOffsetX = params.leftMargin; // 偏移量

                    oldOffsetY = params.topMargin; // 偏移量
                   }

                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The integer cast happens before dividing by 3. A 30.9 px delta becomes 30,
                    // then moves the button 10 px.
                    params.leftMargin += (int) (x - lastX) / 3; // 减小偏移量,防止过度抖动

                    params.topMargin += (int) (y - lastY) / 3; // 减小偏移量,防止过度抖动

                    tag = 1;
                    // The margins are clamped to [0, screenWidth - w] horizontally and [lbot,
                    // screenHeight - w - rbot] vertically, the same bounds as the starting
                    // position.
                    if (params.leftMargin <= 0) {
                    	params.leftMargin = 0;
                    	}
				     	if (params.topMargin <= lbot) {
				      		params.topMargin = lbot;
						}
                    if (params.leftMargin >= screenWidth - w) {
                        params.leftMargin = screenWidth - w;
                    }
                    if (params.topMargin >= screenHeight - w-rbot) {
                         params.topMargin = screenHeight - w-rbot;
                     }
                    findShakeLayout.updateViewLayout(floatView, params);
                } else if (action == MotionEvent.ACTION_UP) {
                	int newOffsetX = params.leftMargin;
                    int newOffsetY = params.topMargin;
                    // Moving no more than 20 px on both axes from the stored start counts as a tap
                    // and opens the shake list. A larger move resets tag so the next gesture
                    // stores fresh offsets.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20 && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        onFloatViewClick();
                    }else{
                    	tag=0;
                    }
                    
                     // On release the button snaps to the nearer side. With a width of 1080 and w
                     // = 120 the threshold is 480: a margin of 480 snaps to 0, and 481 snaps to
                     // 960.
                     if(params.leftMargin<=ScreenUtil.getScreenWidth(activity)/2-w/2){
           	     	params.leftMargin=0;
           	     }
           	     if(params.leftMargin>ScreenUtil.getScreenWidth(activity)/2-w/2){
           	     	params.leftMargin=ScreenUtil.getScreenWidth(activity)-w;
           	     }
           	     findShakeLayout.updateViewLayout(floatView, params);

                    
                }
                // Returning true consumes every touch event, so taps reach the app only through
                // onFloatViewClick.
                return true;
            }

        });
         findShakeLayout.addView(floatView, params);//浮动球只加在当前页面的布局上
    }
     protected void onFloatViewClick() {
    	 // IntentUtils starts the shake list screen from the hosting activity.
    	 Intent intent  =new Intent(activity, ShakeListActivity.class);
    	 IntentUtils.getInstance().startActivity(activity, intent);
    }

    /**
     * This flag keeps the receiver from being registered again on later onStart calls.
     */
    private boolean receiverRegistered;

	@Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SquareShowActivity.REFRESHDATE);
        // Registered on the first onStart only, as it is unregistered only in onDestroy.
        if (!receiverRegistered) {
            getActivity().registerReceiver(receiver,filter);
            receiverRegistered = true;
        }
    }
    
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed when the fragment is destroyed, pairing with the one-time
        // registration in onStart.
        getActivity().unregisterReceiver(receiver);
    }
    
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener{

		@Override
		public void onRefresh() {
			pageIndex = 1;
			getInteract();
		}

		@Override
		public void onLoadMore() {
			// A full multiple of 20 suggests more pages may exist. For example, 40 items request
			// page 3, while 35 items stop loading. An empty adapter also passes this check.
			if(mAdapter.getItemCount()%20==0){
				pageIndex++;
				getInteract();
			}else{
				recyclerview.noMoreLoading();
			}
		}
    	
    }
    
    
    private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each of the four header tiles opens its own activity through IntentUtils. Other ids
			// are ignored.
			switch (v.getId()) {
			case R.id.layout_baoliao:
	                Intent baoliaoIntent = new Intent(activity, ActivityMoveDiscloseList.class);
	                IntentUtils.getInstance().startActivity(activity, baoliaoIntent);
				break;
			case R.id.active:
        	     Intent activeIntent = new Intent(activity, SquareActiveListActivity.class);
        	     IntentUtils.getInstance().startActivity(activity, activeIntent);
				break;
			case R.id.show:
			     Intent showintent = new Intent(activity,SquareShowActivity.class);
			     IntentUtils.getInstance().startActivity(activity, showintent);
				break;
			case R.id.live:
     	     Intent liveintent = new Intent(activity,SquareLivelistActivity.class);
     	     IntentUtils.getInstance().startActivity(activity, liveintent);
			break;
			default:
				break;
			}
			
		}
    	
    }
}
