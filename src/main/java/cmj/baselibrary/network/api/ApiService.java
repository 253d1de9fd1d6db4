package cmj.baselibrary.network.api;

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
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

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
}
