/*
 * Tracks each remote user's audio and video streams and the views they render into, joining the
 * app's play and close calls with the room's stream events. Two maps keyed by user id share the
 * state: remoteStreams holds Stream records moving through StreamAdded, StreamCreated, Played and
 * StreamPlaying, and renderCache holds the PlayerViews asked for. Calls may come in either order:
 * playing first stores a Played placeholder that a later source event fills with an id and
 * requests, while a source seen first waits as StreamAdded until play requests it. A video stream
 * is bound to a view only once it is created and a cached view of the same type exists. Room
 * events also go out through the registered callbacks and the ReplaySubjects.
 */
package com.zenberix.live.infs.av.xstream

import android.text.TextUtils
import com.google.gson.Gson
import com.norsaro.devicemanager.DeviceManager
import com.norsaro.rendermanager.RenderManager
import com.norsaro.rendermanager.videoRender.VideoView
import com.norsaro.room.Room
import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.model.UserVolume
import com.zenberix.live.infs.av.view.PlayerView
import com.zenberix.live.infs.av.xstream.model.AVState
import com.zenberix.live.infs.av.xstream.model.Stream
import com.zenberix.live.infs.av.xstream.model.StreamSetting
import com.zenberix.live.infs.av.xstream.model.StreamType
import com.zenberix.live.infs.av.xstream.view.XSRenderContainer
import com.zenberix.live.infs.av.xstream.view.XSVideoView
import com.zenberix.live.infs.log.ZenbeRixLog
import io.reactivex.subjects.ReplaySubject

class XStreamPlayerImpl(
    private var room: Room,
    private var renderManager: RenderManager,
    private var deviceManager: DeviceManager
) : Player {

    /**
     * Each callback slot holds one listener; registering again replaces the previous one.
     */
    private var needRejoinCallback: (() -> Unit)? = null
    private var videoSourceAddedCallback: ((String, String, String) -> Unit)? = null
    private var videoStreamRemovedCallback: ((String, String) -> Unit)? = null
    private var videoStreamCreatedCallback: ((String, String, String) -> Unit)? = null

    companion object {
        private const val Tag = "XStreamEngine"
    }

    /**
     * One list per user holds both audio and video entries, told apart by streamType, so every
     * lookup filters by type.
     */
    private val remoteStreams: HashMap<String, MutableList<Stream>> = HashMap()

    /**
     * Views the app asked to play per user; putViewById keeps at most one view per view type.
     */
    private val renderCache: HashMap<String, MutableList<PlayerView>> = HashMap()

    /**
     * ReplaySubject replays every past first frame to late subscribers; the volume and caton
     * subjects keep only the most recent value. Only the first-frame subject is completed in
     * release.
     */
    private var publishSubjectOfFirstFrameReceive: ReplaySubject<String> = ReplaySubject.create()

    private var publishSubjectOfVolumeChange: ReplaySubject<UserVolume> = ReplaySubject.createWithSize(1)

    private var publishSubjectOfVideoCaton: ReplaySubject<Int> = ReplaySubject.createWithSize(1)

    /**
     * Parses the user setting JSON sent with a room event; any parse exception yields a default
     * StreamSetting, so callers go on without a source type or location.
     */
    private fun analysisStreamSetting(userSetting: String): StreamSetting {
        return try {
            Gson().fromJson(userSetting, StreamSetting::class.java)
        } catch (e: Exception) {
            StreamSetting()
        }
    }

    /**
     * A null render is ignored; otherwise the view gets a render surface and is attached by the
     * stream's id.
     */
    private fun bindRenderWithStream(render: PlayerView?, stream: Stream) {
        ZenbeRixLog.d(Tag, "bindRenderWithStream  render instance: $render | stream : $stream")
        render?.apply {
            val videoView = generateVideoView(render)
            renderManager.bindRenderWithStream(videoView, stream.streamId)
        }
    }

    private fun destroyRender(render: VideoView) {
        ZenbeRixLog.d(Tag, "destroyRender render instance: $render")
        renderManager.destroyRender(render)
    }

    /**
     * Copies sourceType and sourceLocation onto the stream, overwriting any type set earlier by
     * playVideo; a null stream is left untouched.
     */
    private fun fillStreamSettingToStream(streamSetting: StreamSetting, stream: Stream?) {
        stream?.apply {
            this.sourceType = streamSetting.sourceType
        }
        stream?.apply {
            this.sourceLocation = streamSetting.sourceLocation
        }
    }

    /**
     * Returns a new list of the user's audio entries, or null when the user is unknown or has
     * none, so callers test null rather than emptiness; the Stream objects are shared with
     * remoteStreams, so edits to them stick.
     */
    private fun findAudioStreamsById(streams: HashMap<String, MutableList<Stream>>, userId: String): MutableList<Stream>? {
        val results = mutableListOf<Stream>()
        val existedStreams = streams[userId]
        existedStreams?.apply {
            streams[userId]?.apply {
                for (i in 0 until this.size) {
                    if (this[i].streamType == StreamType.Audio) {
                        results.add(this[i])
                    }
                }
            }
        }
        return results.takeIf { it.isNotEmpty() }
    }

    /**
     * Same as the audio lookup but for video entries; for example, a user holding one audio and
     * two video streams yields a list of those two video streams.
     */
    private fun findVideoStreamsById(streams: HashMap<String, MutableList<Stream>>, userId: String): MutableList<Stream>? {
        val results = mutableListOf<Stream>()
        val existedStreams = streams[userId]
        existedStreams?.apply {
            streams[userId]?.apply {
                for (i in 0 until this.size) {
                    if (this[i].streamType == StreamType.Video) {
                        results.add(this[i])
                    }
                }
            }
        }
        return results.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns the first cached view of the user whose type equals the given type, or null; a null
     * type matches only a view whose type is also null.
     */
    private fun findViewById(views: HashMap<String, MutableList<PlayerView>>, userId: String, type: String?): PlayerView? {
        val existedViews = views[userId]
        existedViews?.apply {
            for (i in 0 until existedViews.size) {
                if (views[userId]!![i].type == type) return views[userId]!![i]
            }
        }
        return null
    }

    /**
     * An empty PlayerView first gets a container with a new XSVideoView; a view that already has
     * children is reused as is, and the cast throws if its renderView is not a VideoView.
     */
    private fun generateVideoView(playerView: PlayerView): VideoView {
        if (playerView.childCount == 0) {
            val container = XSRenderContainer(playerView.context)
            val xsVideoView = XSVideoView(playerView.context)
            container.addRender(xsVideoView)
            playerView.addRenderContainer(container)
        }
        return playerView.renderView as VideoView
    }

    private fun print(streams: HashMap<String, MutableList<Stream>>, userId: String) {
        streams.forEach { (t, u) ->
            for (i in 0 until u.size) {
                if (t == userId) {
                }
            }
        }
    }

    /**
     * Appends the stream to the user's list in remoteStreams, creating the list for a user seen
     * for the first time.
     */
    private fun putAnStream(streams: HashMap<String, MutableList<Stream>>, userId: String, stream: Stream) {
        val existedStreams = remoteStreams[userId]
        if (existedStreams != null) {
            existedStreams.add(stream)
        } else {
            remoteStreams[userId] = mutableListOf(stream)
        }
    }

    /**
     * The first view of a given type wins: with a "full" view already cached, a second "full" view
     * is dropped, while a view of another type is appended.
     */
    private fun putViewById(views: HashMap<String, MutableList<PlayerView>>, userId: String, render: PlayerView) {
        val existedViews = views[userId]
        if (existedViews == null) {
            views[userId] = mutableListOf(render)
            return
        }
        if (existedViews.size == 0) {
            existedViews.add(render)
            return
        }
        for (i in 0 until existedViews.size) {
            if (views[userId]!![i].type == render.type) {
                return
            }
        }
        existedViews.add(render)
    }

    /**
     * Detaches the view from its stream but leaves the render itself, which destroyRender frees.
     */
    private fun unBindRender(render: VideoView) {
        ZenbeRixLog.d(Tag, "unBindRender render instance: $render")
        renderManager.unbindRenderWithStream(render)
    }

    /**
     * The scale is stored on every video entry, even placeholders without a stream id, so that
     * later requests made in playVideo or onRemoteVideoSourceAdded send it; only entries with an
     * id are sent to the room now.
     */
    override fun changeAllRemoveVideoStreamScale(widthScale: Float, heightScale: Float) {
        for (entry in remoteStreams.entries) {
            for (stream in entry.value) {
                if (stream.streamType == StreamType.Video) {
                    stream.widthScale = widthScale
                    stream.heightScale = heightScale
                    if (!TextUtils.isEmpty(stream.streamId)) {
                        room.requestVideoStreamWidthScale(stream.streamId, widthScale, heightScale)
                    }
                }
            }
        }
    }

    /**
     * Same as the all-users variant, limited to one user's video entries; an unknown user is a
     * no-op.
     */
    override fun changeRemoteStreamScale(userId: String, widthScale: Float, heightScale: Float) {
        val streams = findVideoStreamsById(remoteStreams, userId)
        streams?.apply {
            for (stream in this) {
                if (stream.streamType == StreamType.Video) {
                    stream.widthScale = widthScale
                    stream.heightScale = heightScale
                    if (!TextUtils.isEmpty(stream.streamId)) {
                        room.requestVideoStreamWidthScale(stream.streamId, widthScale, heightScale)
                    }
                }
            }
        }
    }

    /**
     * Frees every render of the user, then rejects each stream that has an id, by its type;
     * placeholders without an id are just dropped when both map entries are removed.
     */
    override fun closeAV(userId: String) {
        ZenbeRixLog.d(Tag, "closeAV userId : $userId")
        renderCache[userId]?.apply {
            for (i in 0 until this.size) {
                this[i].renderView?.apply {
                    val renderView = this as VideoView
                    unBindRender(renderView)
                    destroyRender(renderView)
                }
            }
        }
        // Rejection must run before the map entry is removed, since the ids are read from it.
        remoteStreams[userId]?.apply {
            for (i in 0 until this.size) {
                if (!TextUtils.isEmpty(this[i].streamId)) {
                    if (this[i].streamType == StreamType.Video) {
                        room.rejectVideoStream(this[i].streamId)
                    } else if (this[i].streamType == StreamType.Audio) {
                        room.rejectAudioStream(this[i].streamId)
                    }
                }
            }
        }
        renderCache.remove(userId)
        remoteStreams.remove(userId)

        print(remoteStreams, userId)
    }

    /**
     * Iterates backwards so removeAt does not shift entries not yet visited; only audio entries
     * that carry a stream id are rejected and removed.
     */
    override fun closeAudio(userId: String) {
        ZenbeRixLog.d(Tag, "closeAudio userId : $userId")
        remoteStreams[userId]?.apply {
            for (i in this.size - 1 downTo 0) {
                if (!TextUtils.isEmpty(this[i].streamId) && this[i].streamType == StreamType.Audio) {
                    room.rejectAudioStream(this[i].streamId)
                    this.removeAt(i)
                }
            }
        }
        print(remoteStreams, userId)
    }

    /**
     * Renders are matched by the view's tag, and video streams by a sourceType equal to that tag;
     * each match is rejected, or unbound and destroyed, and removed.
     */
    override fun closeVideo(userId: String, view: PlayerView) {
        ZenbeRixLog.d(Tag, "closeVideo userId : $userId | view instance : $view")
        val existedRenderList = renderCache[userId]
        existedRenderList?.apply {
            for (i in this.size - 1 downTo 0) {
                val renderView = this[i].renderView
                if (renderView != null && renderView.tag == view.tag) {
                    val videoView = renderView as VideoView
                    unBindRender(videoView)
                    destroyRender(videoView)
                    this.removeAt(i)
                }
            }
        }
        remoteStreams[userId]?.apply {
            for (i in this.size - 1 downTo 0) {
                if (!TextUtils.isEmpty(this[i].streamId)) {
                    if (this[i].streamType == StreamType.Video && this[i].sourceType == view.tag) {
                        room.rejectVideoStream(this[i].streamId)
                        this.removeAt(i)
                    }
                }
            }
        }

        print(remoteStreams, userId)
    }

    override fun closeVideoCDN(userId: String, view: PlayerView) {
        ZenbeRixLog.d(Tag, "closeVideoCDN userId : $userId | view instance : $view")
        // Stops CDN playback, frees the matching renders and drops the placeholder stream that
        // playVideoCDN stored for this view type.
        room.stopMedia()
        // The CDN placeholder has no stream id, which is how it is told apart from a room stream
        // of the same view type.
        remoteStreams[userId]?.apply {
            for (i in this.size - 1 downTo 0) {
                if (TextUtils.isEmpty(this[i].streamId) && this[i].streamType == StreamType.Video && this[i].sourceType == view.type) {
                    this.removeAt(i)
                }
            }
        }
        val existedRenderList = renderCache[userId]
        existedRenderList?.apply {
            for (i in this.size - 1 downTo 0) {
                val renderView = this[i].renderView
                if (renderView != null && renderView.tag == view.tag) {
                    val videoView = renderView as VideoView
                    unBindRender(videoView)
                    destroyRender(videoView)
                    this.removeAt(i)
                }
            }
        }
    }

    /**
     * Callers get the subjects themselves, so every first frame since creation is replayed to
     * them, but only the latest caton time and volume.
     */
    override val observableOfFirstFrameReceived: ReplaySubject<String> get() = publishSubjectOfFirstFrameReceive

    override val observableOfVideoCaton: ReplaySubject<Int> get() = publishSubjectOfVideoCaton

    override val observableOfVolumeChange: ReplaySubject<UserVolume> get() = publishSubjectOfVolumeChange

    /**
     * True only when the user has at least one audio entry and each one is StreamPlaying or
     * Played; with one StreamPlaying and one StreamAdded entry it returns false.
     */
    override fun isAudioPlaying(userId: String): Boolean {
        val streams = findAudioStreamsById(remoteStreams, userId)
        return if (streams != null) {
            for (i in 0 until streams.size) {
                if (streams[i].streamState != AVState.StreamPlaying && streams[i].streamState != AVState.Played) return false
            }
            true
        } else false
    }

    /**
     * Same rule for video; playVideo relies on it, so a user whose video entries are all Played or
     * StreamPlaying gets no new request.
     */
    override fun isVideoPlaying(userId: String): Boolean {
        val streams = findVideoStreamsById(remoteStreams, userId)
        return if (streams != null) {
            for (i in 0 until streams.size) {
                if (streams[i].streamState != AVState.StreamPlaying && streams[i].streamState != AVState.Played) return false
            }
            true
        } else false
    }

    override fun mute() {
        deviceManager.muteSpeaker()
    }

    /**
     * Called from room events; does nothing while no rejoin callback is registered.
     */
    fun onCallNeedRejoin() {
        needRejoinCallback?.invoke()
    }

    /**
     * Emits the user id; as the subject replays all values, later subscribers also see it.
     */
    fun onFirstVideoFrameReceived(userId: String) {
        publishSubjectOfFirstFrameReceive.onNext(userId)
    }

    override fun onNeedRejoinCallback(callback: () -> Unit) {
        this.needRejoinCallback = callback
    }

    /**
     * Every existing audio entry takes the new id: entries the app already asked for (Played or
     * StreamPlaying) are requested at once, others wait as StreamAdded for playAudio.
     */
    fun onRemoteAudioSourceAdded(userId: String, streamId: String) {
        val existedStreams = findAudioStreamsById(remoteStreams, userId)
        if (existedStreams != null) {
            existedStreams.forEach { it ->
                when (it.streamState) {
                    AVState.Played, AVState.StreamPlaying -> {
                        it.streamId = streamId
                        room.requestAudioStream(streamId)
                        it.streamState = AVState.StreamPlaying
                    }
                    else -> {
                        it.streamId = streamId
                        it.streamState = AVState.StreamAdded
                    }
                }

            }
        } else {
            // No audio entry yet: store one as StreamAdded so a later playAudio finds and requests
            // it.
            putAnStream(remoteStreams, userId, Stream(streamId, AVState.StreamAdded, streamType = StreamType.Audio))
        }

        print(remoteStreams, userId)
    }

    fun onRemoteAudioSourceRemoved(userId: String, streamId: String) {
    }

    /**
     * A video entry matches when its sourceType is unset or equals the setting's; each match gets
     * the new id, StreamNull becomes StreamAdded, and Played or StreamPlaying entries are
     * requested again with their stored scale.
     */
    fun onRemoteVideoSourceAdded(userId: String, streamId: String, userSetting: String) {
        val streamSetting = analysisStreamSetting(userSetting)
        val existedStreams = findVideoStreamsById(remoteStreams, userId)
        if (existedStreams != null) {
            var exist = false
            for (i in 0 until existedStreams.size) {
                if (existedStreams[i].sourceType == null || existedStreams[i].sourceType == streamSetting.sourceType) {
                    existedStreams[i].streamId = streamId
                    if (existedStreams[i].streamState == AVState.StreamNull) {
                        existedStreams[i].streamState = AVState.StreamAdded
                    } else if (existedStreams[i].streamState == AVState.Played || existedStreams[i].streamState == AVState.StreamPlaying) {
                        room.requestVideoStreamWidthScale(existedStreams[i].streamId, existedStreams[i].widthScale, existedStreams[i].heightScale)
                    }
                    // Fills the setting in after the state checks, so a placeholder's null
                    // sourceType is replaced by the real one.
                    fillStreamSettingToStream(streamSetting, existedStreams[i])
                    exist = true
                }
            }
            if (!exist) {
                val newStream = Stream(streamId, AVState.StreamAdded)
                fillStreamSettingToStream(streamSetting, newStream)
                existedStreams.add(newStream)
            }
        } else {
            // First video entry for this user, waiting as StreamAdded for playVideo to request it.
            val newStream = Stream(streamId, AVState.StreamAdded, streamType = StreamType.Video)
            fillStreamSettingToStream(streamSetting, newStream)
            putAnStream(remoteStreams, userId, newStream)
        }

        // Invoked after the state update with the raw setting string.
        videoSourceAddedCallback?.invoke(userId, streamId, userSetting)

        print(remoteStreams, userId)
    }

    override fun onRemoteVideoSourceAddedCallback(callback: (String, String, String) -> Unit) {
        this.videoSourceAddedCallback = callback
    }

    /**
     * For a "triple" source every video entry of the user gets the new id and is bound to the
     * user's "full" view, with no state change; otherwise only the entry with the same id moves
     * on.
     */
    fun onRemoteVideoStreamCreated(userId: String, streamId: String, userSetting: String) {
        val streamsSetting = analysisStreamSetting(userSetting)
        val existedStreams = findVideoStreamsById(remoteStreams, userId)
        if (existedStreams != null) {
            for (i in 0 until existedStreams.size) {
                if (streamsSetting.sourceType == "triple") {
                    val render = findViewById(renderCache, userId, "full")
                    if (render != null) {
                        existedStreams[i].streamId = streamId
                        bindRenderWithStream(render, existedStreams[i])
                    } else {
                        continue
                    }
                } else {
                    if (existedStreams[i].streamId == streamId) {
                        // Played means the app asked first, so bind to the cached view of the same
                        // type and mark it StreamPlaying; with no such view the entry stays Played
                        // and its settings are not filled in.
                        if (existedStreams[i].streamState == AVState.Played) {
                            val render = findViewById(renderCache, userId, streamsSetting.sourceType)
                            if (render != null && render.type == streamsSetting.sourceType) {
                                bindRenderWithStream(render, existedStreams[i])
                                existedStreams[i].streamState = AVState.StreamPlaying
                            } else {
                                continue
                            }
                        } else if (existedStreams[i].streamState == AVState.StreamAdded) {
                            // Created before anyone asked: playVideo binds it later once its type
                            // matches a view.
                            existedStreams[i].streamState = AVState.StreamCreated
                        }

                    } else {
                        continue
                    }
                }
                fillStreamSettingToStream(streamsSetting, existedStreams[i])
            }
        } else {
            // No video entry yet, so keep it as StreamCreated with the parsed settings for
            // playVideo to bind.
            putAnStream(remoteStreams, userId, Stream(streamId, AVState.StreamCreated, streamsSetting.sourceType, streamsSetting.sourceLocation, StreamType.Video))
        }
        videoStreamCreatedCallback?.invoke(userId, streamId, userSetting)
        print(remoteStreams, userId)
    }

    override fun onRemoteVideoStreamCreatedCallback(callback: (String, String, String) -> Unit) {
        this.videoStreamCreatedCallback = callback
    }

    /**
     * The view type to free defaults to "full" and becomes the removed entry's sourceType; for
     * example, removing a "screen" stream unbinds and drops the "screen" view, and a null
     * sourceType becomes the text "null".
     */
    fun onRemoteVideoStreamRemoved(userId: String, streamId: String) {
        var type: String = "full"
        remoteStreams[userId]?.apply {
            for (i in this.size - 1 downTo 0) {
                if (this[i].streamId == streamId && this[i].streamType == StreamType.Video) {
                    type = this[i].sourceType.toString()
                    this.removeAt(i)
                }
            }
        }

        // Views here are unbound and dropped from the cache but not destroyed.
        renderCache[userId]?.apply {
            for (i in this.size - 1 downTo 0) {
                if (this[i].type == type) {
                    val renderView = this[i].renderView
                    if (renderView != null) {
                        unBindRender(renderView as VideoView)
                    }
                    this.removeAt(i)
                }
            }
        }
        videoStreamRemovedCallback?.invoke(userId, streamId)
    }

    override fun onRemoteVideoStreamRemovedCallback(callback: (String, String) -> Unit) {
        this.videoStreamRemovedCallback = callback
    }

    fun onRemoteVideoStreamUpdated(userId: String, streamId: String, userSetting: String) {
    }

    /**
     * Only the latest caton time is replayed to new subscribers.
     */
    fun onStreamVideoCaton(catonTime: Int) {
        publishSubjectOfVideoCaton.onNext(catonTime)
    }

    /**
     * Only the latest volume is replayed to new subscribers.
     */
    fun onUsersVolumeChanged(volume: UserVolume) {
        publishSubjectOfVolumeChange.onNext(volume)
    }

    /**
     * StreamAdded entries are requested and marked StreamPlaying; when the user has no audio
     * entry, a Played placeholder without an id is stored for onRemoteAudioSourceAdded to fill and
     * request.
     */
    override fun playAudio(userId: String) {
        if (!isAudioPlaying(userId)) {
            ZenbeRixLog.d(Tag, "playAudio userId : $userId")
            val existedStreams = findAudioStreamsById(remoteStreams, userId)

            if (existedStreams != null) {
                for (i in 0 until existedStreams.size) {
                    if (existedStreams[i].streamState == AVState.StreamAdded) {
                        room.requestAudioStream(existedStreams[i].streamId)
                        existedStreams[i].streamState = AVState.StreamPlaying
                    }
                }
            } else {
                putAnStream(remoteStreams, userId, Stream(streamState = AVState.Played, streamType = StreamType.Audio))
            }
        }
    }

    /**
     * The view is cached before the state checks, so a stream created later can find it by type.
     */
    override fun playVideo(userId: String, view: PlayerView) {
        if (!isVideoPlaying(userId)) {
            ZenbeRixLog.d(Tag, "playVideo userId : $userId | render instance : $view")
            val existedStreams = findVideoStreamsById(remoteStreams, userId)
            putViewById(renderCache, userId, view)

            if (existedStreams != null) {
                for (i in 0 until existedStreams.size) {
                    // A created stream is bound now only when its sourceType equals the view type;
                    // others keep waiting.
                    if (existedStreams[i].streamState == AVState.StreamCreated) {
                        if (existedStreams[i].sourceType == view.type) {
                            bindRenderWithStream(view, existedStreams[i])
                            existedStreams[i].streamState = AVState.StreamPlaying
                        }
                    } else if (existedStreams[i].streamState == AVState.StreamAdded) {
                        // Requests the stream with its stored scale and marks it Played; binding
                        // happens when onRemoteVideoStreamCreated reports it.
                        room.requestVideoStreamWidthScale(existedStreams[i].streamId, existedStreams[i].widthScale, existedStreams[i].heightScale)
                        existedStreams[i].streamState = AVState.Played
                    }

                }
            } else {
                // No video entry yet: the Played placeholder carries the view type so the later
                // source and created events can match it.
                putAnStream(remoteStreams, userId, Stream(streamState = AVState.Played, sourceType = view.type, streamType = StreamType.Video))
            }
        }

        print(remoteStreams, userId)
    }

    /**
     * Not guarded by isVideoPlaying, so each call caches the view and appends a Played placeholder
     * without an id, which closeVideoCDN later removes, before the room starts playing the url.
     */
    override fun playVideoCDN(userId: String, url: String, view: PlayerView) {
        ZenbeRixLog.d(Tag, "playVideoCDN userId : $userId \uff5c url :$url | render instance : $view")
        putViewById(renderCache, userId, view)
        putAnStream(remoteStreams, userId, Stream(streamState = AVState.Played, sourceType = view.type, streamType = StreamType.Video))
        room.startMedia(userId, url, true)
    }

    /**
     * Completes the first-frame subject, so its subscribers get onComplete and later first frames
     * are no longer delivered; the other subjects stay open.
     */
    override fun release() {
        publishSubjectOfFirstFrameReceive.onComplete()
    }

    /**
     * Undoes mute by unmuting the device speaker.
     */
    override fun unMute() {
        deviceManager.unMuteSpeaker()
    }
}
