/*
 * Lazily built process-wide Retrofit holder. On construction it creates an OkHttp client from
 * HttpCreator and a Retrofit instance on BASE_URL with fastjson conversion and RxJava call
 * adaptation. BASE_URL is read only when the instance is constructed, so later changes to it do
 * not affect a Retrofit that is already built.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.util.LogUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 单例
 */
public class RetrofitClient
{
    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;
    /**
     * Retrofit requires a base URL ending in "/", as this one does.
     */
    public static String BASE_URL = "http://api.newsapp.example/";

    /**
     * Locks on the class on every call, not just the first, so concurrent first calls still create
     * only one instance.
     */
    public static RetrofitClient getInstance()
    {
        synchronized (RetrofitClient.class)
        {
            if (mRetrofitClient == null)
            {
                mRetrofitClient = new RetrofitClient();
            }

            return mRetrofitClient;
        }
    }

    public static RetrofitClient mRetrofitClient;

    public static void resetBaseUrl(String url)
    {
        BASE_URL = url;
        resetApiClient(url);
    }

    public static void resetApiClient()
    {
        resetApiClient(null);
    }

    private static void resetApiClient(String url)
    {
        BASE_URL = url;
        mRetrofitClient = getInstance();
    }

    private RetrofitClient()
    {

        if (mRetrofit == null || mHttpClient == null)
        {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //运用Rxjava
                 .build();
        // Logs only the host of the resolved base URL.
        LogUtil.e(mRetrofit.baseUrl().host());
    }

    public Retrofit getRetrofit()
    {
        return mRetrofit;
    }
}
