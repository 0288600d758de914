package com.quaberio.mengmi.ui.chatroom

import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.message.ChatroomExpression
import com.quaberio.mengmi.view.popwindows.Room_Game_popwindows
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import java.util.Random

class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {

    /**
     * Read with !! whenever a game result is sent, so it must be assigned before the game popup is
     * used.
     */
    var userInfo: UserInfoModel? = null


    // Game popup: rock-paper-scissors, bomb, coin and dice each pick a random
    // result and send it to the room as a message.
    private fun PlayGame() {
        // view!! throws unless PlayGame runs while the fragment has a view, between onCreateView
        // and onDestroyView. The popup needs the room_layout drawer from that view as its anchor.
        val popwindows = Room_Game_popwindows(context, view!!.findViewById<XDrawerLayout>(R.id.room_layout))
        // Each tap builds a new ChatroomExpression and sends exactly one message. A roll is never
        // reused between taps, since Random() and the result are created inside this callback.
        popwindows.setMoreInterface(object : Room_Game_popwindows.MoreInterface {
            override fun Onclick(name: String?) {
                // A null name is ignored. A name matching none of the four games also falls
                // through the when and sends nothing.
                if (name == null) return
                when (name) {
                    "石头剪刀布" -> {
                        // nextInt(3) returns 0..2, so random is 1..3, each equally likely. The
                        // result suffix is 0024 + random: a roll of 2 sends 石头剪刀布0026.
                        val random: Int = Random().nextInt(3) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                // imgName holds the tapped game's name, the same string matched in
                                // the when above. The name and game_result together tell the
                                // receiver which game was played and its outcome.
                                chatroomExpression.imgName = name
                                // Every game_result is the game name followed by a four-digit
                                // suffix counting up from 0025, one per outcome. Keep the names
                                // and suffixes in step with whatever reads game_result back.
                                chatroomExpression.game_result = "石头剪刀布0025"
                                // userInfo must be set before any game button is tapped. The !!
                                // throws on null, and then no result is sent. The JSON of
                                // BdUserInfo carries only the sender's id, nick name and header
                                // image.
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "石头剪刀布0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "石头剪刀布0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }

                    "炸弹" -> {
                        // nextInt(8) returns 0..7, so random is 1..8, each equally likely.
                        // Branches 1 to 8 send 炸弹0025 to 炸弹0032 (0024 + random), so a roll of 5
                        // sends 炸弹0029.
                        val random: Int = Random().nextInt(8) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            4 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0028"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            5 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0029"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            6 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0030"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            7 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0031"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            8 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0032"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            9 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0033"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }
                    "硬币" -> {
                        // nextInt(2) returns 0 or 1, so random is 1 or 2. The result is 硬币0025 or
                        // 硬币0026, each with half the chance.
                        val random: Int = Random().nextInt(2) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "硬币0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "硬币0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                        }
                    }
                    "骰子" -> {
                        // nextInt(6) returns 0..5, so random is 1..6 like a die face. The suffix
                        // is 0024 + random: a roll of 6 sends 骰子0030.
                        val random: Int = Random().nextInt(6) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            4 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0028"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            5 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0029"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            6 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0030"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }
                }
            }
        })
    }
}
