package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import cmj.baselibrary.util.LogUtil;
import cmj.baselibrary.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheIntercept implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        //获取请求中的 Cache-Control
        String cacheControl = request.cacheControl().toString();
        boolean isConnected=NetworkUtils.isConnected();
        // Only requests without directives of their own are forced to the cache; an offline
        // request that set its own Cache-Control goes through with it.
        if (!isConnected && TextUtils.isEmpty(cacheControl)) {
            // 无网络下强制使用缓存, 無論緩存是否已經過期
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            LogUtil.e("no network and request use cache");
        } else if (!TextUtils.isEmpty(cacheControl)) {
            request = request.newBuilder()
                    .header("Cache-Control",cacheControl)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // isConnected is read once before proceeding, so the response branch matches the request
        // branch even if connectivity changes meanwhile.
        if (isConnected) {
            // 有网络时, 沿用请求的缓存设置
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            // 60 × 60 × 24 × 28 = 2,419,200 seconds, so a cached response up to 28 days stale may
            // be served.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
