/*
 * Binds one row per online chat-room user. Each row gets an avatar, name, sign, a badge chosen by
 * the row's power, and a tv_wheat indicator from inWheat. It also gets btn_admin and btn_manager,
 * whose visibility depends on the viewer's powerRoom string and userInfo. Those two fields are set
 * through setPower and setCurrentUserInfo and only take effect on rows bound afterwards. Taps on
 * the avatar and on both buttons are reported as child clicks to whoever owns the adapter.
 */
package com.quaberio.mengmi.ui.chatroom.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.bean.OnlineUserBean.DataBean

/**
 * 聊天室人员
 */
class OnlineUserAdapter(data: List<DataBean>) : BaseQuickAdapter<DataBean, BaseViewHolder>(
    R.layout.roommanage_onlineadapter,
    data
) {
    /**
     * Compared by user_id with each row, so the viewer's own row can hide btn_admin and, when
     * powerRoom is "1", btn_manager.
     */
    var userInfo: UserInfoModel? = null
    /**
     * An empty value or "4" hides both buttons on every row.
     */
    var powerRoom: String? = ""//管理员权限

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        val iv =
            helper.getView<SimpleDraweeView>(R.id.iv_online_head)
        iv.setImageURI(item.header_img)
        helper.setText(R.id.tv_name, item.nick_name)
        helper.setText(R.id.tv_sign, item.sign)
        helper.addOnClickListener(R.id.iv_online_head)
        val tv = helper.getView<TextView>(R.id.tv_statue)
        // Power 2 and 3 get the same badge. Values outside 1 to 4 leave the badge exactly as the
        // recycled view last had it.
        when (item.power) {
            1 -> {
                tv.text = "房主"
                tv.visibility = View.VISIBLE
                tv.setBackgroundResource(R.drawable.btn_zz)
            }
            2 -> {
                tv.text = "管理"
                tv.visibility = View.VISIBLE
                tv.setBackgroundResource(R.drawable.btn_gl)
            }
            3 -> {
                tv.text = "管理"
                tv.visibility = View.VISIBLE
                tv.setBackgroundResource(R.drawable.btn_gl)
            }
            4 -> {
                tv.visibility = View.GONE
            }
        }
        // setGone shows the view on true and hides it on false, so inWheat 0 hides tv_wheat and 1
        // shows it. Other values leave it unchanged.
        if (item.inWheat == 0) {
            helper.setGone(R.id.tv_wheat, false)
        } else if (item.inWheat == 1) {
            helper.setGone(R.id.tv_wheat, true)
        }

        val power = item.power


        val role = helper.getView<RadiusTextView>(R.id.btn_manager)
        if(power==4){
            role.visibility= View.VISIBLE
        }else{
            if(power==2 || power==3) {
                role.visibility= View.GONE
            }else{
                role.visibility= View.GONE
            }
        }
        if (!TextUtils.isEmpty(powerRoom)) {
            if (powerRoom != "4") {
                // Shows btn_admin on every row except the viewer's own. The checks below can hide
                // it again.
                if (userInfo != null && userInfo?.user_id == item.user_id) {
                    helper.setGone(R.id.btn_admin, false)
                } else {
                    helper.setGone(R.id.btn_admin, true)
                }

                // For example, a viewer with "2" looking at a power 3 row gets no btn_admin.
                if ((powerRoom == "2" || powerRoom == "3") && (item.power == 2 || item.power == 3)) {
                    helper.setGone(R.id.btn_admin, false)
                }

                if (item.power == 1) {
                    helper.setGone(R.id.btn_admin, false)
                    helper.setGone(R.id.btn_manager, false)
                }

                // This branch needs userInfo set whenever powerRoom is "1". For example, a "1"
                // viewer on another user's power 4 row sees both buttons. On a power 2 row, the
                // same viewer sees btn_admin, but btn_manager is hidden again two checks below.
                if (powerRoom == "1") {
                    if (userInfo!!.user_id != item.user_id) {
                        helper.setGone(R.id.btn_manager, true)
                    } else {
                        helper.setGone(R.id.btn_manager, false)
                    }
                } else {
                    helper.setGone(R.id.btn_manager, false)
                }

                if (item.power == 2 || item.power == 3) {
                    helper.setGone(R.id.btn_manager, false)
                }
            } else {
                helper.setGone(R.id.btn_admin, false)
                helper.setGone(R.id.btn_manager, false)
            }

        } else {
            helper.setGone(R.id.btn_admin, false)
            helper.setGone(R.id.btn_manager, false)
        }


        // Registered on every bind, even when the buttons are hidden, so the host's child-click
        // handler must tell the two apart by view id.
        helper.addOnClickListener(R.id.btn_admin)
        helper.addOnClickListener(R.id.btn_manager)


    }

    fun setCurrentUserInfo(model: UserInfoModel?) {
        userInfo = model
    }

    fun setPower(power: String) {
        powerRoom = power
    }
}
