/*
 * Logs each request's URL, connection and headers before handing it down the chain, then logs the
 * response's URL, elapsed time, headers and status code, and returns the response unchanged.
 */
package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import cmj.baselibrary.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * des:打印日志拦截器
 */

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();//请求发起的时间

        // chain.connection() is null when this runs as an application interceptor, so the log then
        // shows null there.
        LogUtil.d(String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();//收到响应的时间

        // The elapsed nanoTime difference is divided by 1e6 to give milliseconds, so 12,345,678 ns
        // prints as 12.3ms; it covers everything later in the chain, including the network. The
        // URL comes from the response's request, which can differ from the sent one after
        // redirects.
        LogUtil.d(String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers())
                + "statusCode:"+response.code());

        return response;
    }


    private void logJsonResponse(Response response) {
        try {
            BufferedSource source = response.body().source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            String responseJson = buffer.clone().readString(UTF8);
            if (!TextUtils.isEmpty(responseJson)) {
                LogUtil.e(responseJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
