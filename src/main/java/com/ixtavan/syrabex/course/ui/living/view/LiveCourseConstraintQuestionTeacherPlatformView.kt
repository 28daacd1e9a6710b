/*
 * A ConstraintLayout overlay that hosts up to three ClipPlayers (rollcall, reaction, interact),
 * each in its own rounded container, and registers itself as their ILivePlayerManager.
 * bindTeacherData must run first: it stores the outward callback and creates the requested players
 * hidden, and the show methods then load a URL into a player and prepare it. changeToVideo makes
 * one player visible, pauses and hides the other two, and switches on the platform background,
 * mask and the holder's icon. The listener classes report player results back through
 * clipListener, tagged with the platform constant. hide releases every player and hides the view.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.player_interface.ILivePlayerManager
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.common.CornerFrameLayout
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.player.ClipPlayer
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.ixtavan.syrabex.course.manager.Rect

class LiveCourseConstraintQuestionTeacherPlatformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ILivePlayerManager {
    private val rollcallContainer: CornerFrameLayout
    private val reactionContainer: CornerFrameLayout
    private val interactContainer: CornerFrameLayout
    private val mQuestionPlayersContainer: ViewGroup

    private val mPlatformBg: ImageView
    private val mMask: ImageView

    /**
     * Each player stays null until bindTeacherData creates it, and every later call uses ?., so
     * calls for a type that was not requested do nothing.
     */
    private var rollcallPlayer: ClipPlayer? = null
    private var reactionPlayer: ClipPlayer? = null
    private var interactPlayer: ClipPlayer? = null
    /**
     * Set by bindTeacherData and invoked by the three listener classes with a platform constant,
     * the clip URL and an error, or null on completion; internal so those classes can reach it.
     */
    internal var clipListener: ((type: String, url: String, errorInfo: ErrorInfo?) -> Unit)? = null
    private var originalParent: ViewGroup? = null

    /**
     * Last state applied by notifyTeacherPlatforming, used to skip repeated calls with the same
     * value.
     */
    private var platforming: Boolean = false
    private var teacherPlatformingIcon: View? = null

    /**
     * The flag is checked and set on the calling thread before the UI work is posted, so
     * changeToVideo for rollcall and then for interact posts the visibility change only once.
     */
    private fun notifyTeacherPlatforming(platforming: Boolean) {
        if (this.platforming == platforming) {
            return
        }
        this.platforming = platforming
        ThreadUtils.runOnUiThreadImmediately {
            if (platforming) {
                teacherPlatformingIcon?.visibility = View.VISIBLE
                mPlatformBg.visibility = View.VISIBLE
                mMask.visibility = View.VISIBLE
            } else {
                teacherPlatformingIcon?.visibility = View.GONE
                mPlatformBg.visibility = View.GONE
                mMask.visibility = View.GONE
            }
        }
    }

    /**
     * These strings serve as the type given to each ClipPlayer, the tag passed to clipListener and
     * the keys matched in changeToVideo.
     */
    companion object {
        const val PLATFORM_ROLLCALL = "PlatformRollcall"
        const val PLATFORM_REACTION = "PlatformReaction"
        const val PLATFORM_INTERACT = "PlatformInteract"
    }

    /**
     * The layout must be inflated into this view before any findViewById below can find the
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_live_course_question_teacher_platform,
            this
        )
        mPlatformBg = findViewById(R.id.platform_background)
        mMask = findViewById(R.id.platform_mask)
        rollcallContainer = findViewById(R.id.teacher_rollcall_player)
        reactionContainer = findViewById(R.id.teacher_reaction_player)
        interactContainer = findViewById(R.id.teacher_interact_player)

        // IS_PAD equal to 1 selects the 6dp corner radius with matching drawables; any other value
        // selects 8dp.
        if (RouterPath.IS_PAD == 1) {
            val radius = com.ixtavan.common_library.R.dimen.dp_6.dimenPx()
            rollcallContainer.setCorner(radius)
            reactionContainer.setCorner(radius)
            interactContainer.setCorner(radius)
            mPlatformBg.setImageResource(com.ixtavan.common_library.R.drawable.bg_corner_8_white)
            mMask.setImageResource(R.drawable.syrabex_bg_live_course_student_name_corner_6)
        } else {
            val radius = com.ixtavan.common_library.R.dimen.dp_8.dimenPx()
            rollcallContainer.setCorner(radius)
            reactionContainer.setCorner(radius)
            interactContainer.setCorner(radius)
            mPlatformBg.setImageResource(R.drawable.bg_corner_10_white)
            mMask.setImageResource(R.drawable.syrabex_bg_live_course_student_name_corner_8)
        }
        mQuestionPlayersContainer = findViewById(R.id.players_container)
        // Starts hidden; bindTeacherData makes it visible.
        visibility = GONE
    }

    override fun muteMainPlayer(mute: Boolean) {
        super.muteMainPlayer(mute)
    }

    /**
     * Leaving the room needs no action here.
     */
    override fun exitLiveRoom(reason: String, exit: Boolean) {}

    /**
     * With the defaults, the rollcall and interact players are created but the reaction player is
     * not.
     */
    fun bindTeacherData(
        viewHolder: ILiveCourseViewHolder,
        needListen: Boolean = true,
        needInteract: Boolean = true,
        needReaction: Boolean = false,
        listener: ((type: String, url: String, errorInfo: ErrorInfo?) -> Unit)? = null
    ) {
        // The callback is stored before the UI work is posted, so it is already set when the
        // listeners are attached.
        clipListener = listener
        teacherPlatformingIcon = viewHolder.teacherPlatformingIcon
        ThreadUtils.runOnUiThreadImmediately {
            visibility = View.VISIBLE
            if (needListen) {
                rollcallContainer.visibility = View.VISIBLE
                // The rollcall clip loops muted and stays hidden until changeToVideo selects it.
                rollcallPlayer = ClipPlayer(context, PLATFORM_ROLLCALL).also { player ->
                    player.bindPlayerContainer(rollcallContainer)
                    player.setLooping(true)
                    player.setMute(true)
                    player.setVisibility(false)
                    player.setILivePlayerManager(this@LiveCourseConstraintQuestionTeacherPlatformView)
                    player.setClipStatusListener(RollcallClipListener(this@LiveCourseConstraintQuestionTeacherPlatformView))
                }
                rollcallPlayer?.onActivityResume()
            }
            if (needInteract) {
                interactContainer.visibility = View.VISIBLE
                // The interact clip plays once with sound, and it is the only clip whose
                // completion is forwarded.
                interactPlayer = ClipPlayer(context, PLATFORM_INTERACT).also { player ->
                    player.bindPlayerContainer(interactContainer)
                    player.setLooping(false)
                    player.setMute(false)
                    player.setVisibility(false)
                    player.setILivePlayerManager(this@LiveCourseConstraintQuestionTeacherPlatformView)
                    player.onActivityResume()
                    player.setClipStatusListener(InteractClipListener(this@LiveCourseConstraintQuestionTeacherPlatformView))
                }
            }
            if (needReaction) {
                reactionContainer.visibility = View.VISIBLE
                // The reaction clip, like rollcall, loops muted.
                reactionPlayer = ClipPlayer(context, PLATFORM_REACTION).also { player ->
                    player.setMute(true)
                    player.setLooping(true)
                    player.bindPlayerContainer(reactionContainer)
                    player.setVisibility(false)
                    player.setILivePlayerManager(this@LiveCourseConstraintQuestionTeacherPlatformView)
                    player.onActivityResume()
                    player.setClipStatusListener(ReactionClipListener(this@LiveCourseConstraintQuestionTeacherPlatformView))
                }
            }
        }
    }

    /**
     * Loads and prepares the rollcall clip, then moves this view by the position string of four
     * comma-separated numbers; the layout change is posted to the UI thread.
     */
    fun showAndListen(position: String, listenUrl: String) {
        rollcallPlayer?.setVideoResource("", "", listenUrl, true)
        rollcallPlayer?.prepare()
        ThreadUtils.runOnUiThreadImmediately {
            changePositionWithGuidePercent(
                this,
                position,
                R.id.teacher_left_guide,
                R.id.teacher_top_guide
            )
        }
    }

    /**
     * Autoplay is turned off on the rollcall and reaction players before the interact clip is
     * loaded.
     */
    fun showInteraction(interactUrl: String) {
        rollcallPlayer?.setAutoPlay(false)
        reactionPlayer?.setAutoPlay(false)
        interactPlayer?.setVideoResource("", "", interactUrl, true)
        interactPlayer?.prepare()
    }

    /**
     * Only rollcall autoplay is turned off here; the interact player is left untouched.
     */
    fun showReaction(reactionUrl: String) {
        rollcallPlayer?.setAutoPlay(false)
        reactionPlayer?.setVideoResource("", "", reactionUrl, true)
        reactionPlayer?.prepare()
    }

    /**
     * Clearing the platforming flag here means the next changeToVideo shows the background, mask
     * and icon again.
     */
    fun hide() {
        rollcallPlayer?.release()
        reactionPlayer?.release()
        interactPlayer?.release()
        ThreadUtils.runOnUiThreadImmediately {
            notifyTeacherPlatforming(false)
            visibility = GONE
        }
    }

    /**
     * Any type other than the three constants still turns the platform visuals on but changes no
     * player.
     */
    override fun changeToVideo(toPlayerType: String) {
        ThreadUtils.runOnUiThreadImmediately {
            notifyTeacherPlatforming(true)
            when (toPlayerType) {
                PLATFORM_ROLLCALL -> {
                    rollcallPlayer?.setVisibility(true)
                    reactionPlayer?.setVisibility(false)
                    reactionPlayer?.pause()
                    interactPlayer?.setVisibility(false)
                    interactPlayer?.pause()
                }
                PLATFORM_REACTION -> {
                    reactionPlayer?.setVisibility(true)
                    rollcallPlayer?.setVisibility(false)
                    rollcallPlayer?.pause()
                    interactPlayer?.setVisibility(false)
                    interactPlayer?.pause()
                }
                PLATFORM_INTERACT -> {
                    interactPlayer?.setVisibility(true)
                    rollcallPlayer?.setVisibility(false)
                    rollcallPlayer?.pause()
                    reactionPlayer?.setVisibility(false)
                    reactionPlayer?.pause()
                }
            }
        }
    }
}

/**
 * Does nothing when the parent is not a ConstraintLayout or either id does not name a Guideline in
 * it. The guideline percents are set on a cloned ConstraintSet and applied; width and height then
 * become fractions of the parent through the match-constraint percents.
 */
fun View.changePositionWithGuidePercent(position: Rect, leftGuideId: Int, topGuideId: Int) {
    (parent as? ConstraintLayout)?.let {
        val leftGuideLine = it.findViewById<View>(leftGuideId) as? Guideline ?: return
        val topGuideLine = it.findViewById<View>(topGuideId) as? Guideline ?: return
        val set = ConstraintSet()
        set.clone(it)
        set.setGuidelinePercent(leftGuideLine.id, position.left)
        set.setGuidelinePercent(topGuideLine.id, position.top)
        set.applyTo(it)
        val layoutParamsLocal = layoutParams as ConstraintLayout.LayoutParams
        layoutParamsLocal.matchConstraintPercentWidth = position.width
        layoutParamsLocal.matchConstraintPercentHeight = position.height
        // Reassigning layoutParams is what makes the new percents take effect through a relayout.
        layoutParams = layoutParamsLocal
    }
}

/**
 * Only a string that splits into exactly four parts is used, each part becoming a Rect constructor
 * argument in order: "0.1,0.2,0.3,0.4" yields four floats, while "0.1,0.2" changes nothing. A part
 * that is not a number makes toFloat throw NumberFormatException.
 */
fun View.changePositionWithGuidePercent(position: String, leftGuideId: Int, topGuideId: Int) {
    val positionList = position.split(",")
    if (positionList.isNotEmpty() && positionList.size == 4) {
        val positionRect = Rect(
            positionList[0].toFloat(),
            positionList[1].toFloat(),
            positionList[2].toFloat(),
            positionList[3].toFloat()
        )
        changePositionWithGuidePercent(positionRect, leftGuideId, topGuideId)
    }
}
