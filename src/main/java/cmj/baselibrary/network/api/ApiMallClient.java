/*
 * Lazily built singleton that turns mall calls into ApiService requests and passes each resulting
 * Observable, with the caller's Subscriber, to ApiClient.subscribe.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.result.GetMallProductListResult;
import android.content.Context;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.RetrofitClient;

import rx.Subscriber;

/**
 * 商城接口客户端
 */
public class ApiMallClient {
    private static ApiMallClient apiClient;
    private ApiService apiService;

    private ApiMallClient() {
        apiService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * synchronized stops concurrent first calls from building two instances; if the constructor
     * throws, the field stays null and the next call tries again.
     */
    public static synchronized ApiMallClient getApiClientInstance(Context context) {
        if (apiClient == null) {
            apiClient = new ApiMallClient();
        }
        return apiClient;
    }

    public void distributionProtocol(ReqCommonOne req, Subscriber<BaseArrayResult<GetAgreementResult>> subscriber) {
        ApiClient.subscribe(apiService.distributionProtocol(req), subscriber);
    }

    public void getMallSpecialProductList(String req, Subscriber<BaseArrayResult<GetMallProductListResult>> subscriber) {
        // ApiClient.json turns the String into the RequestBody this endpoint takes, while
        // distributionProtocol passes its typed request unchanged.
        ApiClient.subscribe(apiService.getMallSpecialProductList(ApiClient.json(req)), subscriber);
    }
}
