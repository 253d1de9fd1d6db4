/*
 * Builds a shop home screen: a header with two banners, four shortcut buttons, a hot-goods strip
 * and ad-led global and local sections, above a paged two-column grid of "guess you like" goods.
 * onViewCreated wires the views, then GetGoodsListData and getOtherData send the requests, and
 * each reply reaches an adListListener or goodsListListener whose number picks which part of the
 * header or grid it fills. The global and local goods requests are only sent from the matching ad
 * reply, sized at three goods per ad, so the ad lists are stored before those goods are laid out.
 * Refresh, retry and load-more share pageindex and isNoData with the grid reply handler. Taps on
 * ads and banners go through adGoWhere, which reads the ad's url either as JSON or as a web
 * address.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.WebActivity;
import com.daltaria.adapter.MallListAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.BeanGetOnlineGoodsList;
import com.daltaria.requestbean.BeanGetOnlineshopAdList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineGoodsList;
import com.daltaria.responbean.GetOnlineShopAdList;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ReaderWebviewActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.banner.Banner;
import com.daltaria.view.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopHomePagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * pageindex is the 1-based page of the grid list: retry and refresh reset it to 1 and
     * load-more increments it. The grid reply reads it to choose between ending a refresh and
     * ending a load-more.
     */
    int pageindex=1,
            pagesize=10;
    /**
     * Set by the grid reply when it holds fewer than pagesize items. For example, 7 items against
     * a pagesize of 10 gives true, so the next onLoadMore stops paging instead of asking for
     * another page.
     */
    boolean isNoData;
    private MultiStateView mMultiStateView;   //状态布局
    Banner TopBanner, CenterBanner;  // 上面的轮播  中间的轮播
    XRecyclerView recyclerView;
    MallListAdapter adapter;
    /**
     * Kept from the global and local ad replies. addGlobalData and addLocalData walk these lists,
     * one block per ad, to group the goods that were requested at three per ad.
     */
    List<GetOnlineShopAdList> globalAdData,localAdData;    //广告数据  全球购 和 本地购

    /**
     * Animated loading image, hidden by the first non-empty goods reply of any type.
     */
    ImageView loading;
    TextView search ,title;

    // 新增的控件  动态添加数据
    LinearLayout hotLayout, globalLayout, localLayout;
    /**
     * The hot tip is shown when hot goods arrive, and the global and local tips when their ad
     * lists arrive.
     */
    LinearLayout hotTip, globalTip, localTip;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; all setup happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_shop_home_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // Retry on the error view does what a pull-to-refresh does: it shows the loading state,
        // goes back to page 1 and reissues the grid and header requests.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).
                findViewById(R.id.retry).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        pageindex=1;
                        GetGoodsListData();
                        getOtherData();
                    }
                });

        loading = (ImageView) view.findViewById(R.id.loading);
        Glide.with(getActivity()).asGif()
                .load("file:///android_asset/pic_loading.gif").diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(loading);

        title=(TextView)view.findViewById(R.id.topTitle);
        title.setText("购得劲");
        title.setTextColor(getResources().getColor(android.R.color.black));
        search = (TextView) view.findViewById(R.id.other);
        search.setBackgroundResource(R.mipmap.icon_home_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setRefreshProgressStyle(21);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // GetHeadView also assigns the banner and layout fields that the reply listeners write to,
        // so it has to run before the requests at the end of this method.
        recyclerView.addHeaderView(GetHeadView());
        adapter = new MallListAdapter();
        // Two columns for the grid goods.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        GetGoodsListData();
        getOtherData();
    }

    /**
     * Inflates the header with no parent and stores its banners and section layouts in fields. The
     * four shortcut buttons share onClick, which tells them apart by view id.
     */
    View GetHeadView() {
        // 初始化头布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_home_pager_header, null, false);


        TopBanner = (Banner) view.findViewById(R.id.banner);
        TopBanner.setIndicatorGravity(BannerConfig.CENTER);
        TopBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        CenterBanner = (Banner) view.findViewById(R.id.adBanner);

        // 添加点击
        view.findViewById(R.id.redpacket).setOnClickListener(this);
        view.findViewById(R.id.coupon).setOnClickListener(this);
        view.findViewById(R.id.flashSale).setOnClickListener(this);
        view.findViewById(R.id.groupBuy).setOnClickListener(this);

        // 布局初始化
        hotTip = (LinearLayout) view.findViewById(R.id.hotTip);
        globalTip = (LinearLayout) view.findViewById(R.id.globalTip);
        localTip = (LinearLayout) view.findViewById(R.id.localTip);

        hotLayout = (LinearLayout) view.findViewById(R.id.hotLayout);
        globalLayout = (LinearLayout) view.findViewById(R.id.globalLayout);
        localLayout = (LinearLayout) view.findViewById(R.id.localLayout);

        return view;
    }

    // 获取头部数据
    void getOtherData() {
        // A user who is not logged in is sent as userid 0.
        int userid=0;
        if (App.getInstance().isLogin()){
            userid=App.getInstance().getUser_2().userid;
        }

        // topBanner
        BeanGetOnlineshopAdList adTopListBean = new BeanGetOnlineshopAdList();
        adTopListBean.adtype = "AppMallIndexFocusAd";
        adTopListBean.userid=userid;
        // Each request gets its own listener number, so the replies can come back in any order and
        // each one fills only its own part of the header.
        App.getInstance().requestOnlineShopJsonData(adTopListBean, new adListListener(1), null);

        // CenterBanner
        BeanGetOnlineshopAdList adCenterListBean = new BeanGetOnlineshopAdList();
        adCenterListBean.adtype = "AppMallIndexCenterAd";
        adCenterListBean.userid=userid;
        App.getInstance().requestOnlineShopJsonData(adCenterListBean, new adListListener(2), null);

        // GlobalGoodsData and adGlobalData
        BeanGetOnlineshopAdList adGlobalListBean = new BeanGetOnlineshopAdList();
        adGlobalListBean.adtype = "AppMallIndexGlobalAd";
        adGlobalListBean.userid=userid;
        App.getInstance().requestOnlineShopJsonData(adGlobalListBean, new adListListener(3), null);

        // LocalGoodsData and adLocalData
        BeanGetOnlineshopAdList adLocalListBean = new BeanGetOnlineshopAdList();
        adLocalListBean.adtype = "AppMallIndexLocalAd";
        adLocalListBean.userid=userid;
        App.getInstance().requestOnlineShopJsonData(adLocalListBean, new adListListener(4), null);

        // HotGoodsData
        BeanGetOnlineGoodsList goodsHotListBean = new BeanGetOnlineGoodsList();
        // pageindex is 1 at every call of getOtherData in this class, so the hot list is always
        // its first page.
        goodsHotListBean.pageindex = pageindex;
        goodsHotListBean.pagesize = pagesize;
        goodsHotListBean.place = 1; // 热销
        App.getInstance().requestOnlineShopJsonData(goodsHotListBean, new goodsListListener(1), null);

    }

    /**
     * Handles an ad-list reply; position 1 is the top banner, 2 the center banner, 3 the global
     * section and 4 the local section.
     */
    private class adListListener implements Response.Listener<BaseBeanRsp<GetOnlineShopAdList>> {

        private int position;

        public adListListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineShopAdList> msg) {
            // A null activity means the fragment is detached, so the reply is dropped before any
            // view is touched.
            if (getActivity() == null) {
                return;
            }
            // An empty, unverified or missing reply leaves that section as it is, with no error
            // state shown.
            if (msg == null || !msg.verification || msg.data == null || msg.data.size() <= 0)
                return;

            switch (position) {
                case 1: // topBanner
                    TopBanner.setVisibility(View.VISIBLE);
                    addBannerData(msg.data, 1);
                    break;
                case 2: //CenterAd
                    CenterBanner.setVisibility(View.VISIBLE);
                    addBannerData(msg.data,2);
                    break;
                case 3: // GlobalAd   GlobalGoodsData HeadView
                    globalTip.setVisibility(View.VISIBLE);
                    globalAdData = msg.data;  //保留广告数据
                    // Asks for three goods per ad, so 2 ads ask for 6 goods from page 1, and ad i
                    // later takes goods 3i to 3i+2.
                    GetGlobalData(msg.data.size() * 3);
                    break;
                case 4:// LocalAd  LocalGoodsData HeadView
                    localTip.setVisibility(View.VISIBLE);
                    localAdData = msg.data; // 保留广告数据
                    getLocalData(msg.data.size() * 3);
                    break;

            }
        }
    }

    // 刷新轮播图  判断是哪个轮播
    void addBannerData(List<GetOnlineShopAdList> data,int type) {
        // Image urls are collected in ad order, and the same list goes to BannerClickListener, so
        // a banner page and its ad share an index.
        List<String> urls = new ArrayList<>();
        for (GetOnlineShopAdList ad : data) {
            urls.add(ad.imgurl);
        }

        // Type 1 fills the top banner; any other type fills the center banner.
        if (type==1){
            TopBanner.setImages(urls); // top轮播
            TopBanner.setOnBannerClickListener(new BannerClickListener(data));
        }
        else {
            CenterBanner.setImages(urls); // center轮播
            CenterBanner.setOnBannerClickListener(new BannerClickListener(data));
        }

    }

    // 初始化全球购 和 本地购的数据
    void GetGlobalData(int pagesize) {
        // Requests page 1 of the global goods (place 2) at the given size, and the reply goes to
        // goodsListListener(2).
        BeanGetOnlineGoodsList goodsGlobalListBean = new BeanGetOnlineGoodsList();
        goodsGlobalListBean.pageindex = 1;
        goodsGlobalListBean.pagesize = pagesize;
        goodsGlobalListBean.place = 2; // 全球购
        App.getInstance().requestOnlineShopJsonData(goodsGlobalListBean, new goodsListListener(2), null);
    }

    void getLocalData(int pagesize) {
        BeanGetOnlineGoodsList goodsLocalListBean = new BeanGetOnlineGoodsList();
        goodsLocalListBean.pageindex = 1;
        goodsLocalListBean.pagesize = pagesize;
        goodsLocalListBean.place = 3; // 本地购
        App.getInstance().requestOnlineShopJsonData(goodsLocalListBean, new goodsListListener(3), null);
    }

    /**
     * Requests page pageindex of the guess-you-like list (place 4). Its reply, type 4, is the only
     * one that moves the page state or the grid paging.
     */
    void GetGoodsListData() {
        BeanGetOnlineGoodsList goodsListBean = new BeanGetOnlineGoodsList();
        goodsListBean.pageindex = pageindex;
        goodsListBean.pagesize = pagesize;
        goodsListBean.place = 4; // 猜你喜欢
        App.getInstance().requestOnlineShopJsonData(goodsListBean, new goodsListListener(4), null);

    }


    /**
     * The type passed in matches the place of the request: 1 hot, 2 global, 3 local, 4
     * guess-you-like.
     */
    private class goodsListListener implements Response.Listener<BaseBeanRsp<GetOnlineGoodsList>> {
        int type;

        public goodsListListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineGoodsList> resp) {
            if (getActivity() == null) {
                return;
            }
            // An empty, unverified or missing reply ends here. Only the "guess you like" list
            // (type 4) changes the page state: it shows content if the adapter already holds
            // items, otherwise the error view with its retry button, and it ends the refresh or
            // marks that no more pages follow.
            if (resp == null || !resp.verification || resp.data == null || resp.data.size() <= 0) {
                // 0: 内容, 1: 错误
                if (type== 4) {
                    mMultiStateView.setViewState(adapter.getItemCount() != 0
                            ? MultiStateView.VIEW_STATE_CONTENT
                            : MultiStateView.VIEW_STATE_ERROR);
                    if (pageindex == 1)
                        recyclerView.refreshComplete();
                    else
                        recyclerView.noMoreLoading();
                }
               return;
            }
            // Any non-empty goods reply ends the initial loading animation.
            if (loading.getVisibility() == View.VISIBLE)loading.setVisibility(View.GONE);
            switch (type){
                case 1: // 热销
                    hotTip.setVisibility(View.VISIBLE);
                    addHotData(resp.data);
                    break;
                case 2: // 全球购
                    addGlobalData(resp.data);
                    break;
                case 3: // 本地购
                    addLocalData(resp.data);
                    break;
                case 4: // 猜你喜欢
                    isNoData = resp.data.size() < pagesize;
                    // The grid reply goes to the adapter together with its page number. Page 1
                    // then ends the pull-to-refresh, and any later page ends the load-more.
                    adapter.notifyData(resp.data, pageindex, 1);
                    if (pageindex == 1)
                        recyclerView.refreshComplete();
                    if (pageindex != 1)
                        recyclerView.loadMoreComplete();
                    break;
            }
        }
    }



    // 添加热销商品  最多显示三个，直接写死三个控件
    void  addHotData(List<GetOnlineGoodsList> data){
        // Clearing first keeps a refresh from stacking a second hot strip under the old one.
        hotLayout.removeAllViews(); // 先移除所有控件
        View hotView=LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_pager_hot_item,null,false);
        ImageView imageView1=(ImageView)hotView.findViewById(R.id.iamgeView1);
        ImageView imageView2=(ImageView)hotView.findViewById(R.id.iamgeView2);
        ImageView imageView3=(ImageView)hotView.findViewById(R.id.iamgeView3);

        // Fills at most the first three goods in order. With 2 goods, the third image view keeps
        // no image and no click listener.
        for (int i=0;i<(data.size()>3?3:data.size());i++){
                if (i==0){
                    imageView1.setOnClickListener(new GoodsListener(data.get(i)));
                    GlideTools.Glide(getActivity(),data.get(i).imagesurl,imageView1,R.drawable.shop_shangpin_moren);
                }
                else if (i==1){
                    imageView2.setOnClickListener(new GoodsListener(data.get(i)));
                    GlideTools.Glide(getActivity(),data.get(i).imagesurl,imageView2,R.drawable.shop_shangpin_moren);
                }
                else {
                    imageView3.setOnClickListener(new GoodsListener(data.get(i)));
                    GlideTools.Glide(getActivity(),data.get(i).imagesurl,imageView3,R.drawable.shop_shangpin_moren);
                }
        }
        hotLayout.addView(hotView);

    }




    // 全球购  每个广告对应三个商品 在这里进行数据处理
    void addGlobalData(List<GetOnlineGoodsList> data){
        // Cleared first so that a refresh replaces the blocks instead of adding to them.
        globalLayout.removeAllViews();
        // One block per stored ad, with ad i taking goods i*3, i*3+1 and i*3+2. With 2 ads and 5
        // goods, ad 1 reads indices 3 and 4, and the read at index 5 throws and is caught below.
        for ( int i=0;i<globalAdData.size();i++){
            GetOnlineShopAdList ad=globalAdData.get(i);
            View adGlobalView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_home_pager_global_item,null,false);
            ImageView adIV=(ImageView) adGlobalView.findViewById(R.id.iamgeView);
            GlideTools.Glide(getActivity(),ad.imgurl,adIV,R.drawable.shop_shangpin_moren);
            adIV.setOnClickListener(new AdListener(ad));

            // 里面的三个商品
            View item = adGlobalView.findViewById(R.id.item);
            View item0 = adGlobalView.findViewById(R.id.item0);
            View item1 = adGlobalView.findViewById(R.id.item1);
            View item2= adGlobalView.findViewById(R.id.item2);

            // 如果给出的数据不是三的倍数，就会出现下标越界
            for (int k=0;k<3;k++){
                switch (k){
                    case 0:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item0,R.id.iamgeView1,R.id.name1,R.id.price1);
                        }
                        catch (Exception e){
                            // If an ad has no first good, its whole goods group is gone (GONE). A
                            // missing second or third good only makes that slot INVISIBLE, so it
                            // keeps its space in the row.
                            item.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item1,R.id.iamgeView2,R.id.name2,R.id.price2);
                        }
                        catch (Exception e){
                            item1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item2,R.id.iamgeView3,R.id.name3,R.id.price3);
                        }
                        catch (Exception e){
                            item2.setVisibility(View.INVISIBLE);
                        }
                        break;
                }

            }
            globalLayout.addView(adGlobalView);
        }

    }


    //  给item设置各种属性  初始化item，全球购和本地购
    void setGlobalOrLocalGoodsItem( GetOnlineGoodsList data,View item,int imgID,int nameID,int priceID){
       // Looks up the image, name and price views inside the given slot by the ids passed in, so
       // one method serves all three slots of a block.
       ImageView  img=(ImageView)item.findViewById(imgID);
        TextView name=(TextView)item.findViewById(nameID);
        TextView price=(TextView)item.findViewById(priceID);

        GlideTools.Glide(getActivity(),data.imagesurl,img,R.drawable.shop_shangpin_moren);
        name.setText(data.goodsname);
        // The price is shown as the yuan sign followed by groupprice, as the reply gives it.
        price.setText("¥"+data.groupprice);

        item.setOnClickListener(new GoodsListener(data));
    }

    // 本地购   每个广告对应三个商品 在这里进行数据处理
    void addLocalData(List<GetOnlineGoodsList> data){
        // Works the same way as addGlobalData, but uses localAdData and the same item layout.
        localLayout.removeAllViews();

        for ( int i=0;i<localAdData.size();i++){
            GetOnlineShopAdList ad=localAdData.get(i);
            View adLocalView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_home_pager_global_item,null,false);
            ImageView adIV=(ImageView) adLocalView.findViewById(R.id.iamgeView);
            GlideTools.Glide(getActivity(),ad.imgurl,adIV,R.drawable.shop_shangpin_moren);
            adIV.setOnClickListener(new AdListener(ad));

            // 里面的三个商品
            View item = adLocalView.findViewById(R.id.item);
            View item0 = adLocalView.findViewById(R.id.item0);
            View item1 = adLocalView.findViewById(R.id.item1);
            View item2= adLocalView.findViewById(R.id.item2);

            // 如果给出的数据不是三的倍数，就会出现下标越界
            for (int k=0;k<3;k++){
                switch (k){
                    case 0:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item0,R.id.iamgeView1,R.id.name1,R.id.price1);
                        }
                        catch (Exception e){
                            item.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item1,R.id.iamgeView2,R.id.name2,R.id.price2);
                        }
                        catch (Exception e){
                            item1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        try {
                            setGlobalOrLocalGoodsItem(data.get(i*3+k),item2,R.id.iamgeView3,R.id.name3,R.id.price3);
                        }
                        catch (Exception e){
                            item2.setVisibility(View.INVISIBLE);
                        }
                        break;
                }

            }
            localLayout.addView(adLocalView);
        }



    }



    @Override
    public void onClick(View view) {
        // Back finishes the host activity with result code 3, and the search icon opens
        // MallSearchActivity in search mode.
        switch (view.getId()) {
            case R.id.back:
                getActivity().setResult(3);
                getActivity().finish();
                break;
            case R.id.other:
                Intent intent = new Intent(getActivity(), MallSearchActivity.class);
                intent.putExtra("isfromsearch", true);
                getActivity().startActivity(intent);
                break;
            case R.id.redpacket:  //抢红包
                // Red packets and coupons need a login, so a guest is sent to LoginActivity
                // instead.
                if (!App.getInstance().isLogin()){
                    IntentUtils.getInstance().
                            startActivity(getActivity(),new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(),ActivityGrabRedPacket.class));
                break;
            case R.id.coupon:   // 领劵中心
                if (!App.getInstance().isLogin()){
                    IntentUtils.getInstance().
                            startActivity(getActivity(),new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(),ActivityGetCoupon.class));
                break;
            case R.id.flashSale: // 限时抢购
                // Flash sale and group buy open a fixed shop page in ReaderWebviewActivity with
                // isshowhead set to 0.
                Intent goflashWeb = new Intent(getActivity(), ReaderWebviewActivity.class);
                goflashWeb.putExtra("url", "http://shop.mall.example/discountlist?isapp=1");
                goflashWeb.putExtra("isshowhead", 0);
                getActivity().startActivity(goflashWeb);
                break;
            case R.id.groupBuy:  // 超值团购
                Intent gogroupWeb = new Intent(getActivity(), ReaderWebviewActivity.class);
                gogroupWeb.putExtra("url", "http://shop.mall.example/grouplist?isapp=1");
                gogroupWeb.putExtra("isshowhead", 0);
                getActivity().startActivity(gogroupWeb);
            default:
                break;
        }
    }

    //跳转事件
    void adGoWhere(GetOnlineShopAdList ad){
        // Reads ad.url as a JSON object holding a string type and an int id. "goodsdetail" opens
        // that good and "goodslist" opens MallSearchActivity in list mode for that id; any other
        // type opens nothing.
        try {
            JSONObject jb=new JSONObject(ad.url);
            String type=jb.getString("type");
            int id=jb.getInt("id");

         switch (type){
             case "goodsdetail":
                 Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                 intent.putExtra("goodsid", id);
                 getActivity().startActivity(intent);
                 break;
             case "goodslist" :
                 Intent goodsList=new Intent(getActivity(),MallSearchActivity.class);
                 goodsList.putExtra("isfromsearch",false);
                 goodsList.putExtra("fromwhere",1);
                 goodsList.putExtra("GoodsListId",id);
                 getActivity().startActivity(goodsList);
                 break;
         }

        }
        catch (Exception e){
            // 不是 JSON 时按网页地址打开
            Intent intent=new Intent(getActivity(),WebActivity.class);
            // Reached when ad.url is not JSON or lacks a usable type or id, for example a plain
            // web address, which is then opened in WebActivity.
            intent.putExtra("url",ad.url);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Binds one ad to its image so that a tap goes through adGoWhere.
     */
    private class AdListener implements View.OnClickListener{
        GetOnlineShopAdList ad;

        public AdListener(GetOnlineShopAdList ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            adGoWhere(ad);
        }
    }

    /**
     * Binds one good to its view so that a tap opens GoodsDetailsActivity with its goodsid.
     */
    private class GoodsListener implements View.OnClickListener{
        GetOnlineGoodsList data;

        public GoodsListener(GetOnlineGoodsList data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("goodsid", data.goodsid);
            getActivity().startActivity(intent);
        }
    }


    // 轮播图
    private class BannerClickListener implements Banner.OnBannerClickListener{
        List<GetOnlineShopAdList> ads;

        public BannerClickListener(List<GetOnlineShopAdList> ads) {
            this.ads = ads;
        }

        @Override
        public void OnBannerClick(View view, int position) {
                // With more than one ad, the clicked position is lowered by one before the lookup;
                // with a single ad it is used as given. For example, with 3 ads, position 1 opens
                // ads.get(0).
                adGoWhere(ads.get(ads.size()>1 ? position-1:position));
        }
    }






    /**
     * Connects the grid's pull-to-refresh and load-more gestures to the requests above.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Goes back to page 1, reloads both the grid and the header, and clears the view's
            // no-more flag so that load-more works again.
            pageindex = 1;
            GetGoodsListData();
            getOtherData();
            recyclerView.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            if (isNoData) {
                recyclerView.noMoreLoading();
            } else {
                // Increments before requesting, because the reply reads pageindex. If the reply is
                // empty, the failure branch sees a page above 1 and calls noMoreLoading.
                pageindex++;
                GetGoodsListData();
            }
        }
    }

}
