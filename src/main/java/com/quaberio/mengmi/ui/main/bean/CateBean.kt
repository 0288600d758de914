/*
 * Category id and name; toString returns the name and throws if it is still null.
 */
package com.quaberio.mengmi.ui.main.bean

class CateBean {
    var cid: Int = 0
    var cate_name: String? = null

    override fun toString(): String {
        return cate_name!!
    }
}
