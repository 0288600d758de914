/*
 * Consent dialog with agree and cancel buttons and body text that links to two pages. Neither
 * button has logic of its own: both forward their clicks to onClickListener, which the host sets
 * before showing the dialog and which tells them apart by view id. onCreateView builds the body
 * with clickable, colored spans at fixed character offsets, and onStart lightly dims the screen
 * behind the dialog.
 */
package com.quaberio.mengmi.ui.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.quaberio.mengmi.R

class YsDialogFragment: DialogFragment() {
    lateinit var mContext: Context
    /**
     * If this is null, the buttons do nothing and the dialog stays open, because dismissal is left
     * to the listener.
     */
    var onClickListener: View.OnClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog object is created, for the no-frame style and
        // MyMiddleDialogStyle to apply.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle)

    }

    /**
     * Runs once the dialog window exists. dimAmount 0.1 darkens the background by about a tenth,
     * and OR-ing in FLAG_DIM_BEHIND keeps the flags already set.
     */
    override fun onStart() {
        super.onStart()
        val dialogWindow = getDialog()!!.getWindow()
        val lp = dialogWindow.getAttributes()
        lp.dimAmount = 0.1f
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND or lp.flags
        dialogWindow.attributes = lp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The no-title feature has to be requested before content is added, so it comes before
        // inflation.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.ys_dialog, container)
        val btn_next = view.findViewById<TextView>(R.id.btn_next)
        val tv_yinsi = view.findViewById<TextView>(R.id.tv_content)
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickListener?.onClick(v);
            }
        })
        val btn_cancel = view.findViewById<TextView>(R.id.btn_cancel)
        btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickListener?.onClick(v);
            }
        })

        val builder = SpannableStringBuilder()
        builder.append(
            "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款" + "、包括但不限于：为了向您提供即时通讯、内容分享等服务" +
                    "，我们需要收集您的设备信息、操作日志等个人信息。您可以在“设置”中查看、变更、删除" +
                    "个人信息并管理你的授权。您可阅读用户协议、隐私政策了解详细信息。" +
                    "如您同意，请点击“同意“开始接受我们的服务。"
        )
        var xy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/login/otherxy").navigation()
            }
        }
        var ys = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/login/otherys").navigation()
            }
        }


        // Link the "用户协议" and "隐私政策" mentions near the end of the text
        builder.setSpan(xy, 112, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are fixed indices into the text appended above, end exclusive, four
        // characters each. Any edit to the text before them shifts what gets linked and colored.
        // The same two ranges are colored #F87C7C next.
        builder.setSpan(ys, 117, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        var colorSpan = ForegroundColorSpan(Color.parseColor("#F87C7C"));
        builder.setSpan(colorSpan, 112, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#F87C7C")), 117, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans react to taps inside the TextView.
        tv_yinsi.setMovementMethod(LinkMovementMethod.getInstance())
        tv_yinsi.setText(builder)

        return view
    }
}
