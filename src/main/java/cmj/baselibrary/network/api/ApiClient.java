package cmj.baselibrary.network.api;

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
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.network.RetrofitClient;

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
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static ApiClient apiClient;
    private ApiService apiService;

    private ApiClient() {
        apiService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }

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
        return RequestBody.create(JSON_TYPE, req);
    }

    static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getVersionMessage(String req, Subscriber<BaseArrayResult<GetVersionMessage>> subscriber) {
        subscribe(apiService.getVersionMessage(json(req)), subscriber);
    }

    public void getAgreementList(String req, Subscriber<BaseArrayResult<GetAgreementResult>> subscriber) {
        subscribe(apiService.getAgreementList(json(req)), subscriber);
    }

    public void AddAppUseTime(ReqAddUseAppTime req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.AddAppUseTime(req), subscriber);
    }

    public void AddOpenApp(ReqAddOpenApp req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.AddOpenApp(req), subscriber);
    }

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

    public void getNewsList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsList(json(req)), subscriber);
    }

    public void getNewsBannerList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsBannerList(json(req)), subscriber);
    }

    public void getNewsNoticeList(String req, Subscriber<BaseArrayResult<GetNewsListResult>> subscriber) {
        subscribe(apiService.getNewsNoticeList(json(req)), subscriber);
    }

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

    public void getNewsDetails(String req, Subscriber<BaseArrayResult<GetNewsDetailsResult>> subscriber) {
        subscribe(apiService.getNewsDetails(json(req)), subscriber);
    }

    public void getNewsCommentList(String req, Subscriber<BaseArrayResult<GetCommentListResult>> subscriber) {
        subscribe(apiService.getNewsCommentList(json(req)), subscriber);
    }

    public void addComment(ReqAddComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addComment(req), subscriber);
    }

    public void addCommentSupport(ReqComment req, Subscriber<BaseArrayResult<Object>> subscriber) {
        subscribe(apiService.addCommentSupport(req), subscriber);
    }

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
}
