/*
 * Binds each history entry's hisName into the tvitemCate text view of a home_his_adapter row; no
 * other field or click target is set.
 */
package com.quaberio.mengmi.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.HisEntity

class HisAdapter(data: List<HisEntity>?) :
    BaseQuickAdapter<HisEntity, BaseViewHolder>(
        R.layout.home_his_adapter, data
    ) {
    protected override fun convert(helper: BaseViewHolder, item: HisEntity) {
        helper.setText(R.id.tvitemCate, item!!.hisName)
    }
}
