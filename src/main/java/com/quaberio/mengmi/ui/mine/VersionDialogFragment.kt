/*
 * Shows a version-update dialog from a VersionBean: the version name prefixed with "V", the detail
 * text, a close button and an update button. setVersionBean must be called before the view is
 * created, because onCreateView reads the lateinit versionBean and would throw otherwise. onStart
 * then gives the dialog window a light dim behind it.
 */
package com.quaberio.mengmi.ui.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.bean.VersionBean

class VersionDialogFragment : DialogFragment() {
    lateinit var mContext: Context
    private lateinit var versionBean: VersionBean
    /**
     * Set by the caller; the update click is forwarded here and the dialog is not dismissed by it,
     * and the click does nothing while this is null.
     */
    var onClickListener: View.OnClickListener? = null

    fun setVersionBean(versionBean: VersionBean) {
        this.versionBean = versionBean
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME, R.style.MyMiddleDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val windowParams = window!!.attributes
        windowParams.dimAmount = 0.1.toFloat() //设置背景昏暗度
        windowParams.flags = windowParams.flags or
                WindowManager.LayoutParams.FLAG_DIM_BEHIND//设置为有昏暗度
        window.attributes = windowParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requested before inflating so the dialog shows no title bar.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v = inflater.inflate(R.layout.version_dialog, container)
        val tv_close = v.findViewById<TextView>(R.id.tv_close)

        val tv_ver = v.findViewById<TextView>(R.id.tv_ver)

        v.findViewById<TextView>(R.id.tv_content).text = versionBean.detail

        val tv_update = v.findViewById<TextView>(R.id.tv_update)

        var str = versionBean.detail
        tv_ver.text = "V"+versionBean.versionName
        // A force value of 1 hides the close button, leaving update as the only button; any other
        // value keeps close visible.
        if(versionBean.force == 1){
            tv_close.visibility = View.GONE
        }
        tv_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                dismiss()
            }

        })
        tv_update.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                onClickListener?.onClick(p0)
            }

        })
        return v
    }



}
