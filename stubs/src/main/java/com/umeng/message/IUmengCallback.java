// Stand-in for the umeng push SDK's IUmengCallback (com.umeng.message): the answer to enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
