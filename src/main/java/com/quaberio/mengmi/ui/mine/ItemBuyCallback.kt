/*
 * This buy-popup confirm callback buys the tapped car with day 1 through the owning Buy_Fragment,
 * ignoring its string argument and a null item.
 */
package com.quaberio.mengmi.ui.mine

import com.quaberio.mengmi.ui.mine.bean.CarItem
import com.quaberio.mengmi.view.popwindows.BuyCar_Windows

internal class ItemBuyCallback(
    private val clickListener: ItemClickListener,
    private val item: CarItem?
) : BuyCar_Windows.MoreInterface{
    override fun Onclick(s: String){
        if (item != null) {
            clickListener.fragment.buyCar(item.car_id,1)
        }
    }

}
