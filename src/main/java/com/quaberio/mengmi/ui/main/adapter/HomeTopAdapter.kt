/*
 * Binds room entries into homechildtopadapter rows, loading each room's img URI into the
 * viewBgIcon SimpleDraweeView through Fresco and writing room_name into tvTime. Unlike the other
 * room adapters, it shows no lock state or count.
 */
package com.quaberio.mengmi.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.RoomListBean

class HomeTopAdapter(data: List<RoomListBean.DataBean>?) :
    BaseQuickAdapter<RoomListBean.DataBean, BaseViewHolder>(
    R.layout.homechildtopadapter, data
) {
    protected override fun convert(helper: BaseViewHolder, item: RoomListBean.DataBean) {
        val viewBgIcon: SimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.viewBgIcon)
        viewBgIcon.setImageURI(item!!.img)
        helper.setText(R.id.tvTime, item!!.room_name)
    }
}
