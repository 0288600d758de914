/*
 * Binds one row per room admin. Each row gets an avatar, name, sign, a fixed "管理" badge, and a
 * btn_admin labelled "取消管理". Unlike OnlineUserAdapter, nothing here depends on the item's power,
 * so every row looks alike apart from the user data. Taps on the avatar and on btn_admin reach the
 * owner as child clicks.
 */
package com.quaberio.mengmi.ui.chatroom.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.OnlineUserBean.DataBean

/**
 * 房间管理员列表
 */
class RoomManageAdapter(data: List<DataBean>) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(
        R.layout.roommanageadmin_onlineadapter,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        val iv =
            helper.getView<SimpleDraweeView>(R.id.iv_online_head)
        helper.addOnClickListener(R.id.iv_online_head)
        val role = helper.getView<RadiusTextView>(R.id.btn_admin)
        iv.setImageURI(item.header_img)
        helper.setText(R.id.tv_name, item.nick_name)
        helper.setText(R.id.tv_sign, item.sign)
        val power = item.power
        // The RadiusTextView delegate is what applies the text, stroke and fill colours set below.
        val delegate = role.delegate
        var tv = helper.getView<TextView>(R.id.tv_statue)
        tv.text = "管理"
        tv.visibility = View.VISIBLE
        tv.setBackgroundResource(R.drawable.btn_gl)
        helper.addOnClickListener(R.id.btn_admin)
        // Made visible on every bind, so a recycled view never stays hidden.
        role.visibility= View.VISIBLE
            delegate.setTextColor(Color.parseColor("#FFFFFF"))
            delegate.setStrokeColor(Color.parseColor("#00000000"))
            delegate.setBackgroundColor(Color.parseColor("#5A516C"))
            role.text = "取消管理"
    }
}
