// Stand-in for the tsy PayAndroid Alipay payment (com.tsy.sdk.pay.alipay.Alipay). No Alipay is reached here, so
// every payment answers unpaid: onCancel.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    private final String payParam;
    private final AlipayResultCallBack callback;

    public Alipay(Context context, String payParam, AlipayResultCallBack callback) {
        this.payParam = payParam;
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
