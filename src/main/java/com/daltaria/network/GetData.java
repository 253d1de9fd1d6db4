/*
 * Builds signed GET URLs for the main API and the forum service. A request bean is serialized to
 * JSON by fastjson, DES-encrypted with KeyStr and placed as Params next to a Method name, and an
 * MD5 Sign is computed over both with the same key. The entry points requestJsonUrl, requestUrl
 * and requestBBSUrl wrap this pipeline, log any failure and return null instead of throwing, so
 * callers must check for null before using the URL. The many static strings are the Method names
 * the server receives, and several share one value under different field names. It also builds a
 * YQL weather query URL and holds two mutable static integers.
 */
package com.daltaria.network;

import com.alibaba.fastjson.JSON;
import com.daltaria.App;
import com.daltaria.requestbean.BaseBeanReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetData {
	/**
	 * Base address for every URL produced by GetUrl; the query string is appended directly after
	 * the trailing slash.
	 */
	public final static String url = "http://api.news-portal.example/";
	/**
	 * Used only by GetBBSUrl; it already ends in a page name, so the query string follows it
	 * directly.
	 */
	public final static String bbsUrl="http://forum.news-portal.example/services/resetUserServer.aspx";
	/**
	 * One key serves both as the DES key for Params and as the text framing the signed string, so
	 * changing it changes both the encrypted Params and every Sign produced here and in
	 * requestBBSUrl.
	 */
	public final static String KeyStr = "MAIN_KEY";

    private static final String GetUrl(String Method, String Params) throws Exception {
        // Sign covers the Method and the already encrypted Params, framed by the key on both
        // sides. For Method get.news.list and Params P the signed text is key +
        // "Methodget.news.list" + "ParamsP" + key, passed to Md5Encrypt along with the charset
        // name GBK. Exceptions from Algorithm propagate to the public callers, which turn them
        // into null.
        String Sign = Algorithm.Md5Encrypt(KeyStr+"Method"+Method+"Params"+Params+KeyStr,"GBK");
        String dataUrl = url + "?Method=" + Method + "&Params=" + Params + "&Sign=" + Sign;
        // Every generated main-API URL, including its encrypted Params and Sign, is logged at
        // error level through Log_2.
        App.getInstance().Log_2.e(dataUrl);
        return dataUrl;
    }
    /**
     * Builds a YQL URL that selects the forecast for the first place matching pCityAll, in Celsius
     * and as JSON. Only the city text is encoded here; the fixed parts are already percent-encoded
     * (%20 is a space, %22 a double quote).
     */
    public static String yahooWeather(String pCityAll) {
        StringBuilder yqlBuilder = new StringBuilder();
        yqlBuilder.append("https://query.yahooapis.com/v1/public/yql?q=");
        yqlBuilder.append("select%20*%20from%20weather.forecast%20where%20woeid%20in%20");
        yqlBuilder.append("(select%20woeid%20from%20geo.places(1)%20where%20text=%22");

        try {
            // URLEncoder turns spaces into plus signs, so "New York" becomes New+York between the
            // %22 quotes. UTF-8 must be supported by every Java platform, so the catch below is
            // not reached in practice; if it were, the city would be left out and the URL still
            // returned.
            yqlBuilder.append(URLEncoder.encode(pCityAll, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Closes the quoted city and the sub-select, then adds u="c", format=json and the env
        // parameter as fixed text.
        yqlBuilder.append("%22)%20and%20u=%22c%22&format=json&env=store://datatables.org/alltableswithkeys");

        return yqlBuilder.toString();
    }
    /**
     * Runs the same pipeline as requestUrl but targets bbsUrl. Any exception from serialization,
     * encryption or signing is logged, and the method returns null.
     */
    public static String requestBBSUrl(String method, Object bean) {
        try {
            return GetBBSUrl(method,Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log_2.e(e);
        }
        return null;
    }
    private static final String GetBBSUrl(String Method, String Params) throws Exception {
        // Mirrors GetUrl except for the base address and the log level, which is warning here. A
        // forum URL and a main-API URL with the same Method and Params therefore carry the same
        // Sign.
        String Sign = Algorithm.Md5Encrypt(KeyStr+"Method"+Method+"Params"+Params+KeyStr,"GBK");
        String dataUrl = bbsUrl + "?Method=" + Method + "&Params=" + Params	+ "&Sign=" + Sign;
        App.getInstance().Log_2.w(dataUrl);
        return dataUrl;
    }
    //用户
    public static String GetReporterRewardlog = "get.reporter.rewardlog";
    public static String GetReporterAlipayurl = "get.reporter.alipayurl";
    public static String GetReporterWxpayurl = "get.reporter.wxpayurl";
    public static String SetVideoAdd = "set.video.add";
    public static String GetLiveMastersguestlist = "get.live.mastersguestlist";
    public static String SetLiveDelspeak = "set.live.delspeak";
    public static String SetLiveSspeaktop = "set.live.speaktop";
    public static String GetLiveFlowers = "get.live.flowers";
    public static String SetLiveFlowers = "set.live.flowers";
    public static String GetMobileGclist = "get.mobile.gclist";
    public static String GetVideolist = "get.video.list";
    public static String GetMemberNotify = "get.member.notify";
    public static String GetMerberSignlog = "get.member.signlog";
    public static String GetSurveydetial = "get.survey.detial";
    public static String SetDiscussDel = "set.discuss.del";//删除评论
    public static String GetSurveylist = "get.survey.list";
    public static String GetActivestatesList = "get.activestates.list";//参与综合互动列表
    /**
     * Same value as SetInteractDetial further down; either field sends the identical Method.
     */
    public static String SetInteractDetialList = "set.interact.detial";//保存某期综合互动的点赞数
    /**
     * Same value as SetInteractCommentdelete further down.
     */
    public static String SetInteractCommentDetele = "set.interact.commentdelete";//删除互动评论
    public static String SetInteractCommentSupport = "set.interact.commentsupport";//互动点赞
    public static String GetDiscussTop = "get.discuss.top";//查找用户的评论
    /**
     * Same value as GetInteractCommentListv1 further down; the two field names differ only in
     * letter case.
     */
    public static String GetInteractCommentlistv1 = "get.interact.commentlistv1";//某互动分页获取评论(注意，新修改版，已点赞数)
    public static String GetInteractCommentSupportList = "get.interact.commentsupportlist";//用户点赞过的评论id
    public static String GetMediaClasslist = "get.media.classlist";//媒体资源分类
    public static String GetMediaComment = "get.media.comment";//媒体资源评论
    public static String GetInstitutionsComment = "get.institutions.comment";//机构资源评论
    public static String SetMediaComment = "set.media.comment";//新增媒体资源评论
    public static String SetInstitutionsComment = "set.institutions.comment";//新增机构资源评论
    public static String GetInstitutionsGovernorList = "get.institutions.governorlist";//多图区域资源
    public static String GetInstitutionsGovernorDetail = "get.institutions.governordetail";//多图区域资源点进去
    public static String GetInstitutionsDetail = "get.institutions.details";//单个机构资源
    public static String GetMobileProtocal = "get.mobile.protocol";//网页获取
    public static String GetConponcheck = "get.coupon.check";//晒卷
    public static String SetConponcheck = "set.coupon.check";//提交
    public static String SetMemberLogin = "set.member.login";
    public static String SetMemberRegister = "set.member.register";//注册
    public static String SmsSendcode = "set.sms.sendcode";
    public static String GetNewsList = "get.news.list";//轮播
    public static String GetNewsPicture = "get.news.picture";//猜你喜欢
    /**
     * Same value as NextcolumnList further down.
     */
    public static String GetNextcolumnList = "get.nextcolumn.list";//二级栏目
    public static String GetAtlasList = "get.atlas.list";//图集列表
    public static String GetAtlasDetial = "get.atlas.detial";//图集详情
    public static String GetNewssDetial = "get.news.detial";//图解详情
    public static String SetNewsSupport = "set.news.support";//点赞			
    public static String GetLiveOnline = "get.live.online";
    public static String GetDiscussList = "get.discuss.list";//评论
    public static String GetLiveSpeak = "get.live.speak";
    public static String GetLiveDetial = "get.live.detial";
    public static String GetAdList = "get.ad.list";//首页轮播
    public static String GetMemberActive = "get.member.active";
    public static String SetDiscussList = "set.discuss.list";//点赞
    public static String GetPlugList = "get.plug.list";
    public static String GetGoodsList = "get.goods.list";
    public static String SetMemberSignin = "set.member.signrecord";
    public static String GetMemberSignin = "get.member.signin";
    public static String SetSourceAdd = "set.source.add";//图片上传
    public static String SetPictureAdd = "set.picture.add";//图片上传
    public static String SetLiveSupport = "set.live.support";
    public static String SetLiveSpeak = "set.live.speak";
    public static String GetActiveList = "get.active.list";
    public static String GetActivityList = "get.activity.list";
    public static String GetVideoDetial = "get.video.detial";
    public static String GetDrawLuck = "get.draw.lucky";
    public static String SetLiveMasterspeak = "set.live.masterspeak";
    public static String SetMemberCollection = "set.member.collection";//收藏
    public static String UpdateMemberCollection = "set.delete.collection";//取消收藏
    public static String GetMembercollection = "get.member.collection";//用户收藏封面 
    public static String GetMemberApplcollection = "get.member.applcollection";//根据新闻ID查看用户是否收藏该新闻
    public static String SetMemberApplcollection = "set.member.applcollection";//新增收藏新闻
    public static String UpdateMemberApplcollection = "update.member.applcollection";//删除收藏
    public static String SetMobilePushuser = "set.mobile.pushuser";
    public static String GetDrawUserlist = "get.draw.userlist";
    public static String SetDrawAddinfo = "set.draw.addinfo";
    public static String SetMemberOtherlogin = "set.member.otherlogin";
    public static String SetMemberOtherRegister = "set.member.otherregister";
    public static String UpdateMemberInformation = "set.member.information";//修改用户
    public static String GetMobilePushmsg = "get.mobile.pushmsg";
    public static String GetMnewAboutorguide = "get.mnew.aboutorguide";
    public static String SetMnewFeedback = "set.mnew.feedback";
    /**
     * Same value as AreaList further down.
     */
    public static String GetAreaList = "get.area.list";
    public static String GetMerchantList = "get.merchant.list";//查看团购网店
    public static String GetColumnTuanList = "get.goodsgroup.list";//查看团购
    public static String GetGoodsDetial = "get.goods.detial";//查看团购详情
    public static String GetGoodsCommentList = "get.goodscomment.list";//查看团购评论
    public static String SetGoodsCommentList = "set.goodscomment.list";//提交团购评论
    public static String GetDeliveryWay = "get.delivery.way";//查看配送
    public static String SetOrderCreate = "set.order.create";
    public static String GetOrderDetial = "get.order.detial";//查看订单
    public static String TbPayuri = "get.tb.payuri";
    public static String WxPayuri = "get.wx.payuri";
    public static String OrderPay = "get.order.pay";
    public static String GetMerchantDetial = "get.merchant.detial";//网店介绍
    public static String getMerchantTuanList = "get.merchanttuan.list";//网店团购
    public static String GetMerchantcommendList = "get.merchantcommend.list";//网店留言
    public static String GetMerchantreplyList = "get.merchantreply.list";//网店留言评论
    public static String SetMerchantRepley = "set.merchantreply.list";//留言评论
    public static String SetMemberShopcollection = "set.member.shopcollection";//网店收藏
    public static String GetDrawList = "get.draw.list";//抽奖
    public static String GetProjectDetial = "get.project.detial";
    public static String GetSourceDetial = "get.source.detial";
    public static String SetMemberModifypwd = "set.member.modifypwd";//修改密码
    public static String SetMemberRepwd = "set.member.repwd";//忘记密码
    public static String GetAboutnewsList = "get.aboutnews.list";//更多相关新闻
    public static String GetVoteList = "get.vote.list";//投票
    public static String GetVoteDetial = "get.vote.detail";//投票截图
    public static String GetDrawDetail = "get.draw.detail";//获取开奖详情
    public static String GetDrawWinner = "get.draw.winner";//获取中奖名单
    public static String GetDrawShopdetail = "get.draw.shopdetail";//开奖商品详情
    public static String GetBbsList = "get.bbs.topiclist";
    public static String GetDrawAwarddetail = "get.draw.awarddetail";
    public static String SetDiscussTop = "set.discuss.top";
    /**
     * Same value as GetOrderList further down.
     */
    public static String OrderList = "get.order.list";
    public static String NextcolumnList = "get.nextcolumn.list";
    public static String SetUserLogin = "set.user.login";
    public static String ShopclassList = "get.shopclass.list";
    public static String GetMobileVersion = "get.mobile.version";//版本更新
    public static String AreaList = "get.area.list";
    public static String UpdateMemberAppshop = "set.member.appshop";
    public static String GetMemberAppshop = "get.member.appshop";

    /**
     * Unlike the fields around it, this holds no Method name, and none of the URL builders in this
     * class read it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String GetShopCheck = "get.shop.check"; // 获取网店状态
    public static String setShopCheck = "set.shop.check"; // 申请中心
    public static String getMerchantOrderList = "get.merchant.orderlist"; // 获取网店订单列表
    public static String setOrderRefundApply = "set.order.refundapply"; // 退货和退款申请
    public static String SetDrawReceive = "set.draw.receive"; // 提交
    //积分
    public static String GetMemberLevelinfo = "get.member.levelinfo"; // 获取会员等级信息
    public static String GetGoodsgroupMore = "get.goodsgroup.more"; // 商品更多介绍
    public static String Upload_Audio = "set.audio.add"; // 上传音频
    public static String GetMemberScorelog = "get.member.scorelog"; // 积分日志
    public static String GetMemberIntegralrole = "get.member.integralrole"; // 积分规则
    public static String GetMemberInformation = "get.member.information"; // 获取会员信息

    public static String SetAdreadAdd = "set.adread.add"; // 统计热点
    //综合互动
    public static String GetInteractList = "get.interact.list";
    public static String GetInteractCommentList = "get.interact.commentlist";//根据协同ID获取评论
    public static String GetSourceList = "get.source.list";//获取资源内容
    public static String GetSourceCommentList = "get.source.commentlist";//获取评论 列表
    public static String GetSourceShareList = "get.source.sharelist";//根据协同ID获取指定资源分享数
    public static String GetSourcePraiseList = "get.source.praiselist";//根据协同ID获取指定资源点赞数
    public static String SetInteractComment = "set.interact.commentadd";//新增协同评论
    public static String SetInteractCommentdelete = "set.interact.commentdelete";//删除互动评论
    public static String SetSourceComment = "set.source.commentadd";//新增资源评论
    public static String SetSourceSharePraise = "set.source.sharepraise";   //根据协同ID/用户去保存某个资源的点赞数和分享数
    public static String SetInteractDetial = "set.interact.detial";    //根据协同ID/用户去保存某分后的综合点数
    public static String GetInteractDetails = "get.interact.detial";    //根据协同ID/用户去获取某分后的综合点数
    public static String SetInteractAdd = "set.interact.add";
    public static String SetInteractList = "set.interact.list";// 保存某期综合互动
    public static String GetInteractColumnlist = "get.interact.columnlist";
    public static String GetSourceFellows = "get.source.fellows"; // 获取协同资源分类
    public static String GetInteractTopiclist ="get.interact.topiclist"; // 查找综合互动记录
    public static String GetInteractTopicDetail ="get.interact.topicdetail"; // 查找综合互动指定的资源链接
    public static String SetOrderDelete = "set.order.delete";//删除订单
    public static String GetHotsearchList = "get.hotsearch.list";//热门搜索
    public static String GetNewsadList = "get.newsad.list";//轮播广告
    public static String GetKeywordList = "get.keyword.list";//敏感词汇
    public static String GetInteractCommentListv1 = "get.interact.commentlistv1";//某互动分页获取评论 (注意，新修改版，已点赞数)
    public static String GetSquareCategory = "get.square.category";//广场列表
    public static String GetSquareSupport = "get.square.support";//广场点赞
    public static String GetSquareShopbrandname = "get.square.shopbrandname";//所有品牌名
	 //历史订单查看
    public static String GetOrderList = "get.order.list";
    //取消订单
    public static String SetOrderCancel = "set.order.cancel";
    public static String GetInteractNote = "get.interact.note";//首页俏媒保存某期综合互动

	//余额
    public static String GetMerberBalance = "get.member.balance"; // 获取余额
    public static String UpdateMemberBalance = "update.member.balance";//转账
    public static String GetMemberTradrecords = "get.member.tradrecords";//交易记录
    public static String GetMemberMessageCheck = "get.member.messagecheck";//短信验证
    public static String GetContactUs = "get.contact.us";//联系我们
    public static String SetRewardPay = "set.reward.pay";//设置收藏转账
	
    // 验证部分
    public static String SetHomeaccountAdd ="set.homeaccount.add";//注册记录
    public static String GetHomerelationMailstate ="get.homerelation.mailstate";
    public static String GetBlockguideList ="get.blockguide.list";
    public static String GetHomerelationCheck ="get.homerelation.check";
    public static String UpdateHomerelationAdd ="update.homerelation.add";
    public static String UpdateHomeaccountAdd ="update.homeaccount.add";
    public static String GetHomerelationList ="get.homerelation.list";
    public static String GetHomerelationroleList ="get.homerelationrole.list";
    public static String SetHomerelationAdd = "set.homerelation.add";//添加关系

    /**
     * 将Bean对象 转化为Json String
     * 对请求内容加密
     */
    public static <T> String requestJsonUrl(BaseBeanReq<T> bean) {
        try {
            return GetUrl(bean.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
        } catch (Exception e) {

            App.getInstance().Log_2.e(e);
        }
        return null;
    }

    /**
     * 将Bean对象 转化为Json String
     * 对请求内容加密
     */
    public static String requestUrl(String method, Object bean) {
        // Here the Method is passed in explicitly, so any object fastjson can serialize may be
        // sent, and the caller must pair it with a matching Method name. Any exception is logged,
        // and the method returns null.
        try {
            return GetUrl(method,
                    Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log_2.e(e);
        }
        return null;
    }
    /**
     * Mutable integers shared across the process, starting at 0; nothing in this class reads or
     * writes them, and any code may overwrite them.
     */
    public static int scrollviewY = 0;
    public static int ipositon = 0;
}
