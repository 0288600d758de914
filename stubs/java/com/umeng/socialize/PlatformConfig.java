// Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig). No platform is reached
// here, so the keys are only kept.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String qqZoneId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneId = appId;
    }
}
