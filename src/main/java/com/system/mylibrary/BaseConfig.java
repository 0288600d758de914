package com.system.mylibrary;

import android.content.Context;

import com.system.mylibrary.utils.SPUtils;

/**
 * Keys of the app's stored settings, and the user token.
 */
public class BaseConfig {
    /** SharedPreferences key of the cached user/selfInfo reply. */
    public static final String USERINFO = "userInfo";
    private static final String TOKEN = "token";

    public static void setToken(Context context, String token) {
        SPUtils.put(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        return (String) SPUtils.get(context, TOKEN, "");
    }
}
