/*
 * A foreground service that keeps the ongoing notification on screen while it runs. onCreate
 * registers the channel and promotes the service with the default text. Each start command
 * rebuilds the notification from the intent extras. Destruction or removal of the task drops the
 * foreground state and the notification.
 */
package com.valdenix.course.aisearch.tutor.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AISearchForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AISearchNotification.createNotificationChannel(this)
        AISearchNotification.updateNotification(this) // Start as foreground service
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        AISearchNotification.cancelNotification(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras fall back to the same defaults that updateNotification uses.
        val message = intent?.getStringExtra("message") ?: "正在听"
        val muteActionName = intent?.getStringExtra("muteActionName") ?: "静音"
        AISearchNotification.updateNotification(this, message, muteActionName)
        // After being killed, the service is not recreated by the system.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        stopForeground(true)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
