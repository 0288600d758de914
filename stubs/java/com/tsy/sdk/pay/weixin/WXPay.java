// Stand-in for the tsy PayAndroid WeChat payment (com.tsy.sdk.pay.weixin.WXPay). No WeChat client is here, so
// every payment answers unpaid: onError(1), "WeChat missing or too old".
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WXPay {
    /** WeChat is not installed or too old */
    private static final int NO_OR_LOW_WX = 1;

    private static WXPay instance;
    private final String appId;

    private WXPay(Context context, String appId) {
        this.appId = appId;
    }

    public static void init(Context context, String appId) {
        if (instance == null) {
            instance = new WXPay(context, appId);
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(NO_OR_LOW_WX));
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
