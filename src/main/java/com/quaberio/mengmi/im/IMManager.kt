package com.quaberio.mengmi.im

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quaberio.mengmi.AppConfig
import com.quaberio.mengmi.common.ResultCallback
import com.system.mylibrary.utils.SPUtils
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

/**
 * IM 管理: starts the IM client with the info providers, connects with the r_token the server issued,
 * signs in again by itself at start when auto-login is on, and hands every received message (and every
 * message this user sent) to messageRouter.
 */
class IMManager private constructor() {
    private var autoLogin = MutableLiveData<Boolean>()
    private var router = Router()

    /** The result of the sign-in at start: false when there is no saved r_token or auto-login is off. */
    val autoLoginResult: LiveData<Boolean> get() = autoLogin

    /** Every message this user receives or has sent, on the main thread. */
    val messageRouter: LiveData<Message> get() = router

    fun init(context: Context) {
        // A new start: what was observed or received before it is not handed on
        autoLogin = MutableLiveData()
        router = Router()
        RongIM.registerMessageType(com.quaberio.mengmi.view.message.ChatroomGift::class.java)
        RongIM.registerMessageType(com.quaberio.mengmi.view.message.ChatroomWelcome::class.java)
        RongIM.registerMessageType(com.quaberio.mengmi.view.message.ChatroomExpression::class.java)
        RongIM.registerMessageType(com.quaberio.mengmi.view.message.ChatroomFollow::class.java)
        RongIM.init(context)
        IMInfoProvider().init(context)
        RongIM.setOnReceiveMessageListener { message, _ ->
            val target = router
            Handler(Looper.getMainLooper()).post { target.value = message }
            false
        }
        // The room shows its own lines too: what this user sends goes the same way once sent.
        RongIM.getInstance().setSendMessageListener(object : RongIM.OnSendMessageListener {
            override fun onSend(message: Message): Message = message

            override fun onSent(message: Message, errorCode: RongIMClient.ErrorCode?): Boolean {
                if (errorCode == null) {
                    router.value = message
                }
                return false
            }
        })
        val token = SPUtils[context, "r_token", ""] as String
        if (AppConfig.isAutoLogin(context) && !TextUtils.isEmpty(token)) {
            connectIM(token, true, object : ResultCallback<String> {
                override fun onSuccess(result: String) {
                    autoLogin.value = true
                }

                override fun onFail(code: Int) {
                    autoLogin.value = false
                }
            })
        } else {
            autoLogin.value = false
        }
    }

    fun connectIM(token: String, autoConnect: Boolean, callback: ResultCallback<String>) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                callback.onSuccess(userId)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                callback.onFail(errorCode.ordinal)
            }
        })
    }

    fun getConnectStatus(): RongIMClient.ConnectionStatusListener.ConnectionStatus {
        return RongIM.getInstance().currentConnectionStatus
    }

    fun updateUserInfoCache(userId: String, name: String, portrait: Uri) {
        RongIM.getInstance().refreshUserInfoCache(UserInfo(userId, name, portrait))
    }

    fun logout() {
        RongIM.getInstance().logout()
    }

    /** Hands each message to the observers there are when it arrives: a new observer is not given an earlier one. */
    private class Router : MutableLiveData<Message>() {
        private val wrappers = HashMap<Observer<in Message>, Observer<Message>>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in Message>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in Message>) {
            super.observeForever(wrap(observer))
        }

        override fun removeObserver(observer: Observer<in Message>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper != null) super.removeObserver(wrapper) else {
                wrappers.values.removeAll { it === observer }
                super.removeObserver(observer)
            }
        }

        private fun wrap(observer: Observer<in Message>): Observer<Message> = wrappers.getOrPut(observer) {
            var earlier = value
            Observer { message ->
                if (message !== earlier) observer.onChanged(message)
                earlier = null
            }
        }
    }

    companion object {
        private val instance = IMManager()

        fun getInstance(): IMManager? = instance
    }
}
