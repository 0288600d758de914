/*
 * Holder for one banner page. initView finds the SimpleDraweeView once, and updateUI sets the
 * banner's img url on it for each page shown.
 */
package com.quaberio.mengmi.view

import android.view.View

import com.bigkoo.convenientbanner.holder.Holder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.BannerEntity

/**
 * 网络图片轮播页: shows a banner's img.
 */
class NetWorkImageHolderView : Holder<BannerEntity> {

    private var imageView: SimpleDraweeView? = null

    constructor(itemView: View) : super(itemView)

    override fun initView(itemView: View) {
        imageView = itemView.findViewById<SimpleDraweeView>(R.id.viewBgIcon)
    }

    override fun updateUI(data: BannerEntity) {
        // !! throws if initView has not run before updateUI.
        imageView!!.setImageURI(data.img)
    }
}
