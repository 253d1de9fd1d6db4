package com.daltaria.network;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daltaria.App;

/**
 * Provides a reusable Volley error listener that logs only unexpected failures.
 */
public class VEUtil {

    public static class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Timeouts, server or auth failures and network or no-connection failures are dropped
            // silently; any other VolleyError, such as a ParseError, is logged.
            if (!(error instanceof TimeoutError) && !REUtil.isServerProblem(error) && !REUtil
                    .isNetworkProblem(error) && !REUtil.isServerProblem(error)) {
                App.getInstance().Log_2.e(error);
            }

        }
    }

}
