/*
 * Receives the parsed SVGA video and plays it in the fragment's R.id.svg view, attaching a
 * LoadAnimationsCallback that holds this object as owner to reach the fragment and the value
 * array.
 */
package com.quaberio.mengmi.ui.chatroom

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quaberio.mengmi.R

class LoadAnimationsParseCompletion(
        val fragment: Room_Fragment,
        val value: DoubleArray
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (fragment.view!!.findViewById<SVGAImageView>(R.id.svg) == null) return
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).setVideoItem(videoItem)
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).startAnimation()
        fragment.view!!.findViewById<SVGAImageView>(R.id.svg).setCallback(LoadAnimationsCallback(this))
    }

    /**
     * A failed parse is ignored: the view is left as it was and no callback is attached.
     */
    override fun onError() {

    }
}
