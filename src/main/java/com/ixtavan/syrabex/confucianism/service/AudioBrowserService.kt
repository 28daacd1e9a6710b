/*
 * Runs audio playback as a media browser service: one ExoPlayer plays a playlist, and a
 * MediaSessionCompat exposes it to controllers and the system. Clients send a playlist, start
 * index, cover URL and speed as custom session commands, which setPlaylist turns into player
 * items. Player listener events and a half-second timer call notifyPlaybackStateChanged, which
 * publishes a new session PlaybackState and, for play state or position changes, calls
 * updateServiceState. updateServiceState either drops the foreground notification when playback
 * has stopped, or loads the cover with Glide and reposts a media-style notification while keeping
 * the service in the foreground. onCreate must build the player before the session, and onDestroy
 * releases both.
 */
package com.ixtavan.syrabex.confucianism.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.audio.AudioLog
import com.ixtavan.syrabex.confucianism.ui.audio.AudioPlayerActivity
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.AudioItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AudioBrowserService : MediaBrowserServiceCompat() {
    /**
     * Set by setPlaylist in the same order as the player's media items, so an index into this list
     * is also a player item index; playNext, playPrevious and playMedia rely on that.
     */
    private var audioItems: List<AudioItem> = emptyList()
    /**
     * Cover URL shared by every item of the current playlist; updateMetadata copies it into the
     * album art field that updateServiceState later loads.
     */
    private var cover: String = ""
    private var player: ExoPlayer? = null
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Media id last written to the session metadata, so repeated transitions to the same id do not
     * rebuild metadata and the notification.
     */
    private var currentMediaId: String? = null
    // Handler and Runnable for progress updates
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every PROGRESS_UPDATE_INTERVAL_IN_MS for as long as it stays queued, and
     * publishes a position update only while the player is actually playing, so a paused player
     * costs only the timer tick.
     */
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            player?.let {
              if (it.isPlaying) {
                notifyPlaybackStateChanged(PLAYBACKSTATE_KEY_POSITION)
              }
            }
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_IN_MS)
        }
    }
    /**
     * Pauses playback when the system broadcasts that audio is becoming noisy, such as when
     * headphones are unplugged; registered in onCreate and unregistered in onDestroy.
     */
    private val noisyReceiver = object : BroadcastReceiver(){
      override fun onReceive(context: Context?, intent: Intent?) {
        player?.pause()
      }
    }
    companion object {
        private const val MEDIA_ROOT_ID: String = "expansion_audio"
        const val PROGRESS_UPDATE_INTERVAL_IN_MS: Long = 500L
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_ID = "audio_playback"
        /**
         * Values put under EXTRA_UPDATE_KEY in the state extras so listeners can tell which part
         * of the playback state changed; PLAYING_STATE, POSITION and ALL also make the service
         * refresh its notification.
         */
        const val PLAYBACKSTATE_KEY_PLAYING_STATE: Int = 0
        const val PLAYBACKSTATE_KEY_POSITION: Int = 1
        const val PLAYBACKSTATE_KEY_PLAYBACK_SPEED: Int = 2
        const val PLAYBACKSTATE_KEY_ALL: Int = 3
        const val EXTRA_UPDATE_KEY = "extra_update_key"
        /**
         * Bundle keys and command names a client uses with the session's custom commands;
         * onCommand reads them.
         */
        const val ARGUMENT_PLAYLIST = "argument_playlist"
        const val COMMAND_SET_PLAYLIST = "command_set_playlist"
        const val COMMAND_SET_PLAYBACK_SPEED = "command_set_playback_speed"
        const val ARGUMENT_PLAYBACK_SPEED = "argument_playback_speed"
        const val ARGUMENT_START_INDEX = "argument_start_index"
        const val ARGUMENT_COVER_URL = "argument_cover_url"
    }

    override fun onCreate() {
        super.onCreate()
        AudioLog.d("AudioBrowserService onCreate")
        // The player must exist first, because initializeMediaSession reads its speed, repeat and
        // shuffle settings for the initial session state.
        initializePlayer()
        initializeMediaSession()
        initNoisyReceiver()
    }

  private fun initNoisyReceiver() {
    val intentFilter = IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    registerReceiver(noisyReceiver, intentFilter)
  }

  /**
   * Media button intents that reach the service are passed to the session, which calls the
   * matching callback method; the check avoids touching mediaSession before it is assigned.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
      AudioLog.d("onStartCommand")
      if (this::mediaSession.isInitialized) {
          MediaButtonReceiver.handleIntent(mediaSession, intent)
      }
      return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Player events are mirrored into the session: shuffle and repeat changes go straight to the
     * session, while play state, item and speed changes go through notifyPlaybackStateChanged.
     */
    private fun initializePlayer() {
        val exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                AudioLog.d("playbackStateChanged: new state: $playbackState")
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                AudioLog.d("onShuffleModeEnabledChanged: $shuffleModeEnabled")
                // mediaSession is a lateinit field set later in onCreate, so this and the repeat
                // handler depend on the player not reporting changes before initializeMediaSession
                // has run.
                mediaSession.setShuffleMode(toPlaybackShuffleMode(shuffleModeEnabled))
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                AudioLog.d("isPlaying: $isPlaying")
                notifyPlaybackStateChanged(PLAYBACKSTATE_KEY_PLAYING_STATE)
            }

            // A transition to a different id (next track, seek to another index) rebuilds metadata
            // and pushes a position update; a repeat of the same item keeps the existing metadata.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                AudioLog.d("onMediaItemtransition: ${mediaItem?.mediaMetadata?.title}")
                mediaItem?.let {
                  // Only react when the current media item actually changes
                  if (currentMediaId != it.mediaId) {
                    currentMediaId = it.mediaId
                    updateMetadata(it)
                    notifyPlaybackStateChanged(PLAYBACKSTATE_KEY_POSITION)
                  }
                }


            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                AudioLog.d("repeatMode changed: $repeatMode")
                mediaSession.setRepeatMode(playerRepeatModeToPlaybackRepeatMode(repeatMode))
            }

            // A speed change publishes the new state but uses the PLAYBACK_SPEED key, which does
            // not trigger a notification rebuild.
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                AudioLog.d("onPlaybackParametersChanged: speed=${playbackParameters.speed}")

                notifyPlaybackStateChanged(PLAYBACKSTATE_KEY_PLAYBACK_SPEED)
            }
        })
        player = exoPlayer
    }

    /**
     * Builds the session with a media button receiver, an initial STATE_NONE state, repeat and
     * shuffle copied from the player, the transport callback and the activity to open; it then
     * publishes the session token to browser clients and creates the notification channel.
     */
    private fun initializeMediaSession() {
        AudioLog.d("initializeMediaSession start")
        val context: Context = this

        // Create a receiver for media button events
        val mediaButtonReceiverComponent = ComponentName(context, MediaButtonReceiver::class.java)

        // Media session
        val mediaSessionCompat = MediaSessionCompat(context, "AudioBrowserService", mediaButtonReceiverComponent, null)
        // This flag should be set if using MediaButtonReceiver
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        // MediaButtonReceiver PendingIntent（with FLAG_IMMUTABLE）
        val mbrIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
            setClass(context, MediaButtonReceiver::class.java)
        }
        // Routes media button events to MediaButtonReceiver; the PendingIntent is created with an
        // explicit immutable flag.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            mbrIntent,
            PendingIntent.FLAG_IMMUTABLE
          )
        mediaSessionCompat.setMediaButtonReceiver(pendingIntent)

        // PlaybackState
        val stateBuilder = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, player?.playbackParameters?.speed ?: 1.0f)
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE
            )
        val playbackState = stateBuilder.build()
        mediaSessionCompat.setPlaybackState(playbackState)
        // Copies the player's current repeat and shuffle settings so controllers see the same
        // modes before any change event arrives.
        mediaSessionCompat.setRepeatMode(playerRepeatModeToPlaybackRepeatMode(player?.repeatMode ?: Player.REPEAT_MODE_OFF))
        mediaSessionCompat.setShuffleMode(toPlaybackShuffleMode(player?.shuffleModeEnabled ?: false))

        // MediaSession.Callback
        mediaSessionCompat.setCallback(callback)

        // Opened when the notification is tapped, because getBaseNotificationBuilder uses the
        // session activity as the content intent.
        val sessionIntent = Intent(context, AudioPlayerActivity::class.java)
        val sessionActivityPendingIntent = PendingIntent.getActivity(
            context,
            0,
            sessionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        mediaSessionCompat.setSessionActivity(sessionActivityPendingIntent)

        // Activate the media session
        mediaSessionCompat.isActive = true
        // Assigned only after the session is fully configured, so isInitialized checks elsewhere
        // see either nothing or a ready session.
        mediaSession = mediaSessionCompat

        // Set session token for the service
        sessionToken = mediaSessionCompat.sessionToken
        AudioLog.d("initializeMediaSession completed")
        val channelName = "播放服务"
        // The channel must exist before notifications on NOTIFICATION_CHANNEL_ID can be shown on
        // devices with notification channels; low importance keeps it silent, and badges, lights
        // and vibration are turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setShowBadge(false) // Hide badge
                enableLights(false)
                enableVibration(false)
            }
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Derives a session state from the player and tags it with the key saying what changed;
     * returns quietly if the session or player does not exist yet.
     */
    private fun notifyPlaybackStateChanged(key: Int) {
        if (!this::mediaSession.isInitialized) return
        val exoPlayer = player?: return
        // Stopped only when the playlist has ended with repeat off; for example, when the last
        // track ends with repeat off this gives STATE_STOPPED and updateServiceState removes the
        // notification, while with repeat all the player does not end and the state stays playing
        // or paused.
        val playbackState = if (exoPlayer.playbackState == Player.STATE_ENDED && exoPlayer.repeatMode == Player.REPEAT_MODE_OFF) {
            PlaybackStateCompat.STATE_STOPPED
        } else if (exoPlayer.isPlaying) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        // Position and speed are sampled at this moment, so controllers extrapolate progress from
        // this snapshot until the next update.
        val stateBuilder = PlaybackStateCompat.Builder()
          .setState(playbackState, exoPlayer.currentPosition, exoPlayer.playbackParameters.speed)
        val extras = Bundle().apply {
          // Tell listeners which part of the state changed
          putInt(EXTRA_UPDATE_KEY, key)
        }
        // Set custom actions
        val playbackStateCompat = stateBuilder
          .setExtras(extras)
          .setActions(
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
              PlaybackStateCompat.ACTION_SEEK_TO or
              PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
              PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
              PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
              PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
              PlaybackStateCompat.ACTION_PLAY or
              PlaybackStateCompat.ACTION_PAUSE
          )
          .build()
        mediaSession.setPlaybackState(playbackStateCompat)
      // Speed-only updates skip the notification; every other key rebuilds it, which includes each
      // half-second position tick while playing.
      if (key == PLAYBACKSTATE_KEY_PLAYING_STATE
        || key == PLAYBACKSTATE_KEY_POSITION || key == PLAYBACKSTATE_KEY_ALL) {
        updateServiceState()
      }
  }

    /**
     * Gives the common part of the notification, or null when the session is not ready or has no
     * metadata or playback state yet, so nothing is posted before updateMetadata has run for the
     * first item.
     */
    private fun getBaseNotificationBuilder(): NotificationCompat.Builder? {
      AudioLog.d("getBaseNotificationBuilder: sessionReady: ${mediaSession.controller.isSessionReady}")
      if (!mediaSession.controller.isSessionReady) return null
      val metadata = mediaSession.controller.metadata ?:  run {
        AudioLog.d("getBaseNotificationBuilder: metadata is null")
        return null
      }
      val playbackState = mediaSession.controller.playbackState ?:  run {
        AudioLog.d("getBaseNotificationBuilder: playbackState is null")
        return null
      }

      AudioLog.d("getBaseNotificationBuilder: start get base notification")
      // The progress bar uses the duration from metadata as its maximum and the last published
      // position as its value; for example 180000 ms duration and position 60000 ms gives a bar
      // one third full.
      return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.drawable.transparent_icon)
        .setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setShowWhen(false)
        .setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "未知音频")
        .setProgress(
          metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt(),
          playbackState.position.toInt(),
          false
        )
        .setContentIntent(mediaSession.controller.sessionActivity)
    }


    /**
     * Reads the session's last published state: STATE_STOPPED leaves the foreground and removes
     * the notification; any other state rebuilds and reposts the notification with the cover
     * image.
     */
    private fun updateServiceState() {
      val playbackState = mediaSession.controller.playbackState?: return
      when(playbackState.state) {
        PlaybackStateCompat.STATE_STOPPED -> {
          // Stop the service and remove notification
          stopService()
        }
        else -> {


          // The notification is sent from a callback because the cover may load asynchronously;
          // the callback checks again that the session is still active, since it can run after
          // state has changed.
          val currentSong = mediaSession.controller.metadata

          // Function to build and send the notification
          val buildAndSendNotification:(Bitmap?) -> Unit = buildAndSendNotification@{ bitmap: Bitmap? ->
            if(!mediaSession.isActive) {
              AudioLog.d("mediaSession is not active, do not send notification")
              return@buildAndSendNotification
            }
            // Get the notification builder
            getBaseNotificationBuilder()?.let { notificationBuilder ->

              // Actions
              val skipToNextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
              val skipToPreviousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
              val playPauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE)


              // Compact view indices 0, 1 and 2 refer to the previous, play or pause, and next
              // actions in the order they are added below.
              val mediaStyle = MediaStyle().setMediaSession(mediaSession.sessionToken).setShowActionsInCompactView(0, 1, 2)
              notificationBuilder
                .setStyle(mediaStyle)
                .addAction(R.drawable.ic_skip_previous, "上一首", skipToPreviousIntent)
              if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                notificationBuilder.addAction(R.drawable.ic_pause, "暂停", playPauseIntent)
              } else {
                notificationBuilder.addAction(R.drawable.ic_play, "播放", playPauseIntent)
              }
              notificationBuilder.addAction(R.drawable.ic_skip_next, "下一首", skipToNextIntent)

              // Large icon bitmap
              bitmap?.let { notificationBuilder.setLargeIcon(it) }

              // Notify the system
              val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
              // The notification is posted and then reused for startForeground under the same id,
              // so the foreground notification and the shown one stay a single entry.
              notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
              AudioLog.d("startForeground")
              // Make the service a foreground service
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The media playback type is passed where the platform accepts a foreground
                // service type.
                startForeground(NOTIFICATION_ID, notificationBuilder.build(), FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
              } else {
                startForeground(NOTIFICATION_ID, notificationBuilder.build())
              }
            }
          }

          // Load bitmap and build notification
          loadBitmapFromUrl(currentSong?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), buildAndSendNotification)

        }
      }
    }

    /**
     * Always calls function once per load outcome: right away with null when there is no URL, and
     * with the bitmap or null when Glide finishes, fails or clears the target.
     */
    private fun loadBitmapFromUrl(url: String?, function: (Bitmap?) -> Unit) {
        if (url.isNullOrEmpty()) {
            return function(null)
        }
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    function(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    function(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    function(null)
                }
            })
    }

    /**
     * Replaces the whole queue and starts playing at startIndex; each item needs a non-null
     * audioUrl and duration, or the !! throws. audioItems and cover are set before items are added
     * so later lookups and metadata use the new list.
     */
    fun setPlaylist(items: List<AudioItem>, coverUrl: String, startIndex: Int) {
        val exoPlayer = player ?: return
        this.audioItems = items
        this.cover = coverUrl
        exoPlayer.clearMediaItems()
        // Each AudioItem's id becomes the media id and its duration is kept in the metadata
        // extras, where updateMetadata reads it while the player has no duration yet.
        items.forEach { audioItem ->
            val mediaItem = MediaItem.Builder()
                .setUri(audioItem.audioUrl!!)
                .setMediaId(audioItem.id)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(audioItem.audioName)
                        .setExtras(bundleOf(MediaMetadataCompat.METADATA_KEY_DURATION to audioItem.duration!!))
                        .build()
                )
                .build()
            exoPlayer.addMediaItem(mediaItem)
        }
        // The index must fall inside the list: with 3 items, 0 to 2 start playback, while 3 or -1
        // stop the player and leave the new queue loaded but idle.
        if (startIndex >= 0 && startIndex < items.size) {
            exoPlayer.seekToDefaultPosition(startIndex)
            exoPlayer.prepare()
            exoPlayer.play()
            startProgressUpdates()
        } else {
            // If startIndex is invalid, stop playback
            exoPlayer.stop()
        }
    }

    /**
     * Removing first keeps a single timer loop when setPlaylist is called again; the loop is only
     * removed in onDestroy.
     */
    private fun startProgressUpdates() {
      handler.removeCallbacks(progressUpdateRunnable)
      handler.postDelayed(progressUpdateRunnable, PROGRESS_UPDATE_INTERVAL_IN_MS)
    }

    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressUpdateRunnable)
    }

    /**
     * Builds session metadata from the item, falling back to a default title when it has none,
     * then refreshes the notification, which needs this metadata to be posted at all.
     */
    private fun updateMetadata(mediaItem: MediaItem) {
        val currentTitle = mediaItem.mediaMetadata.title
        val title = if (!currentTitle.isNullOrEmpty()) {
            "${currentTitle}"
        } else {
            "未知音频"
        }
        val durationFromData = mediaItem.mediaMetadata
          .extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        // ExoPlayer reports an unknown duration as a negative value before the item is prepared,
        // so anything not above zero falls back to the duration stored by setPlaylist; for example
        // an unknown player duration and a stored 180000 gives 180000.
        val duration = player?.duration?.takeIf { it > 0 } ?: durationFromData
        AudioLog.d("current player duration: ${player?.duration}")

        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, cover)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaItem.mediaId)
            .build()
        AudioLog.d("updateMetadata: title: $title duration: $duration")
        mediaSession.setMetadata(metadata)
        updateServiceState()
    }

    /**
     * Wraps around: if the player has no next item, which depends on its repeat and shuffle modes,
     * it seeks to the first item, so the last of 5 items goes to index 0.
     */
    private fun playNext() {
        val exoPlayer = player ?: return
        if (audioItems.isEmpty()) return
        if (exoPlayer.hasNextMediaItem()) {
            exoPlayer.seekToNextMediaItem()
        } else {
            exoPlayer.seekToDefaultPosition(0)
        }
    }

    /**
     * Plays the item with the given id; an id already current just resumes, while another id is
     * looked up in audioItems and the matching index is played. An unknown id, an empty id or an
     * empty playlist does nothing.
     */
    private fun playMedia(mediaId: String?) {
      val exoPlayer = player ?: return
      if (audioItems.isEmpty() || mediaId.isNullOrEmpty()) {
        return
      }
      val currentMediaItem = exoPlayer.currentMediaItem
      if (currentMediaItem?.mediaId == mediaId) {
        exoPlayer.apply {
          AudioLog.d("player current media item: $mediaId is what we want to play, play it")
          prepare()
          play()
        }
      } else {
        // The index found here is used as a player item index, which holds because setPlaylist
        // adds items in audioItems order.
        audioItems.forEachIndexed { index, audioItem ->
          if (audioItem.id == mediaId) {
            AudioLog.d("seek to media item: $mediaId")
            exoPlayer.apply {
              seekToDefaultPosition(index)
              prepare()
              play()
            }
            return
          }
        }
      }
    }

    /**
     * Wraps the other way: with no previous item it seeks to the last one, so with 5 items the
     * first goes to index 4.
     */
    private fun playPrevious() {
        val exoPlayer = player ?: return
        if (audioItems.isEmpty()) return
        if (exoPlayer.hasPreviousMediaItem()) {
            exoPlayer.seekToPreviousMediaItem()
        } else {
            exoPlayer.seekToDefaultPosition(exoPlayer.mediaItemCount - 1)
        }
    }

    /**
     * Session transport callbacks, reached from controllers and from media buttons via
     * onStartCommand; each acts on the player, and the player listener then publishes the
     * resulting state.
     */
    private val callback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
          AudioLog.d("onPlay")
            player?.play()
        }

        override fun onStop() {
            // Stop the service; resources are released in onDestroy
            this@AudioBrowserService.stopSelf()
        }

        override fun onPause() {
          AudioLog.d("onPause")
            player?.pause()
        }

        override fun onSkipToNext() {
            AudioLog.d("onSkipToNext")
            playNext()
        }

        override fun onSkipToPrevious() {
          AudioLog.d("onSkipToPrevious")
          playPrevious()
        }

        // Seeking also starts playback, so a seek while paused resumes playing from the new
        // position.
        override fun onSeekTo(pos: Long) {
          AudioLog.d("onSeekTo $pos")
            player?.seekTo(pos)
            player?.play()
        }

        override fun onSetRepeatMode(repeatMode: Int) {
          AudioLog.d("onSetRepeatMode $repeatMode")
            player?.repeatMode = playbackRepeatModeToPlayerRepeatMode(repeatMode)
        }

      // Only ids present in the current playlist have an effect; see playMedia.
      override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
          super.onPlayFromMediaId(mediaId, extras)
        playMedia(mediaId)
      }

      // Only SHUFFLE_MODE_ALL turns shuffle on; other session shuffle values turn it off.
      override fun onSetShuffleMode(shuffleMode: Int) {
            AudioLog.d("onSetShuffleMode: $shuffleMode")
            player?.shuffleModeEnabled = isShuffleModeEnabled(shuffleMode)
        }

        // Custom commands carry their arguments in extras; a command with no extras, or a playlist
        // without a list, is ignored.
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            super.onCommand(command, extras, cb)

            when (command) {
                COMMAND_SET_PLAYLIST -> {
                    // Handle the setPlaylist command with parameters
                    extras?.let {
                        val playlist: ArrayList<AudioItem>? = it.getParcelableArrayList(ARGUMENT_PLAYLIST)
                        // A missing start index defaults to 0, the first item, and a missing cover
                        // defaults to empty, which loadBitmapFromUrl treats as no image.
                        val startIndex: Int = it.getInt(ARGUMENT_START_INDEX, 0)
                      val coverUrl: String = it.getString(ARGUMENT_COVER_URL, "")
                        playlist?.let { audioList ->
                            setPlaylist(audioList, coverUrl, startIndex)
                        }
                    }
                }
                // The speed is handed to the player as given; the player's change event then
                // publishes it with the PLAYBACK_SPEED key.
                COMMAND_SET_PLAYBACK_SPEED -> {
                  extras?.let { args ->
                    val speed = args.getFloat(ARGUMENT_PLAYBACK_SPEED)
                    player?.setPlaybackSpeed(speed)
                  }
                }
                else -> {
                    // Unknown command; ignore
                }
            }
        }
    }

    /**
     * Every client gets the same root, regardless of package or uid.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot(MEDIA_ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // No browsable children; return an empty list
        result.sendResult(mutableListOf())
    }

    /**
     * The timer is removed before the player is released so a queued tick cannot act on a released
     * player; the notification and foreground state are dropped last, and a failed unregister is
     * only logged.
     */
    override fun onDestroy() {
        AudioLog.d("onDestroy")
        super.onDestroy()
        stopProgressUpdates()
        mediaSession.release()
        player?.release()
        stopService()
      try {
        unregisterReceiver(noisyReceiver)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // Leave the foreground state and remove the notification
    private fun stopService() {
        AudioLog.d("stopService")
      // Passing true also removes the notification attached to the foreground state; the explicit
      // cancel removes it if it was only posted through notify.
      stopForeground(true)
      val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun isShuffleModeEnabled(shuffleMode: Int): Boolean {
      return shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
    }

    /**
     * Any session repeat value not listed falls back to repeat off.
     */
    private fun playbackRepeatModeToPlayerRepeatMode(playbackRepeatMode: Int): Int {
      return when(playbackRepeatMode) {
        PlaybackStateCompat.REPEAT_MODE_NONE -> Player.REPEAT_MODE_OFF
        PlaybackStateCompat.REPEAT_MODE_ONE -> Player.REPEAT_MODE_ONE
        PlaybackStateCompat.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ALL
        else -> Player.REPEAT_MODE_OFF
      }
    }

    /**
     * Inverse of playbackRepeatModeToPlayerRepeatMode; unknown player values fall back to no
     * repeat.
     */
    private fun playerRepeatModeToPlaybackRepeatMode(playerRepeatMode: Int): Int {
      return when(playerRepeatMode) {
        Player.REPEAT_MODE_OFF -> PlaybackStateCompat.REPEAT_MODE_NONE
        Player.REPEAT_MODE_ONE -> PlaybackStateCompat.REPEAT_MODE_ONE
        Player.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ALL
        else -> PlaybackStateCompat.REPEAT_MODE_NONE
      }
    }

    /**
     * Maps the player's on or off shuffle flag to the session's all or none shuffle mode.
     */
    private fun toPlaybackShuffleMode(shuffleModeEnabled: Boolean): Int {
      return if (shuffleModeEnabled) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE
    }
}
