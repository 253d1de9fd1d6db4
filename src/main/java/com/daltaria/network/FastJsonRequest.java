/*
 * Decodes an HTTP response body as text and parses it with fastjson into a BaseBeanRsp<T>, using
 * the TypeReference given at construction so the generic T is kept at runtime. Volley calls
 * parseNetworkResponse first, then hands the parsed bean to deliverResponse, which forwards it to
 * the success listener. Failures go to the error listener passed to the superclass.
 */
package com.daltaria.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.daltaria.responbean.BaseBeanRsp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<BaseBeanRsp<T>> {
    private final Response.Listener<BaseBeanRsp<T>> mListener;
    private final Map<String, String> mHeaders;
    private final TypeReference<BaseBeanRsp<T>> mClazz;

    public FastJsonRequest(String url, TypeReference<BaseBeanRsp<T>> clazz, Response.Listener<BaseBeanRsp<T>> listener,
                           Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, null, listener, errorListener);
    }

    public FastJsonRequest(int method, String url, TypeReference<BaseBeanRsp<T>> clazz, Map<String, String> headers,
                           Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.mHeaders = headers;
        this.mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A caller-supplied map replaces Volley's default headers entirely rather than being
        // merged with them; the short GET constructor passes null, so it always gets the defaults.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected void deliverResponse(BaseBeanRsp<T> response) {
        // The listener is called without a null check, so every constructor call must supply one.
        mListener.onResponse(response);
    }

    @Override
    protected Response<BaseBeanRsp<T>> parseNetworkResponse(NetworkResponse response) {
        Response<BaseBeanRsp<T>> retResult;
        try {
            // The charset comes from the response's Content-Type header; only a failed charset
            // lookup becomes a ParseError, and exceptions from the fastjson parse are not caught
            // here.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            retResult = Response.success(JSON.<BaseBeanRsp<T>>parseObject(jsonString, mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            retResult = Response.error(new ParseError(e));
        }
        return retResult;
    }
}
