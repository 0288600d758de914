/*
 * Binds room entries into home_search_adapter rows: the room image goes to a Fresco
 * SimpleDraweeView, the name goes to tvTime, and a lock marker appears on locked rooms.
 */
package com.quaberio.mengmi.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.RoomListBean

class HomeSearchAdapter(data: List<RoomListBean.DataBean>?) :
    BaseQuickAdapter<RoomListBean.DataBean, BaseViewHolder>(
    R.layout.home_search_adapter, data
) {
    protected override fun convert(helper: BaseViewHolder, item: RoomListBean.DataBean) {
        val viewBgIcon: SimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.viewBgIcon)
        viewBgIcon.setImageURI(item!!.img)
        helper.setText(R.id.tvTime, item!!.room_name)
        // Set in both branches so a recycled row never keeps another room's marker; only the value
        // 1 shows it.
        if (item!!.`is_lock`() == 1) {
            helper.setVisible(R.id.look, true)
        } else {
            helper.setVisible(R.id.look, false)
        }
    }
}
