/*
 * Runs playback as a media browser service. It creates a MediaSessionCompat, hands it to
 * MediaSessionManager, and exposes one root whose children come from MusicListRepository. Playback
 * state reaches the service through AudioServiceStateListener, which either stops the service or
 * rebuilds the notification. refreshNotification posts a notification without art, moves the
 * service into or out of the foreground, then loads album art with Glide and reposts under the
 * same id once the bitmap arrives. foregroundStarted and artTarget are shared state that
 * stopPlayback resets.
 */
package com.callaria.audioplayer.player.service

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.notification.AudioNotificationManager
import com.callaria.audioplayer.player.callback.ServiceStateListener
import com.callaria.audioplayer.player.repository.MusicListRepository
import com.callaria.audioplayer.utils.ServiceUtil
import com.callaria.superclass.base.event.AppTaskRemovedEvent
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.runtime.Env

import org.greenrobot.eventbus.EventBus

class AudioPlayerService : MediaBrowserServiceCompat() {

    /**
     * Must be assigned in onCreate before mediaSessionManager is first read, because the lazy
     * initializer uses it.
     */
    private lateinit var mediaSession: MediaSessionCompat

    private var notificationManager: AudioNotificationManager? = null

    private var foregroundStarted = false

    private var artTarget: CustomTarget<Bitmap>? = null

    private val rootId = "root"

    inner class AudioServiceStateListener : ServiceStateListener {
        override fun onPlaybackStateChange(state: PlaybackStateCompat) {
            when (state.state) {
                PlaybackStateCompat.STATE_STOPPED -> stopPlayback()
                PlaybackStateCompat.STATE_PAUSED -> refreshNotification(false)
                PlaybackStateCompat.STATE_PLAYING -> refreshNotification(true)
                PlaybackStateCompat.STATE_ERROR -> refreshNotification(false)
            }
        }

        override fun notifyChildrenChanged() {
            this@AudioPlayerService.notifyChildrenChanged(rootId)
        }

        override fun updateNotification() {
            refreshNotification(mediaSessionManager.isPlaying())
        }
    }

    /**
     * Built on first access, which is mediaSessionManager.init() in onCreate, after mediaSession
     * exists.
     */
    private val mediaSessionManager by lazy { MediaSessionManager(applicationContext, mediaSession, AudioServiceStateListener()) }


    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(applicationContext, "AudioPlayerService").apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        }
        mediaSessionManager.init()
        // Publishing the token lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        // When notifications are disabled, notificationManager stays null, and every later ?. call
        // on it does nothing.
        if (AudioConfig.notificationEnable) {
            notificationManager = AudioNotificationManager(this, mediaSession.sessionToken)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the manager before the session's callback is removed and the session is released.
        mediaSessionManager.onStop()
        mediaSession.apply {
            setCallback(null)
            release()
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Every caller gets the same root id, with no check on the package or uid.
        return BrowserRoot(rootId, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // parentId is ignored, so any id returns the same list.
        result.sendResult(MusicListRepository.getMediaItem())
    }

    private fun stopPlayback() {
        // The notification is removed and the pending art load is cleared, so a late bitmap cannot
        // repost a notification after it has been cancelled.
        stopForeground(true)
        stopSelf()
        foregroundStarted = false
        artTarget?.let { Glide.with(applicationContext).clear(it) }
        artTarget = null
        notificationManager?.cancelNotification()
    }

    @SuppressLint("CheckResult")
    private fun refreshNotification(isPlaying: Boolean) {
        // Despite its name, smallIcon holds the whole notification without art. It is null when
        // the token or notificationManager is null.
        val smallIcon = sessionToken?.let { notificationManager?.getNotification(mediaSessionManager.getCurrentMedia(), isPlaying, null) }
        updateForeground(isPlaying, smallIcon)
        // Uses the same id, 412, as startForeground, so this replaces the foreground notification
        // instead of adding a second one.
        notificationManager?.notificationManager?.notify(412, smallIcon)
        updateNotificationArt(isPlaying)
    }

    @SuppressLint("CheckResult")
    private fun updateNotificationArt(isPlaying: Boolean) {
        val url = mediaSessionManager.getCurrentMedia().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: ""
        // Cancels the previous track's art request, so only the latest request can post.
        artTarget?.let { Glide.with(applicationContext).clear(it) }
        artTarget = Glide.with(applicationContext).asBitmap()
            .load(url)
            .transform(RoundedCorners(8.getDp()))
            .into(object : CustomTarget<Bitmap>(40.getDp(), 40.getDp()) {
                // isPlaying is the value captured when the load started, while the media is read
                // again when the bitmap arrives.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    notificationManager?.let {
                        it.notificationManager
                            ?.notify(412,
                                it.getNotification(mediaSessionManager.getCurrentMedia(), isPlaying, resource))
                    }
                }

                // The bitmap is not held anywhere, so nothing needs to be released here.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 通知栏前后台管理
     */
    private fun updateForeground(isPlaying: Boolean, notification: Notification?) {
        // The service is promoted only while playing and when ServiceUtil reports that it is not
        // already in the foreground.
        if (!ServiceUtil.isForegroundService(this::class.java.name) && isPlaying) {
            if (!foregroundStarted) {
                // foregroundStarted limits this to one startForegroundService call until
                // stopPlayback resets it.
                ContextCompat.startForegroundService(this, Intent(this, AudioPlayerService::class.java))
                foregroundStarted = true
            }
            try {
                startForeground(412, notification)
            } catch (e: Exception) {
                // On Android 12 and later, a refused foreground start is ignored. Any other
                // exception is printed only in debug builds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                    // Starting a foreground service from the background is not allowed here; ignore it.
                } else if (Env.isDebug) {
                    e.printStackTrace()
                }
            }
        } else if (!isPlaying) {
            // Below Android 12, pausing leaves the foreground but keeps the notification. On 12
            // and later, the service stays in the foreground while paused.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                stopForeground(false)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button presses delivered by intent are forwarded to the session's controller.
        if (intent != null && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)

            mediaSession.controller?.dispatchMediaButtonEvent(keyEvent)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        try {
            EventBus.getDefault().post(AppTaskRemovedEvent())
            // Stops the service 200 ms later on the main looper, after the event has been posted.
            Handler(Looper.getMainLooper()).postDelayed({
                stopServiceSafely(this)
            }, 200)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All three steps share one try block, so a failure in any step skips the rest and is only
     * printed.
     */
    private fun stopServiceSafely(service: AudioPlayerService) {
        try {
            service.mediaSessionManager.onStop()
            service.stopForeground(true)
            service.stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
