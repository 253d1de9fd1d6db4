// Stand-in for the umeng social SDK's WBShareCallBackActivity (com.umeng.socialize): the activity the Weibo app
// returns to after a share; with no Weibo SDK here it has nothing to hand on and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
