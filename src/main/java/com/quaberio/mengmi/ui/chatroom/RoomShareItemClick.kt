/*
 * Handles a choice in the room share window by posting a Umeng web link to the chosen platform.
 * Each of the four keys builds a UMWeb from fragment.shareUrl with the same title and description,
 * starts a ShareAction on the fragment's activity, and calls fragment.sign() only when the share
 * reports a result; start, cancel and error events are ignored.
 */
package com.quaberio.mengmi.ui.chatroom

import com.quaberio.mengmi.view.popwindows.Room_Share_Windows
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class RoomShareItemClick(
        val owner: RoomManageMoreInterface
) : Room_Share_Windows.onItemClick {
    /**
     * Keys are matched by exact string, so any other label shares nothing.
     */
    override fun onClick(string: String) {
        when (string) {
            "qq" -> {

                //QQ好友分享
                val web: UMWeb = UMWeb(owner.fragment.shareUrl)

                // Title and description are fixed text repeated in all four branches, so a change
                // must be made in each.
                web.title = "萌咪语音－寻找最美的声音"//标题
                web.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"//描述

                //分享
                ShareAction(owner.fragment.activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(object : UMShareListener {
                            // onStart is left empty, so nothing extra happens while the share
                            // screen opens.
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            // onResult is Umeng's success callback; only then is sign() called, so
                            // a cancelled or failed share does not trigger it.
                            override fun onResult(p0: SHARE_MEDIA?) {
                                owner.fragment.sign()
                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                            // The Throwable in p1 is dropped without logging or any message to the
                            // user.
                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                        }).share()

            }
            "微信" -> {

                //微信好友分享
                val web2: UMWeb = UMWeb(owner.fragment.shareUrl)

                web2.title = "萌咪语音－寻找最美的声音"//标题
                web2.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"//描述

                //分享
                ShareAction(owner.fragment.activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web2)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            // Same success-only sign() call as in the QQ branch.
                            override fun onResult(p0: SHARE_MEDIA?) {
                                owner.fragment.sign()
                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                        }).share()

            }

            "微博" -> {

                //朋友圈分享
                val web3: UMWeb = UMWeb(owner.fragment.shareUrl)

                // This "微博" branch builds the same link but shares it with
                // SHARE_MEDIA.WEIXIN_CIRCLE as the platform.
                web3.title = "萌咪语音－寻找最美的声音"//标题
                web3.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"//描述

                //分享
                ShareAction(owner.fragment.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web3)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            override fun onResult(p0: SHARE_MEDIA?) {
                                owner.fragment.sign()
                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                        }).share()

            }

            "qq空间" -> {

                //QQ空间分享
                val web5: UMWeb = UMWeb(owner.fragment.shareUrl)

                // The "qq空间" key targets SHARE_MEDIA.QZONE and otherwise matches the QQ branch.
                web5.title = "萌咪语音－寻找最美的声音"//标题
                web5.description = "萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。"//描述

                //分享
                ShareAction(owner.fragment.activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web5)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            override fun onResult(p0: SHARE_MEDIA?) {
                                owner.fragment.sign()
                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                        }).share()

            }

        }

    }
}
