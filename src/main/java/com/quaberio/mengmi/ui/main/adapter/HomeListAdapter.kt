/*
 * Binds room entries into home_child_new_adapter rows, each with two copies of the room image: a
 * sharp one loaded by Fresco into viewBgIcon and a blurred one loaded by Glide into iv. Each row
 * also shows the room name and an online-count label.
 */
package com.quaberio.mengmi.ui.main.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.view.BlurTransformation

class HomeListAdapter(data: List<RoomListBean.DataBean>?) :
    BaseQuickAdapter<RoomListBean.DataBean, BaseViewHolder>(
        R.layout.home_child_new_adapter, data
    ) {
    @SuppressLint("SetTextI18n")
    protected override fun convert(helper: BaseViewHolder, item: RoomListBean.DataBean) {
        val iv : ImageView = helper.getView(R.id.iv)
        val viewBgIcon: SimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.viewBgIcon)
        viewBgIcon.setImageURI(item!!.img)
        Glide.with(this.mContext)
            .load(item!!.img)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation( 15, 5)
                )
            )
            .into(iv)
        helper.setText(R.id.tvTime, item!!.room_name)
        // onlineCount!! throws when the count is missing; toInt() makes it a whole number before
        // the suffix is appended, so a count of 12 shows as "12人在线".
        helper.setText(R.id.tvPeople, item!!.onlineCount!!.toInt().toString() + "人在线")
    }
}
