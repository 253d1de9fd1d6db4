// Stand-in for the umeng push SDK's PushAgent (com.umeng.message): there is no push service, so enable and disable
// just answer success.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            // Always success at once; umeng's can fail and answers later.
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
