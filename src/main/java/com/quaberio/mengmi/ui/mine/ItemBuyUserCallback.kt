/*
 * This gift-popup confirm callback behaves like ItemBuyCallback, calling `buyCar` with day 1; the
 * recipient comes from the fragment's user_id.
 */
package com.quaberio.mengmi.ui.mine

import com.quaberio.mengmi.ui.mine.bean.CarItem
import com.quaberio.mengmi.view.popwindows.BuyCar_Windows

internal class ItemBuyUserCallback(
    private val clickListener: ItemClickListener,
    private val item: CarItem?
) : BuyCar_Windows.MoreInterface{
    override fun Onclick(s: String){
        if (item != null) {
            clickListener.fragment.buyCar(item.car_id,1)
        }
    }

}
