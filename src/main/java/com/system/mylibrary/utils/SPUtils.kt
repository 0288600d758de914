/*
 * Key-value storage in one private SharedPreferences file. put picks the typed setter from the
 * value's runtime type, get picks the getter from the default's type, and any other type is kept
 * as its toString() text.
 */
package com.system.mylibrary.utils

import android.content.Context
import com.system.mylibrary.BaseMainApp

/**
 * SharedPreferences access. The stored type follows the value (String, Int, Boolean, Float, Long);
 * get returns a value of the default's type.
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    /**
     * Falls back to the app-wide context when none is given; if both are null, the !! throws
     * NullPointerException.
     */
    private fun prefs(context: Context?) =
        (context ?: BaseMainApp.context)!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context?, key: String, value: Any) {
        val editor = prefs(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context?, key: String, defaultObject: Any): Any? {
        val sp = prefs(context)
        // A default of another type than the one stored makes the typed getter throw
        // ClassCastException. A Double default such as 0.0 reads back the stored String, e.g.
        // "2.5", not a number.
        return when (defaultObject) {
            is String -> sp.getString(key, defaultObject)
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.getString(key, defaultObject.toString())
        }
    }
}
