package cmj.baselibrary.gowhere;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static navigation helpers; each call works only from its arguments and the
 * UIRouter singleton.
 */
public class ChoiceSkip {

    /**
     * 新闻列表以及其他列表点击item区
     *
     * @param context
     * @param data
     */
    public static void newsListSkip(Context context, GetNewsListResult data) {
        // A null item does nothing.
        if (data != null) {
            // A scheme path of 10 characters or fewer, for example an empty string, falls through
            // to the web-link and linktype checks.
            if (data.schemepath != null && data.schemepath.length() > 10) {
                UIRouter.getInstance().openUri(context, data.schemepath, null);
                return;
            }
            // veer wins over linktype: any non-empty value opens the web view with its header
            // shown (the true flag) and returns.
            if (!TextUtils.isEmpty(data.veer)) {//跳转外链
                Bundle bundle = new Bundle();
                // The web view screen reads its target from the "message" bundle key as a
                // JSON-serialized WebMessage.
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(data.veer, true)));
                UIRouter.getInstance().openUri(context, "sqrb://app/ZXWebViewVC", bundle);
                return;
            }
            switch (data.linktype) {
                case 6:
                    UIRouter.getInstance().openUri(context, "sqrb://news/AtlasDetailsVC" + "?id=" + data.connectid + "&newsid=" + data.newsid, null);
                    break;
                case 8:
                    UIRouter.getInstance().openUri(context, "sqrb://news/NewsSpecialVC" + "?id=" + data.newsid, null);
                    break;
                case 10://投票
                case 2://正常
                case 1://普通图集
                case 0:
                    // Types 0, 1, 2 and 10 share the news detail screen; isyun is passed through
                    // as isCloud.
                    UIRouter.getInstance().openUri(context, "sqrb://news/NewsDetailsVC" + "?newsid=" + data.newsid + "&isCloud=" + data.isyun, null);
                    break;
                case 4://H5直播,传的是直播id
                    UIRouter.getInstance().openUri(context, "sqrb://news/LiveDetailsVC" + "?liveid=" + data.connectid, null);
                    break;
                case 3://视频直播，传的是直播id,
                    break;
                case 5://点播视频
                    // The video detail screen takes its data as one fastjson string under "data",
                    // built from fields copied off the news item, rather than as query parameters.
                    Bundle bundle = new Bundle();
                    GetVideoListResult videoListResult = new GetVideoListResult();
                    videoListResult.setThumbnail(data.breviaryimges);
                    videoListResult.setVideourl(data.connecturl);
                    videoListResult.setTitle(data.title);
                    videoListResult.setNewsid(data.newsid);
                    videoListResult.setVideoid(data.connectid);
                    bundle.putString("data", JSON.toJSONString(videoListResult));
                    UIRouter.getInstance().openUri(context, "sqrb://news/videodetails", bundle);
                    break;
                case 7://摇一摇首页
                    UIRouter.getInstance().openUri(context, "sqrb://square/shakehome", null);
                    break;
                case 17://问政
                    break;
                case 18://问政
                    UIRouter.getInstance().openUri(context, "sqrb://square/govern_question_detial" + "?pid=" + data.newsid, null);
                    break;
            }
        }
    }

    /**
     * 广告跳转*
     *
     * @param data
     */
    public static void adListSkip(final Context mContext, GetAdListResult data) {
        // The reward request and the navigation below are independent: the request is
        // asynchronous, so navigation does not wait for it or depend on its outcome.
        if (data != null) {
            if (BaseApplication.getInstance().isLogin()) {
                ReqReadAdAddGold req = new ReqReadAdAddGold();
                req.setAdid(data.getPid());
                req.setUserid(BaseApplication.getInstance().getUserId_2());
                // A null view is passed, so SimpleArrayCallBack shows no loading or error state
                // and only this ProcessArrayCallBack sees the result.
                ApiClient.getApiClientInstance(mContext).readAdGold(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override 
                    public void onProcessResult(ArrayList result) {

                    } 

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // The toast appears only for a successful request; it shows the server's
                        // msg text inside the custom gold layout.
                        if (result.isSuccessRequest()) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_add_gold, null);
                            TextView textView = (TextView) view.findViewById(R.id.mTextView);
                            textView.setText(result.msg);
                            // Sets the toast background resource to -1 before the custom-view
                            // toast is shown.
                            ToastUtil.setBgResource(-1);
                            ToastUtil.showCustomLongSafe(view);
                        }

                    }
                }));
            }


            // Same precedence as newsListSkip: a scheme path longer than 10 characters opens
            // directly and skips the URL handling.
            if (data.getSchemepath() != null && data.getSchemepath().length() > 10) {//URL链接跳转
                UIRouter.getInstance().openUri(mContext, data.getSchemepath(), null);
                return;
            }

            // The outer catch stops any exception from URL handling or routing from reaching the
            // caller; it is only logged.
            try {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    // A URL without "{" is treated as a web link; a URL containing "{" is treated
                    // as a JSON instruction.
                    if (!data.getUrl().contains("{")) {
                        Bundle bundle = new Bundle();
                        // isshowhead equal to 1 shows the web view header; any other value hides
                        // it.
                        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(data.getUrl(), data.getIsshowhead() == 1 ? true : false)));
                        UIRouter.getInstance().openUri(mContext, "sqrb://app/ZXWebViewVC", bundle);
                    } else {
                        //需要就行手动解析的字符串 {"type":"showlist","id":4}
                        String type = null;
                        // If parsing fails, type stays null and navigationid stays 0.
                        // commonGoWhere then throws on the null switch, catches it and does
                        // nothing.
                        int navigationid = 0;
                        try {
                            // For example, {"type":"showlist","id":4} yields type "showlist" and
                            // navigationid 4.
                            JSONObject jsonObject = new JSONObject(data.getUrl());
                            type = jsonObject.getString("type");
                            navigationid = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Ads never carry an order id or share id, so both are passed as null.
                        commonGoWhere(mContext, type, navigationid, null,null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param type
     * @param navigationid
     * @param oid 集合订单id（fxid不为null时，用于砍价）
     * @param fxid 用于分享(商品id)
     */
    public static void commonGoWhere(Context mContext, String type, int navigationid, String oid,String fxid) {
        // The catch covers a null type string, since switch on a null String throws
        // NullPointerException. A null type therefore navigates nowhere.
        try {
            // Stays -1 when type matches no case, and -1 matches no route below, so an unknown
            // string opens nothing.
            int intType = -1;

            // Cases are exact, case-sensitive string matches; "singlelist2" and "grouplist2" are
            // separate keys, not prefixes.
            switch (type) {
                case "showlist":    //秀场
                    intType = 0;
                    break;
                case "livelist":    //生活
                    intType = 1;
                    break;
                case "enrolllist":  //报名
                    intType = 2;
                    break;
                case "votelist":  //投票
                    intType = 3;
                    break;
                case "surveylist":  //问卷调查
                    intType = 4;
                    break;
                case "activelist":  //互动平台
                    intType = 5;
                    break;
                case "baoliao":     //爆料
                    intType = 6;
                    break;
                case "drawlist":    //摇一摇
                    intType = 7;
                    break;
                case "livedetail":  //生活详情
                    intType = 8;
                    break;
                case "enrolldetail":  //报名详情
                    intType = 9;
                    break;
                case "votedetail":  //投票详情
                    intType = 10;
                    break;
                case "baoliaodetail":  //爆料详情
                    intType = 11;
                    break;
                case "drawdetail":  //摇一摇详情
                    intType = 12;
                    break;
                case "surveydetail":  //问卷调查详情
                    intType = 13;
                    break;
                case "newsdetail":  //新闻详情
                    intType = 14;
                    break;
                case "singlelist":  //商城单买
                    intType = 15;
                    break;
                case "singlelist2":  //商城单买
                    intType = 16;
                    break;
                case "grouplist":  //商城团购
                    intType = 17;
                    break;
                case "grouplist2":  //商城团购
                    intType = 18;
                    break;
                case "goodsdetail":  //商城详情
                    intType = 19;
                    break;
                case "singledetail":  //商城单买详情
                    intType = 20;
                    break;
                case "groupdetail":  //商城团购详情
                    intType = 21;
                    break;
            }

            // Types 9, 10 and 13 map to a number here but open nothing.
            switch (intType) {
                case 0://秀场
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/showlist", null);
                    break;
                case 1://生活
                    UIRouter.getInstance().openUri(mContext, "sqrb://news/livelist", null);
                    break;
                case 2://报名
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/activelist?" + navigationid, null);
                    break;
                case 3://投票
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/activelist?" + navigationid, null);
                    break;
                case 4://问卷调查
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/activelist?" + navigationid, null);
                    break;
                case 5://互动平台
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/activelist?" + navigationid, null);
                    break;
                case 6://爆料
                    UIRouter.getInstance().openUri(mContext, "sqrb://news/reportlist", null);
                    break;
                case 7://摇一摇
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/shakehome", null);
                    break;
                case 8://直播详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://news/LiveDetailsVC" + "?liveid=" + navigationid, null);
                    break;
                case 9://报名详情
                    break;
                case 10://投票详情
                    break;
                case 11://爆料详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://news/reportdetails" + "?reportid=" + navigationid, null);

                    break;
                case 12://摇一摇详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://square/shakedetail" + "?drawId=" + navigationid, null);
                    break;
                case 13://问卷调查详情
                    break;
                case 14://新闻详情
                    // isFromAd=true is always added here, since this route is reached through
                    // commonGoWhere.
                    UIRouter.getInstance().openUri(mContext, "sqrb://news/NewsDetailsVC" + "?isFromAd=true" + "&newsid=" + navigationid, null);
                    break;
                case 15://商城单买
                    // Types 15 to 18 differ only in the isgroup and isfirst flags: the plain keys
                    // set isfirst=true and the "2" keys set isfirst=false.
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/malllist" + "?isgroup=false&isfirst=true&id=" + navigationid, null);
                    break;
                case 16://商城单买
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/malllist" + "?isgroup=false&isfirst=false&id=" + navigationid, null);
                    break;
                case 17://商城团购
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/malllist" + "?isgroup=true&isfirst=true&id=" + navigationid, null);
                    break;
                case 18://商城团购
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/malllist" + "?isgroup=true&isfirst=false&id=" + navigationid, null);
                    break;
                case 19://商城详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/productdetails" + "?id=" + navigationid, null);
                    break;
                case 20://商城单买详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/productdetails" + "?id=" + navigationid+(fxid!=null?"&fxid="+fxid:""), null);
                    break;
                case 21://商城团购详情
                    UIRouter.getInstance().openUri(mContext, "sqrb://mall/collagedetails" + "?id=" + navigationid+(oid!=null?"&oid="+oid:"")+(fxid!=null?"&fxid="+fxid:""), null);
                    break;
            }
        } catch (Exception e) {
            // Failures, including the null-type case, are logged and then swallowed, so callers
            // get no signal.
            e.printStackTrace();
        }
    }

}
