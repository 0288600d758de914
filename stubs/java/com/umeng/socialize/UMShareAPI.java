// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI). Sign-in answers with the
// platform's profile from the settings file umeng_profile.json on the class path (an object per SHARE_MEDIA
// name, each an object of strings: uid, name, gender, iconurl, ...); deleteOauth reports completion.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMShareAPI {
    private static final String PROFILE_FILE = "umeng_profile.json";
    /** action codes handed to UMAuthListener */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig config;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The config is stored but never read, so isNeedAuthOnGetUserInfo has no effect; in the SDK,
     * true makes each getPlatformInfo sign in afresh.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            Map<String, String> profile;
            try {
                profile = readProfile(platform);
            } catch (Exception e) {
                listener.onError(platform, ACTION_GET_PROFILE, e);
                return;
            }
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new LinkedHashMap<>());
        });
    }

    /**
     * Empty: nothing is ever pending, so results are dropped; in the SDK this call hands the
     * platform app's reply back to the waiting sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> readProfile(SHARE_MEDIA platform) throws Exception {
        InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream(PROFILE_FILE);
        if (in == null) {
            throw new IllegalStateException(PROFILE_FILE + " is not on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        JSONObject profile = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                .optJSONObject(platform.name());
        if (profile == null) {
            throw new IllegalStateException("no " + platform.name() + " profile in " + PROFILE_FILE);
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, profile.getString(key));
        }
        return map;
    }
}
