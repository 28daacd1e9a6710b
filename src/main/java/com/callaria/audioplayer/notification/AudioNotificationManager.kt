/*
 * Builds the media-style playback notification for the audio player service and removes it when
 * asked. One lazily created NotificationCompat.Builder is reused. Each getNotification call makes
 * sure the channel exists on Android O and later, clears the old buttons, and adds previous,
 * play-or-pause and next buttons in that order. It then sets the title, text and tap intent from
 * the metadata and AudioConfig. Each button tap is a service PendingIntent that carries a media
 * key event, and the init block and cancelNotification both cancel NOTIFICATION_ID.
 */
package com.callaria.audioplayer.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.callaria.audioplayer.R
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.player.service.AudioPlayerService
import com.callaria.audioplayer.player.service.PlayerStatusHolder

class AudioNotificationManager(
    private val playerService: AudioPlayerService,
    private val sessionToken: MediaSessionCompat.Token,
) {
    companion object {
        /**
         * Every call to createContentIntent uses this same request code, so with
         * FLAG_CANCEL_CURRENT each new tap intent replaces the previous one.
         */
        private const val requestCode:Int = 1501;  // contentIntent的请求码，不同的值会生成不同的PendingIntent
        const val NOTIFICATION_ID = 412 // notify表示哪个通知，可方便后面更新或取消
    }
    private val channelId   = "com.valdenix.superclass.audio.notification.channel"
    // 通知栏
    val notificationManager = playerService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    init {
        // Removes any notification already showing under this id when a new manager is created.
        notificationManager.cancel(NOTIFICATION_ID);
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The channel is created only when it is missing, so later calls to getNotification skip
        // this block.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val name = "音频播放"
            // Low importance posts the notification without a sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            // 创建Notification Channel
            val notificationChannel = NotificationChannel(channelId, name, importance).apply {
                setDescription("音频播放控制栏")
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * 通知栏内容点击事件
     */
    private fun createContentIntent(): PendingIntent? {
        // When notificationCls is null the method returns null, so tapping the notification opens
        // nothing.
        AudioConfig.notificationCls?.also {
            val openUI = Intent(playerService, it).apply {
                // If the target activity is already on top, SINGLE_TOP reuses it instead of
                // stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtras(AudioConfig.intentBundle)
            }
            return PendingIntent.getActivity(
                playerService, requestCode, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        return null
    }

    /**
     * Each lazy PendingIntent is created on first use and then kept for every later build.
     */
    private val playPendingIntent by lazy {
        createActionPendingIntent(PlaybackStateCompat.ACTION_PLAY)
    }

    private val pausePendingIntent by lazy {
        createActionPendingIntent(PlaybackStateCompat.ACTION_PAUSE)
    }

    private val nextPendingIntent by lazy {
        createActionPendingIntent(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
    }

    private val prevPendingIntent by lazy {
        createActionPendingIntent(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }

    private val notificationBuilder: NotificationCompat.Builder by lazy {
        val builder = NotificationCompat.Builder(playerService, channelId).apply {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSmallIcon(R.mipmap.app_icon)
            // The compact-view indices count buttons in the order getNotification adds them. With
            // switching on, 0, 1 and 2 are previous, play/pause and next. With it off, only
            // play/pause is added, so only index 0 exists.
            if (AudioConfig.showSwitchNotification) {
                setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(sessionToken)
                )
            } else {
                setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0)
                        .setMediaSession(sessionToken)
                )
            }

        }
        builder
    }

    /**
     * The PlaybackStateCompat action is turned into a media key code, such as ACTION_PLAY into the
     * media play key. That key code is also the request code, so the four actions get four
     * separate PendingIntents.
     */
    private fun createActionPendingIntent(action: Long): PendingIntent? {
        val keyCode = PlaybackStateCompat.toKeyCode(action)
        val intent = Intent(playerService, AudioPlayerService::class.java).apply {
            putExtra(
                Intent.EXTRA_KEY_EVENT,
                KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
            )
        }
        return PendingIntent.getService(
            playerService,
            keyCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * 获取状态栏通知
     */
    fun getNotification(metadata: MediaMetadataCompat, isPlaying: Boolean, bitmap: Bitmap? = null): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val builder = notificationBuilder.apply {
            // setLargeIcon is only called for a non-null bitmap, so the reused builder keeps the
            // last image it was given.
            if (bitmap != null) {
                setLargeIcon(bitmap)
            }
            // The builder is shared between calls, so without clearing, each update would add its
            // buttons after the old ones.
            clearActions()
            if (AudioConfig.showSwitchNotification) {
                // The disabled-looking previous icon is shown in lock mode, or on the first list
                // item when singleMusicNotificationSwitchDisable is set. Both icons send the same
                // prevPendingIntent.
                if (PlayerStatusHolder.isLockModel() || (metadata.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable)) {
                    // 上一首
                    addAction(
                        R.drawable.audio_notify_icon_pre_disable,
                        "noPrevious",
                        prevPendingIntent
                    )
                } else {
                    addAction(
                        R.drawable.audio_notify_icon_pre,
                        "Previous",
                        prevPendingIntent
                    )
                }
            }
            // While audio is playing the middle button pauses it; otherwise it starts playback.
            if (isPlaying) { // 暂停播放按钮
                addAction(
                    R.drawable.audio_notify_icon_playing,
                    "Pause",
                    pausePendingIntent
                )
            } else {
                addAction(
                    R.drawable.audio_notify_icon_pause,
                    "Play",
                    playPendingIntent
                )
            }
            if (AudioConfig.showSwitchNotification) {
                // Works the same way as the previous button, but checks the last item of the list.
                if (PlayerStatusHolder.isLockModel() || (metadata.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable)) {
                    // 下一首
                    addAction(
                        R.drawable.audio_notify_icon_next_disable,
                        "noNext",
                        nextPendingIntent
                    )
                } else {
                    addAction(
                        R.drawable.audio_notify_icon_next,
                        "Next",
                        nextPendingIntent
                    )
                }
            }
            // 音频标题
            val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
            // A missing title becomes an empty string rather than null.
            setContentTitle(title)
                // 音频的作者名或者专辑名
                val author = metadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR) ?: ""
                setContentText(author)
            // 通知栏的点击事件
            setContentIntent(createContentIntent())
        }
        // Builds a new Notification from the shared builder's current state.
        return builder.build()
    }

}
