package cmj.baselibrary.network.api;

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

    @POST("api/getVersionMessage")
    Observable<BaseArrayResult<GetVersionMessage>> getVersionMessage(@Body RequestBody req);

    @POST("api/getAgreementList")
    Observable<BaseArrayResult<GetAgreementResult>> getAgreementList(@Body RequestBody req);

    @POST("api/AddAppUseTime")
    Observable<BaseArrayResult<Object>> AddAppUseTime(@Body ReqAddUseAppTime req);

    @POST("api/AddOpenApp")
    Observable<BaseArrayResult<Object>> AddOpenApp(@Body ReqAddOpenApp req);

    @POST("api/shareAddGold")
    Observable<BaseArrayResult<Object>> shareAddGold(@Body RequestBody req);

    @POST("api/readAdGold")
    Observable<BaseArrayResult<Object>> readAdGold(@Body ReqReadAdAddGold req);

    @POST("api/getAdList")
    Observable<BaseArrayResult<GetAdListResult>> getAdList(@Body ReqGetAdList req);

    @POST("api/distributionProtocol")
    Observable<BaseArrayResult<GetAgreementResult>> distributionProtocol(@Body ReqCommonOne req);

    @POST("api/getNewsColumnList")
    Observable<BaseArrayResult<GetNextcolumnListResult>> getNewsColumnList(@Body RequestBody req);

    @POST("api/getHomePageBottomPlace")
    Observable<BaseArrayResult<HomePageBottomPlaceResult>> getHomePageBottomPlace(@Body RequestBody req);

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

    @POST("api/getRecommentNewsList")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getRecommentNewsList(@Body RequestBody req);

    @POST("api/getShowList")
    Observable<BaseArrayResult<GetShowListResult>> getShowList(@Body RequestBody req);

    @POST("api/getShowDetail")
    Observable<BaseArrayResult<GetShowListResult>> getShowDetail(@Body RequestBody req);

    @POST("api/getShowTopicDetail")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicDetail(@Body RequestBody req);

    @POST("api/delShow")
    Observable<BaseArrayResult<Object>> delShow(@Body ReqShowDel req);

    @POST("api/addShowSupport")
    Observable<BaseArrayResult<Object>> addShowSupport(@Body RequestBody req);

    @POST("api/reportShow")
    Observable<BaseArrayResult<Object>> reportShow(@Body ReqShowReport req);

    @POST("api/getShowTopicList")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicList(@Body RequestBody req);

    @POST("api/addShow")
    Observable<BaseArrayResult<Object>> addShow(@Body RequestBody req);

    @POST("api/getShowCommentList")
    Observable<BaseArrayResult<GetCommentListResult>> getShowCommentList(@Body RequestBody req);

    @POST("api/addShowComment")
    Observable<BaseArrayResult<Object>> addShowComment(@Body ReqAddComment req);

    @POST("api/reportShowComment")
    Observable<BaseArrayResult<Object>> reportShowComment(@Body ReqCommentReport req);

    @POST("api/supportShowComment")
    Observable<BaseArrayResult<Object>> supportShowComment(@Body ReqComment req);

    @POST("api/getActiveList")
    Observable<BaseArrayResult<GetActiveResult>> getActiveList(@Body RequestBody req);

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

    @POST("api/getUserData")
    Observable<BaseArrayResult<GetMemberMessageResult>> getUserData(@Body RequestBody req);

    @POST("api/getUserNotice")
    Observable<BaseArrayResult<GetUserNoticeNumResult>> getUserNotice(@Body ReqGetUserNoticeNum req);

    @POST("api/goLogin")
    Observable<BaseArrayResult<GetMemberMessageResult>> goLogin(@Body ReqGoLogin req);

    @POST("api/goOtherLogin")
    Observable<BaseArrayResult<GetMemberMessageResult>> goOtherLogin(@Body ReqOtherLogin req);

    @POST("api/goOtherRegister")
    Observable<BaseArrayResult<GetMemberMessageResult>> goOtherRegister(@Body ReqOtherRegister req);

    @POST("api/sendSmsCode")
    Observable<BaseArrayResult<Object>> sendSmsCode(@Body ReqSendSmsCode req);

    @POST("api/goRegister")
    Observable<BaseArrayResult<Object>> goRegister(@Body ReqRegister req);

    @POST("api/findPassword")
    Observable<BaseArrayResult<Object>> findPassword(@Body ReqFindPassword req);

    @POST("api/addFeedback")
    Observable<BaseArrayResult<Object>> addFeedback(@Body ReqFeedback req);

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
}
