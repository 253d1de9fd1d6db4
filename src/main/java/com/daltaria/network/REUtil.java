/*
 * Sorts Volley errors into server-side and connectivity groups and maps a failed HTTP response to
 * a result string.
 */
package com.daltaria.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

public class REUtil {

    /**
     * The parameter is typed as Object, so any value can be passed; null or a non-Volley object
     * gives false.
     */
    public static boolean isServerProblem(Object error) {
        return error instanceof ServerError ||
                error instanceof AuthFailureError;
    }

    public static boolean isNetworkProblem(Object error) {
        return error instanceof NetworkError ||
                error instanceof NoConnectionError;
    }


    /**
     * With no response attached the result is generic_error. Status 401, 404 or 422 returns the
     * error's message, and any other code, such as 500, returns the text 404.
     */
    public static String handleServerError(VolleyError error) {
        String resultResId="generic_error";
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 401:
                case 404:
                case 422:
                    resultResId=error.getMessage();
                    break;
                default:
                    resultResId="404";
            }
        }
        return resultResId;
    }
}
