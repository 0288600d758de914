/*
 * Offers a bound service for clients in the same process. onBind hands out a LocalBinder whose
 * service property returns this running instance. A client casts the IBinder it receives to
 * LocalBinder and then calls the service directly.
 */
package com.quaberio.mengmi.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.IBinder

class UserService : Service() {
    override fun onCreate() {
        super.onCreate()

    }
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
    /**
     * Set when the service is constructed, so it already exists before the system can call onBind,
     * even though it is declared after that method.
     */
    private val binder=LocalBinder()


    inner class LocalBinder : Binder() {
        internal val service: UserService
            get() = this@UserService
    }
}
