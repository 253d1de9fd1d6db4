/*
 * Inherits all Weibo share callback handling from WBShareCallBackActivity and adds nothing.
 */
package com.daltaria.weiboapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
