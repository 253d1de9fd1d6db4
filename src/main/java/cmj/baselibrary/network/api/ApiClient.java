package cmj.baselibrary.network.api;

import android.content.Context;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetVersionMessage;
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
}
