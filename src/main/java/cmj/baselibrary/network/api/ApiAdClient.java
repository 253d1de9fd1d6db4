/*
 * Lazily creates a single ad client whose Retrofit service comes from the shared RetrofitClient.
 * It forwards the ad-list request through ApiClient.subscribe, so the call runs on the io
 * scheduler and the subscriber receives results on the main thread.
 */
package cmj.baselibrary.network.api;

import android.content.Context;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.network.RetrofitClient;

import rx.Subscriber;

/**
 * 广告接口客户端
 */
public class ApiAdClient {
    private static ApiAdClient apiClient;
    private ApiService apiService;

    private ApiAdClient() {
        apiService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * synchronized keeps two threads from both seeing null and building two instances.
     */
    public static synchronized ApiAdClient getApiClientInstance(Context context) {
        if (apiClient == null) {
            apiClient = new ApiAdClient();
        }
        return apiClient;
    }

    public void getAdList(ReqGetAdList req, Subscriber<BaseArrayResult<GetAdListResult>> subscriber) {
        ApiClient.subscribe(apiService.getAdList(req), subscriber);
    }
}
