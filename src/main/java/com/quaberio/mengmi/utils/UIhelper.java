package com.quaberio.mengmi.utils;

import com.quaberio.mengmi.R;

/**
 * Images for the gift banner.
 */
public class UIhelper {

    /** The count image shown on the gift banner: the art of the matching count button. */
    public static int getGifNumImg(int num) {
        switch (num) {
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
                return R.mipmap.ic_send_1;
        }
    }
}
