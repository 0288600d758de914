package com.quaberio.mengmi

import android.content.Context
import com.system.mylibrary.utils.SPUtils

/**
 * App settings kept between starts.
 */
object AppConfig {
    private const val AUTO_LOGIN = "autoLogin"

    /** Whether the app signs in by itself at the next start. */
    fun setAutoLogin(context: Context?, autoLogin: Boolean) {
        SPUtils.put(context, AUTO_LOGIN, autoLogin)
    }

    fun isAutoLogin(context: Context?): Boolean {
        return SPUtils.get(context, AUTO_LOGIN, false) as Boolean
    }
}
