/*
 * When the room fragment's view contains an re_ls view, this Runnable clears the fragment's
 * wheatitem, giftItem and number to null.
 */
package com.quaberio.mengmi.ui.chatroom

import android.view.View

import com.quaberio.mengmi.R

class RoomFragmentClearRunnable(private val name:InitDatasListener):Runnable  {
    override fun run() {
        // requireView throws if the fragment has no view; when re_ls is missing nothing is
        // cleared.
        when(name.fragment.requireView().findViewById<View>(R.id.re_ls)){
            null->{

            }else->{
                name.fragment.wheatitem=null
                name.fragment.giftItem=null
                name.fragment.number =null
            }
        }
    }
}
