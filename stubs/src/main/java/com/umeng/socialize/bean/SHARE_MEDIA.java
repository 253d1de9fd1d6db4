// Stand-in for the umeng social SDK's SHARE_MEDIA (com.umeng.socialize): the share and sign-in platforms named.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
