// Stand-in for WXAPIFactory (com.tencent.mm.sdk.openapi). WeChat is a service that is not here: the API it
// makes answers as if WeChat were not installed, so no request is sent and no payment ever succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Always false, unlike WeChat's SDK, which returns true on reaching WeChat.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
