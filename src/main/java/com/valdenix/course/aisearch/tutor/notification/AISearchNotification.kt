/*
 * Builds and posts a single notification under one fixed id. The dismissible form and the
 * foreground-service form therefore replace each other rather than stacking. Tapping the
 * notification opens AISearchActivity, and its two buttons send mute-toggle and hang-up actions to
 * AISearchNotificationReceiver. The service side calls createNotificationChannel before
 * updateNotification. stopService stops the service after a delay read from remote configuration.
 */
package com.valdenix.course.aisearch.tutor.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.valdenix.course.R
import com.valdenix.course.aisearch.activity.AISearchActivity
import com.valdenix.course.aisearch.tutor.utils.LocalAudioStatusHolder
import com.callaria.superclass.common.rock.CommonRockHelper

object AISearchNotification {

    private const val channelId = "ai_search_channel"
    private const val notificationId = 1001
    /**
     * The delay is read once, on first use, and kept for the life of the process.
     */
    private val clearNotificationDelay by lazy {
        CommonRockHelper.getTutorClearNotificationDelay()
    }

    private fun buildNotification(
        context: Context,
        message: String,
        muteActionName: String,
        isForeground: Boolean
    ): Notification {
        val intent = Intent(context, AISearchActivity::class.java).apply {
            // An AISearchActivity already on top is reused, and any activities above an existing
            // instance are cleared.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("from_notification", true)
        }

        val pendingIntentFlag =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // Request code 0 with FLAG_UPDATE_CURRENT means every build rewrites the same
        // PendingIntent instead of creating new ones.
        val pendingContentIntent =
            PendingIntent.getActivity(context, 0, intent, pendingIntentFlag)
        // 根据当前录音状态决定显示的action
        val action = if (LocalAudioStatusHolder.isAudioRecording()) {
            AISearchNotificationReceiver.Action.MUTE
        } else {
            AISearchNotificationReceiver.Action.UN_MUTE
        }


        val pendingMuteIntent =
            AISearchNotificationReceiver.pendingIntent(
                context, action
            )

        val pendingHungUpIntent =
            AISearchNotificationReceiver.pendingIntent(
                context, AISearchNotificationReceiver.Action.HUNG_UP
            )

        // In the foreground form the notification is ongoing and is not removed by a tap. In the
        // other form it can be swiped away and cancels on tap.
        return NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.drawable.tutor_notification_icon)
            .setShowWhen(false)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources, R.drawable.tutor_notification_icon
                )
            )
            .setContentTitle("AI小途")
            .setContentText(message)
            .setContentIntent(pendingContentIntent)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setOngoing(isForeground)
            .setAutoCancel(!isForeground)
            .addAction(0, muteActionName, pendingMuteIntent)
            .addAction(0, "挂断", pendingHungUpIntent)
            .build()
    }

    private fun stopForegroundService(context: Context) {
        val intent = Intent(context, AISearchForegroundService::class.java)
        context.stopService(intent)
    }

    fun cancelNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This only removes the posted notification; it does not stop the service.
        notificationManager.cancel(notificationId)
    }

    fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O on. Below that, the channel id is ignored and nothing
        // is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "AI搜索", NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "AI搜索通知"
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }


    // 展示接听状态通知栏
    fun showNotification(context: Context, message: String = "正在听") {
        // Not foreground, so it can be dismissed, and the label follows the recording state.
        val muteActionName =
            if (LocalAudioStatusHolder.isAudioRecording()) "静音" else "取消静音"
        val notification = buildNotification(
            context, message, muteActionName, false
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is the same, this replaces a foreground notification posted earlier.
        notificationManager.notify(notificationId, notification)
    }


    fun stopService(context: Context) {
        try { //延时离开
            // The service stop runs on the main thread after the configured delay. The context is
            // held until then.
            Handler(Looper.getMainLooper()).postDelayed({
                stopForegroundService(context)
            }, clearNotificationDelay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateNotification(
        service: Service, message: String = "正在听", muteActionName: String = "静音"
    ) {
        val notification = buildNotification(
            service, message, muteActionName, true
        )
        // Requires a running Service. It promotes that service and shows this notification under
        // the shared id.
        service.startForeground(notificationId, notification)
    }

}
