// Stand-in for IWXAPI (com.tencent.mm.sdk.openapi), the WeChat SDK's entry point.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
