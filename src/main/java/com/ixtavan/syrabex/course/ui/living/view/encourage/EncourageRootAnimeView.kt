/*
 * Shows a score reward: a Lottie animation over a background, then one to three coin views that
 * drift toward a bound student item's score icon. showAnimeV3 stores the score and the caller's
 * listener, adds the score to LiveCourseStudentItemScoreManager, plays a coin sound and refreshes
 * the student's shown score. When the Lottie animation ends or is cancelled, rootListener hides
 * it, forwards the event and calls showDriftAnime. That method lays out the drift views for the
 * stored score and, after the next layout pass, runs playAnime on a main-thread scope.
 * bindTargetView supplies the icon target; until it is called, null icons are passed.
 */
package com.ixtavan.syrabex.course.ui.living.view.encourage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class EncourageRootAnimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Last score given to showAnimeV3. It is read later, when the Lottie animation finishes, to
     * decide how many drift views to show.
     */
    private var score : Int=0

    /**
     * Student item whose score view's icon is the drift destination and whose score view gets
     * refreshed. It stays null until bindTargetView is called.
     */
    private var targetView : LiveCourseRealStudentItemView?=null

    private val TAG = "EncourageRootAnimeView"
    /**
     * Cancel and end take the same path. Both hide the Lottie view and its background, pass the
     * event to the caller's listener, then start the drift, so a cancelled animation still shows
     * coins.
     */
    private val rootListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            encourageLottieAnimationView?.visibility = View.GONE
            animeBackground?.visibility= View.GONE
            listener?.onAnimationCancel(animation)
            showDriftAnime()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            encourageLottieAnimationView?.visibility = View.GONE
            animeBackground?.visibility= View.GONE
            listener?.onAnimationEnd(animation)
            showDriftAnime()
        }
    }

    private var encourageLottieAnimationView: LottieAnimationView? = null

    private var animeBackground : View?=null

    /**
     * Caller's listener from showAnimeV3. Each call replaces it, so only the latest caller hears
     * end or cancel.
     */
    private var listener:AnimatorListenerAdapter?=null

    private var driftAnimeView : EncourageDriftAnimeView?=null

    private var driftAnimeView2 : EncourageDriftAnimeView?=null

    private var driftAnimeView3: EncourageDriftAnimeView?=null

    /**
     * Uses the Main dispatcher because drift coroutines touch views. SupervisorJob keeps one
     * failing drift coroutine from cancelling the scope or its siblings.
     */
    private val driftScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // Layout is chosen by device type. Both layouts need all five ids looked up below; a
        // missing id leaves its field null, and the safe calls then skip it.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_encourage_root_anime_view_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_encourage_root_anime_view, this)
        }
        encourageLottieAnimationView =
            findViewById(R.id.lottie_animation_view)
        animeBackground = findViewById(R.id.lottie_animation_view_bg)
        driftAnimeView = findViewById(R.id.drift_anime_view)
        driftAnimeView2 = findViewById(R.id.drift_anime_view_two)
        driftAnimeView3= findViewById(R.id.drift_anime_view_three)
        encourageLottieAnimationView?.addAnimatorListener(rootListener)
        // Turning off clipping lets the drift views draw outside this view's bounds and padding
        // while they travel.
        clipToPadding = false
        clipChildren = false
    }


    private fun showDriftAnime(){
        initDriftAnimeView(score)
        // Margins set by initDriftAnimeView take effect only after a layout pass, so the drift
        // waits for the next global layout. The listener removes itself, so each call starts one
        // drift.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                driftScope.launch {
                    playAnime(this)
                }
            }
        })
    }

    /**
     * Starts the extra coins first, 100 ms apart. Score 3 launches view three, waits, launches
     * view two, waits, then runs the main view; score 2 skips view three; any other score runs
     * only the main view. The main view gets the caller's scope, and the sound and score refresh
     * follow once syncShowAnime returns.
     */
    suspend fun playAnime(scope: CoroutineScope){
        if(score == 3){
            EncourageDriftAnimator().showAnime(driftAnimeView3,targetView?.scoreView?.icon){

            }
            delay(100)
        }
        if(score >=2 ){
            EncourageDriftAnimator().showAnime(driftAnimeView2,targetView?.scoreView?.icon){

            }
            delay(100)
        }
        EncourageDriftAnimator().syncShowAnime(driftAnimeView,targetView?.scoreView?.icon,scope)
        // 金币跳动音效
        playCoinJumpMp3(score)
        // 底部学生分数更新
        refreshRealStudentScore()
    }

    private fun playCoinJumpMp3(score:Int){
        // Scores 1 to 3 each pick their own clip. Any other value, including 0 or anything above
        // 3, falls back to the three-coin clip.
        when(score){
            1 -> {
                MediaUtil.playMp3("voice/live/coin_jump_one.mp3",1)
            }
            2 -> {
                MediaUtil.playMp3("voice/live/coin_jump_two.mp3",1)
            }
            3 -> {
                MediaUtil.playMp3("voice/live/coin_jump_three.mp3",1)
            }
            else -> {
                MediaUtil.playMp3("voice/live/coin_jump_three.mp3",1)
            }
        }
    }


    private fun refreshRealStudentScore(){
        // Pushes whatever the manager's getScore returns, not the local score field.
        targetView?.scoreView?.refreshScore(LiveCourseStudentItemScoreManager.getScore())
    }

    /**
     * 绑定学生面板中的目标view，以便移动
     */
    fun bindTargetView(liveCourseRealStudentItemView: LiveCourseRealStudentItemView?){
        targetView = liveCourseRealStudentItemView
        // Only the main drift view gets the target here. Views two and three instead receive the
        // icon directly in playAnime.
        driftAnimeView?.bindTargetView(liveCourseRealStudentItemView)
    }

    /**
     * 累加分数，播放金币音效并刷新学生分数
     */
    fun showAnimeV3(score: Int,
        withBackground: Boolean,
        listener: AnimatorListenerAdapter?) {
        XLog.d(TAG, "showAnime -> score=${score}")
        this.score = score
        this.listener=listener
        // The manager is updated before the sound and refresh, so refreshRealStudentScore reads
        // the new value.
        LiveCourseStudentItemScoreManager.addScore(score)
        // 金币跳动音效
        playCoinJumpMp3(score)
        refreshRealStudentScore()
    }

    /**
     * Each branch resets both margins on every view it touches, so offsets from an earlier score
     * don't linger. A score outside 1..3 matches no branch and leaves the previous layout as it
     * was. Widths are read before the pending layout, so a view that hasn't been measured yet
     * gives a 0 offset.
     */
    private fun initDriftAnimeView(score: Int) {
        // Three coins: with 60 px wide views, view three gets a 60 px left margin, view two gets
        // none and the main view gets a 60 px right margin.
        if(score == 3){
            driftAnimeView3?.visibility=VISIBLE
            driftAnimeView3?.layoutParams=
                (driftAnimeView3?.layoutParams as? LayoutParams)?.apply {
                    //from the left
                    leftMargin = driftAnimeView3?.width?:0
                    rightMargin = 0
                }
            driftAnimeView2?.visibility=VISIBLE
            driftAnimeView2?.layoutParams=
                (driftAnimeView2?.layoutParams as? LayoutParams)?.apply {
                    //default center
                    leftMargin = 0
                    rightMargin = 0
                }

            driftAnimeView?.visibility=VISIBLE
            driftAnimeView?.layoutParams=
                (driftAnimeView?.layoutParams as? LayoutParams)?.apply {
                    //from the right
                    rightMargin = driftAnimeView?.width?:0
                    leftMargin = 0
                }
        }

        // Two coins: offsets are half the main view's width, for example 30 px for a 60 px view,
        // and view three is hidden.
        if(score == 2){
            driftAnimeView3?.visibility=GONE
            driftAnimeView3?.layoutParams=
                (driftAnimeView3?.layoutParams as? LayoutParams)?.apply {
                    leftMargin = 0
                    rightMargin = 0
                }

            driftAnimeView2?.visibility=VISIBLE
            driftAnimeView2?.layoutParams=
                (driftAnimeView2?.layoutParams as? LayoutParams)?.apply {
                    //from the left
                    leftMargin = (driftAnimeView?.width?:0)/2
                    rightMargin = 0
                }
            driftAnimeView?.visibility=VISIBLE
            driftAnimeView?.layoutParams=
                (driftAnimeView?.layoutParams as? LayoutParams)?.apply {
                    //from the right
                    rightMargin = (driftAnimeView?.width?:0)/2
                    leftMargin = 0
                }
        }

        // One coin: only the main view shows, and it has no margins.
        if(score == 1){
            driftAnimeView3?.visibility=GONE
            driftAnimeView3?.layoutParams=
                (driftAnimeView3?.layoutParams as? LayoutParams)?.apply {
                    leftMargin = 0
                    rightMargin = 0
                }
            driftAnimeView2?.visibility=GONE
            driftAnimeView2?.layoutParams=
                (driftAnimeView2?.layoutParams as? LayoutParams)?.apply {
                    leftMargin = 0
                    rightMargin = 0
                }
            driftAnimeView?.visibility=VISIBLE
            driftAnimeView?.layoutParams=
                (driftAnimeView?.layoutParams as? LayoutParams)?.apply {
                    rightMargin = 0
                    leftMargin = 0
                }
        }

    }

    override fun onDetachedFromWindow() {
        // Cancels running drifts but keeps the scope alive, so a reattached view can still launch
        // new ones.
        driftScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        // Logs the caller's stack trace and the new value on each visibility change, then applies
        // it.
        XLog.d(
            "tester",
            Throwable().stackTraceToString()
        )
        XLog.d("tester", "visibility = $visibility")
        super.setVisibility(visibility)
    }

}
