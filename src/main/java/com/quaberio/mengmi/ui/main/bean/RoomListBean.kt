/*
 * One page of rooms: a DataBean list plus paging flags, with each DataBean holding one room's
 * fields.
 */
package com.quaberio.mengmi.ui.main.bean

class RoomListBean {
    var data: List<DataBean>? = null
    var isHasNext: Boolean = false
    var thisPage:Int = 0

    class DataBean {
        var room_id: Int = 0
        var cid: Int = 0
        var type: String? = null
        var room_name: String? = null
        var img: String? = null
        /**
         * Names the JVM getter getIs_lock so it does not clash with the is_lock() function below,
         * which has the same JVM signature.
         */
        @get:JvmName("getIs_lock")
        var is_lock: Int = 0
        fun is_lock(): Int = is_lock
        var hot: String? = null
        var onlineCount: Int? = 0
        var password: String? = null
    }
}
