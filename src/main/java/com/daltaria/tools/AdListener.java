/*
 * Routes an ad click to a screen. A string containing "{" is read as JSON with a type and an id,
 * and the type chooses the in-app activity that gets the id; any other non-empty string opens in
 * ReaderWebviewActivity as a web page. Some targets start through
 * IntentUtils.getInstance().startActivity, and others call context.startActivity directly.
 */
package com.daltaria.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.daltaria.BaseConstant;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.responbean.GetSquareCategoryRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ActivityMoveDiscloseList;
import com.daltaria.square.DrawDetailActivity;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.square.ReaderWebviewActivity;
import com.daltaria.square.RecommendCategoryActivity;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.square.ShakeListActivity;
import com.daltaria.square.SquareLivelistActivity;
import com.daltaria.square.SquareShowActivity;
import com.daltaria.square.SurveyContentActivity;
import com.daltaria.square.VoteContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdListener {
    /**
     * isShowhead only matters for the web path, where 0 turns the top back button off; welcome is
     * likewise only forwarded there.
     */
    public static void clickAd(String ad_url, Context context, int isShowhead, boolean welcome) {
        // An empty or null string does nothing.
        if (!TextUtils.isEmpty(ad_url)) {
            Log.d("CD", "3");
            // The brace may be anywhere in the string, so a URL with "{" in it is also parsed as
            // JSON; parsing then fails and the method returns without opening anything.
            if (ad_url.contains("{")) {
                int id = 0;
                String type = null;
                try {
                    // type is read before id, so {"type":"showlist"} with no id keeps type, leaves
                    // id at 0 and still navigates.
                    JSONObject jsonObject =new JSONObject(ad_url);
                    type = jsonObject.getString("type");
                    id = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unparseable input or a missing "type" key ends the click here.
                if (type == null) {
                    return;
                }
                // Types without a case fall to default and do nothing.
                switch (type) {
                    // newslist and surveylist are accepted but open nothing.
                    case "newslist": {//首页
                    break;
                }
                case "newsdetail": {//详情
                    // enrolldetail opens the same news detail screen with the id as NEWS_ID.
                    Intent intentNewsDetails = new Intent(context, NewsDetailsActivity.class);
                    intentNewsDetails.putExtra(BaseConstant.NEWS_ID, id);
                    IntentUtils.getInstance().startActivity(context, intentNewsDetails);
                    break;
                }
                    case "showlist": {//广场
                        Intent showintent = new Intent(context, SquareShowActivity.class);
                        IntentUtils.getInstance().startActivity(context, showintent);
                        break;
                    }
                    case "livelist": {//广场-直播列表
                        Intent liveintent = new Intent(context, SquareLivelistActivity.class);
                        IntentUtils.getInstance().startActivity(context, liveintent);
                        break;
                    }
                case "livedetail": {//广场-直播详情
                    // The live detail id goes under the key "LiveID", and this case bypasses
                    // IntentUtils.
                    Intent intent1 = new Intent(context, LiveDetailsActivity.class);
                    intent1.putExtra("LiveID", id);
                    context.startActivity(intent1);
                    break;
                }
                case "votedetail": {//广场-投票详情
                    Intent intent2 = new Intent(context, VoteContentActivity.class);
                    intent2.putExtra("voteid", id);
                    IntentUtils.getInstance().startActivity(context, intent2);
                    break;
                }
                case "baoliao": {//广场-爆料
                    Intent baoliaoIntent = new Intent(context, ActivityMoveDiscloseList.class);
                    IntentUtils.getInstance().startActivity(context, baoliaoIntent);
                    break;
                }
                case "drawlist": {//广场-摇奖列表
                    Intent intentDwra = new Intent(context, ShakeListActivity.class);
                    IntentUtils.getInstance().startActivity(context, intentDwra);
                    break;
                }
                case "drawdetail": {//广场-摇奖详情
                    Intent intentDraw = new Intent(context, DrawDetailActivity.class);
                    // STATE is always 1 when a draw detail is opened from an ad.
                    intentDraw.putExtra(DrawDetailActivity.DRAWID, id);
                    intentDraw.putExtra(DrawDetailActivity.STATE, 1);
                    context.startActivity(intentDraw);
                    break;
                }
                case "enrolldetail": {//报名详情
                    Intent intent4 = new Intent(context, NewsDetailsActivity.class);
                    intent4.putExtra(BaseConstant.NEWS_ID, id);
                    IntentUtils.getInstance().startActivity(context, intent4);
                    break;
                }
                case "surveylist": {//广场-问卷调查列表
                    break;
                }
                case "surveydetail": {//广场-问卷调查详情
                    Intent intentSurveyDetail = new Intent(context, SurveyContentActivity.class);
                    // The survey id is passed under the key "voteid", the same key
                    // VoteContentActivity reads.
                    intentSurveyDetail.putExtra("voteid", id);
                    IntentUtils.getInstance().startActivity(context, intentSurveyDetail);
                    break;
                }
                case "goodslist": {//精品推荐列表
                    // The category id travels inside a GetSquareCategoryRsp object, not as a plain
                    // int.
                    GetSquareCategoryRsp rsp = new GetSquareCategoryRsp();
                    rsp.categoryid = id;
                    Intent intentGoods = new Intent(context, RecommendCategoryActivity.class);
                    intentGoods.putExtra(BaseConstant.SQUARECATEGORY_ID, rsp);
                    context.startActivity(intentGoods);
                    break;
                }
                case "goodsdetail": {//精品推荐详情
                    //传入商品id
                    Intent intentGoodsDetail = new Intent(context, RecommendGoodsDetailsActivity.class);
                    intentGoodsDetail.putExtra(BaseConstant.SQUAREDETIAL_ID, id);
                    context.startActivity(intentGoodsDetail);

                    break;
                }
                default:
                    break;
                }
            } else {
                // isAdread is always true here.
                Intent intentWeb = new Intent(context, ReaderWebviewActivity.class);
                intentWeb.putExtra("url", ad_url);
                intentWeb.putExtra("isAdread", true);
                intentWeb.putExtra("welcome", welcome);
                // topback is added only for 0; otherwise the extra is absent and the receiver's
                // default applies.
                if (isShowhead == 0) {
                    intentWeb.putExtra("topback", false);
                }
                context.startActivity(intentWeb);
            }
        }
    }
}
