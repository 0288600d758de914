package com.system.mylibrary

import android.app.Application
import android.content.Context

/**
 * Base Application: keeps the application context for code that has no other way to reach it.
 */
open class BaseMainApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @JvmField
        var context: Context? = null

        fun getContext(): Context? {
            return context
        }
    }
}
