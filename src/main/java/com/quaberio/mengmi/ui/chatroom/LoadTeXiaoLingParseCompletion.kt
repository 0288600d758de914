/*
 * Plays one queued SVGA effect once parsing succeeds and attaches a LoadTeXiaoLingCallback, which
 * uses time as this effect's key in fragment.pushTexiao to drop it and start the next.
 */
package com.quaberio.mengmi.ui.chatroom

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quaberio.mengmi.R

class LoadTeXiaoLingParseCompletion(
        val fragment: Room_Fragment,
        val time: Long,
        val value: DoubleArray
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (fragment.view!!.findViewById<SVGAImageView>(R.id.svg) == null) return
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).setVideoItem(videoItem)
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).startAnimation()
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).setCallback(LoadTeXiaoLingCallback(this))
    }

    /**
     * On a parse error no callback is attached, so this chain never removes the entry under time
     * from pushTexiao.
     */
    override fun onError() {

    }
}
