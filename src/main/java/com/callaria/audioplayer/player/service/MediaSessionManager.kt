/*
 * Connects a MediaSessionCompat to an AbsAudioPlayer. Session callbacks (transport controls, media
 * buttons, custom commands) move currentIndex through a local queue, playList. onPrepare resolves
 * that entry into currentMetadata, and playMedia hands it to the player. Player events come back
 * through AudioPlayStateListener, which mirrors state to the session and ServiceStateListener,
 * fills in missing durations and advances the queue on completion according to the repeat mode.
 * playList is kept alongside MusicListRepository.musicList, and sessionExtras is one shared Bundle
 * republished whenever an extra changes. init() registers this object with the session, so
 * callbacks arrive only after it runs.
 */
package com.callaria.audioplayer.player.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.player.NOTHING_PLAYING
import com.callaria.audioplayer.player.callback.AudioPlayerStateListener
import com.callaria.audioplayer.player.callback.ServiceStateListener
import com.callaria.audioplayer.player.repository.MusicListRepository
import com.callaria.audioplayer.player.service.player.AbsAudioPlayer
import com.callaria.audioplayer.player.service.player.AudioPlayerFactory
import com.callaria.audioplayer.player.service.player.setStateWithPlayInfo
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl
import com.callaria.superclass.ui.utils.ImageRender

internal class MediaSessionManager(
    private val context: Context,
    private val mediaSession: MediaSessionCompat,
    private val serviceStateListener: ServiceStateListener
): MediaSessionCompat.Callback()  {

    /**
     * Receives the player's events; being inner, it reads and writes the manager's player,
     * currentMetadata and sessionExtras.
     */
    inner class AudioPlayStateListener: AudioPlayerStateListener {
        override fun onPlaybackStateChange(state: PlaybackStateCompat) {
            serviceStateListener.onPlaybackStateChange(state)
            mediaSession.setPlaybackState(state)
            //更新播放时长
            if(state.state == PlaybackStateCompat.STATE_PLAYING) {
                val currentMedia = player.currentMedia
                val duration = player.getAudioDuration()
                // Fills in duration only when the stored value is zero and the player reports a
                // positive one, e.g. stored 0 and player 183000 updates the repository, the
                // player's media and the session metadata.
                if(currentMedia.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 0L && duration > 0) {
                    val mediaId = currentMedia.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
                    val newMetadata = MusicListRepository.updateDuration(mediaId, duration)
                    // A null result from the repository leaves the metadata unchanged.
                    newMetadata?.let { metadata ->
                        currentMetadata = metadata
                        player.currentMedia = metadata
                        updateMetadata(metadata)
                    }
                }
            }
        }

        override fun onPlaybackCompleted(mediaId: String) {
            // sessionExtras is mutated in place, so the completed id stays in the extras beside
            // the mode and buffer keys until it is overwritten.
            mediaSession.setExtras(sessionExtras.apply {
                putString("state_playback_completed", mediaId)
            })
            // In lock mode (playOperateMode 2) completion only clears currentMetadata and never
            // advances the queue.
            if(PlayerStatusHolder.isLockModel()) {
                currentMetadata = null
            }else{
                playNextTrack()
            }
        }

        override fun bufferingChange(position: Long) {
            mediaSession.setExtras(sessionExtras.apply {
                putLong("state_playback_buffer", position)
            })
        }

    }

    /**
     * Set by onSetRepeatMode, which folds any input to NONE, ONE or ALL, or by the
     * play_mode_custom_mode command, which stores any int as given, so playNextTrack also handles
     * 4 and 5.
     */
    var mRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE//循环模式
    /**
     * Built on first access with type 1 and this manager's listener.
     */
    private val player: AbsAudioPlayer by lazy {
        AudioPlayerFactory.createPlayer(1, context,
            AudioPlayStateListener()
        )
    }
    /**
     * Null means the current index still needs resolving, so playMedia calls onPrepare before
     * playing.
     */
    private var currentMetadata: MediaMetadataCompat? = null
    private var playList: List<MediaMetadataCompat> = listOf() //用于循环播放等逻辑
    /**
     * Index into playList; -1 until a list is loaded.
     */
    private var currentIndex = -1 //用于循环播放等逻辑
    private var shuffleEnabled = false
    private var speed = 1.0f
    /**
     * One bundle reused for every setExtras call, so all keys accumulate in what clients see.
     */
    private val sessionExtras = Bundle()
    /**
     * Id of the last prepared item; the album-art callback compares against it to drop stale
     * bitmaps, and deleteMusic checks it.
     */
    private var currentMediaId = ""

    fun init() {
        mediaSession.setCallback(this)
        updatePlayModeExtras(mRepeatMode)
    }

    fun getCurrentMedia(): MediaMetadataCompat {
        return player.currentMedia
    }

    fun isPlaying() = player.isPlaying()

    // 播放下一首
    private fun playNextTrack() {
        // With 3 items, ALL at index 2 goes to 0 and ONE keeps the index so the same item replays.
        // NONE and 5 stop after the last index, except that 5 replays when the queue has one item,
        // and 4 always stops.
        when (mRepeatMode) {
            PlaybackStateCompat.REPEAT_MODE_ALL -> {
                currentIndex = (currentIndex + 1) % playList.size
            }
            PlaybackStateCompat.REPEAT_MODE_ONE -> {
                // 播放当前曲目
            }
            PlaybackStateCompat.REPEAT_MODE_NONE -> {
                // 自动播放下一首
                if (currentIndex != playList.size - 1) {
                    currentIndex = (currentIndex + 1) % playList.size
                } else {
                    currentMetadata = null //列表播放到最后一首，播放结束
                    return
                }
            }
            4 -> {
                // 播放结束
                currentMetadata = null
                return
            }
            5 -> {
                // 自动播放下一首
                if (playList.size > 1) {
                    currentIndex = if (currentIndex == playList.size - 1) {
                        currentMetadata = null //列表播放到当前组最后一首，播放结束
                        return
                    } else {
                        (currentIndex + 1) % playList.size
                    }
                } else {
                    // 播放当前曲目
                }
            }
        }
        // Clearing forces playMedia to run onPrepare on the new index, then plays from position 0
        // with looping and autoplay on.
        currentMetadata = null
        playMedia(true, 0, true)
    }

    private fun resetCurrentMedia() {
        currentMetadata = null
        player.currentMedia = NOTHING_PLAYING
    }

    /**
     * With duplicate ids the later entry wins because of indexOfLast.
     */
    private fun indexOfMediaId(mediaId: String?): Int {
        if (mediaId == null) {
            return -1
        }
        return playList.indexOfLast { mediaMetadata ->
            mediaMetadata.description.mediaId == mediaId
        }
    }

    private fun hasPlayList(): Boolean {
        return playList.isNotEmpty()
    }

    /**
     * 繼續播放
     */
    private fun playMedia(isLoopPlay: Boolean, startPosition: Long, isAutoPlay: Boolean) {
        // An empty queue plays nothing; if onPrepare cannot find the entry in the repository,
        // currentMetadata stays null and nothing plays either.
        if (!hasPlayList()) {
            return
        }
        if (currentMetadata == null) {
            onPrepare()
        }
        currentMetadata?.let { metadata ->
            player.playFromMedia(metadata, isLoopPlay, startPosition, isAutoPlay)
        }
    }

    private fun updatePlayModeExtras(mode: Int) {
        sessionExtras.putInt("play_mode_custom_mode", mode)
        mediaSession.setExtras(sessionExtras)
    }

    /**
     * If the current item is among the deleted ids, playback moves to the first remaining item after
     * the last deleted id in the old queue order, wrapping to the start. An empty id here means no item was
     * found there.
     */
    private fun deleteMusic(mediaIds: List<String>) {
        if (mediaIds.isEmpty()) {
            return
        }
        var playSid: String? = null
        if (mediaIds.contains(currentMediaId)) {
            val lastIndex = indexOfMediaId(mediaIds.lastOrNull())
            // Example: queue [a,b,c,d], current b, deleting [b,c]. The last deleted id c is at 2,
            // candidates are indexes 3,0,1,2, and d at 3 survives, so d plays. If the last deleted
            // id is not in the queue, lastIndex is -1 and the search starts at 0.
            val newIndex = (1..playList.size).map { (lastIndex + it) % playList.size }.firstOrNull { index ->
                !mediaIds.contains(playList[index].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
            } ?: (lastIndex + 1)
            playSid = playList.getOrNull(newIndex % playList.size)?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
        }
        MusicListRepository.removeMusic(mediaIds)
        // Rebuilds the queue in its existing order, which may be shuffled, using the repository's
        // surviving objects; ids the repository no longer holds are dropped.
        playList = MusicListRepository.musicList.associateBy { metadata ->
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
        }.let { map ->
            playList.mapNotNull { metadata ->
                map[metadata.getString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
                ]
            }
        }
        // The current item survived, so its new index is found and its metadata republished
        // without restarting playback.
        if (playSid == null) {
            currentIndex = playList.indexOfFirst { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "" == currentMediaId
            }
            val player = this.player
            playList.getOrNull(currentIndex)?.let { metadata ->
                updateMetadata(metadata)
                player.currentMedia = metadata
            }
        } else {
            // A blank id falls back to the first remaining item.
            onPlayFromMediaId(playSid.ifBlank { playList.first().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "" }, null)
        }
        // An emptied queue stops playback and deactivates the session.
        if (playList.isEmpty()) {
            onStop()
        } else {
            serviceStateListener.updateNotification()
            serviceStateListener.notifyChildrenChanged()
        }
    }

    /**
     * Remembers the current entry (index 0 when none is chosen), rebuilds the queue as a shuffled
     * copy or in repository order, then moves currentIndex to wherever that entry landed.
     */
    private fun refreshPlayList() {
        if (!hasPlayList()) {
            return
        }
        val currentMedia = if(currentIndex == -1) {
            playList[0]
        }else {
            playList[currentIndex]
        }
        playList = if (shuffleEnabled) {
            // Publishes GROUP in the extras but leaves mRepeatMode unchanged.
            updatePlayModeExtras(PlaybackStateCompat.REPEAT_MODE_GROUP)
            playList.shuffled()
        } else {
            MusicListRepository.musicList.toList()
        }
        playList.forEachIndexed { index, mediaMetadataCompat ->
            val mediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            val currentMediaId = currentMedia.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            if(mediaId == currentMediaId) {
                currentIndex = index
                // This return only ends the current iteration, so the loop runs on and with
                // duplicate ids the last match sets the index.
                return@forEachIndexed
            }
        }
    }

    /**
     * Publishes the metadata at once without art, then loads the art asynchronously and publishes
     * again with the bitmap.
     */
    private fun updateMetadata(metadata: MediaMetadataCompat) {
        mediaSession.setMetadata(metadata)
//        自定义传AlbumArtUri和AlbumArt
        ImageRender.getInstance().load(
            context, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: "", object : BitmapLoadListenerImpl() {
                override fun onBitmapGet(bitmap: Bitmap?) {
                    val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
                    // Drops a null bitmap, or one whose item stopped being current while it
                    // loaded.
                    if(currentMediaId == mediaId && bitmap != null) {
                        mediaSession.setMetadata(
                            MediaMetadataCompat.Builder(metadata)
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                                .build())
                    }
                }
            }
        )
    }

    /**
     * Resolves playList[currentIndex] against the repository by id, so a queue entry the
     * repository lacks leaves currentMetadata null.
     */
    override fun onPrepare() {
        val currentIndex = currentIndex //播放的item index
        if(currentIndex < 0 || playList.isEmpty()) {
            //如果列表是空的，下面不走了
            return
        }
        val currentMetadata = playList[currentIndex]
        val changedMediaId = currentMetadata.getDescription().getMediaId() ?: ""

        // Records the previous id only when switching to a different item.
        if(currentMediaId.isNotBlank() && currentMediaId != changedMediaId) {
            MusicListRepository.updateLastPlayId(currentMediaId)
        }
        //校验当前队列中是否有当前播放的item
        val newMetadata = MusicListRepository.musicList.firstOrNull { metadata ->
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "" == changedMediaId
        }
        newMetadata?.let { metadata ->
            currentMediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            updateMetadata(metadata)
            if(!mediaSession.isActive) {
                mediaSession.isActive = true
            }
            val bundle = Bundle().apply {
                putString("play_audio_change", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
            }
            // Tells session clients which id is now loaded.
            mediaSession.sendSessionEvent("play_audio_change", bundle)
        }
        // Assigns the field, which the local val above shadows.
        this@MediaSessionManager.currentMetadata = newMetadata
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        if (Intent.ACTION_MEDIA_BUTTON == mediaButtonEvent.action
            && mediaButtonEvent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            val ke: KeyEvent? = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // Only key-down next and previous are consumed here; everything else falls through to
            // the default handling.
            if (ke?.action == KeyEvent.ACTION_DOWN) {
                when (ke.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        //下一首
                        onSkipToNext()
                        return true
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        //上一首
                        onSkipToPrevious()
                        return true
                    }
                    else -> {

                    }
                }
            }
        }
        return super.onMediaButtonEvent(mediaButtonEvent)
    }

    override fun onPlay() {
        playMedia(false, 0, true)
    }

    override fun onPause() {
        player.pause()
    }

    override fun onStop() {
        player.stop()
        // Clears the shared repository list as well as the local queue; the index becomes 0, not
        // -1.
        MusicListRepository.musicList = listOf()
        playList = listOf()
        currentIndex = 0
        currentMetadata = null
        mediaSession.isActive = false
    }

    override fun onSkipToPrevious() {
        if (!hasPlayList() || PlayerStatusHolder.isLockModel()) {
            return
        }
        // The player's current media carries the first-item flag as the string "true".
        if (player.currentMedia.getString("play_list_is_first") == "true"
            && AudioConfig.singleMusicNotificationSwitchDisable) {
            //如果是第一首 && 设置音频操作是单音频逻辑，不执行切换
            return
        }
        // Wraps backward: index 0 or -1 moves to size - 1, and index 3 moves to 2.
        val newIndex = if(currentIndex <= 0) playList.size else currentIndex
        currentIndex = newIndex - 1
        val playbackStateBuilder = PlaybackStateCompat.Builder()
        // Announces the skipping state before the media is cleared.
        player.setStateWithPlayInfo(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, playbackStateBuilder)
        mediaSession.setPlaybackState(playbackStateBuilder.build())
        // Clearing currentMetadata makes onPlay go through onPrepare with the new index.
        resetCurrentMedia()
        onPlay()
    }

    override fun onSkipToNext() {
        if (!hasPlayList() || PlayerStatusHolder.isLockModel()) {
            return
        }
        if (player.currentMedia.getString("play_list_is_last") == "true"
            && AudioConfig.singleMusicNotificationSwitchDisable) {
            //如果是最后一首 && 设置音频操作是单音频逻辑，不执行切换
            return
        }
        // Wraps forward, e.g. 3 items at index 2 move to 0.
        currentIndex = (currentIndex + 1) % playList.size
        val playbackStateBuilder = PlaybackStateCompat.Builder()
        player.setStateWithPlayInfo(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, playbackStateBuilder)
        mediaSession.setPlaybackState(playbackStateBuilder.build())
        resetCurrentMedia()
        onPlay()
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        super.onCustomAction(action, extras)
        if(action == "Next") {
            onSkipToNext()
        }else if(action == "Previous") {
            onSkipToPrevious()
        }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        super.onPlayFromMediaId(mediaId, extras)
        val changedIndex = indexOfMediaId(mediaId)
        // An id not in the queue leaves everything unchanged.
        if (changedIndex != -1) {
            currentIndex = changedIndex
            currentMetadata = null
            onPlay()
        }
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        super.onCommand(command, extras, cb)
        // Every command needs extras; a null bundle ignores even known commands.
        if(extras == null) {
            return
        }
        when(command) {
            "play_mode_custom_mode" -> {
                mRepeatMode = extras.getInt("play_mode_custom_mode", PlaybackStateCompat.REPEAT_MODE_NONE)
                updatePlayModeExtras(mRepeatMode)
            }
            "play_music_list" -> {
                // Loading a new list leaves lock mode.
                PlayerStatusHolder.resetPlayOperateMode()
                val musicList = extras.getParcelableArrayList<MediaMetadataCompat>("play_music_list")?.toList() ?: listOf()
                MusicListRepository.musicList = musicList
                onPause()
                resetCurrentMedia()
                currentMediaId = ""
                playList = MusicListRepository.musicList//重置
                val config = extras.getParcelable<PlayMusicListConfig>("play_music_list_config") ?: PlayMusicListConfig()
                // An out-of-range default index falls back to 0, e.g. index 5 with 3 items.
                currentIndex = if(config.defaultShowIndex >= playList.size || config.defaultShowIndex < 0) {
                    0
                }else{
                    config.defaultShowIndex
                }
                // With shuffle on this reorders the new list and currentIndex follows the chosen
                // item.
                refreshPlayList() //刷新播放队列
                playMedia(false, config.defaultShowPosition, config.isAutoPlay)
                serviceStateListener.notifyChildrenChanged()
            }
            "play_speed_mode" -> {
                speed = extras.getFloat("play_speed_mode", 1.0f)
                player.setSpeedMode(speed)
            }
            "play_delete_music" -> {
                extras.getStringArrayList("play_delete_music")?.let { mediaIds->
                    deleteMusic(mediaIds)
                }
            }
            "play_operate_mode" -> {
                // A value of 2 puts the player into lock mode, which blocks skipping and
                // auto-advance.
                PlayerStatusHolder.playOperateMode = extras.getInt("play_operate_mode", 1)
                serviceStateListener.updateNotification()
            }
            else -> {

            }
        }
    }

    override fun onSeekTo(pos: Long) {
        player.seekTo(pos)
    }

    override fun onSetRepeatMode(repeatMode: Int) {
        super.onSetRepeatMode(repeatMode)
        // GROUP folds into ALL; INVALID and unknown values fold into NONE.
        mRepeatMode = when(repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_INVALID,
            PlaybackStateCompat.REPEAT_MODE_NONE ->
                PlaybackStateCompat.REPEAT_MODE_NONE

            PlaybackStateCompat.REPEAT_MODE_ONE -> {
                PlaybackStateCompat.REPEAT_MODE_ONE
            }
            PlaybackStateCompat.REPEAT_MODE_ALL,
            PlaybackStateCompat.REPEAT_MODE_GROUP -> {
                PlaybackStateCompat.REPEAT_MODE_ALL
            }

            else ->
                PlaybackStateCompat.REPEAT_MODE_NONE
        }
        updatePlayModeExtras(mRepeatMode)
    }

    override fun onSetShuffleMode(shuffleMode: Int) {
        super.onSetShuffleMode(shuffleMode)
        val newState = when (shuffleMode) {
            PlaybackStateCompat.SHUFFLE_MODE_ALL,
            PlaybackStateCompat.SHUFFLE_MODE_GROUP -> {
                // 开启随机播放
                true
            }
            PlaybackStateCompat.SHUFFLE_MODE_NONE,
            PlaybackStateCompat.SHUFFLE_MODE_INVALID -> {
                // 关闭随机播放
                false
            }
            else -> {
                // 其他情况处理
                false
            }
        }
        // The queue is rebuilt only when the shuffle state actually changes.
        if(newState != shuffleEnabled) {
            shuffleEnabled = newState
            refreshPlayList()
        }
    }
}
