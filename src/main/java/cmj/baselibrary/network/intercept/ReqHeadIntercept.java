/*
 * Adds a Cookie header to every outgoing request, built from the stored personal and company
 * tokens, the stored area and the device UUID. These values are read again on each call, so a
 * change in SPUtils applies from the next request.
 */
package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * revise: 请求头统一处理
 */

public class ReqHeadIntercept implements Interceptor {
    private static final String KEY_COM="com";
    private static final String KEY_PER="per";
    private static final String KEY_APP_TYPE="AppType";
    private static final String KEY_APP_TYPE_VALUE="app";
    private static final String KEY_AREA="area";
    private static final String KEY_UUID="uuid";
    private static final String KEY_LABEL_EQUAL="=";
    private static final String KEY_LABEL_SEPARATION=";";
    private static final String KEY_COOKIE="Cookie";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder=request.newBuilder();
        SPUtils spUtils=SPUtils.getInstance();
        String token_per=spUtils.getString("SP_KEY_TOKEN_PER");
        String token_com=spUtils.getString("SP_KEY_TOKEN_COM");
        String area=spUtils.getString("SP_KEY_AREA");
        String uuid= DeviceUtils.getUUID(BaseApplication.getInstance());

        // Each stored value is appended as name=value; only when it is non-empty. With only a
        // personal token t and uuid u, the result is per=t;AppType=app;uuid=u; with the trailing
        // separator kept.
        StringBuilder cookieBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(token_per)){
            cookieBuilder.append(KEY_PER);
            cookieBuilder.append(KEY_LABEL_EQUAL);
            cookieBuilder.append(token_per);
            cookieBuilder.append(KEY_LABEL_SEPARATION);
        }
        if(!TextUtils.isEmpty(token_com)){
            cookieBuilder.append(KEY_COM);
            cookieBuilder.append(KEY_LABEL_EQUAL);
            cookieBuilder.append(token_com);
            cookieBuilder.append(KEY_LABEL_SEPARATION);
        }
        if(!TextUtils.isEmpty(area)){
            cookieBuilder.append(KEY_AREA);
            cookieBuilder.append(KEY_LABEL_EQUAL);
            cookieBuilder.append(area);
            cookieBuilder.append(KEY_LABEL_SEPARATION);
        }
        // AppType and uuid are always written; a null UUID still leaves an empty uuid= entry.
        cookieBuilder.append(KEY_APP_TYPE);
        cookieBuilder.append(KEY_LABEL_EQUAL);
        cookieBuilder.append(KEY_APP_TYPE_VALUE);
        cookieBuilder.append(KEY_LABEL_SEPARATION);
        cookieBuilder.append(KEY_UUID);
        cookieBuilder.append(KEY_LABEL_EQUAL);
        if(uuid!=null){
            cookieBuilder.append(uuid);
        }
        cookieBuilder.append(KEY_LABEL_SEPARATION);

        // addHeader appends rather than replaces, so a Cookie header already on the request is
        // kept next to this one.
        newBuilder.addHeader(KEY_COOKIE,cookieBuilder.toString());
        return chain.proceed(newBuilder.build());
    }

}
