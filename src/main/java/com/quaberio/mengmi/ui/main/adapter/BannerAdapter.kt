/*
 * Binds banner entries into home_banner_adapter rows; for each row, convert loads the item's img
 * URI into the viewBgIcon SimpleDraweeView, which fetches and displays the image itself.
 */
package com.quaberio.mengmi.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.BannerEntity

class BannerAdapter(data: List<BannerEntity>?) :
    BaseQuickAdapter<BannerEntity, BaseViewHolder>(
        R.layout.home_banner_adapter, data
    ) {
    protected override fun convert(helper: BaseViewHolder, item: BannerEntity) {
        val viewBgIcon: SimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.viewBgIcon)
        viewBgIcon.setImageURI(item!!.img)
    }
}
