// Stand-in for the umeng social SDK's WXCallbackActivity (com.umeng.socialize): the activity WeChat returns to after
// a sign-in or share; with no umeng session here it has nothing to hand on and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
