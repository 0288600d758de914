// Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA): the platforms this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
