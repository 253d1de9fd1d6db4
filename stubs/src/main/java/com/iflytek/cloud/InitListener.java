// Stand-in for the iFlytek MSC speech SDK's InitListener (com.iflytek.cloud): the synthesizer's start-up result,
// 0 for success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
