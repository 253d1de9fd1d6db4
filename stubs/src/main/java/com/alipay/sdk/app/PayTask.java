// Stand-in for PayTask (com.alipay.sdk.app), the Alipay payment SDK. No payment can be made here: every
// payment answers as one the user cancelled (resultStatus 6001), in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
