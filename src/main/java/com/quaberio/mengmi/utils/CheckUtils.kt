/*
 * Reads a TextView's text and, when it is blank, shows the given message as a snack and returns
 * null instead of the text.
 */
package com.quaberio.mengmi.utils

import android.widget.TextView

import com.system.mylibrary.utils.ToastUtil

class  CheckUtils{
    companion object {
        fun checkBlank(view: TextView, message:String): String? {
            var result: String? = view.text.toString()
            if (view.text.toString().isBlank()) {
                ToastUtil.showSnack(message)
                result = null
            }
            return result
        }
    }
}
