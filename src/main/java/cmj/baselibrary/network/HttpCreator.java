/*
 * Builds OkHttp clients that share one setup: 30-second connect, read and write timeouts, a
 * request-header interceptor, and then a logging interceptor. On request, each client also gets a
 * disk cache under the application's cache directory plus a cache interceptor. Every call returns
 * a new client.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.intercept.CacheIntercept;
import cmj.baselibrary.network.intercept.LoggingInterceptor;
import cmj.baselibrary.network.intercept.ReqHeadIntercept;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 创建OkHttpClient:统一请求头、缓存与日志拦截器
 */
public class HttpCreator {
    private static final int TIMEOUT = 30;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit OkHttp's Cache keeps the "http"
     * directory under by evicting entries.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * @param isCache 是否使用磁盘缓存(无网络时读取缓存)
     */
    public static OkHttpClient getNewHttpClient(boolean isCache) {
        // Application interceptors run in the order they are added, so LoggingInterceptor receives
        // the request as ReqHeadIntercept passes it on. CacheIntercept, when added, comes after
        // both.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new ReqHeadIntercept())
                .addInterceptor(new LoggingInterceptor());
        if (isCache) {
            builder.cache(new Cache(new File(BaseApplication.getInstance().getCacheDir(), "http"), CACHE_SIZE))
                    .addInterceptor(new CacheIntercept());
        }
        return builder.build();
    }
}
