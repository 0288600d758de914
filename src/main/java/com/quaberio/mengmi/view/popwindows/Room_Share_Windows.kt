/*
 * A full-screen share popup that shows itself at the bottom of the given parent during
 * construction. It fades in and shows a tip built from the room's show_id. Each of the four share
 * icons dismisses the popup and then passes a fixed platform label to onItemClickListener, while
 * the cancel text only dismisses. The listener is read only at click time, so it can be assigned
 * after the constructor returns.
 */
package com.quaberio.mengmi.view.popwindows

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import butterknife.ButterKnife

import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean

/**
 * 分享页面
 */
class Room_Share_Windows(context: Context, parent: View, private val joinRoomBean: JoinRoomBean) :
    PopupWindow(context) {

    internal lateinit var share_cancel_tv: TextView
    internal lateinit var tv_tip: TextView
    var shareUrl: String? = ""

    /**
     * onItemClickListener's initializer runs after this block, so a value set inside init would be
     * reset to null.
     */
    init {
        init(context, parent)
    }

    /**
     * When this is null, the icon taps only dismiss the popup.
     */
    var onItemClickListener: onItemClick? = null

    internal fun init(mContext: Context, parent: View) {
        val view = View.inflate(mContext, R.layout.room_share_windows, null)
        ButterKnife.bind(this, view)
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A background set together with isOutsideTouchable lets the window close on touches
        // outside its content.
        setBackgroundDrawable(BitmapDrawable())
        isFocusable = true
        isOutsideTouchable = true
        contentView = view
        // The window is shown before the views are looked up and the listeners attached. All of
        // this happens in the same call, so setup finishes before any click is handled.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        share_cancel_tv = view.findViewById(R.id.share_cancel_tv)
        tv_tip = view.findViewById(R.id.tv_tip)

        view.findViewById<ImageView>(R.id.iv_wx).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()// 先让 pop 消失，再回调
                onItemClickListener?.onClick("微信")
            }

        })
        view.findViewById<ImageView>(R.id.iv_weibo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()// 先让 pop 消失，再回调
                onItemClickListener?.onClick("微博")
            }

        })
        view.findViewById<ImageView>(R.id.iv_qq).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()// 先让 pop 消失，再回调
                onItemClickListener?.onClick("qq")
            }

        })
        view.findViewById<ImageView>(R.id.iv_qqzone).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()// 先让 pop 消失，再回调
                onItemClickListener?.onClick("qq空间")
            }

        })

        // Only show_id is read from joinRoomBean.
        tv_tip.setText("我在萌咪，房主ID"+joinRoomBean.show_id+"，快来跟我一起玩啊")

        share_cancel_tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
    }

    /**
     * Receives one of the four fixed labels passed by the icon listeners, for example "qq" for the
     * QQ icon.
     */
    interface onItemClick {
        fun onClick(t: String)
    }
}
