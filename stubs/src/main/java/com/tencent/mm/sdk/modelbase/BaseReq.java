// Stand-in for BaseReq (com.tencent.mm.sdk.modelbase), a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
