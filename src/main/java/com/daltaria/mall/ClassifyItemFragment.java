/*
 * Shows a three-column grid of goods categories for whichever radio button is checked in the
 * hosting activity's radio group, with an ad banner above it only for the first category. The
 * category id is the checked button id minus 100, so the activity's buttons are expected to use
 * ids offset by 100. Checking a button and pulling to refresh both call getData, which sends the
 * category request and, for a category id of 0 or less, an ad-list request; the two listeners then
 * fill the grid and the banner. Tapping a banner image reads the ad's url field as JSON to open
 * goods detail or a goods list, and falls back to a web page when that fails.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.WebActivity;
import com.daltaria.adapter.GoodsClassifyAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.BeanGetGoodsClassify;
import com.daltaria.requestbean.BeanGetOnlineshopAdList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsClassify;
import com.daltaria.responbean.GetOnlineShopAdList;
import com.daltaria.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassifyItemFragment extends BaseFragment {
    /**
     * Starts hidden; it is shown only when the ad request returns at least one image.
     */
    Banner headBanner;
    XRecyclerView rc;
    RadioGroup radioGroup;
    private GoodsClassifyAdapter adapter;
    /**
     * One listener instance, registered in onCreate or onActivityCreated; every check change
     * reloads the grid for the new category.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            getData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The radio group belongs to the activity, not this fragment; if it is not there yet the
        // NPE is swallowed and the lookup is tried again in onActivityCreated.
        try {
            radioGroup = (RadioGroup) getActivity().findViewById(R.id.classfyRadioGroup);
            radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the second attempt at the lookup; the null check skips it when onCreate already
        // succeeded, and a group that is still missing is left null.
        if (radioGroup == null) {
            radioGroup = (RadioGroup) getActivity().findViewById(R.id.classfyRadioGroup);
            if (radioGroup != null)
                radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classify_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headBanner = (Banner) view.findViewById(R.id.banner);
        headBanner.setVisibility(View.GONE);
        rc = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // Three category cells per row.
        rc.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GoodsClassifyAdapter();
        rc.setAdapter(adapter);
        // Pull-to-refresh reloads the data, while load-more is off and onLoadMore is empty, so the
        // whole category list comes from one request.
        rc.setPullRefreshEnabled(true);
        rc.setLoadingMoreEnabled(false);
        rc.setLoadingListener(new rcLoadingListener());

    }

    /**
     * Needs radioGroup and the views to be set. Example: checked id 100 gives headid 0, so the
     * category list and the banner ads are both requested; checked id 103 gives headid 3, so the
     * banner is hidden and no ad request is sent.
     */
    void getData() {
        BeanGetGoodsClassify classify = new BeanGetGoodsClassify();
        classify.headid = radioGroup.getCheckedRadioButtonId() - 100;
        App.getInstance().requestOnlineShopJsonData(classify, new goodsClassifyListener(), null);
        if (radioGroup.getCheckedRadioButtonId() - 100 > 0)
            headBanner.setVisibility(View.GONE);
        else {
            int i = 0;
            // A user who is not logged in sends userid 0.
            if (App.getInstance().isLogin())
                i = App.getInstance().getUser_2().userid;
            BeanGetOnlineshopAdList adListBean = new BeanGetOnlineshopAdList();
            adListBean.adtype = "AppgoodsclassAD";
            adListBean.userid = i;
            App.getInstance().requestOnlineShopJsonData(adListBean, new adListListener(), null);
        }
    }

    /**
     * 获取数据
     */
    private class goodsClassifyListener implements Response.Listener<BaseBeanRsp<GetGoodsClassify>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsClassify> response) {
            // A failed response leaves the grid as it was; an empty one clears it. Either way the
            // pull-to-refresh ends.
            if (response != null && response.verification && response.data != null) {
                // Always passed as page 1, since this grid has no paging.
                adapter.notifyData(response.data, 1);
            }
            rc.refreshComplete();
        }
    }

    private class adListListener implements Response.Listener<BaseBeanRsp<GetOnlineShopAdList>> {

        @Override
        public void onResponse(final BaseBeanRsp<GetOnlineShopAdList> response) {
            // Only a successful, non-empty ad list touches the banner; otherwise it keeps whatever
            // visibility and images it already had.
            if (response != null && response.verification && response.data != null && response.data.size() > 0) {
                List<String> imgUrls = new ArrayList<String>();
                for (GetOnlineShopAdList ad : response.data) {
                    imgUrls.add(ad.imgurl);
                }
                // imgUrls holds one entry per ad, so it is non-empty whenever the outer check
                // passed.
                if (imgUrls.size() > 0)
                    headBanner.setVisibility(View.VISIBLE);
                headBanner.setImages(imgUrls);
                headBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(View view, int position) {
                        // Banner positions are treated as 1-based: position 1 maps to the ad at
                        // index 0.
                        adGoWhere(response.data.get(position - 1));
                    }
                });
            }
        }
    }

    private class rcLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            // Re-sends both requests for the category that is currently checked.
            getData();
        }

        @Override
        public void onLoadMore() {

        }
    }

    ;

    /**
     * Expects ad.url to hold JSON such as {"type":"goodsdetail","id":12}, which opens
     * GoodsDetailsActivity with goodsid 12; type goodslist opens MallSearchActivity for list 12,
     * and any other type does nothing. Any failure to parse (url not JSON, type or id missing, id
     * not an int) opens WebActivity with the raw url instead.
     */
    void adGoWhere(GetOnlineShopAdList ad) {
        try {
            JSONObject jb = new JSONObject(ad.url);
            String type = jb.getString("type");
            int id = jb.getInt("id");
            // Maps the type string to a case index; -1 matches neither case below.
            int i = -1;
            switch (type) {
                case "goodsdetail":
                    i = 0;
                    break;
                case "goodslist":
                    i = 1;
                    break;
            }
            switch (i) {
                case 0:
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("goodsid", id);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                    Intent goodsList = new Intent(getActivity(), MallSearchActivity.class);
                    // MallSearchActivity receives these flags and the list id as extras.
                    goodsList.putExtra("isfromsearch", false);
                    goodsList.putExtra("fromwhere", 1);
                    goodsList.putExtra("GoodsListId", id);
                    getActivity().startActivity(goodsList);
                    break;
            }
        } catch (Exception e) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", ad.url);
            getActivity().startActivity(intent);
        }
    }
}
