// Stand-in for the Umeng share SDK's sign-in settings (com.umeng.socialize.UMShareConfig).
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
