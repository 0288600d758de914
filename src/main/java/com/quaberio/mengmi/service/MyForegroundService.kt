/*
 * Runs a started service that moves itself into the foreground or out of it, depending on the
 * action carried by each start intent. onStartCommand reads that action and takes one of two
 * paths. The start path registers notification channels on Android 8.0 and later and posts a
 * notification with ID 1 through startForeground. The stop path removes that notification and ends
 * the service. The other lifecycle callbacks only log, and callers pick a path with the two public
 * action constants.
 */
package com.quaberio.mengmi.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R

class MyForegroundService : Service() {
    /**
     * The two action strings are the only values onStartCommand reacts to. CHANNEL_ID_STRING is
     * the channel that the Android 8.0+ notification is posted on.
     */
    companion object {
        private const val TAG_FOREGROUND_SERVICE = "FOREGROUND_SERVICE"

        const val CHANNEL_ID_STRING = "service_01"
        const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
        const val ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE"
    }


    /**
     * Binding is not supported: any bind request that reaches this method throws
     * UnsupportedOperationException.
     */
    override fun onBind(p0: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        Log.e(TAG_FOREGROUND_SERVICE, "onCreate foreground service.")
    }

    /**
     * A null intent, or an action that matches neither constant, changes nothing. The return value
     * is whatever the base Service gives, so restart behaviour is the framework default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG_FOREGROUND_SERVICE, "onStartCommand "+intent)
        if (intent != null) {
            val action = intent.action
            when (action) {
                ACTION_START_FOREGROUND_SERVICE -> startForegroundService()

                ACTION_STOP_FOREGROUND_SERVICE -> stopForegroundService()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Posts the foreground notification under ID 1. A second start action reuses that ID, so it
     * replaces the shown notification rather than adding another.
     */
    private fun startForegroundService() {

        Log.d(TAG_FOREGROUND_SERVICE, "Start foreground service.")

        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(), 0)

        // Create notification builder.
        // Before create notification channel if target device is android 8.0 or over.
        var CHANNEL_ID = "sfdsfds"
        // Registers a channel with ID "my_service" and IMPORTANCE_NONE. The returned ID is kept in
        // CHANNEL_ID, but the 8.0+ branch below posts on CHANNEL_ID_STRING instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createNotificationChannel("my_service", "My Background Service");

        }

        val nm = MainApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Notification channels, and Notification.Builder with a channel ID, exist only from API
        // 26. That is why the framework builder is used here and NotificationCompat below.
        // Creating an already existing channel again on each start is accepted by
        // NotificationManager and only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(CHANNEL_ID_STRING,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            nm.createNotificationChannel(chan)

            val notBuilder = Notification.Builder(applicationContext, CHANNEL_ID_STRING)
            val status = notBuilder.build()
            // Uses ID 1, the same ID as the pre-8.0 branch, so stopForeground(true) removes
            // whichever notification was shown.
            startForeground(1, status);

        } else {

            // Below API 26 the system has no channels, so the channel ID given to this builder
            // does not affect how the notification appears.
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)

            // Set notification bold text.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle("Music player implemented by foreground service.")
            // Set big text style.
            bigTextStyle.bigText("Android foreground service is a android service which can run in foreground always, it can be controlled by user via notification.")

            builder.setStyle(bigTextStyle)


            builder.setWhen(System.currentTimeMillis())


            // PRIORITY_MAX together with the full-screen intent asks the system to show this as a
            // heads-up or full-screen alert. The PendingIntent wraps an empty Intent with request
            // code 0 and no flags.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setFullScreenIntent(pendingIntent, true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("notification_id")
            }


            val notification = builder.build()

            startForeground(1, notification)
        }



    }


    /**
     * Makes a channel whose IMPORTANCE_NONE keeps its notifications out of the shade and whose
     * lock-screen visibility is private. It returns the ID it was given, so the caller can pass it
     * straight to a builder.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }



    /**
     * Drops the foreground state and removes the notification, then ends the service; after that
     * the system calls onDestroy.
     */
    private fun stopForegroundService() {
        Log.e(TAG_FOREGROUND_SERVICE, "Stop foreground service.")
        // Stop foreground service and remove the notification.
        stopForeground(true)

        // Stop the foreground service.
        stopSelf()
    }

    /**
     * Called when the user removes the app's task from recents. It only logs and does not stop the
     * service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.e(TAG_FOREGROUND_SERVICE, "onTaskRemoved foreground service.")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG_FOREGROUND_SERVICE, "onDestroy foreground service.")
    }
}
