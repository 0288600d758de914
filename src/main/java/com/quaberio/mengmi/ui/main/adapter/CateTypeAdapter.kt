/*
 * Lists category entries, each with a name and a toggle icon whose taps reach the adapter's
 * child-click listener.
 */
package com.quaberio.mengmi.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.CateHisEntity

class CateTypeAdapter(data: List<CateHisEntity>?) :
    BaseQuickAdapter<CateHisEntity, BaseViewHolder>(
        R.layout.home_cate_adapter, data
    ) {
    protected override fun convert(helper: BaseViewHolder, item: CateHisEntity) {
        helper.setText(R.id.tvitemCate, item!!.cate_name)
        // Both branches set the icon because rows are recycled; unselected rows get icon_07 and
        // selected rows get add_icon.
        if (!item!!.isSelect) {
            helper.setImageResource(R.id.ivAdd, R.mipmap.icon_07)
        } else {
            helper.setImageResource(R.id.ivAdd, R.mipmap.add_icon)
        }
        helper.addOnClickListener(R.id.ivAdd)
    }
}
