/*
 * Shares the room's shareUrl as a web link with a fixed title and description. The platform and
 * result listener are picked from the label of the tapped share item. Each listener calls sign on
 * the room fragment after a successful share, and an unknown label shares nothing.
 */
package com.quaberio.mengmi.ui.chatroom

import com.quaberio.mengmi.view.popwindows.Room_Share_Windows
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class RoomShareClickListener(internal val outer: Room_Fragment) : Room_Share_Windows.onItemClick {
    override fun onClick(string: String) {
        // Each branch builds a fresh UMWeb from outer.shareUrl and attaches its listener before
        // share() runs, so the callback is in place when the result arrives.
        when (string) {
            "微信" -> {
                val web = UMWeb(outer.shareUrl)
                web.title = "萌咪语音－寻找最美的声音"
                web.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"
                ShareAction(outer.activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(WeixinShareListener(this)).share()
            }
            "微博" -> {
                val web = UMWeb(outer.shareUrl)
                web.title = "萌咪语音－寻找最美的声音"
                web.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"
                ShareAction(outer.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(WeixinCircleShareListener(this)).share()
            }
            "qq" -> {
                val web = UMWeb(outer.shareUrl)
                web.title = "萌咪语音－寻找最美的声音"
                web.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"
                ShareAction(outer.activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(QqShareListener(this)).share()
            }
            "qq空间" -> {
                val web = UMWeb(outer.shareUrl)
                web.title = "萌咪语音－寻找最美的声音"
                web.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"
                ShareAction(outer.activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(QzoneShareListener(this)).share()
            }
        }
    }

}
