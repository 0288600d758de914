package com.quaberio.mengmi

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.quaberio.mengmi.im.IMManager
import com.system.mylibrary.BaseMainApp
import com.vslimit.kotlindemo.dao.DaoMaster
import com.vslimit.kotlindemo.dao.DaoSession
import com.zxy.tiny.Tiny

/**
 * The application: routes, image loading, the local database, image compression and IM.
 */
class MainApp : BaseMainApp() {
    var dao: DaoSession? = null

    override fun onCreate() {
        super.onCreate()
        context = this
        ARouter.init(this)
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build())
        dao = DaoMaster(DaoMaster.DevOpenHelper(this, "mengmi.db").writableDb).newSession()
        Tiny.getInstance().init(this)
        IMManager.getInstance()!!.init(this)
    }

    companion object {
        @JvmField
        var context: Context? = null

        fun getContext(): Context {
            return context!!
        }
    }
}
