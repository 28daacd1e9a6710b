/*
 * Plays remote TRTC video for room users and lays it out inside each user's player view, keyed by
 * the user's number with any "@" suffix stripped from the TRTC id. The TRTC availability callbacks
 * and the playVideo calls may arrive in either order. Whichever comes first creates the
 * LPTRTCStream in userStreamMap and records its receive flags, and remote rendering starts once
 * both a flag and a bound view exist. For the teacher outside the CONSULT and SUBGROUP templates,
 * the big stream goes to the right-top slot and the sub stream to the left slot; every other user
 * gets a full-size view. A whiteboard paint view driven by xsRenderManager and xsRoom is attached
 * to the teacher's stream and re-laid out with it.
 */
package com.zenberix.livecore.wrapper.impl.trtc

import android.graphics.Point
import android.view.View
import android.widget.RelativeLayout
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel
import com.norsaro.rendermanager.RenderManager
import com.norsaro.room.Room
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPConstants.ClassTemplateType
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.logic.ITouchRightTopViewAction
import com.zenberix.livecore.logic.TeacherStageOperate
import com.zenberix.livecore.models.LPMediaModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.models.roomresponse.LPWindowPositionModel
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamManager
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamSnapView
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamSourceType
import com.zenberix.livecore.wrapper.model.LPAVMediaModel
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus
import com.zenberix.livecore.wrapper.util.ComputeLayoutUtil
import com.zenberix.wzzbvideoplayer.render.VideoCropType
import java.util.concurrent.ConcurrentHashMap

class LPTRTCPlayerImpl(
        lpsdkContext: LPSDKContext,
        private val tRTCCloudRoom: TRTCCloud,
        private val model: LPMediaServerInfoModel,
        private val deviceManager: TXDeviceManager
) : LPPlayerBase(lpsdkContext) {
    /**
     * Id returned by xsRoom.addDataStream when paint is enabled, kept so the same stream can be
     * removed when paint is disabled. It stays 0 until the first enable.
     */
    private var dataPaintStreamId: Long = 0
    /**
     * Built once by getFullLogoLayoutParams; every later caller gets this same instance.
     */
    private var layoutParamsFullLogo: RelativeLayout.LayoutParams? = null
    private var layoutParamsLeft: RelativeLayout.LayoutParams? = null
    /**
     * Left and right-top slot params supplied by setLayoutParams. While they are null,
     * getLeftLayoutParams and getRighttopLayoutParams compute fallbacks from the player view size.
     */
    private var layoutParamsRight: RelativeLayout.LayoutParams? = null
    /**
     * The one instance set by setNewLogView, passed to addBackgroundView each time a teacher big
     * stream is placed, or any big stream in the CONSULT template.
     */
    private var newLogView: View? = null
    /**
     * null or "left" puts the whiteboard in the left slot; any other value puts it in the
     * right-top slot.
     */
    var whiteboardLocation: String? = null
    /**
     * Current paint view. It is replaced on each first paint frame and attached to the teacher's
     * stream here or in playVideo.
     */
    var whiteboardView: LPXStreamSnapView? = null
    var xsRenderManager: RenderManager? = null
    var xsRoom: Room? = null

    /**
     * Per-user stream state keyed by number without the "@" suffix. Entries are created by
     * whichever of playVideo or an availability callback comes first, and all are dropped in
     * release.
     */
    private val userStreamMap = HashMap<String, LPTRTCStream>()
    /**
     * Last snapshot passed to onStatistics; until then an empty TRTCStatistics.
     */
    var statistics: TRTCStatistics = TRTCStatistics()
        private set

    // 号码与带@后缀的trtc号的映射
    private val trtcXSUserNumberMap = HashMap<String, String>()
    /**
     * Numbers whose big stream was reported available. playVideo checks this set when it creates a
     * new stream, so video reported before the view was bound still starts.
     */
    private val videoAvailableUserNumbers = HashSet<String>()
    /**
     * Checked by playVideo in the same way for the sub stream.
     */
    private val subVideoAvailableUserNumbers = HashSet<String>()
    /**
     * Holds the right-top stage state and its layout params; it is queried before every right-top
     * layout decision.
     */
    private val teacherStageOperate = TeacherStageOperate()
    /**
     * Supplies the teacher's current right-top view on demand. The view is looked up through the
     * holder each time rather than stored, because a new TXCloudVideoView is created whenever the
     * big stream is placed.
     */
    private val touchRightTopView = ITouchRightTopViewAction {
        findRightTopView()
    }

    private fun findRightTopView(): TXCloudVideoView? {
        // Null when there is no teacher, no teacher stream, or the holder is not an
        // LPTRTCVideoViews.
        return findStreamVideoViews()?.rightTopView
    }

    override fun changeZOrderMediaOverlayByUserId(userId: String?, isMediaOverlay: Boolean) {
        //TRTC不需要重写
    }

    /**
     * These four overrides each return a fresh empty object on every call, so nothing written to
     * them is kept; TRTC state lives in userStreamMap and statistics instead.
     */
    override fun getChmUserMediaModel(): ConcurrentHashMap<Int, LPMediaModel> = ConcurrentHashMap<Int, LPMediaModel>()

    override fun getChmUserStream(): ConcurrentHashMap<Int, LPAVMediaModel> = ConcurrentHashMap<Int, LPAVMediaModel>()

    override fun getReportInfo(): LPXStreamReportInfo = LPXStreamReportInfo()

    override fun getStreamStatus(): LPXStreamStreamStatus = LPXStreamStreamStatus()

    /**
     * True only when the template is STANDARD, the forced-TRTC switch is on and the camera
     * position is "full". In that mode slot layout params are skipped, so views keep their default
     * layout, and first frames are reported as Null.
     */
    val xStreamForcedTRTCIsFull: Boolean get() = LiveSDK.templateType == ClassTemplateType.STANDARD && LiveSDK.XstreamForcedTRTC  && sdkContext.globalVM?.StreamPosition?.camera == "full"


    override fun isVideoPlaying(userId: String?): Boolean {
        val number = sdkContext.getUserNumber(userId)
        // Looks up by number, so a userId without a number or without a stream yields false.
        val stream = userStreamMap[number]
        return stream?.isPlaying() ?: false
    }

    override fun mute() {
        // Mutes every remote audio stream at once; unMute reverses it.
        tRTCCloudRoom.muteAllRemoteAudio(true)
    }

    /**
     * 对外lpNumber视为userId回调
     */
    fun onFirstVideoFrameReceived(trtcNumber: String, streamType: Int) {
        var type_Not_Paint = LPConstants.FirstFrameType.Null
        // For example "1001@xs" gives "1001"; an id without "@" is used whole.
        val number = trtcNumber.substringBefore("@")
        val userId = sdkContext.getUserId(number)
        LPFileLog.d(this::class.java, "onFirstVideoFrameReceived number = $number userId = $userId streamType = $streamType")
        // The big stream maps to RightTop and the sub stream to Left, and the stream's first-frame
        // flag is set; updateTRTCTeacherStreamType checks that flag later. A frame for a number
        // with no stream is still published.
        type_Not_Paint = when (streamType) {
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG -> {
                val stream = userStreamMap[number]
                stream?.setBigStreamFirstFrame(true)
                LPConstants.FirstFrameType.RightTop
            }
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB -> {
                val stream = userStreamMap[number]
                stream?.setSubStreamFirstFrame(true)
                LPConstants.FirstFrameType.Left
            }
            else -> {
                LPConstants.FirstFrameType.Null
            }
        }
        // Forced-full mode overrides the slot, so listeners do not place the frame in a left or
        // right-top area.
        if (xStreamForcedTRTCIsFull) {
            type_Not_Paint = LPConstants.FirstFrameType.Null
        }
        // Width and height are sent as 0; only the user and the frame type carry information.
        publishFirstFrame(LPVideoSizeModel(userId, 0, 0, type_Not_Paint))
        LPFileLog.e(this::class.java,"first frame:"+streamType)
    }

    fun onFirstXSPaintFrameReceived(streamID: String) {
        // Unbinds and destroys the previous paint render before replacing it, so at most one
        // whiteboard view stays bound.
        if (whiteboardView != null) {
            xsRenderManager?.unbindRenderWithStream(whiteboardView!!)
            xsRenderManager?.destroyRender(whiteboardView!!)
        }
        // Paint-type snap view with a fixed 320x240 size hint.
        whiteboardView = LPXStreamSnapView(
            sdkContext.context.applicationContext,
            Point(320, 240),
            LPXStreamSourceType.PAINT,
            false
        )
        whiteboardView!!.setPaint(xsRoom?.whiteboardPaint)
        xsRenderManager?.bindRenderWithStream(whiteboardView!!, streamID)
        // Attached only if the teacher's stream already has a player view; otherwise playVideo
        // attaches it when the teacher's view is bound.
        val curTeacherNumber = sdkContext?.teacherUser?.number
        val stream = curTeacherNumber?.run { userStreamMap[this] }
        if (stream?.view != null) {
            whiteboardView!!.layoutParams = getLeftLayoutParams(stream.view!!)
            onUpdateWhiteboardViewLayoutWithView(stream.view!!)
            stream.addPaintView(whiteboardView!!)
        }
    }

    fun onRemoteDataStreamRemoved(streamID: String) {
        if (whiteboardView != null) {
            xsRenderManager?.unbindRenderWithStream(whiteboardView!!)
            xsRenderManager?.destroyRender(whiteboardView!!)
            // The view is detached from the teacher's stream only under the adjustTrtcPaint
            // switch; the whiteboardView reference itself is kept either way.
            if (InjectControl.adjustTrtcPaint) {
                val curTeacherNumber = sdkContext?.teacherUser?.number
                val stream = curTeacherNumber?.run { userStreamMap[this] }
                stream?.removePaintView()
            }
        }
    }

    override fun onSizeChanged(userId: String?) {
        val number = sdkContext.getUserNumber(userId)
        val stream = userStreamMap[number]
        // Silently ignores users without a stream, or whose holder is not an LPTRTCVideoViews.
        if (stream == null) {
            return
        }
        val videoViews = stream.view?.holderView as? LPTRTCVideoViews
        if(videoViews == null){
            return
        }
        // In forced-full mode nothing is relaid, including the whiteboard and the seat view.
        if (xStreamForcedTRTCIsFull) {
            return
        }
        videoViews.leftView?.layoutParams = layoutParamsLeft
        videoViews.newLogView?.layoutParams = layoutParamsRight
        // While the stage owns the right-top area, its params are rebuilt from the new left params
        // instead of reusing the cached right-top ones.
        if (teacherStageOperate.isInRightTopStage()) {
            teacherStageOperate.updateRightTopLayoutParamWithPosition(layoutParamsLeft, touchRightTopView)
        } else {
            videoViews.rightTopView?.layoutParams = layoutParamsRightCache()
        }
        // Under PPT_FULL the teacher camera and logo are hidden unless the stage is using the
        // right-top area; in every other case they are made visible again.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL && !teacherStageOperate.isInRightTopStage()) {
            videoViews.rightTopView?.visibility = View.GONE
            videoViews.newLogView?.visibility = View.GONE
            LPFileLog.d(this::class.java,"onSizeChanged rightTopStreams gone")
        } else {
            videoViews.rightTopView?.visibility = View.VISIBLE
            videoViews.newLogView?.visibility = View.VISIBLE
        }
        // Runs after the slot params are set, so the whiteboard follows the same left/right-top
        // rules.
        if (stream.view != null) {
            onUpdateWhiteboardViewLayoutWithView(stream.view!!)
        }
        setupRightTopSeatViewVis(videoViews)
    }

    fun onStatistics(statistics: TRTCStatistics) {
        this.statistics = statistics
    }

    fun onUpdateWhiteboardViewLayout() {
        val curTeacherNumber = sdkContext?.teacherUser?.number
        val stream = curTeacherNumber?.run { userStreamMap[this] }
        if (stream?.view != null) {
            onUpdateWhiteboardViewLayoutWithView(stream.view!!)
        }
    }

    fun onUpdateWhiteboardViewLayoutWithView(view: LPPlayerView) {
        if (whiteboardView != null) {
            if (whiteboardLocation == null || whiteboardLocation == "left") {
                whiteboardView!!.layoutParams = getLeftLayoutParams(view)
                whiteboardView!!.visibility = View.VISIBLE
            } else {
                whiteboardView!!.layoutParams = getRighttopLayoutParams(view)
                // In the right-top position the whiteboard is hidden under PPT_FULL, matching the
                // teacher camera in onSizeChanged. In the left position it is always shown.
                if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL) {
                    whiteboardView!!.visibility = View.GONE
                } else {
                    whiteboardView!!.visibility = View.VISIBLE
                }
            }
        }
    }

    fun onUserSubStreamAvailable(trtcNumber: String, available: Boolean) {
        val number = trtcNumber.substringBefore("@")
        // Only ids with an "@" suffix are recorded, so later start and stop calls keyed by number
        // can recover the full TRTC id.
        if (number != trtcNumber) {
            trtcXSUserNumberMap[number] = trtcNumber
        }
        LPFileLog.d(this::class.java, "onUserSubStreamAvailable number = $number available = $available")
        // On loss the stream keeps its entry but drops its views, receive flag and first-frame
        // flag. stopRemoteView is sent even when no stream exists.
        if (!available) {
            subVideoAvailableUserNumbers.remove(number)
            val stream = userStreamMap[number]
            if (stream != null) {
                stream.setIsSubStreamReceive(false)
                stream.removeLeftView()
                stream.removeFullView()
                stream.setSubStreamFirstFrame(false)
            }
            tRTCCloudRoom.stopRemoteView(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
            return
        }
        val renderParams = TRTCCloudDef.TRTCRenderParams()
        // FIT keeps the whole frame visible inside the view.
        renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
        tRTCCloudRoom.setRemoteRenderParams(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, renderParams)

        subVideoAvailableUserNumbers.remove(number)
        val stream = userStreamMap[number]
        // If the stream exists but has no player view yet, only the flag is set, and playVideo
        // starts rendering later.
        if (stream != null) {
            userStreamMap[number]?.setIsSubStreamReceive(true)
            if (stream.view != null) {
                val videoView = TXCloudVideoView(sdkContext.context)
                val curTeacherNumber = sdkContext?.teacherUser?.number
                // The teacher outside CONSULT and SUBGROUP gets the left slot; everyone else,
                // including the teacher in those templates, gets a full view.
                if (number == curTeacherNumber
                    && LiveSDK.templateType != ClassTemplateType.CONSULT
                    && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    // Skipped in forced-full mode, so the new view keeps its default params.
                    if (!xStreamForcedTRTCIsFull) {
                        videoView.layoutParams = getLeftLayoutParams(stream.view!!)
                    }
                    stream.addLeftView(videoView)
                } else {
                    stream.addFullView(videoView)
                }
                LPFileLog.d(
                        this::class.java,
                        "onUserSubStreamAvailable startRemoteView subStream number = $number available = $available"
                )
                // A new TXCloudVideoView is created on each availability report, so rendering
                // restarts in a fresh view.
                tRTCCloudRoom.startRemoteView(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, videoView)
            }
        } else {
            // With no stream yet, one is created holding only the flag; playVideo's
            // existing-stream branch picks it up.
            userStreamMap[number] = LPTRTCStream()
            userStreamMap[number]?.setIsSubStreamReceive(true)
        }
    }

    fun onUserVideoAvailable(trtcNumber: String, available: Boolean) {
        val number = trtcNumber.substringBefore("@")
        if (number != trtcNumber) {
            trtcXSUserNumberMap[number] = trtcNumber
        }
        LPFileLog.d(this::class.java, "onUserVideoAvailable number = $number available = $available")
        if (!available) {
            videoAvailableUserNumbers.remove(number)
            val stream = userStreamMap[number]
            if (stream != null) {
                stream.setIsBigStreamReceive(false)
                stream.removeRightTopView()
                stream.removeNewLogView()
                stream.removeFullView()
                stream.setBigStreamFirstFrame(false)
            }
            tRTCCloudRoom.stopRemoteView(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            return
        }
        val renderParams = TRTCCloudDef.TRTCRenderParams()
        renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
        tRTCCloudRoom.setRemoteRenderParams(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, renderParams)
        // Remembered so playVideo can start the big stream for a user it has not seen yet.
        videoAvailableUserNumbers.add(number)
        val stream = userStreamMap[number]
        if (stream != null) {
            userStreamMap[number]?.setIsBigStreamReceive(true)
            if (stream.view != null) {
                val videoView = TXCloudVideoView(sdkContext.context)
                val curTeacherNumber = sdkContext?.teacherUser?.number
                if (number == curTeacherNumber
                        && LiveSDK.templateType != ClassTemplateType.CONSULT
                        && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    if (!xStreamForcedTRTCIsFull) {
                        // Uses the stage's params when the stage holds the right-top area.
                        videoView.layoutParams = getRightTopLayoutParamsIfStage(stream.view!!)
                    }
                    stream.addRightTopView(videoView)
                    // The logo background takes the right-top slot behind the teacher camera.
                    newLogView?.layoutParams = layoutParamsRight
                    userStreamMap[number]?.addBackgroundView(newLogView)
                } else {
                    stream.addFullView(videoView)
                    // In CONSULT the logo sits top-left over the full view.
                    if(LiveSDK.templateType == ClassTemplateType.CONSULT) {
                        newLogView?.layoutParams = getFullLogoLayoutParams()
                        userStreamMap[number]?.addBackgroundView(newLogView)
                    }
                }
                LPFileLog.d(
                        this::class.java,
                        "onUserVideoAvailable startRemoteView bigStream number = $number available = $available"
                )
                tRTCCloudRoom.startRemoteView(trtcNumber, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
            }
        } else {
            userStreamMap[number] = LPTRTCStream()
            userStreamMap[number]?.setIsBigStreamReceive(true)
        }
    }

    override fun pauseVideo(userId: String?) {
        // The base pause runs first, then the same teardown as stopVideo.
        super.pauseVideo(userId)
        playAVClose(userId)
    }

    override fun playAVClose(userId: String?) {
        val number = sdkContext.getUserNumber(userId)
        userStreamMap[number]?.release()
        val stream = userStreamMap[number]
        if (stream != null) {
            stream.release()
            // Stops only the streams this entry marked as received, using the full TRTC id when
            // one was recorded and the plain number otherwise.
            if (stream.getIsBigStreamReceive()) {
                tRTCCloudRoom.stopRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            }
            if (stream.getIsSubStreamReceive()) {
                tRTCCloudRoom.stopRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
            }
        }
    }

    /**
     * Does nothing; here audio is controlled only through mute and unMute.
     */
    override fun playAudio(userId: String?) {
    }

    override fun playVideo(userModel: IUserModel, view: LPPlayerView, checkBindView: Boolean): Boolean {
        // checkBindView is ignored; both overloads share one path.
        return playVideo(userModel, view)
    }

    override fun release() {
        super.release()
        for (entry in userStreamMap.entries) {
            // Views are removed by the same role rule used when they were added, and then the
            // player view link is cleared.
            if (entry.key == sdkContext?.teacherUser?.number
                    && LiveSDK.templateType != ClassTemplateType.CONSULT
                    && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                entry.value.removeLeftView()
                entry.value.removeRightTopView()
                entry.value.removeNewLogView()
            } else {
                entry.value.removeFullView()
            }
            entry.value.view = null
        }
        userStreamMap.clear()
        videoAvailableUserNumbers.clear()
        subVideoAvailableUserNumbers.clear()
        // Stops every remote view in TRTC after local state is cleared.
        tRTCCloudRoom.stopAllRemoteView()
    }

    override fun setLayoutParams(layoutParamsLeft: RelativeLayout.LayoutParams?, layoutParamsRight: RelativeLayout.LayoutParams?) {
        this.layoutParamsLeft = layoutParamsLeft
        this.layoutParamsRight = layoutParamsRight
        LPFileLog.d(this::class.java, "setLayoutParams")
    }

    override fun setNewLogView(newLogView: View?) {
        this.newLogView = newLogView
    }

    override fun setWhiteboardPaintEnable(enable: Boolean) {
        if (whiteboardView != null) {
            whiteboardView?.enableWBPaint(enable)
        }
        if (enable) {
            // Enabling needs xsRoom to be set. The returned id is published and stored for the
            // later removal, and each enable overwrites the stored id.
            dataPaintStreamId = xsRoom!!.addDataStream(LPXStreamManager.whiteboardWidth, LPXStreamManager.whiteboardHeight, 30, "{\"sourceLocation\":\"left\",\"sourceType\":\"paint\"}")
            xsRoom?.publishStream(dataPaintStreamId.toString())
            LPFileLog.d(this::class.java, "onDataWhiteboardPaintEnable addDataStream dataPaintStreamId:${dataPaintStreamId}")
        } else {
            // Removes the stream with the id from the last enable; before any enable this id is 0.
            xsRoom?.removeDataStream(dataPaintStreamId.toString(), "paint")
            LPFileLog.d(this::class.java, "onDataWhiteboardPaintEnable removeDataStream dataPaintStreamId:${dataPaintStreamId}")
        }
    }

    override fun stopVideo(userId: String?) {
        playAVClose(userId)
    }

    override fun unMute() {
        tRTCCloudRoom.muteAllRemoteAudio(false)
    }

    override fun updateRightTopPosition(positionModel: LPWindowPositionModel?) {
        // Stage state is updated first, so the seat-view checks below see the new position.
        teacherStageOperate.updateRightTopPosition(positionModel, layoutParamsLeft, layoutParamsRight, touchRightTopView)
        val streamVideoViews = findStreamVideoViews() ?: return
        // A seat view is added the first time the stage holds the right-top area while none
        // exists.
        if (teacherStageOperate.isInRightTopStage()
            && streamVideoViews.rightTopSeatView == null) {
            streamVideoViews.addRightTopSeatView(teacherStageOperate.generateSeatView(sdkContext.context, layoutParamsRight))
        }
        setupRightTopSeatViewVis(streamVideoViews)
    }

    private fun findStreamVideoViews(): LPTRTCVideoViews? {
        // A missing teacher becomes an empty string, which the blank check turns into null.
        val teacherNumber = sdkContext?.teacherUser?.number ?: ""
        if (teacherNumber.isNotBlank() && userStreamMap[teacherNumber] != null) {
            val stream = userStreamMap[teacherNumber]
            return stream?.view?.holderView as? LPTRTCVideoViews
        }
        return null
    }

    private fun getFullLogoLayoutParams(): RelativeLayout.LayoutParams? {
        // The same params instance is returned on every call, so every view given these params
        // shares one object.
        if (layoutParamsFullLogo != null) {
            return layoutParamsFullLogo
        }
        layoutParamsFullLogo = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsFullLogo?.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParamsFullLogo?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        return layoutParamsFullLogo
    }

    private fun getLeftLayoutParams(view: LPPlayerView): RelativeLayout.LayoutParams? {
        if (layoutParamsLeft != null) {
            return layoutParamsLeft
        }
        // Fallback is a 4:3 area as tall as the view. Integer math divides first: height 300 gives
        // width 400, and height 301 also gives 400.
        return RelativeLayout.LayoutParams(view.height / 3 * 4, RelativeLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * 如果正在被讲台占据，返回讲台的layoutParam
     */
    private fun getRightTopLayoutParamsIfStage(view: LPPlayerView): RelativeLayout.LayoutParams? {
        return if (teacherStageOperate.isInRightTopStage() && teacherStageOperate.rightTopStageLayoutParam != null) {
            teacherStageOperate.rightTopStageLayoutParam
        } else {
            getRighttopLayoutParams(view)
        }
    }

    private fun getRighttopLayoutParams(view: LPPlayerView): RelativeLayout.LayoutParams? {
        if (layoutParamsRight != null) {
            return layoutParamsRight
        }
        // Fallback is the width left over beside the left slot, at 4:3. For a 1000x300 view the
        // left width is 400, so this is 600 wide, 600/4*3 = 450 high, and offset 400 from the
        // left.
        val params = RelativeLayout.LayoutParams(view.width - view.height / 3 * 4, (view.width - view.height / 3 * 4) / 4 * 3)
        params.setMargins(view.height / 3 * 4, 0, 0, 0)
        return params
    }

    private fun layoutParamsRightCache(): RelativeLayout.LayoutParams? {
        // Same choice as getRightTopLayoutParamsIfStage, but it falls back only to the cached
        // params and never computes them from a view.
        return if (teacherStageOperate.isInRightTopStage() && teacherStageOperate.rightTopStageLayoutParam != null) {
            teacherStageOperate.rightTopStageLayoutParam
        } else {
            layoutParamsRight
        }
    }

    private fun setupRightTopSeatViewVis(videoViews: LPTRTCVideoViews?) {
        if (videoViews == null) {
            return
        }
        if (teacherStageOperate.isInRightTopStage()) {
            // While the stage holds the right-top area, the seat view takes the right-top slot.
            videoViews.rightTopSeatView?.layoutParams = layoutParamsRight
        }
        videoViews.rightTopSeatView?.visibility = if (teacherStageOperate.isRightTopSeatVis()) View.VISIBLE else View.GONE
    }

    /**
     * 按当前模式重设老师流的视图布局，并重新发送首帧回调
     */
    fun updateTRTCTeacherStreamType() {
        // Returns early without a teacher or a teacher stream.
        val curTeacherNumber = sdkContext?.teacherUser?.number ?: return
        val stream = userStreamMap[sdkContext?.teacherUser?.number] ?: return
        if (stream.view != null) {
            val videoViews = (stream.view?.holderView as? LPTRTCVideoViews)
            if (videoViews == null) {
                return
            }
            // Forced-full mode gives all three views the shared top-left wrap-content params and
            // republishes a Full first frame.
            if (xStreamForcedTRTCIsFull) {
                videoViews.leftView?.layoutParams = getFullLogoLayoutParams()
                videoViews.rightTopView?.layoutParams = getFullLogoLayoutParams()
                videoViews.newLogView?.layoutParams = getFullLogoLayoutParams()
                //布局修改后重新发送首帧回调
                if (stream.isBigStreamFirstFrame() || stream.isSubStreamFirstFrame()) {
                    publishFirstFrame(LPVideoSizeModel(sdkContext?.teacherUser?.userId, 0, 0, LPConstants.FirstFrameType.Full))
                }
            } else {
                // Otherwise onSizeChanged restores the slot params, and the republished frame type
                // is Left whichever stream produced a frame.
                onSizeChanged(sdkContext.teacherUser.userId)
                //布局修改后重新发送首帧回调
                if (stream.isBigStreamFirstFrame() || stream.isSubStreamFirstFrame()) {
                    publishFirstFrame(LPVideoSizeModel(sdkContext?.teacherUser?.userId, 0, 0, LPConstants.FirstFrameType.Left))
                }
            }
        }
    }

    /**
     * 在trtc模式下这里是要重设trtc的topview和logview
     */
    override fun updateTeacherStreamLayoutType(teacherStreamLayoutType: LPConstants.TeacherStreamLayoutType?, model: WZLVideoFrameParamsModel?, videoCropType: VideoCropType?) {
        if (null != sdkContext && null != sdkContext.teacherUser) {
            val tmpState = teacherStreamLayoutType.toString()
            LPFileLog.d(this::class.java, "updateTeacherStreamLayoutType:$tmpState")
            val lpNumber = sdkContext.teacherUser.number
            val lpStream = userStreamMap[lpNumber]
            // Needs the teacher's holder view. Its current width and height drive
            // ComputeLayoutUtil, and the resulting left and right params replace the cached ones
            // before onSizeChanged applies them.
            if (lpStream != null && lpStream.view?.holderView != null) {
                val width = lpStream.view!!.holderView.width
                val height = lpStream.view!!.holderView.height
                val layoutParamsModel = ComputeLayoutUtil.computeMultiStreamLayoutParams(width, height, sdkContext.context)
                setLayoutParams(layoutParamsModel.layoutParamsLeft, layoutParamsModel.layoutParamsRight)
                onSizeChanged(sdkContext.teacherUser.userId)
            }
        }
    }

    override fun playVideo(userModel: IUserModel, view: LPPlayerView): Boolean {
        val userId = userModel.userId
        val number = userModel.number
        LPFileLog.d(this::class.java, "playVideo userId = $userId number = $number")
        val curTeacherNumber = sdkContext?.teacherUser?.number
        // The stream already exists, created by an availability callback or an earlier playVideo;
        // its receive flags decide what to start.
        if (userStreamMap[userModel.number] != null) {
            userStreamMap[userModel.number]!!.view = view

            // 将holderView作为一个容器存储在stream里面
            val videoViews = LPTRTCVideoViews(sdkContext.context)
            userStreamMap[userModel.number]!!.setHolderView(videoViews, tRTCCloudRoom, userModel.number)
            // Only a Teacher-type user takes the whiteboard.
            if (userModel.type == LPConstants.LPUserType.Teacher && whiteboardView != null) {
                onUpdateWhiteboardViewLayoutWithView(userStreamMap[userModel.number]!!.view!!)
                userStreamMap[userModel.number]!!.addPaintView(whiteboardView!!)
            }

            if (userStreamMap[userModel.number]!!.getIsBigStreamReceive()) {
                val videoView = TXCloudVideoView(sdkContext.context)
                if (userModel.number == curTeacherNumber
                        && LiveSDK.templateType != ClassTemplateType.CONSULT
                        && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    if (!xStreamForcedTRTCIsFull) {
                        videoView.layoutParams = getRightTopLayoutParamsIfStage(view)
                    }
                    userStreamMap[userModel.number]?.addRightTopView(videoView)
                    newLogView?.layoutParams = layoutParamsRight
                    userStreamMap[userModel.number]?.addBackgroundView(newLogView)
                } else {
                    userStreamMap[userModel.number]?.addFullView(videoView)
                    if(LiveSDK.templateType == ClassTemplateType.CONSULT) {
                        newLogView?.layoutParams = getFullLogoLayoutParams()
                        userStreamMap[userModel.number]?.addBackgroundView(newLogView)
                    }
                }
                val userId1 = userModel.userId
                val number1 = userModel.number
                LPFileLog.d(this::class.java, "playVideo startRemoteView bigStream  userId = $userId1 number = $number1")
                // Uses the full TRTC id recorded by the callback when the number had an "@"
                // suffix.
                tRTCCloudRoom.startRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
            }

            if (userStreamMap[userModel.number]!!.getIsSubStreamReceive()) {
                val videoView = TXCloudVideoView(sdkContext.context)
                if (number == curTeacherNumber
                        && LiveSDK.templateType != ClassTemplateType.CONSULT
                        && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    if (!xStreamForcedTRTCIsFull) {
                        videoView.layoutParams = getLeftLayoutParams(view)
                    }
                    userStreamMap[userModel.number]?.addLeftView(videoView)
                } else {
                    userStreamMap[userModel.number]?.addFullView(videoView)
                }
                val userId1 = userModel.userId
                val number1 = userModel.number
                LPFileLog.d(this::class.java, "playVideo startRemoteView subStream  userId = $userId1 number = $number1")
                tRTCCloudRoom.startRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, videoView)
            }
        } else {
            // First sight of this user: the availability sets decide which streams to start. The
            // receive flags are set here so that playAVClose later stops those streams.
            userStreamMap[userModel.number] = LPTRTCStream()
            userStreamMap[userModel.number]?.view = view

            // 将holderView作为一个容器存储在stream里面
            val videoViews = LPTRTCVideoViews(sdkContext.context)
            userStreamMap[userModel.number]?.setHolderView(videoViews, tRTCCloudRoom, userModel.number)
            if (userModel.type == LPConstants.LPUserType.Teacher && whiteboardView != null) {
                onUpdateWhiteboardViewLayoutWithView(view)
                userStreamMap[userModel.number]?.addPaintView(whiteboardView!!)
            }
            if (videoAvailableUserNumbers.contains(number)) {
                userStreamMap[number]?.setIsBigStreamReceive(true)
                val videoView = TXCloudVideoView(sdkContext.context)
                if (number == curTeacherNumber
                        && LiveSDK.templateType != ClassTemplateType.CONSULT
                        && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    if (!xStreamForcedTRTCIsFull) {
                        videoView.layoutParams = getRightTopLayoutParamsIfStage(view)
                    }
                    userStreamMap[number]?.addRightTopView(videoView)
                    newLogView?.layoutParams = layoutParamsRight
                    userStreamMap[number]?.addBackgroundView(newLogView)
                } else {
                    userStreamMap[number]?.addFullView(videoView)
                    if(LiveSDK.templateType == ClassTemplateType.CONSULT) {
                        newLogView?.layoutParams = getFullLogoLayoutParams()
                        userStreamMap[number]?.addBackgroundView(newLogView)
                    }
                }

                LPFileLog.d(
                        this::class.java,
                        "onUserVideoAvailable startRemoteView bigStream number = $number available = rePlay"
                )
                tRTCCloudRoom.startRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
            }
            if (subVideoAvailableUserNumbers.contains(number)) {
                userStreamMap[number]?.setIsSubStreamReceive(true)
                val videoView = TXCloudVideoView(sdkContext.context)
                if (number == sdkContext?.teacherUser?.number
                        && LiveSDK.templateType != ClassTemplateType.CONSULT
                        && LiveSDK.templateType != ClassTemplateType.SUBGROUP) {
                    if (!xStreamForcedTRTCIsFull) {
                        videoView.layoutParams = getLeftLayoutParams(view)
                    }
                    userStreamMap[number]?.addLeftView(videoView)
                } else {
                    userStreamMap[number]?.addFullView(videoView)
                }
                LPFileLog.d(
                        this::class.java,
                        "onUserSubStreamAvailable startRemoteView subStream number = $number available = rePlay"
                )
                tRTCCloudRoom.startRemoteView(trtcXSUserNumberMap[number] ?: number, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, videoView)
            }
        }
        // Returns true on every path.
        return true
    }

}
