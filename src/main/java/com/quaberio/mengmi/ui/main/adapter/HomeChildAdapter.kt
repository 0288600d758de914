/*
 * Binds room entries into home_child_adapter rows: convert loads the room image through Fresco,
 * shows the room name in tvTime and shows or hides the look view from the lock flag.
 */
package com.quaberio.mengmi.ui.main.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.RoomListBean

class HomeChildAdapter(data: List<RoomListBean.DataBean>?) :
    BaseQuickAdapter<RoomListBean.DataBean, BaseViewHolder>(
    R.layout.home_child_adapter, data
) {
    @SuppressLint("SetTextI18n")
    protected override fun convert(helper: BaseViewHolder, item: RoomListBean.DataBean) {
        val viewBgIcon: SimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.viewBgIcon)
        viewBgIcon.setImageURI(item!!.img)
        helper.setText(R.id.tvTime, item!!.room_name)
        // Both branches set visibility, since a recycled row would otherwise keep an earlier
        // room's state; any value other than 1 hides the view.
        if (item!!.`is_lock`() == 1) {//是否锁房  0否1是
            helper.setVisible(R.id.look, true)
        } else {
            helper.setVisible(R.id.look, false)
        }
    }
}
