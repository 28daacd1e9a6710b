/*
 * Plays gachapon reward animations on Lottie views placed over the courseware board, the whole
 * screen, and the teacher and student video areas. When the teacher and student views become
 * available, onStudentAndTeacherAvailable sizes and places their Lottie views around them using
 * screen-fraction guides. showEffect looks up an effect by type and hands it to either a composite
 * sequence or a single full-screen animation, each run by a ParallelAnimationController. When a
 * controller finishes, the media player is released and the effect listener, if one is set,
 * receives true.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.anime

import android.util.Log
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.svideo.common.utils.ScreenUtils
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.getGachaponEffect
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveAnimeGachaponQuestionView
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponViewManager
import com.ixtavan.syrabex.course.question.view.livecourse.AnimationStep
import com.ixtavan.syrabex.course.question.view.livecourse.Effect
import com.ixtavan.syrabex.course.question.view.livecourse.INoRepeatAnimation
import com.ixtavan.syrabex.course.question.view.livecourse.NoRepeatAnimationStep
import com.ixtavan.syrabex.course.question.view.livecourse.ParallelAnimationController
import com.ixtavan.syrabex.course.ui.living.view.changePositionWithGuidePercent
import com.blankj.utilcode.util.BarUtils

class QLiveGachaponAnimeViewManager(
    liveAction: ILiveAction,
    questionV3: Question,
    sessionV3: Session,
    boardView: QLiveGachaponQuestionBoardAnimeView,
    rootView: QLiveAnimeGachaponQuestionView
) : QLiveGachaponViewManager(liveAction, questionV3, sessionV3, boardView) {

    /**
     * These views are looked up once at construction, so the root layout must contain these ids;
     * the courseware view comes from the board rather than the root.
     */
    private val studentLottieView: LottieAnimationView = rootView.findViewById(R.id.student_lottie)
    private val fullScreenLottieView: LottieAnimationView = rootView.findViewById(R.id.fullscreen_lottie)
    private val courseWareLottieView: LottieAnimationView = boardView.findViewById(R.id.courseware_lottie)
    private val teacherLottieView: LottieAnimationView = rootView.findViewById(R.id.teacher_lottie)
    /**
     * Invoked with true from both controllers' final callbacks; while null, completion is not
     * reported to anyone.
     */
    private var effectListener: ((Boolean) -> Unit)? = null

    //因为老师和学生的lottie 高度是根据宽度计算出来的
    private val teacherWidthRatio = 1.158
    /**
     * With 360/720 the Lottie's vertical midpoint is lined up with the middle of the video view.
     */
    private val teacherTopPercent = 360.0 / 720
    private val studentWidthRatio = 1.158
    private val studentTopPercent = 360.0 / 720

    /**
     * Each view's on-screen box is turned into a Lottie box written as "left,top,width,height"
     * fractions of the screen. A null view is skipped, so its Lottie view keeps its previous
     * position.
     */
    override fun onStudentAndTeacherAvailable(teacherView: View?, studentView: View?) {
        //计算老师和学生仿真的位置
        val screenWidth = ScreenUtils.getWidth(fullScreenLottieView.context)
        val screenHeight = ScreenUtils.getHeight(fullScreenLottieView.context)
        val barHeight = BarUtils.getStatusBarHeight()
        teacherView?.let {
            val teacherPos = IntArray(2)
            teacherView.getLocationOnScreen(teacherPos)
            val teacherLeft = teacherPos[0] - barHeight
            val teacherTop = teacherPos[1]
            val lottieWidth = teacherView.width * teacherWidthRatio
            // Height follows a 432:720 width-to-height shape; for example, a 200 px wide view
            // gives a Lottie width of 231.6 and a height of 386.
            val lottieHeight = lottieWidth / 432 * 720
            // This is how far the Lottie reaches above the view: with a height of 386 and a view
            // height of 200, it is 193 - 100 = 93 px.
            val top = (lottieHeight * teacherTopPercent - teacherView.height / 2F)
            val topPercent = (teacherTop - top) / screenHeight
            // Centres the Lottie horizontally on the view: the view's centre minus half the Lottie
            // width, as a fraction of screen width.
            val leftPercent = (teacherLeft + teacherView.width / 2F - lottieWidth / 2F.toDouble()) / screenWidth
            val heightPercent = lottieHeight / screenHeight
            val widthPercent = lottieWidth / screenWidth
            Log.d("effectArea", "老师: x - ${teacherPos[0]} y - ${teacherPos[1]} w - ${teacherView.width} h - ${teacherView.height}")
            Log.d("effectArea", "lottieHeight: $lottieHeight heightRatio: $heightPercent")
            Log.d("effectArea", "lottieWidth: $lottieWidth widthRatio: $widthPercent")
            Log.d("effectArea", "leftPercent: $leftPercent topPercent:$topPercent")
            // The guide ids must match the teacher Lottie's layout guides, and the string order
            // must stay left, top, width, height.
            changePositionWithGuidePercent(
                teacherLottieView,
                "$leftPercent,$topPercent," + "$widthPercent,$heightPercent",
                R.id.teacher_lottie_left_guide,
                R.id.teacher_lottie_top_guide
            )
            Log.d("effectArea", "screenWidth: $screenWidth screenHeight: $screenHeight")
        }

        studentView?.let {
            val studentPos = IntArray(2)
            studentView.getLocationOnScreen(studentPos)
            val studentLeft = studentPos[0] - barHeight
            val studentTop = studentPos[1]
            val lottieWidth = studentView.width * studentWidthRatio
            val lottieHeight = lottieWidth / 432 * 720
            val left = (lottieWidth / 2F)
            // Same centring as for the teacher: the Lottie's vertical middle sits on the view's
            // middle.
            val top = (lottieHeight * studentTopPercent - studentView.height / 2F)
            // The fractions are built inline here in the same left, top, width, height order as
            // the teacher string.
            changePositionWithGuidePercent(
                studentLottieView,
                "${(studentLeft + studentView.width / 2F - left) / screenWidth},${(studentTop - top) / screenHeight},${lottieWidth / screenWidth},${lottieHeight / screenHeight}",
                R.id.student_lottie_left_guide,
                R.id.student_lottie_top_guide
            )
            Log.d("effectArea", "学生: x - ${studentPos[0]} y - ${studentPos[1]} w - ${studentView.width} h - ${studentView.height}")
        }
    }

    fun setEffectListener(effectListener: ((Boolean) -> Unit)?) {
        this.effectListener = effectListener
    }

    /**
     * 播放组合效果
     * 课件、全屏、老师和学生的动效
     */
    private suspend fun playOctupus(effectCommand: Effect.CompositeEffect, bgm: String = "") {
        // The courseware appear step runs first and starts the bgm only when one is given. Then,
        // in parallel, the teacher and student animations run alongside a nested controller. That
        // nested controller plays the full-screen appear together with the looping courseware
        // breath, followed by the full-screen leave.
        val controller = ParallelAnimationController()
        controller.addSequentialStep(
            NoRepeatAnimationStep(
                courseWareLottieView,
                effectCommand.courseWareAppear, 0, if (bgm.isNotBlank()) {
                    { MediaUtil.playMp3(bgm, 1) }
                } else null
            )
        ).addParallelSteps(
            listOf<INoRepeatAnimation>(
                ParallelAnimationController()
                    .addParallelSteps(
                        listOf(
                            NoRepeatAnimationStep(
                                fullScreenLottieView,
                                effectCommand.fullScreenAppear,
                                0
                            )
                        ),
                        listOf(
                            AnimationStep(
                                courseWareLottieView,
                                effectCommand.courseWareBreath,
                                true,
                                0
                            )
                        )
                    )
                    .addSequentialStep(
                        NoRepeatAnimationStep(
                            fullScreenLottieView,
                            effectCommand.fullScreenLeave, 0, {
                                // Android views may only be changed on the main thread, so the
                                // courseware reset is run there.
                                ThreadUtils.runOnUiThreadImmediately {
                                    //先停下，释放资源
                                    courseWareLottieView.cancelAnimation()
                                    //重置coursewareView
                                    courseWareLottieView.clearAnimation()
                                    // Removing the drawable blanks the courseware view, so no
                                    // frame of the looping breath animation stays on the board.
                                    courseWareLottieView.setImageDrawable(null)
                                }
                            })
                    ),
                NoRepeatAnimationStep(teacherLottieView, effectCommand.teacher, 300),
                NoRepeatAnimationStep(studentLottieView, effectCommand.student, 300)
            ), emptyList()
        )
        // This runs after every step has finished and releases the player that playMp3 started, so
        // the next effect begins with no sound still held.
        controller.setFinalCallback {
            MediaUtil.releasePlayer()
            effectListener?.invoke(true)
        }
        controller.execute()
    }

    /**
     * 播放爆米花效果
     */
    private suspend fun playPopcorn(effectCommand: Effect.SimpleEffect) {
        // Only the full-screen view is animated, and the popcorn sound starts with it; the
        // courseware, teacher and student views are not touched.
        val controller = ParallelAnimationController()
        controller.addSequentialStep(
            NoRepeatAnimationStep(
                fullScreenLottieView,
                effectCommand.fullScreen, onAnimationStart = {
                    //同时播放音效
                    MediaUtil.playMp3(
                        "voice/live/gachapon/popcorn.mp3",
                        1
                    )
                })
        )
        controller.setFinalCallback {
            MediaUtil.releasePlayer()
            effectListener?.invoke(true)
        }
        controller.execute()
    }

    /**
     * The effect's kind decides the path: a CompositeEffect plays the full sequence, and any other
     * result is cast to SimpleEffect.
     */
    suspend fun showEffect(type: Int) {
        val effect = getGachaponEffect(type)
        //爆米花只播放全屏动效
        if (effect is Effect.CompositeEffect) {
            // Type 2 gets bomb.mp3 and every other composite type gets octupus.mp3.
            playOctupus(effect, if (type == 2) "voice/live/gachapon/bomb.mp3" else "voice/live/gachapon/octupus.mp3")
        } else {
            playPopcorn(effect as Effect.SimpleEffect)
        }
    }
}
