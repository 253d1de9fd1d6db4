/*
 * Declares the Retrofit endpoints the app calls: every method is a POST to a path under api/, and
 * Retrofit generates the implementation that ApiMallClient obtains through RetrofitClient and
 * hands to ApiClient.subscribe. Bodies come in two forms: a ready-made okhttp3 RequestBody, whose
 * bytes are sent unchanged, or a typed request object that the converter registered on the
 * Retrofit instance serializes. Replies are typed as BaseArrayResult of a result class, except the
 * image upload, which uses BaseResult. The methods share no state; each call only builds an
 * Observable, and the request goes out when that Observable is subscribed.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqDelCommentSupHistory;
import cmj.baselibrary.data.request.ReqDelSystemMsg;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import com.alibaba.fastjson.JSONObject;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.request.ReqInforelAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 接口定义:POST api/方法名,JSON请求体
 */
public interface ApiService {

    /**
     * The path is relative with no leading slash, so Retrofit appends it to the base URL's path; a
     * leading slash would resolve it from the host root and drop any path prefix in the base URL.
     * This holds for every path in this interface.
     */
    @POST("api/getVersionMessage")
    Observable<BaseArrayResult<GetVersionMessage>> getVersionMessage(@Body RequestBody req);

    /**
     * GetAgreementResult is also the payload type of distributionProtocol, so a field added or
     * renamed in that class changes how both replies are parsed.
     */
    @POST("api/getAgreementList")
    Observable<BaseArrayResult<GetAgreementResult>> getAgreementList(@Body RequestBody req);

    /**
     * The path string is sent exactly as written, including its capital first letter, while most
     * other paths start in lower case; changing the case changes the request URL. Object as the
     * type argument binds no result class to the reply's data, as for every endpoint declared with
     * Object.
     */
    @POST("api/AddAppUseTime")
    Observable<BaseArrayResult<Object>> AddAppUseTime(@Body ReqAddUseAppTime req);

    /**
     * Like AddAppUseTime, this path starts with a capital letter and takes a typed request object
     * rather than a raw body.
     */
    @POST("api/AddOpenApp")
    Observable<BaseArrayResult<Object>> AddOpenApp(@Body ReqAddOpenApp req);

    /**
     * Unlike readAdGold below, which takes a typed request object, this takes a raw RequestBody,
     * so the caller fixes the exact content and content type and the converter is not involved.
     */
    @POST("api/shareAddGold")
    Observable<BaseArrayResult<Object>> shareAddGold(@Body RequestBody req);

    @POST("api/readAdGold")
    Observable<BaseArrayResult<Object>> readAdGold(@Body ReqReadAdAddGold req);

    @POST("api/getAdList")
    Observable<BaseArrayResult<GetAdListResult>> getAdList(@Body ReqGetAdList req);

    /**
     * ApiMallClient.distributionProtocol passes its ReqCommonOne straight through to here; the
     * same request class is the body of many list endpoints further down, so changing its fields
     * alters all of those request bodies at once.
     */
    @POST("api/distributionProtocol")
    Observable<BaseArrayResult<GetAgreementResult>> distributionProtocol(@Body ReqCommonOne req);

    @POST("api/getNewsColumnList")
    Observable<BaseArrayResult<GetNextcolumnListResult>> getNewsColumnList(@Body RequestBody req);

    @POST("api/getHomePageBottomPlace")
    Observable<BaseArrayResult<HomePageBottomPlaceResult>> getHomePageBottomPlace(@Body RequestBody req);

    /**
     * GetNewsListResult is the payload type of getNewsList, getNewsBannerList, getNewsNoticeList,
     * getGovernPersonNewsList and getSearchNewsList, and the element type of getRecommentNewsList,
     * so one change to that class affects how all six replies are parsed.
     */
    @POST("api/getNewsList")
    Observable<BaseArrayResult<GetNewsListResult>> getNewsList(@Body RequestBody req);

    @POST("api/getNewsBannerList")
    Observable<BaseArrayResult<GetNewsListResult>> getNewsBannerList(@Body RequestBody req);

    @POST("api/getNewsNoticeList")
    Observable<BaseArrayResult<GetNewsListResult>> getNewsNoticeList(@Body RequestBody req);

    @POST("api/getNewsAdList")
    Observable<BaseArrayResult<GetNewsAdListResult>> getNewsAdList(@Body RequestBody req);

    @POST("api/getAtlasList")
    Observable<BaseArrayResult<GetAltasListResult>> getAtlasList(@Body RequestBody req);

    @POST("api/getVideoList")
    Observable<BaseArrayResult<GetVideoListResult>> getVideoList(@Body RequestBody req);

    @POST("api/getLiveList")
    Observable<BaseArrayResult<GetLiveListResult>> getLiveList(@Body RequestBody req);

    @POST("api/getSquareChannelList")
    Observable<BaseArrayResult<GetChannelResult>> getSquareChannelList(@Body RequestBody req);

    @POST("api/getServiceList")
    Observable<BaseArrayResult<GetServiceListResult>> getServiceList(@Body RequestBody req);

    /**
     * The type argument is ArrayList of GetNewsListResult, where the other news endpoints use
     * GetNewsListResult directly, so this reply's data is parsed with one more level of list
     * nesting than theirs.
     */
    @POST("api/getRecommentNewsList")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getRecommentNewsList(@Body RequestBody req);

    /**
     * getShowList and getShowDetail share GetShowListResult, so a single show's detail reply is
     * parsed with the same class as each list entry.
     */
    @POST("api/getShowList")
    Observable<BaseArrayResult<GetShowListResult>> getShowList(@Body RequestBody req);

    @POST("api/getShowDetail")
    Observable<BaseArrayResult<GetShowListResult>> getShowDetail(@Body RequestBody req);

    /**
     * GetShowTopicListResult serves both this detail endpoint and getShowTopicList below.
     */
    @POST("api/getShowTopicDetail")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicDetail(@Body RequestBody req);

    /**
     * Deleting and reporting a show take typed request classes, while addShowSupport between them
     * takes a raw RequestBody built by the caller.
     */
    @POST("api/delShow")
    Observable<BaseArrayResult<Object>> delShow(@Body ReqShowDel req);

    @POST("api/addShowSupport")
    Observable<BaseArrayResult<Object>> addShowSupport(@Body RequestBody req);

    @POST("api/reportShow")
    Observable<BaseArrayResult<Object>> reportShow(@Body ReqShowReport req);

    @POST("api/getShowTopicList")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicList(@Body RequestBody req);

    /**
     * addShow sends a raw RequestBody, not a multipart body; uploadImage is the only multipart
     * endpoint declared here.
     */
    @POST("api/addShow")
    Observable<BaseArrayResult<Object>> addShow(@Body RequestBody req);

    /**
     * GetCommentListResult is shared by getShowCommentList, getNewsCommentList and
     * getReportCommentList, so all three comment lists parse into the same class.
     */
    @POST("api/getShowCommentList")
    Observable<BaseArrayResult<GetCommentListResult>> getShowCommentList(@Body RequestBody req);

    /**
     * ReqAddComment is the body of addShowComment, addComment and addReportComment; ReqComment
     * serves supportShowComment, addCommentSupport and delComment; ReqCommentReport serves
     * reportShowComment and reportComment. Changing one of these classes changes every endpoint
     * that uses it.
     */
    @POST("api/addShowComment")
    Observable<BaseArrayResult<Object>> addShowComment(@Body ReqAddComment req);

    @POST("api/reportShowComment")
    Observable<BaseArrayResult<Object>> reportShowComment(@Body ReqCommentReport req);

    @POST("api/supportShowComment")
    Observable<BaseArrayResult<Object>> supportShowComment(@Body ReqComment req);

    @POST("api/getActiveList")
    Observable<BaseArrayResult<GetActiveResult>> getActiveList(@Body RequestBody req);

    /**
     * The draw endpoints each have their own result class, and all take a raw RequestBody, so the
     * caller builds each body itself.
     */
    @POST("api/getDrawList")
    Observable<BaseArrayResult<GetLotteryListResult>> getDrawList(@Body RequestBody req);

    @POST("api/getDrawDetail")
    Observable<BaseArrayResult<GetLotteryDetailResult>> getDrawDetail(@Body RequestBody req);

    @POST("api/getDrawWinnerList")
    Observable<BaseArrayResult<GetWinLotteryListResult>> getDrawWinnerList(@Body RequestBody req);

    @POST("api/getMineDrawList")
    Observable<BaseArrayResult<GetMineLotteryListResult>> getMineDrawList(@Body RequestBody req);

    @POST("api/getMineDrawDetail")
    Observable<BaseArrayResult<GetMineLotteryDetailResult>> getMineDrawDetail(@Body RequestBody req);

    /**
     * addDrawLucky is the one draw endpoint that writes, and its reply is parsed as
     * PostShakeResult rather than the draw list or detail classes.
     */
    @POST("api/addDrawLucky")
    Observable<BaseArrayResult<PostShakeResult>> addDrawLucky(@Body RequestBody req);

    @POST("api/getNewsDetails")
    Observable<BaseArrayResult<GetNewsDetailsResult>> getNewsDetails(@Body RequestBody req);

    @POST("api/getNewsCommentList")
    Observable<BaseArrayResult<GetCommentListResult>> getNewsCommentList(@Body RequestBody req);

    @POST("api/addComment")
    Observable<BaseArrayResult<Object>> addComment(@Body ReqAddComment req);

    @POST("api/addCommentSupport")
    Observable<BaseArrayResult<Object>> addCommentSupport(@Body ReqComment req);

    @POST("api/newsCollect")
    Observable<BaseArrayResult<Object>> newsCollect(@Body RequestBody req);

    @POST("api/supportNews")
    Observable<BaseArrayResult<Object>> supportNews(@Body RequestBody req);

    @POST("api/getAtlasDetails")
    Observable<BaseArrayResult<GetAltasDetailsResult>> getAtlasDetails(@Body RequestBody req);

    @POST("api/atlasCollect")
    Observable<BaseArrayResult<Object>> atlasCollect(@Body RequestBody req);

    @POST("api/getVideoDetails")
    Observable<BaseArrayResult<GetVideoDetailsResult>> getVideoDetails(@Body RequestBody req);

    @POST("api/delComment")
    Observable<BaseArrayResult<Object>> delComment(@Body ReqComment req);

    @POST("api/reportComment")
    Observable<BaseArrayResult<Object>> reportComment(@Body ReqCommentReport req);

    @POST("api/getSpecialDetail")
    Observable<BaseArrayResult<GetSpecialDetailsResult>> getSpecialDetail(@Body RequestBody req);

    /**
     * getUserData, goLogin, goOtherLogin and goOtherRegister all parse into
     * GetMemberMessageResult, so the logged-in user's data has one shape however it was obtained.
     */
    @POST("api/getUserData")
    Observable<BaseArrayResult<GetMemberMessageResult>> getUserData(@Body RequestBody req);

    /**
     * The notice count request is a typed ReqGetUserNoticeNum, unlike getUserData above, which
     * takes a raw body.
     */
    @POST("api/getUserNotice")
    Observable<BaseArrayResult<GetUserNoticeNumResult>> getUserNotice(@Body ReqGetUserNoticeNum req);

    @POST("api/goLogin")
    Observable<BaseArrayResult<GetMemberMessageResult>> goLogin(@Body ReqGoLogin req);

    @POST("api/goOtherLogin")
    Observable<BaseArrayResult<GetMemberMessageResult>> goOtherLogin(@Body ReqOtherLogin req);

    @POST("api/goOtherRegister")
    Observable<BaseArrayResult<GetMemberMessageResult>> goOtherRegister(@Body ReqOtherRegister req);

    /**
     * sendSmsCode, goRegister, findPassword and addFeedback all take typed request classes and
     * bind no result class to the reply's data.
     */
    @POST("api/sendSmsCode")
    Observable<BaseArrayResult<Object>> sendSmsCode(@Body ReqSendSmsCode req);

    @POST("api/goRegister")
    Observable<BaseArrayResult<Object>> goRegister(@Body ReqRegister req);

    @POST("api/findPassword")
    Observable<BaseArrayResult<Object>> findPassword(@Body ReqFindPassword req);

    @POST("api/addFeedback")
    Observable<BaseArrayResult<Object>> addFeedback(@Body ReqFeedback req);

    /**
     * getGovernInfoList and getGovernUserInfoList share GetGovernInsInfoListResult, and
     * getGovernQuestionList shares GetGovernInsQuestionResult with getUserQuestionList, so each
     * pair parses identically.
     */
    @POST("api/getGovernInsList")
    Observable<BaseArrayResult<GetGovernInsResult>> getGovernInsList(@Body RequestBody req);

    @POST("api/getGovernInfoList")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernInfoList(@Body RequestBody req);

    @POST("api/getGovernUserInfoList")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernUserInfoList(@Body RequestBody req);

    @POST("api/addGovernInsOrder")
    Observable<BaseArrayResult<Object>> addGovernInsOrder(@Body RequestBody req);

    @POST("api/getGovernUserInsList")
    Observable<BaseArrayResult<GetGovernInsUserListResult>> getGovernUserInsList(@Body RequestBody req);

    @POST("api/getGovernPersonList")
    Observable<BaseArrayResult<GovernPersonListResult>> getGovernPersonList(@Body RequestBody req);

    @POST("api/getGovernPersonNewsList")
    Observable<BaseArrayResult<GetNewsListResult>> getGovernPersonNewsList(@Body RequestBody req);

    @POST("api/getGovernPersonRecordList")
    Observable<BaseArrayResult<GetGovernPersonRecordResult>> getGovernPersonRecordList(@Body RequestBody req);

    @POST("api/getGovernInsClassList")
    Observable<BaseArrayResult<GetGovernInsClassResult>> getGovernInsClassList(@Body RequestBody req);

    @POST("api/getGovernInsDetail")
    Observable<BaseArrayResult<GetGovernInsDetailResult>> getGovernInsDetail(@Body RequestBody req);

    @POST("api/getGovernQuestionList")
    Observable<BaseArrayResult<GetGovernInsQuestionResult>> getGovernQuestionList(@Body RequestBody req);

    @POST("api/getGovernQuestionDetail")
    Observable<BaseArrayResult<GetGovernQuestionResult>> getGovernQuestionDetail(@Body RequestBody req);

    @POST("api/getGovernQuestionCommentList")
    Observable<BaseArrayResult<GetGovernQuestionCommentListResult>> getGovernQuestionCommentList(@Body RequestBody req);

    /**
     * The govern comment endpoints use their own request classes, ReqGovernQuestionAddComment and
     * ReqGovernAddComent, rather than the ReqAddComment used by news, show and report comments.
     */
    @POST("api/addGovernQuestionComment")
    Observable<BaseArrayResult<Object>> addGovernQuestionComment(@Body ReqGovernQuestionAddComment req);

    @POST("api/getGovernQuestionClassList")
    Observable<BaseArrayResult<GetGovernQuestionClassResult>> getGovernQuestionClassList(@Body RequestBody req);

    @POST("api/addGovernQuestion")
    Observable<BaseArrayResult<Object>> addGovernQuestion(@Body ReqGovernAddQuestion req);

    @POST("api/getGovernInfoDetail")
    Observable<BaseArrayResult<GetGovernInfoDetailResult>> getGovernInfoDetail(@Body RequestBody req);

    @POST("api/getGovernInfoCommentList")
    Observable<BaseArrayResult<GetGovernCommentListResult>> getGovernInfoCommentList(@Body RequestBody req);

    @POST("api/addGovernInfoComment")
    Observable<BaseArrayResult<Object>> addGovernInfoComment(@Body ReqGovernAddComent req);

    @Multipart
    @POST("api/uploadImage")
    Observable<BaseResult<Object>> uploadImage(@Part MultipartBody.Part file);

    // 便民信息(com.valtemex)与商城专题

    @POST("api/getInforelClassList")
    Observable<BaseArrayResult<GetInforelClassListResult>> getInforelClassList(@Body RequestBody req);

    /**
     * getInforelClassList and getInforelClassScidList both parse into GetInforelClassListResult.
     */
    @POST("api/getInforelClassScidList")
    Observable<BaseArrayResult<GetInforelClassListResult>> getInforelClassScidList(@Body RequestBody req);

    @POST("api/getInforelCityAreaList")
    Observable<BaseArrayResult<GetInforelCityAreaResult>> getInforelCityAreaList(@Body RequestBody req);

    @POST("api/getInforelFieldList")
    Observable<BaseArrayResult<GetInforelFieldListResult>> getInforelFieldList(@Body RequestBody req);

    @POST("api/getInforelList")
    Observable<BaseArrayResult<GetInforelListResult>> getInforelList(@Body RequestBody req);

    @POST("api/getInforelDetails")
    Observable<BaseArrayResult<GetInforelDetailsResult>> getInforelDetails(@Body RequestBody req);

    /**
     * Adding and editing take separate typed classes, ReqInforelAdd and ReqInforelEdit, while
     * deleting takes a raw RequestBody.
     */
    @POST("api/addInforel")
    Observable<BaseArrayResult<Object>> addInforel(@Body ReqInforelAdd req);

    @POST("api/editInforel")
    Observable<BaseArrayResult<Object>> editInforel(@Body ReqInforelEdit req);

    @POST("api/getInforelMyList")
    Observable<BaseArrayResult<GetInforelMyListResult>> getInforelMyList(@Body RequestBody req);

    @POST("api/delInforel")
    Observable<BaseArrayResult<Object>> delInforel(@Body RequestBody req);

    @POST("api/getInforelMyStatic")
    Observable<BaseArrayResult<GetInforelMyStaticResult>> getInforelMyStatic(@Body RequestBody req);

    @POST("api/addInforelReport")
    Observable<BaseArrayResult<Object>> addInforelReport(@Body ReqInforelAddReport req);

    /**
     * Both payment URL endpoints take typed request classes and bind no result class to the
     * reply's data.
     */
    @POST("api/getInforelAlipayurl")
    Observable<BaseArrayResult<Object>> getInforelAlipayurl(@Body ReqGetInforelAlipayurl req);

    @POST("api/getInforelWeixinpayurl")
    Observable<BaseArrayResult<Object>> getInforelWeixinpayurl(@Body ReqGetInforelWeixinpayurl req);

    /**
     * ApiMallClient.getMallSpecialProductList builds this body with ApiClient.json from a String,
     * so the bytes sent are whatever that call produces.
     */
    @POST("api/getMallSpecialProductList")
    Observable<BaseArrayResult<GetMallProductListResult>> getMallSpecialProductList(@Body RequestBody req);

    // 我的(app_mine)

    @POST("api/updateUserInfo")
    Observable<BaseArrayResult<Object>> updateUserInfo(@Body ReqUpdateUserInfo req);

    /**
     * Changing the password takes a raw RequestBody, while updateUserInfo above takes the typed
     * ReqUpdateUserInfo.
     */
    @POST("api/modifyPassword")
    Observable<BaseArrayResult<Object>> modifyPassword(@Body RequestBody req);

    /**
     * ReqCommonOne is the body of getNewsCollect, getSystemMessage, getUserCommentList,
     * getUserSupportList, getScanHistory, getPushList, getUserQuestionList, getGoldGoodsList,
     * getGoldOrderList and distributionProtocol.
     */
    @POST("api/getNewsCollect")
    Observable<BaseArrayResult<GetNewsCollectResult>> getNewsCollect(@Body ReqCommonOne req);

    @POST("api/batchUnCollect")
    Observable<BaseArrayResult<Object>> batchUnCollect(@Body ReqBatchUnCollect req);

    @POST("api/getSystemMessage")
    Observable<BaseArrayResult<GetSystemMessageResult>> getSystemMessage(@Body ReqCommonOne req);

    @POST("api/delSystemMessage")
    Observable<BaseArrayResult<Object>> delSystemMessage(@Body ReqDelSystemMsg req);

    /**
     * The comment and support histories share GetUserCommentSupportResult, and their two delete
     * endpoints share ReqDelCommentSupHistory.
     */
    @POST("api/getUserCommentList")
    Observable<BaseArrayResult<GetUserCommentSupportResult>> getUserCommentList(@Body ReqCommonOne req);

    @POST("api/getUserSupportList")
    Observable<BaseArrayResult<GetUserCommentSupportResult>> getUserSupportList(@Body ReqCommonOne req);

    @POST("api/delUserCommentHistory")
    Observable<BaseArrayResult<Object>> delUserCommentHistory(@Body ReqDelCommentSupHistory req);

    @POST("api/delUserSupportHistory")
    Observable<BaseArrayResult<Object>> delUserSupportHistory(@Body ReqDelCommentSupHistory req);

    @POST("api/getScanHistory")
    Observable<BaseArrayResult<GetScanHistoryResult>> getScanHistory(@Body ReqCommonOne req);

    @POST("api/getPushList")
    Observable<BaseArrayResult<GetPushListResult>> getPushList(@Body ReqCommonOne req);

    /**
     * The sign log and the sign action both take raw request bodies.
     */
    @POST("api/getUserSignLog")
    Observable<BaseArrayResult<GetUserSignLog>> getUserSignLog(@Body RequestBody req);

    @POST("api/userSign")
    Observable<BaseArrayResult<Object>> userSign(@Body RequestBody req);

    @POST("api/getUserDynamic")
    Observable<BaseArrayResult<GetUserDynamicResult>> getUserDynamic(@Body RequestBody req);

    @POST("api/getUserQuestionList")
    Observable<BaseArrayResult<GetGovernInsQuestionResult>> getUserQuestionList(@Body ReqCommonOne req);

    /**
     * The gold goods list takes the typed ReqCommonOne, while the detail and the gold log take raw
     * bodies.
     */
    @POST("api/getGoldGoodsList")
    Observable<BaseArrayResult<GetGoldGoodsListResult>> getGoldGoodsList(@Body ReqCommonOne req);

    @POST("api/getGoldGoodsDetail")
    Observable<BaseArrayResult<GetGoldMallDetailResult>> getGoldGoodsDetail(@Body RequestBody req);

    @POST("api/getMakeGoldLog")
    Observable<BaseArrayResult<GetMakeGoldLogResult>> getMakeGoldLog(@Body RequestBody req);

    /**
     * createGoldOrder parses its reply with GetGoldOrderDetailResult, the same class as
     * getGoldOrderDetail, so a newly created order comes back in the order detail shape.
     */
    @POST("api/createGoldOrder")
    Observable<BaseArrayResult<GetGoldOrderDetailResult>> createGoldOrder(@Body ReqCreateGoldMallOrder req);

    /**
     * The payload is a fastjson JSONObject instead of a result class, so its fields are read by
     * key at run time and fields the reply adds need no model change.
     */
    @POST("api/getGoldOrderPayInfo")
    Observable<BaseArrayResult<JSONObject>> getGoldOrderPayInfo(@Body RequestBody req);

    @POST("api/getGoldOrderList")
    Observable<BaseArrayResult<GetGoldOrderListResult>> getGoldOrderList(@Body ReqCommonOne req);

    /**
     * ReqOrederCommon is the body of the detail, cancel and delete calls; refundGoldOrder takes a
     * raw RequestBody instead.
     */
    @POST("api/getGoldOrderDetail")
    Observable<BaseArrayResult<GetGoldOrderDetailResult>> getGoldOrderDetail(@Body ReqOrederCommon req);

    @POST("api/cancelGoldOrder")
    Observable<BaseArrayResult<Object>> cancelGoldOrder(@Body ReqOrederCommon req);

    @POST("api/delGoldOrder")
    Observable<BaseArrayResult<Object>> delGoldOrder(@Body ReqOrederCommon req);

    @POST("api/refundGoldOrder")
    Observable<BaseArrayResult<Object>> refundGoldOrder(@Body RequestBody req);

    /**
     * addOrEditAddress and setDefaultAddress share ReqAddOrEidtAddress, while listing and deleting
     * addresses take raw bodies.
     */
    @POST("api/getAddressList")
    Observable<BaseArrayResult<GetAddressDetailsResult>> getAddressList(@Body RequestBody req);

    @POST("api/addOrEditAddress")
    Observable<BaseArrayResult<Object>> addOrEditAddress(@Body ReqAddOrEidtAddress req);

    @POST("api/delAddress")
    Observable<BaseArrayResult<Object>> delAddress(@Body RequestBody req);

    @POST("api/setDefaultAddress")
    Observable<BaseArrayResult<Object>> setDefaultAddress(@Body ReqAddOrEidtAddress req);

    // 新闻:搜索、直播详情、爆料
    @POST("api/getNewsAutoComplete")
    Observable<BaseArrayResult<GetNewsAutoComplete>> getNewsAutoComplete(@Body ReqGetNewsContentList req);

    /**
     * The autocomplete endpoint above takes the typed ReqGetNewsContentList, while hot words and
     * news search take raw request bodies.
     */
    @POST("api/getSearchHotWordList")
    Observable<BaseArrayResult<GetSearchHotWordResult>> getSearchHotWordList(@Body RequestBody req);

    @POST("api/getSearchNewsList")
    Observable<BaseArrayResult<GetNewsListResult>> getSearchNewsList(@Body RequestBody req);

    /**
     * The live detail, host speech and discussion lists take raw bodies; adding and deleting a
     * discussion use their own typed classes.
     */
    @POST("api/getLiveDetails")
    Observable<BaseArrayResult<GetLiveDetailsResult>> getLiveDetails(@Body RequestBody req);

    @POST("api/getLiveHostSpeakList")
    Observable<BaseArrayResult<GetLiveHostSpeakResult>> getLiveHostSpeakList(@Body RequestBody req);

    @POST("api/getLiveDiscussList")
    Observable<BaseArrayResult<GetLiveDiscussResult>> getLiveDiscussList(@Body RequestBody req);

    @POST("api/addLiveDiscuss")
    Observable<BaseArrayResult<Object>> addLiveDiscuss(@Body ReqAddLiveDiscuss req);

    @POST("api/delLiveDiscuss")
    Observable<BaseArrayResult<Object>> delLiveDiscuss(@Body ReqDelLiveDiscuss req);

    @POST("api/sendLiveFlower")
    Observable<BaseArrayResult<Object>> sendLiveFlower(@Body RequestBody req);

    /**
     * The report list, details, classes and hot words take raw bodies, and addReport takes the
     * typed ReqAddReport.
     */
    @POST("api/getReportList")
    Observable<BaseArrayResult<GetReportListResult>> getReportList(@Body RequestBody req);

    @POST("api/getReportDetails")
    Observable<BaseArrayResult<GetReportDetailsResult>> getReportDetails(@Body RequestBody req);

    @POST("api/getReportClassList")
    Observable<BaseArrayResult<GetReportClassResult>> getReportClassList(@Body RequestBody req);

    @POST("api/addReport")
    Observable<BaseArrayResult<Object>> addReport(@Body ReqAddReport req);

    @POST("api/getReportSearchHotWordList")
    Observable<BaseArrayResult<GetReportSearchHotWordResult>> getReportSearchHotWordList(@Body RequestBody req);

    /**
     * Report comments reuse GetCommentListResult for the list and ReqAddComment for adding, the
     * same classes as news and show comments.
     */
    @POST("api/getReportCommentList")
    Observable<BaseArrayResult<GetCommentListResult>> getReportCommentList(@Body RequestBody req);

    @POST("api/addReportComment")
    Observable<BaseArrayResult<Object>> addReportComment(@Body ReqAddComment req);
}
