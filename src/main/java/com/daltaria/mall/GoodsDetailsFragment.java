/*
 * Renders the product record the activity put in its arguments: a banner of images, prices, units
 * sold, a shipping note, an HTML description in a WebView and, when the product has comments, a
 * preview of the first comment fetched separately. onAttach requires the host to implement
 * GoToCommentsFragmentListener, and the "see all" link uses it to switch pages. The spec chooser
 * opens the buy/add screen marked as coming from FromOther.
 */
package com.daltaria.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsCommentImagesAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.BeanGetGoodsComment;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsComments;
import com.daltaria.responbean.GetGoodsDetails;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.WebUtil;
import com.daltaria.view.CircularImage;
import com.daltaria.view.banner.Banner;
import com.daltaria.view.banner.BannerConfig;

import java.text.DecimalFormat;

public class GoodsDetailsFragment extends BaseFragment implements View.OnClickListener {


    private Banner banner;
    private TextView title, goodsMessage, nowPrice, oldPrice, saleNum, fright, choice, commentTip, goCommentList, name, content;
    private CircularImage image;
    private RatingBar ratingBar;
    private View commentLayout;
    private WebView web;
    private XRecyclerView recyclerView;

    /**
     * The host implements this to move its pager to the comments page.
     */
    public interface GoToCommentsFragmentListener {
        void goComment();
    }

    /**
     * Set in onAttach, which throws if the host does not implement the interface, so onClick can
     * call it without a null check.
     */
    public GoToCommentsFragmentListener listener;
    GetGoodsDetails details;
    /**
     * Always shows two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "details" argument must be set before this fragment is created, because
        // onViewCreated dereferences it without a null check.
        details = (GetGoodsDetails) getArguments().getSerializable("details");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = (Banner) view.findViewById(R.id.banner);
        title = (TextView) view.findViewById(R.id.title);
        goodsMessage = (TextView) view.findViewById(R.id.goodsMessage);
        nowPrice = (TextView) view.findViewById(R.id.nowPrice);
        oldPrice = (TextView) view.findViewById(R.id.oldPrice);
        saleNum = (TextView) view.findViewById(R.id.saleNum);
        fright = (TextView) view.findViewById(R.id.fright);
        choice = (TextView) view.findViewById(R.id.choice);
        commentTip = (TextView) view.findViewById(R.id.commentTip);
        goCommentList = (TextView) view.findViewById(R.id.goCommentList);
        name = (TextView) view.findViewById(R.id.name);
        content = (TextView) view.findViewById(R.id.content);
        image = (CircularImage) view.findViewById(R.id.image);
        // The avatar width is one eighth of the screen width, so a 1080 px screen gives 135 px.
        image.getLayoutParams().width = ScreenUtil.getScreenWidth(getActivity())/8;
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // The rating bar only displays the comment's score and does not accept input.
        ratingBar.setEnabled(false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.imageRV);
        commentLayout = view.findViewById(R.id.comment);
        web = (WebView) view.findViewById(R.id.web);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // A value with no comma yields a one-element array, so the banner shows a single image.
        banner.setImages(details.detailimgs.split(","));
        title.setText(details.name);
        goodsMessage.setText(details.intro);

        nowPrice.setText("¥" + decimalFormat.format(details.groupprice));
        oldPrice.setText("¥" + decimalFormat.format(details.marketprice));
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The sold figure adds real and virtual sales, so 40 plus 100 shows "已售140".
        saleNum.setText("已售" + (details.actualbuynum + details.virtualcount));
        // The shipping text is empty unless isdelivery is exactly 1.
        fright.setText(details.isdelivery == 1 ? "运费:包邮" : "");
        choice.setOnClickListener(this);
        // With no comments, the preview and link are hidden, and the link only gets a click
        // listener when comments exist.
        if (details.totalcomment == 0) {
            commentTip.setText("暂无评价");
            commentLayout.setVisibility(View.GONE);
            goCommentList.setVisibility(View.GONE);
        } else {
            commentTip.setText("商品评价");
            goCommentList.setOnClickListener(this);
            commentLayout.setVisibility(View.VISIBLE);
            goCommentList.setVisibility(View.VISIBLE);
        }
        WebUtil.setWebView(web, getActivity());
        // The description is wrapped by getHtmlData and loaded with a null base URL.
        web.loadDataWithBaseURL(null, getHtmlData(details.goodsdescription), "text/html", "utf-8", null);
        // Fetches the preview only when comments exist, matching the visibility branch above.
        if (details.totalcomment > 0)
            getCommentsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView callbacks that WebUtil keeps.
        WebUtil.releaseAllWebViewCallback();
    }

    void getCommentsData() {
        BeanGetGoodsComment bean = new BeanGetGoodsComment();
        bean.goodsid = details.goodsid;
        // One comment from page 1 is all the preview needs.
        bean.pagesize = 1;
        bean.pageindex = 1;
        App.getInstance().requestOnlineShopJsonData(bean, new commentListener(), null);
    }

    private class commentListener implements Response.Listener<BaseBeanRsp<GetGoodsComments>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsComments> response) {
            if (response != null && response.verification && response.data != null && response.data.size() > 0) {
                GetGoodsComments goodsComments = response.data.get(0);
                GlideTools.Glide(getActivity(), goodsComments.headimg, image, R.drawable.womoren);
                // Puts the name on the first line and the release time in grey on the second.
                name.setText(Html.fromHtml(goodsComments.realname + "<br><font color='#999999'>" + goodsComments.releasedtime));
                content.setText(Html.fromHtml(goodsComments.content));
                ratingBar.setRating(goodsComments.fen);
                // Images are shown only when the string is longer than one character; they go in a
                // static 3-column grid, so paging and pull-to-refresh are turned off.
                if (goodsComments.commentimgs != null && goodsComments.commentimgs.length() > 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setAdapter(new GoodsCommentImagesAdapter(goodsComments.commentimgs.split(",")));
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.setPullRefreshEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choice:
                Intent intent = new Intent(getActivity(), BuyOrAddCartActivity.class);
                // FromOther marks opening the buy/add screen from the spec chooser.
                intent.putExtra("fromwhere", BuyOrAddCartActivity.FromOther);

                intent.putExtra("BuyOrAddCartActivity", details);
                startActivityForResult(intent, 1);
                break;
            case R.id.goCommentList:
                listener.goComment();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoToCommentsFragmentListener) {
            listener = (GoToCommentsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement GoToCommentsFragmentListener");
        }
    }

    /**
     * 获取Html代码
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport matches the device width and blocks zooming, and the style scales images
        // down to fit the width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        // A body of "<p>x</p>" becomes "<html><head>…</head><body><p>x</p></body></html>".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
