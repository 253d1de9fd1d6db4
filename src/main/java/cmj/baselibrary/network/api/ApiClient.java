/*
 * Wraps the endpoints of ApiService behind one lazily created instance. Each method builds a call
 * and hands it to subscribe, which runs the request on the io scheduler and delivers onNext,
 * onError and onCompleted on the Android main thread. Methods taking a String send it unchanged as
 * an application/json body through json, so the caller must supply already serialized JSON.
 * Methods taking a request object pass it to ApiService as is, so its encoding is left to the
 * Retrofit instance from RetrofitClient. Replies are BaseArrayResult of the named type, except
 * uploadImage's BaseResult, matching ResultProcess.processArrayResult and processResult
 * respectively.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCommonOne;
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
import java.io.File;
import okhttp3.MultipartBody;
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
import android.content.Context;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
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
import cmj.baselibrary.network.RetrofitClient;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主接口客户端:请求在io线程执行,结果回到主线程
 */
public class ApiClient {
    /**
     * Parsed once and reused by json for every raw-string request. The charset parameter tells
     * RequestBody.create to encode the string as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Written only by getApiClientInstance and kept for the rest of the process once set.
     */
    private static ApiClient apiClient;
    private ApiService apiService;

    private ApiClient() {
        // The service proxy is created once per instance and bound to the Retrofit that
        // RetrofitClient returns at that moment. A Retrofit returned later by RetrofitClient is
        // not used by this instance.
        apiService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * synchronized makes the null check and the assignment one step, so concurrent first callers
     * all receive the same instance.
     */
    public static synchronized ApiClient getApiClientInstance(Context context) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * 已是JSON的字符串原样作为请求体
     */
    static RequestBody json(String req) {
        // No validation or escaping happens here. The text {"pageindex":1} becomes exactly those
        // bytes in the body, and malformed JSON reaches the server unchanged.
        return RequestBody.create(JSON_TYPE, req);
    }

    /**
     * Package-private and generic so that ApiAdClient reuses the same threading. The returned
     * Subscription is dropped, so a caller cancels by calling unsubscribe on its own Subscriber.
     * Network and parsing failures arrive as onError on that Subscriber.
     */
    static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn moves the subscription, and with it the blocking network call, to the io
        // pool. observeOn then posts each event to the main thread, so the subscriber may touch
        // views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The String methods in this class all follow this shape: the caller's JSON text becomes the
     * body, and the Subscriber's generic parameter types the reply, here a list result of
     * GetVersionMessage.
     */
    public void getVersionMessage(String req, Subscriber<BaseArrayResult<GetVersionMessage>> subscriber) {
        subscribe(apiService.getVersionMessage(json(req)), subscriber);
    }

    public void getAgreementList(String req, Subscriber<BaseArrayResult<GetAgreementResult>> subscriber) {
        subscribe(apiService.getAgreementList(json(req)), subscriber);
    }

    /**
     * Request-object variant: ApiService receives the ReqAddUseAppTime itself, so its
     * serialization depends on the converter configured on RetrofitClient's Retrofit, not on json.
     */
    public void AddAppUseTime(ReqAddUseAppTime req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.AddAppUseTime(req), subscriber);
    }

    /**
     * Data is typed Object, so for this and the other Object-typed calls only the success flag and
     * msg of the BaseArrayResult have a fixed meaning for the caller.
     */
    public void AddOpenApp(ReqAddOpenApp req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.AddOpenApp(req), subscriber);
    }

    /**
     * Takes raw JSON, whereas the neighbouring readAdGold takes a typed ReqReadAdAddGold. Both
     * report their outcome through an Object-typed result.
     */
    public void shareAddGold(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.shareAddGold(json(req)), subscriber);
    }

    public void readAdGold(ReqReadAdAddGold req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.readAdGold(req), subscriber);
    }

    public void getNewsColumnList(String req, Subscriber<BaseArrayResult<GetNextcolumnListResult>> subscriber) {
        subscribe(apiService.getNewsColumnList(json(req)), subscriber);
    }

    public void getHomePageBottomPlace(String req, Subscriber<BaseArrayResult<HomePageBottomPlaceResult>> subscriber) {
        subscribe(apiService.getHomePageBottomPlace(json(req)), subscriber);
    }

    /**
     * getNewsList, getNewsBannerList, getNewsNoticeList, getSearchNewsList and
     * getGovernPersonNewsList all yield GetNewsListResult items, so one item model serves each of
     * these lists.
     */
    public void getNewsList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsList(json(req)), subscriber);
    }

    public void getNewsBannerList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsBannerList(json(req)), subscriber);
    }

    public void getNewsNoticeList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsNoticeList(json(req)), subscriber);
    }

    /**
     * Ad items for news lists have their own GetNewsAdListResult type, separate from the
     * GetAdListResult items that ApiAdClient fetches.
     */
    public void getNewsAdList(String req, Subscriber<BaseArrayResult<GetNewsAdListResult>> subscriber) {
        subscribe(apiService.getNewsAdList(json(req)), subscriber);
    }

    public void getAtlasList(String req, Subscriber<BaseArrayResult<GetAltasListResult>> subscriber) {
        subscribe(apiService.getAtlasList(json(req)), subscriber);
    }

    public void getVideoList(String req, Subscriber<BaseArrayResult<GetVideoListResult>> subscriber) {
        subscribe(apiService.getVideoList(json(req)), subscriber);
    }

    public void getLiveList(String req, Subscriber<BaseArrayResult<GetLiveListResult>> subscriber) {
        subscribe(apiService.getLiveList(json(req)), subscriber);
    }

    /**
     * Channel and service lists both send raw JSON and return their own item types.
     */
    public void getSquareChannelList(String req, Subscriber<BaseArrayResult<GetChannelResult>> subscriber) {
        subscribe(apiService.getSquareChannelList(json(req)), subscriber);
    }

    public void getServiceList(String req, Subscriber<BaseArrayResult<GetServiceListResult>> subscriber) {
        subscribe(apiService.getServiceList(json(req)), subscriber);
    }

    /**
     * Unlike the other list calls, each data element here is itself an ArrayList of
     * GetNewsListResult, so the reply is a list of groups rather than a flat list.
     */
    public void getRecommentNewsList(String req, Subscriber<BaseArrayResult<ArrayList<GetNewsListResult>>> subscriber) {
        subscribe(apiService.getRecommentNewsList(json(req)), subscriber);
    }

    public void getShowList(String req, Subscriber<BaseArrayResult<GetShowListResult>> subscriber) {
        subscribe(apiService.getShowList(json(req)), subscriber);
    }

    /**
     * Returns the same GetShowListResult type as getShowList, so a detail reply can be handled
     * with the list's model.
     */
    public void getShowDetail(String req, Subscriber<BaseArrayResult<GetShowListResult>> subscriber) {
        subscribe(apiService.getShowDetail(json(req)), subscriber);
    }

    /**
     * Shares GetShowTopicListResult with getShowTopicList.
     */
    public void getShowTopicDetail(String req, Subscriber<BaseArrayResult<GetShowTopicListResult>> subscriber) {
        subscribe(apiService.getShowTopicDetail(json(req)), subscriber);
    }

    /**
     * Deleting and reporting a show take typed request objects, while addShowSupport and addShow
     * send raw JSON. Each returns an Object-typed result.
     */
    public void delShow(ReqShowDel req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delShow(req), subscriber);
    }

    public void addShowSupport(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addShowSupport(json(req)), subscriber);
    }

    public void reportShow(ReqShowReport req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.reportShow(req), subscriber);
    }

    public void getShowTopicList(String req, Subscriber<BaseArrayResult<GetShowTopicListResult>> subscriber) {
        subscribe(apiService.getShowTopicList(json(req)), subscriber);
    }

    public void addShow(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addShow(json(req)), subscriber);
    }

    /**
     * GetCommentListResult is shared by the show, news and report comment lists, so one comment
     * model covers all three.
     */
    public void getShowCommentList(String req, Subscriber<BaseArrayResult<GetCommentListResult>> subscriber) {
        subscribe(apiService.getShowCommentList(json(req)), subscriber);
    }

    /**
     * The show-comment add, report and support calls take the same request types (ReqAddComment,
     * ReqCommentReport, ReqComment) as the news calls addComment, reportComment and
     * addCommentSupport. Only the ApiService endpoint differs.
     */
    public void addShowComment(ReqAddComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addShowComment(req), subscriber);
    }

    public void reportShowComment(ReqCommentReport req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.reportShowComment(req), subscriber);
    }

    public void supportShowComment(ReqComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.supportShowComment(req), subscriber);
    }

    /**
     * The activity list uses GetActiveResult, separate from the draw types below.
     */
    public void getActiveList(String req, Subscriber<BaseArrayResult<GetActiveResult>> subscriber) {
        subscribe(apiService.getActiveList(json(req)), subscriber);
    }

    /**
     * The draw calls read a list, a detail, the winners, and the user's own entries and entry
     * detail, each with its own result type.
     */
    public void getDrawList(String req, Subscriber<BaseArrayResult<GetLotteryListResult>> subscriber) {
        subscribe(apiService.getDrawList(json(req)), subscriber);
    }

    public void getDrawDetail(String req, Subscriber<BaseArrayResult<GetLotteryDetailResult>> subscriber) {
        subscribe(apiService.getDrawDetail(json(req)), subscriber);
    }

    public void getDrawWinnerList(String req, Subscriber<BaseArrayResult<GetWinLotteryListResult>> subscriber) {
        subscribe(apiService.getDrawWinnerList(json(req)), subscriber);
    }

    public void getMineDrawList(String req, Subscriber<BaseArrayResult<GetMineLotteryListResult>> subscriber) {
        subscribe(apiService.getMineDrawList(json(req)), subscriber);
    }

    public void getMineDrawDetail(String req, Subscriber<BaseArrayResult<GetMineLotteryDetailResult>> subscriber) {
        subscribe(apiService.getMineDrawDetail(json(req)), subscriber);
    }

    /**
     * The only draw call that posts an action. Its data is a PostShakeResult rather than Object.
     */
    public void addDrawLucky(String req, Subscriber<BaseArrayResult<PostShakeResult>> subscriber) {
        subscribe(apiService.addDrawLucky(json(req)), subscriber);
    }

    public void getNewsDetails(String req, Subscriber<BaseArrayResult<GetNewsDetailsResult>> subscriber) {
        subscribe(apiService.getNewsDetails(json(req)), subscriber);
    }

    public void getNewsCommentList(String req, Subscriber<BaseArrayResult<GetCommentListResult>> subscriber) {
        subscribe(apiService.getNewsCommentList(json(req)), subscriber);
    }

    /**
     * Posts a news comment. addCommentSupport and delComment both take ReqComment, so the same
     * request type serves a like and a delete.
     */
    public void addComment(ReqAddComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addComment(req), subscriber);
    }

    public void addCommentSupport(ReqComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addCommentSupport(req), subscriber);
    }

    /**
     * Collecting news or atlas items and liking news all send raw JSON and return an Object-typed
     * result.
     */
    public void newsCollect(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.newsCollect(json(req)), subscriber);
    }

    public void supportNews(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.supportNews(json(req)), subscriber);
    }

    public void getAtlasDetails(String req, Subscriber<BaseArrayResult<GetAltasDetailsResult>> subscriber) {
        subscribe(apiService.getAtlasDetails(json(req)), subscriber);
    }

    public void atlasCollect(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.atlasCollect(json(req)), subscriber);
    }

    public void getVideoDetails(String req, Subscriber<BaseArrayResult<GetVideoDetailsResult>> subscriber) {
        subscribe(apiService.getVideoDetails(json(req)), subscriber);
    }

    public void delComment(ReqComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delComment(req), subscriber);
    }

    public void reportComment(ReqCommentReport req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.reportComment(req), subscriber);
    }

    public void getSpecialDetail(String req, Subscriber<BaseArrayResult<GetSpecialDetailsResult>> subscriber) {
        subscribe(apiService.getSpecialDetail(json(req)), subscriber);
    }

    /**
     * getUserData and the three login or register calls below all return GetMemberMessageResult,
     * so member data from a login reply and from a later refresh share one model.
     */
    public void getUserData(String req, Subscriber<BaseArrayResult<GetMemberMessageResult>> subscriber) {
        subscribe(apiService.getUserData(json(req)), subscriber);
    }

    /**
     * Notice counts take a typed ReqGetUserNoticeNum rather than raw JSON.
     */
    public void getUserNotice(ReqGetUserNoticeNum req, Subscriber<BaseArrayResult<GetUserNoticeNumResult>> subscriber) {
        subscribe(apiService.getUserNotice(req), subscriber);
    }

    public void goLogin(ReqGoLogin req, Subscriber<BaseArrayResult<GetMemberMessageResult>> subscriber) {
        subscribe(apiService.goLogin(req), subscriber);
    }

    public void goOtherLogin(ReqOtherLogin req, Subscriber<BaseArrayResult<GetMemberMessageResult>> subscriber) {
        subscribe(apiService.goOtherLogin(req), subscriber);
    }

    public void goOtherRegister(ReqOtherRegister req, Subscriber<BaseArrayResult<GetMemberMessageResult>> subscriber) {
        subscribe(apiService.goOtherRegister(req), subscriber);
    }

    /**
     * sendSmsCode, goRegister and findPassword return Object-typed results. Unlike the login
     * calls, they attach no member data type.
     */
    public void sendSmsCode(ReqSendSmsCode req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.sendSmsCode(req), subscriber);
    }

    public void goRegister(ReqRegister req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.goRegister(req), subscriber);
    }

    public void findPassword(ReqFindPassword req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.findPassword(req), subscriber);
    }

    /**
     * Feedback is sent as a typed ReqFeedback.
     */
    public void addFeedback(ReqFeedback req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addFeedback(req), subscriber);
    }

    /**
     * In the government calls, reads send raw JSON, while posting a question and both comment
     * posts take typed requests.
     */
    public void getGovernInsList(String req, Subscriber<BaseArrayResult<GetGovernInsResult>> subscriber) {
        subscribe(apiService.getGovernInsList(json(req)), subscriber);
    }

    /**
     * getGovernInfoList and getGovernUserInfoList return the same GetGovernInsInfoListResult type
     * and differ only in the ApiService endpoint.
     */
    public void getGovernInfoList(String req, Subscriber<BaseArrayResult<GetGovernInsInfoListResult>> subscriber) {
        subscribe(apiService.getGovernInfoList(json(req)), subscriber);
    }

    public void getGovernUserInfoList(String req, Subscriber<BaseArrayResult<GetGovernInsInfoListResult>> subscriber) {
        subscribe(apiService.getGovernUserInfoList(json(req)), subscriber);
    }

    /**
     * Posts with raw JSON and returns an Object-typed result.
     */
    public void addGovernInsOrder(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addGovernInsOrder(json(req)), subscriber);
    }

    public void getGovernUserInsList(String req, Subscriber<BaseArrayResult<GetGovernInsUserListResult>> subscriber) {
        subscribe(apiService.getGovernUserInsList(json(req)), subscriber);
    }

    public void getGovernPersonList(String req, Subscriber<BaseArrayResult<GovernPersonListResult>> subscriber) {
        subscribe(apiService.getGovernPersonList(json(req)), subscriber);
    }

    public void getGovernPersonNewsList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getGovernPersonNewsList(json(req)), subscriber);
    }

    public void getGovernPersonRecordList(String req, Subscriber<BaseArrayResult<GetGovernPersonRecordResult>> subscriber) {
        subscribe(apiService.getGovernPersonRecordList(json(req)), subscriber);
    }

    public void getGovernInsClassList(String req, Subscriber<BaseArrayResult<GetGovernInsClassResult>> subscriber) {
        subscribe(apiService.getGovernInsClassList(json(req)), subscriber);
    }

    public void getGovernInsDetail(String req, Subscriber<BaseArrayResult<GetGovernInsDetailResult>> subscriber) {
        subscribe(apiService.getGovernInsDetail(json(req)), subscriber);
    }

    /**
     * Question lists use GetGovernInsQuestionResult, the same type getUserQuestionList returns in
     * the user section. A single question detail comes back as GetGovernQuestionResult instead.
     */
    public void getGovernQuestionList(String req, Subscriber<BaseArrayResult<GetGovernInsQuestionResult>> subscriber) {
        subscribe(apiService.getGovernQuestionList(json(req)), subscriber);
    }

    public void getGovernQuestionDetail(String req, Subscriber<BaseArrayResult<GetGovernQuestionResult>> subscriber) {
        subscribe(apiService.getGovernQuestionDetail(json(req)), subscriber);
    }

    public void getGovernQuestionCommentList(String req, Subscriber<BaseArrayResult<GetGovernQuestionCommentListResult>> subscriber) {
        subscribe(apiService.getGovernQuestionCommentList(json(req)), subscriber);
    }

    /**
     * Question comments and info comments use separate request types, ReqGovernQuestionAddComment
     * and ReqGovernAddComent, so one cannot be passed for the other.
     */
    public void addGovernQuestionComment(ReqGovernQuestionAddComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addGovernQuestionComment(req), subscriber);
    }

    public void getGovernQuestionClassList(String req, Subscriber<BaseArrayResult<GetGovernQuestionClassResult>> subscriber) {
        subscribe(apiService.getGovernQuestionClassList(json(req)), subscriber);
    }

    public void addGovernQuestion(ReqGovernAddQuestion req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addGovernQuestion(req), subscriber);
    }

    public void getGovernInfoDetail(String req, Subscriber<BaseArrayResult<GetGovernInfoDetailResult>> subscriber) {
        subscribe(apiService.getGovernInfoDetail(json(req)), subscriber);
    }

    /**
     * Info comments come back as GetGovernCommentListResult, distinct from the
     * GetGovernQuestionCommentListResult used for question comments.
     */
    public void getGovernInfoCommentList(String req, Subscriber<BaseArrayResult<GetGovernCommentListResult>> subscriber) {
        subscribe(apiService.getGovernInfoCommentList(json(req)), subscriber);
    }

    public void addGovernInfoComment(ReqGovernAddComent req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addGovernInfoComment(req), subscriber);
    }

    /**
     * 上传一张图片,成功时msg为图片地址
     */
    public void uploadImage(File file, Subscriber<BaseResult<Object>> subscriber) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Typed BaseResult rather than BaseArrayResult, so this reply pairs with
        // ResultProcess.processResult instead of processArrayResult.
        subscribe(apiService.uploadImage(part), subscriber);
    }

    // 便民信息(com.valtemex)与商城专题

    public void getInforelClassList(String req, Subscriber<BaseArrayResult<GetInforelClassListResult>> subscriber) {
        // Both class-list calls return GetInforelClassListResult. getInforelClassScidList reaches
        // a different ApiService endpoint with the same item type.
        subscribe(apiService.getInforelClassList(json(req)), subscriber);
    }

    public void getInforelClassScidList(String req, Subscriber<BaseArrayResult<GetInforelClassListResult>> subscriber) {
        subscribe(apiService.getInforelClassScidList(json(req)), subscriber);
    }

    public void getInforelCityAreaList(String req, Subscriber<BaseArrayResult<GetInforelCityAreaResult>> subscriber) {
        subscribe(apiService.getInforelCityAreaList(json(req)), subscriber);
    }

    public void getInforelFieldList(String req, Subscriber<BaseArrayResult<GetInforelFieldListResult>> subscriber) {
        subscribe(apiService.getInforelFieldList(json(req)), subscriber);
    }

    public void getInforelList(String req, Subscriber<BaseArrayResult<GetInforelListResult>> subscriber) {
        subscribe(apiService.getInforelList(json(req)), subscriber);
    }

    public void getInforelDetails(String req, Subscriber<BaseArrayResult<GetInforelDetailsResult>> subscriber) {
        subscribe(apiService.getInforelDetails(json(req)), subscriber);
    }

    /**
     * Adding and editing take typed ReqInforelAdd and ReqInforelEdit objects, while delInforel
     * uses raw JSON. All three return Object-typed results.
     */
    public void addInforel(ReqInforelAdd req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addInforel(req), subscriber);
    }

    public void editInforel(ReqInforelEdit req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.editInforel(req), subscriber);
    }

    public void getInforelMyList(String req, Subscriber<BaseArrayResult<GetInforelMyListResult>> subscriber) {
        subscribe(apiService.getInforelMyList(json(req)), subscriber);
    }

    public void delInforel(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delInforel(json(req)), subscriber);
    }

    /**
     * Per-user statistics come as GetInforelMyStaticResult, separate from the
     * GetInforelMyListResult list returned by getInforelMyList.
     */
    public void getInforelMyStatic(String req, Subscriber<BaseArrayResult<GetInforelMyStaticResult>> subscriber) {
        subscribe(apiService.getInforelMyStatic(json(req)), subscriber);
    }

    public void addInforelReport(ReqInforelAddReport req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addInforelReport(req), subscriber);
    }

    /**
     * Both pay-url calls take typed requests and return Object-typed data, so the caller must
     * interpret the payload itself.
     */
    public void getInforelAlipayurl(ReqGetInforelAlipayurl req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.getInforelAlipayurl(req), subscriber);
    }

    public void getInforelWeixinpayurl(ReqGetInforelWeixinpayurl req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.getInforelWeixinpayurl(req), subscriber);
    }

    // 我的(app_mine)

    public void updateUserInfo(ReqUpdateUserInfo req, Subscriber<BaseArrayResult<Object>> subscriber) {
        // Profile updates send a typed ReqUpdateUserInfo. modifyPassword below sends raw JSON
        // instead.
        subscribe(apiService.updateUserInfo(req), subscriber);
    }

    public void modifyPassword(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.modifyPassword(json(req)), subscriber);
    }

    /**
     * ReqCommonOne is the request type shared by the collection, system message, comment, support,
     * scan, push, question, goods and gold order list calls in this section.
     */
    public void getNewsCollect(ReqCommonOne req, Subscriber<BaseArrayResult<GetNewsCollectResult>> subscriber) {
        subscribe(apiService.getNewsCollect(req), subscriber);
    }

    /**
     * Batch removal of collections takes its own ReqBatchUnCollect and returns an Object-typed
     * result.
     */
    public void batchUnCollect(ReqBatchUnCollect req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.batchUnCollect(req), subscriber);
    }

    /**
     * Reads system messages. The method of the same name below is chosen when a ReqDelSystemMsg is
     * passed instead.
     */
    public void getSystemMessage(ReqCommonOne req, Subscriber<BaseArrayResult<GetSystemMessageResult>> subscriber) {
        subscribe(apiService.getSystemMessage(req), subscriber);
    }

    /**
     * Selected by overload resolution on a ReqDelSystemMsg argument. It calls delSystemMessage and
     * returns an Object-typed result rather than message items.
     */
    public void getSystemMessage(ReqDelSystemMsg req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delSystemMessage(req), subscriber);
    }

    /**
     * Comment history and support history share GetUserCommentSupportResult, and their delete
     * calls below share ReqDelCommentSupHistory.
     */
    public void getUserCommentList(ReqCommonOne req, Subscriber<BaseArrayResult<GetUserCommentSupportResult>> subscriber) {
        subscribe(apiService.getUserCommentList(req), subscriber);
    }

    public void getUserSupportList(ReqCommonOne req, Subscriber<BaseArrayResult<GetUserCommentSupportResult>> subscriber) {
        subscribe(apiService.getUserSupportList(req), subscriber);
    }

    public void delUserCommentHistory(ReqDelCommentSupHistory req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delUserCommentHistory(req), subscriber);
    }

    public void delUserSupportHistory(ReqDelCommentSupHistory req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delUserSupportHistory(req), subscriber);
    }

    /**
     * Scan history and the push list both take ReqCommonOne but return their own item types.
     */
    public void getScanHistory(ReqCommonOne req, Subscriber<BaseArrayResult<GetScanHistoryResult>> subscriber) {
        subscribe(apiService.getScanHistory(req), subscriber);
    }

    public void getPushList(ReqCommonOne req, Subscriber<BaseArrayResult<GetPushListResult>> subscriber) {
        subscribe(apiService.getPushList(req), subscriber);
    }

    /**
     * Reading the sign log and signing both send raw JSON; only the log returns typed data.
     */
    public void getUserSignLog(String req, Subscriber<BaseArrayResult<GetUserSignLog>> subscriber) {
        subscribe(apiService.getUserSignLog(json(req)), subscriber);
    }

    public void userSign(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.userSign(json(req)), subscriber);
    }

    public void getUserDynamic(String req, Subscriber<BaseArrayResult<GetUserDynamicResult>> subscriber) {
        subscribe(apiService.getUserDynamic(json(req)), subscriber);
    }

    public void getUserQuestionList(ReqCommonOne req, Subscriber<BaseArrayResult<GetGovernInsQuestionResult>> subscriber) {
        subscribe(apiService.getUserQuestionList(req), subscriber);
    }

    /**
     * The goods list takes a ReqCommonOne, while the goods detail below takes raw JSON.
     */
    public void getGoldGoodsList(ReqCommonOne req, Subscriber<BaseArrayResult<GetGoldGoodsListResult>> subscriber) {
        subscribe(apiService.getGoldGoodsList(req), subscriber);
    }

    public void getGoldGoodsDetail(String req, Subscriber<BaseArrayResult<GetGoldMallDetailResult>> subscriber) {
        subscribe(apiService.getGoldGoodsDetail(json(req)), subscriber);
    }

    public void getMakeGoldLog(String req, Subscriber<BaseArrayResult<GetMakeGoldLogResult>> subscriber) {
        subscribe(apiService.getMakeGoldLog(json(req)), subscriber);
    }

    /**
     * Creating an order returns GetGoldOrderDetailResult, the same type getGoldOrderDetail
     * returns, so the new order can be shown with the detail model.
     */
    public void createGoldOrder(ReqCreateGoldMallOrder req, Subscriber<BaseArrayResult<GetGoldOrderDetailResult>> subscriber) {
        subscribe(apiService.createGoldOrder(req), subscriber);
    }

    /**
     * Pay info arrives as a fastjson JSONObject with no fixed model, so the caller reads its
     * fields by key.
     */
    public void getGoldOrderPayInfo(String req, Subscriber<BaseArrayResult<JSONObject>> subscriber) {
        subscribe(apiService.getGoldOrderPayInfo(json(req)), subscriber);
    }

    public void getGoldOrderList(ReqCommonOne req, Subscriber<BaseArrayResult<GetGoldOrderListResult>> subscriber) {
        subscribe(apiService.getGoldOrderList(req), subscriber);
    }

    /**
     * Detail, cancel and delete share ReqOrederCommon, while refundGoldOrder below takes raw JSON
     * instead.
     */
    public void getGoldOrderDetail(ReqOrederCommon req, Subscriber<BaseArrayResult<GetGoldOrderDetailResult>> subscriber) {
        subscribe(apiService.getGoldOrderDetail(req), subscriber);
    }

    public void cancelGoldOrder(ReqOrederCommon req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.cancelGoldOrder(req), subscriber);
    }

    public void delGoldOrder(ReqOrederCommon req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delGoldOrder(req), subscriber);
    }

    public void refundGoldOrder(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.refundGoldOrder(json(req)), subscriber);
    }

    /**
     * Addresses are listed and deleted with raw JSON, while addOrEditAddress and setDefaultAddress
     * both take ReqAddOrEidtAddress.
     */
    public void getAddressList(String req, Subscriber<BaseArrayResult<GetAddressDetailsResult>> subscriber) {
        subscribe(apiService.getAddressList(json(req)), subscriber);
    }

    public void addOrEditAddress(ReqAddOrEidtAddress req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addOrEditAddress(req), subscriber);
    }

    public void delAddress(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delAddress(json(req)), subscriber);
    }

    public void setDefaultAddress(ReqAddOrEidtAddress req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.setDefaultAddress(req), subscriber);
    }

    // 新闻:搜索、直播详情、爆料
    /**
     * 搜索自动补齐
     */
    public void getNewsAutoComplete(ReqGetNewsContentList req, Subscriber<BaseArrayResult<GetNewsAutoComplete>> subscriber) {
        // Autocomplete takes a typed ReqGetNewsContentList, while the full search call
        // getSearchNewsList takes raw JSON.
        subscribe(apiService.getNewsAutoComplete(req), subscriber);
    }

    /**
     * 新闻搜索热词
     */
    public void getSearchHotWordList(String req, Subscriber<BaseArrayResult<GetSearchHotWordResult>> subscriber) {
        subscribe(apiService.getSearchHotWordList(json(req)), subscriber);
    }

    /**
     * 新闻搜索结果:searchkey,pageindex,pagesize
     */
    public void getSearchNewsList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getSearchNewsList(json(req)), subscriber);
    }

    /**
     * 直播详情:liveid,userid
     */
    public void getLiveDetails(String req, Subscriber<BaseArrayResult<GetLiveDetailsResult>> subscriber) {
        // Live detail, host speech and discussion reads all send raw JSON, while posting and
        // deleting a discussion take typed requests.
        subscribe(apiService.getLiveDetails(json(req)), subscriber);
    }

    /**
     * 主持人发言:liveid,istop,pageindex,pagesize
     */
    public void getLiveHostSpeakList(String req, Subscriber<BaseArrayResult<GetLiveHostSpeakResult>> subscriber) {
        subscribe(apiService.getLiveHostSpeakList(json(req)), subscriber);
    }

    /**
     * 直播互动:liveid,pageindex,pagesize
     */
    public void getLiveDiscussList(String req, Subscriber<BaseArrayResult<GetLiveDiscussResult>> subscriber) {
        subscribe(apiService.getLiveDiscussList(json(req)), subscriber);
    }

    /**
     * 发表直播互动
     */
    public void addLiveDiscuss(ReqAddLiveDiscuss req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addLiveDiscuss(req), subscriber);
    }

    /**
     * 删除直播互动
     */
    public void delLiveDiscuss(ReqDelLiveDiscuss req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.delLiveDiscuss(req), subscriber);
    }

    /**
     * 送花:liveid,userid,number
     */
    public void sendLiveFlower(String req, Subscriber<BaseArrayResult<Object>> subscriber) {
        // Posts raw JSON and returns an Object-typed result.
        subscribe(apiService.sendLiveFlower(json(req)), subscriber);
    }

    /**
     * 爆料列表:pageindex,pagesize,searchkey
     */
    public void getReportList(String req, Subscriber<BaseArrayResult<GetReportListResult>> subscriber) {
        // Report list, detail, classes, hot words and comments are read with raw JSON, while
        // posting a report or a report comment uses typed requests.
        subscribe(apiService.getReportList(json(req)), subscriber);
    }

    /**
     * 爆料详情:clueid
     */
    public void getReportDetails(String req, Subscriber<BaseArrayResult<GetReportDetailsResult>> subscriber) {
        subscribe(apiService.getReportDetails(json(req)), subscriber);
    }

    /**
     * 爆料类型
     */
    public void getReportClassList(String req, Subscriber<BaseArrayResult<GetReportClassResult>> subscriber) {
        subscribe(apiService.getReportClassList(json(req)), subscriber);
    }

    /**
     * 发表报料
     */
    public void addReport(ReqAddReport req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addReport(req), subscriber);
    }

    /**
     * 爆料搜索热词
     */
    public void getReportSearchHotWordList(String req, Subscriber<BaseArrayResult<GetReportSearchHotWordResult>> subscriber) {
        subscribe(apiService.getReportSearchHotWordList(json(req)), subscriber);
    }

    /**
     * 爆料评论:clueid,pageindex,pagesize
     */
    public void getReportCommentList(String req, Subscriber<BaseArrayResult<GetCommentListResult>> subscriber) {
        subscribe(apiService.getReportCommentList(json(req)), subscriber);
    }

    /**
     * 发表爆料评论
     */
    public void addReportComment(ReqAddComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        // Reuses ReqAddComment, the request type of news and show comments, so the ApiService
        // endpoint alone separates report comments from the others.
        subscribe(apiService.addReportComment(req), subscriber);
    }
}
