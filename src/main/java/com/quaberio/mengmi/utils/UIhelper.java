package com.quaberio.mengmi.utils;

import com.quaberio.mengmi.R;

/**
 * Images for the UI.
 */
public class UIhelper {
    /**
     * The count image of a gift banner, for the counts the gift panel offers; 0 (no image) for any
     * other count.
     */
    public static int getGifNumImg(int num) {
        switch (num) {
            case 1:
                return R.mipmap.ic_send_1;
            case 10:
                return R.mipmap.ic_send_10;
            case 30:
                return R.mipmap.ic_send_30;
            case 66:
                return R.mipmap.ic_send_66;
            case 188:
                return R.mipmap.ic_send_188;
            case 520:
                return R.mipmap.ic_send_520;
            case 1314:
                return R.mipmap.ic_send_1314;
            default:
                return 0;
        }
    }
}
