/*
 * Handles taps on the car grid by taking the tapped CarItem from the fragment's adapter and
 * opening a BuyCar_Windows popup anchored on buy_layout. It passes user_id only when gifting and
 * attaches the matching callback, which later calls `Buy_Fragment.buyCar`.
 */
package com.quaberio.mengmi.ui.mine

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaberio.mengmi.ui.mine.bean.CarItem
import com.quaberio.mengmi.view.popwindows.BuyCar_Windows
import kotlinx.android.synthetic.main.buy_activity.*

internal class ItemClickListener(val fragment: Buy_Fragment) : BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*,*>, view: View, i: Int) {
        val item = fragment.carListAdapter.getItem(i)

        // An empty user_id picks the three-argument self-purchase popup; otherwise the recipient
        // id is passed as a fourth argument.
        if (TextUtils.isEmpty(fragment.user_id)) {
            BuyCar_Windows(
                fragment.activity, fragment.buy_layout,
                item as CarItem?
            ).setMoreInterface(ItemBuyCallback(this, item))

        }else{
            BuyCar_Windows(
                fragment.activity, fragment.buy_layout,
                item as CarItem?,fragment.user_id
            ).setMoreInterface(ItemBuyUserCallback(this, item))
        }
    }
}
