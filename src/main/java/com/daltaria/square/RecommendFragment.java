/*
 * Builds a recommendation screen. Its scrolling list carries a header of channel categories, up to
 * three coupon tiles and a horizontal hot-picks strip, with a paged goods list below. On creation
 * and on pull-to-refresh, two requests are sent: one fills the category grid, and one returns an
 * ordered support list whose size decides which header sections appear and which further requests
 * follow. The fourth entry's ID drives the hot-picks request and the fifth's ID is kept for the
 * goods list, which is only requested after a class list arrives. pageIndex is shared by every
 * request and listener: load-more raises it, failures on later pages lower it, and page 1 marks a
 * refresh.
 */
package com.daltaria.square;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.RecommendAdapter;
import com.daltaria.adapter.RecommendCategoryAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.GetGoodsListReq;
import com.daltaria.requestbean.GetShopclassListReq;
import com.daltaria.requestbean.GetSquareCategoryReq;
import com.daltaria.requestbean.GetSquareSupportReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.responbean.GetShopclassListRsp;
import com.daltaria.responbean.GetSquareCategoryRsp;
import com.daltaria.responbean.GetSquareSupportRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the coupon tiles and the more button; the inner classes are the
 * network listeners for each request.
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Receives both the accumulated goods list and the class list on every goods page; its item
     * count is what onLoadMore checks against pageSize.
     */
    RecommendAdapter recommendAdapter;
    RecommendCategoryAdapter recommendCategoryAdapter;
    XRecyclerView recyclerview;
    HorizontalScrollView h_scroll_view;
    NoScrollGridView columPager;
    LinearLayout hotpicksLayout, channelLayout, scrollLayout, recommendLayout, columFrameLayout;
    LinearLayout moreHotPicks;
    /**
     * Header root created by headView(); every header field below is looked up from it.
     */
    View headView;
    View hotpicksView;
    int pageSize=20;
    /**
     * Page numbers are 1-based, and pageIndex 1 means a refresh, so listeners call refreshComplete
     * on it and loadMoreComplete otherwise; the same value is also sent with the hot-picks
     * request.
     */
    int pageIndex=1;
    /**
     * Set from the fifth support entry in setSquareSupportData and sent as place in getGoodsList;
     * stays 0 until a support list of five or more entries arrives.
     */
    int recommendID;//上接口需要传的id
    /**
     * Starts empty, is replaced by the page-1 response list and then grows by addAll on later
     * pages.
     */
    ArrayList<GetGoodsListRsp> goodsListRsps=new ArrayList<>();
    /**
     * Replaced on each verified support response; onClick reads entries 0 to 3 from it by
     * position.
     */
    ArrayList<GetSquareSupportRsp>  squareSupportRsps=new ArrayList<>();
    /**
     * Replaced on each successful class-list response and passed to the adapter with every goods
     * page.
     */
    List<GetShopclassListRsp> shopclassListRsps=new ArrayList<>();//商品分类数据
    LinearLayout coupon, coupon01, coupon02, coupon03;
    TextView couponTitle1, couponTitle2, couponTitle3;
    ImageView positionicon1, positionicon2, positionicon3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the recycler view is looked up here; the header is built in onViewCreated through
        // headView().
        View view=inflater.inflate(R.layout.fragment_recommend, container, false);
        recyclerview=view.findViewById(R.id.recyclerview);
        return view;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before the header is attached and before any request is sent,
        // because the goods listener pushes data into it and onLoadMore reads its count.
        recommendAdapter=new RecommendAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The wrapper places the inflated header above the items supplied by recommendAdapter, and
        // it is set up before being attached to the recycler view.
        SmartRecyclerAdapter smartRecyclerAdapter=new SmartRecyclerAdapter(recommendAdapter);
        smartRecyclerAdapter.setHeaderView(headView());
        recyclerview.setAdapter(smartRecyclerAdapter);
        // Loads the first page of everything, with pageIndex still at its initial 1.
        getAllData();
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener{

        @Override
        public void onRefresh() {
            // Resetting to 1 makes the goods listener replace the list instead of appending, and
            // makes every listener end the refresh rather than a load-more.
            pageIndex=1;
            getAllData();
            // Re-enables load-more after an earlier noMoreLoading call ended paging.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A load-more is attempted only when the item count is an exact multiple of pageSize,
            // which is taken to mean the last page was full. For example, 40 items loads page 3,
            // while 35 items stops paging.
            if (recommendAdapter.getItemCount() % pageSize == 0) {
                // Incremented before the request; if the class or goods request fails, the
                // listeners decrement it so the same page is asked for next time.
                pageIndex++;
                // Goes through the class list first because the goods request is only issued from
                // that listener's success path; the category and support requests are not repeated
                // on load-more.
                getShopclassListData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    /**
     * Inflates without a parent and stores the result in the headView field; the coupon tiles and
     * the more button get this fragment as click listener, handled in onClick.
     */
    View headView() {
        //head item
        headView=LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_headview, null);
        columPager=headView.findViewById(R.id.columPager);
        columFrameLayout=headView.findViewById(R.id.columFrameLayout);
        recommendCategoryAdapter=new RecommendCategoryAdapter();
        columPager.setAdapter(recommendCategoryAdapter);
        coupon=headView.findViewById(R.id.coupon);
        coupon01=headView.findViewById(R.id.coupon01);
        coupon02=headView.findViewById(R.id.coupon02);
        coupon03=headView.findViewById(R.id.coupon03);
        coupon01.setOnClickListener(this);
        coupon02.setOnClickListener(this);
        coupon03.setOnClickListener(this);
        couponTitle1=headView.findViewById(R.id.couponTitle1);
        couponTitle2=headView.findViewById(R.id.couponTitle2);
        couponTitle3=headView.findViewById(R.id.couponTitle3);
        positionicon1 = headView.findViewById(R.id.positionicon1);
        positionicon2 = headView.findViewById(R.id.positionicon2);
        positionicon3 = headView.findViewById(R.id.positionicon3);
        scrollLayout=headView.findViewById(R.id.scrollLayout);
        channelLayout=headView.findViewById(R.id.channelLayout);
        h_scroll_view=headView.findViewById(R.id.h_scroll_view);
        moreHotPicks = headView.findViewById(R.id.moreHotPicks);
        moreHotPicks.setOnClickListener(this);
        hotpicksLayout = headView.findViewById(R.id.hotpicksLayout);
        hotpicksView = headView.findViewById(R.id.hotpicksView);
        recommendLayout=headView.findViewById(R.id.recommendLayout);
        return headView;
    }



    /**
     * The two requests are independent, so their responses can arrive in either order; the
     * hot-picks and goods requests start only from the support response.
     */
    void getAllData(){
        getCategoryData();
        getSupport();
    }
    /**
     * 获取频道列表数据
     */
    void getCategoryData(){
        GetSquareCategoryReq squareCategoryReq=new GetSquareCategoryReq();
        App.getInstance().requestJsonData(squareCategoryReq, new squareCategoryListener(), null);
    }
    class squareCategoryListener implements Response.Listener<BaseBeanRsp<GetSquareCategoryRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetSquareCategoryRsp> response) {
            // Only a verified response changes the section: an empty list hides the category
            // frame, any other list goes to the adapter, and an unverified response leaves it as
            // it was.
            if (response.verification) {
                if (response.data.size()==0) {
                    columFrameLayout.setVisibility(View.GONE);
                } else {
                    columFrameLayout.setVisibility(View.VISIBLE);
                    recommendCategoryAdapter.notifyData(response.data);
                }


            }
        }
    }
    /**
     * Bound to one hot-pick image in setHotPicks; opens the goods detail screen with that item's
     * goodsid.
     */
    class columnChoice implements View.OnClickListener {
        GetGoodsListRsp goodsListRsp;
        columnChoice(GetGoodsListRsp goodsListRsp){
            this.goodsListRsp=goodsListRsp;
        }
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(getActivity(), RecommendGoodsDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREDETIAL_ID, goodsListRsp.goodsid);
            IntentUtils.getInstance().startActivity(getActivity(), intent);
        }
    }

    /**
     * 优惠券接口
     */
    void getSupport(){
        GetSquareSupportReq  squareSupportReq=new GetSquareSupportReq();
        App.getInstance().requestJsonData(squareSupportReq, new squareSupportListener(), new errorListener());
    }
    class squareSupportListener implements Response.Listener<BaseBeanRsp<GetSquareSupportRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetSquareSupportRsp> response) {
            if (response.verification) {
                // Kept so onClick can map each tile to its entry by position.
                squareSupportRsps=response.data;
                // All optional sections are hidden first and then reopened by setSquareSupportData
                // according to the entry count, so a refresh that returns fewer entries collapses
                // sections shown by an earlier load.
                recommendLayout.setVisibility(View.GONE);
                hotpicksLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);
                hotpicksView.setVisibility(View.GONE);
                if (response.data.size()==0) {
                    coupon.setVisibility(View.GONE);
                    moreHotPicks.setVisibility(View.GONE);
                } else {
                    coupon.setVisibility(View.VISIBLE);
                    setSquareSupportData(response.data);//优惠柜显示
                }
                // With fewer than five entries no class or goods request is sent, so nothing else
                // would end the refresh spinner; for example four entries start only the hot-picks
                // request, whose listener never calls refreshComplete.
                if (response.data.size() < 5) {
                    recyclerview.refreshComplete();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent=new Intent(getActivity(), RecommendHotPicksActivity.class);
        switch (view.getId()) {
            case R.id.coupon01:
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, getIdData(squareSupportRsps.get(0).JumpUrl));
                intent.putExtra("title", squareSupportRsps.get(0).Title);
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, squareSupportRsps.get(0).ID);
                break;
            case R.id.coupon02:
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, getIdData(squareSupportRsps.get(1).JumpUrl));
                intent.putExtra("title", squareSupportRsps.get(1).Title);
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, squareSupportRsps.get(1).ID);
                break;
            case R.id.coupon03:
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, getIdData(squareSupportRsps.get(2).JumpUrl));
                intent.putExtra("title",squareSupportRsps.get(2).Title);
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, squareSupportRsps.get(2).ID);
                break;
            case R.id.moreHotPicks:
                intent.putExtra(BaseConstant.SQUARESUPPORT_ID, squareSupportRsps.get(3).ID);
                intent.putExtra("title", "热卖精选");
                break;
        }
        IntentUtils.getInstance().startActivity(getActivity(), intent);
    }
    /**
     * Returns 0 unless url is non-empty, contains the text type and parses as a JSON object
     * holding an integer id; any parse or lookup failure is swallowed and also yields 0. For
     * example {"type":1,"id":7} gives 7, while a plain web address containing type gives 0.
     */
    int getIdData(String url){
        int ID=0;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("type")) {
                try {
                    JSONObject object=new JSONObject(url);
                    ID = object.getInt("id");
                } catch (Exception e) {
                }
            }
        }
        return  ID;
    }
    /**
     * The entry count selects the layout: 1 to 3 fill that many coupon tiles, 4 also loads hot
     * picks with entry 3's ID as place, and 5 or more further shows the recommend section, keeps
     * entry 4's ID and starts the class-then-goods chain. It is only called with a non-empty list,
     * so the else branch means at least five entries, and entries after the fifth are not read
     * here.
     */
    void setSquareSupportData(ArrayList<GetSquareSupportRsp> squareSupportRsps){
        if (squareSupportRsps.size() == 1) {//一个优惠券
            setsquareSupportData1(squareSupportRsps.get(0));
            coupon01.setVisibility(View.VISIBLE);
            coupon02.setVisibility(View.GONE);
            coupon03.setVisibility(View.GONE);
        } else if (squareSupportRsps.size() == 2) {//两个优惠券
            setsquareSupportData1(squareSupportRsps.get(0));
            setsquareSupportData2(squareSupportRsps.get(1));
            coupon01.setVisibility(View.VISIBLE);
            coupon02.setVisibility(View.VISIBLE);
            coupon03.setVisibility(View.GONE);
        } else if (squareSupportRsps.size() == 3) {// 三个优惠券
            setsquareSupportData1(squareSupportRsps.get(0));
            setsquareSupportData2(squareSupportRsps.get(1));
            setsquareSupportData3(squareSupportRsps.get(2));
            coupon01.setVisibility(View.VISIBLE);
            coupon02.setVisibility(View.VISIBLE);
            coupon03.setVisibility(View.VISIBLE);
        } else if (squareSupportRsps.size() == 4) {//没有推荐的列表 只有热卖精选
            hotpicksLayout.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            hotpicksView.setVisibility(View.VISIBLE);
            setsquareSupportData1(squareSupportRsps.get(0));
            setsquareSupportData2(squareSupportRsps.get(1));
            setsquareSupportData3(squareSupportRsps.get(2));
            coupon01.setVisibility(View.VISIBLE);
            coupon02.setVisibility(View.VISIBLE);
            coupon03.setVisibility(View.VISIBLE);
            GetGoodsListReq goodsListReq=new GetGoodsListReq();
            goodsListReq.pageSize = pageSize;
            goodsListReq.pageIndex = pageIndex;
            goodsListReq.place = squareSupportRsps.get(3).ID;
            // lat and lng are read from the App instance at request time, so the hot picks follow
            // the last stored location.
            goodsListReq.lat = App.getInstance().lat;
            goodsListReq.lng = App.getInstance().lng;
            App.getInstance().requestJsonData(goodsListReq, new hotPicksListener(), new errorListener());
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            hotpicksLayout.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            hotpicksView.setVisibility(View.VISIBLE);
            setsquareSupportData1(squareSupportRsps.get(0));
            setsquareSupportData2(squareSupportRsps.get(1));
            setsquareSupportData3(squareSupportRsps.get(2));
            coupon01.setVisibility(View.VISIBLE);
            coupon02.setVisibility(View.VISIBLE);
            coupon03.setVisibility(View.VISIBLE);
            GetGoodsListReq goodsListReq=new GetGoodsListReq();
            goodsListReq.pageSize = pageSize;
            goodsListReq.pageIndex = pageIndex;
            goodsListReq.place = squareSupportRsps.get(3).ID;
            goodsListReq.lat = App.getInstance().lat;
            goodsListReq.lng = App.getInstance().lng;
            App.getInstance().requestJsonData(goodsListReq, new hotPicksListener(), new errorListener());
            // Must be set before getShopclassListData, because getGoodsList reads it once the
            // class list arrives.
            recommendID=squareSupportRsps.get(4).ID;
            getShopclassListData();
        }
    }
    /**
     * The three setters differ only in which tile, icon and title they fill; each passes a default
     * drawable to the image load and routes the tile's click to onClick.
     */
    void setsquareSupportData1(GetSquareSupportRsp squareSupportRsp){
        GlideTools.GlideNofit(squareSupportRsp.Icon, positionicon1, R.drawable.xinpin_moren);
        coupon01.setOnClickListener(this);
        couponTitle1.setText(squareSupportRsp.Title);
    }

    void setsquareSupportData2(GetSquareSupportRsp squareSupportRsp){
        GlideTools.GlideNofit(squareSupportRsp.Icon, positionicon2, R.drawable.xinpin_moren);
        coupon02.setOnClickListener(this);
        couponTitle2.setText(squareSupportRsp.Title);
    }

    void setsquareSupportData3(GetSquareSupportRsp squareSupportRsp){
        GlideTools.GlideNofit(squareSupportRsp.Icon, positionicon3, R.drawable.xinpin_moren);
        coupon03.setOnClickListener(this);
        couponTitle3.setText(squareSupportRsp.Title);
    }
    /**
     * 热卖精选接口
     */
    class hotPicksListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if (response.verification) {
                // Ten is also the cap in setHotPicks: 1 to 10 items are all shown with no more
                // button, while above 10 only the first ten show and the button appears, so 15
                // items show 10 plus the button; an empty list hides the whole hot-picks section.
                if (response.data.size()> 0 && response.data.size() <= 10) {
                    setHotPicks(response.data);
                    moreHotPicks.setVisibility(View.GONE);
                } else if (response.data.size() > 10) {
                    setHotPicks(response.data);
                    moreHotPicks.setVisibility(View.VISIBLE);
                } else {
                    hotpicksLayout.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    moreHotPicks.setVisibility(View.GONE);
                    hotpicksView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Shared by the support, hot-picks, class and goods requests; on a later page it undoes the
     * onLoadMore increment, so a failed page 3 leaves pageIndex at 2 and the next load-more asks
     * for page 3 again.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex==1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex!=1) {
                pageIndex--;
                recyclerview.loadMoreComplete();
            }
        }
    }
    /**
     * 热卖精选横向列表数据（最多显示10个）
     */
    void setHotPicks(ArrayList<GetGoodsListRsp> bean){
        // Clearing first keeps a refresh from stacking a second set of columns after the first.
        channelLayout.removeAllViews();

        for(int i = 0; i < bean.size() && i < 10; i++) {
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_hotpicks_column,null);
            TextView title= view.findViewById(R.id.title);
            TextView price=view.findViewById(R.id.price);
            ImageView img=view.findViewById(R.id.img);
            title.setText(bean.get(i).goodsname);
            price.setText("¥"+bean.get(i).salePirce);
            GlideTools.GlideNofit(bean.get(i).pics, img, R.drawable.list_moren);
            img.setOnClickListener(new columnChoice(bean.get(i)));
            channelLayout.addView(view);
        }
    }
    /**
     * 商品列表分类数据
     */
    void getShopclassListData(){
        // Requested again before every goods page, including each load-more, so the adapter gets
        // the latest class list together with the goods.
        GetShopclassListReq shopclassListReq=new GetShopclassListReq();
        shopclassListReq.headid = -1;
        App.getInstance().requestJsonData(shopclassListReq, new shopclassListListener(), new errorListener());
    }
    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> response) {
            // Needs a verified, non-null and non-empty class list; otherwise no goods request is
            // made and the refresh or load-more is ended here, undoing the page increment on later
            // pages.
            if (response.verification && response.data != null && response.data.size() > 0) {
                shopclassListRsps = response.data;
                getGoodsList();
            } else if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                pageIndex--;
                recyclerview.loadMoreComplete();
            }
        }
    }
    /**
     * 商品列表数据
     */
    void getGoodsList(){
        GetGoodsListReq goodsListReq=new GetGoodsListReq();
        goodsListReq.pageSize = pageSize;
        goodsListReq.pageIndex = pageIndex;
        // place is the fifth support entry's ID, unlike the hot-picks request, which uses the
        // fourth.
        goodsListReq.place=recommendID;
        goodsListReq.lat = App.getInstance().lat;
        goodsListReq.lng = App.getInstance().lng;
        App.getInstance().requestJsonData(goodsListReq, new goodsListListener(), new errorListener());
    }
    class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if (response.verification) {
                // Page 1 adopts the response list itself as goodsListRsps, so later pages add to
                // that list; for example two full pages of 20 leave 40 items.
                if (pageIndex == 1) {
                    goodsListRsps = response.data;
                } else {
                    goodsListRsps.addAll(response.data);
                }
                // The adapter always receives the whole accumulated list, not only the new page.
                recommendAdapter.notifyData(goodsListRsps, shopclassListRsps);
                if (pageIndex==1) {
                    recyclerview.refreshComplete();
                }
                if (pageIndex!=1) {
                    recyclerview.loadMoreComplete();
                }

            }
        }
    }

}
