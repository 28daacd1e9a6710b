/*
 * Plays a badge reward sequence over a review question view. It picks the badge assets and a sound
 * by the number of correct answers, then fades the background in while the "show" Lottie plays and
 * the "breath" composition loads. It then loops that composition for three seconds and dismisses
 * the badge and background together. The holder keeps the two views it finds at construction. The
 * phases of showAnimation run in order, and each phase waits on its parallel tasks with awaitAll
 * before the next one starts.
 */
package com.ixtavan.syrabex.course.question.view.live.badge

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.ext.loadLottieComposition
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValueSync
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.question.view.live.badge.animator.QReviewLiveBadgeQuestionAlphaAnimator
import com.ixtavan.syrabex.course.question.view.live.badge.animator.QReviewLiveBadgeQuestionBadgeDismissAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

class QReviewLiveBadgeQuestionViewHolder(rootView: QReviewLiveBadgeQuestionView) {
    val background: View = rootView.findViewById(R.id.background)
    val lottieAnimationView: LottieAnimationView = rootView.findViewById(R.id.lottie_animation_view)
    /**
     * The async tasks are started in the given coroutineScope, not in a scope of their own.
     * Because of the final awaitAll, this function returns only after both dismiss tasks complete.
     */
    suspend fun showAnimation(rightCount : Int ,courseInfoDto: CourseInfoDto?, coroutineScope: CoroutineScope) {
        // A null courseInfoDto falls back to a default-constructed CourseInfoDto, so the path
        // lookup still runs.
        val courseInfoUtil = CourseInfoUtil.getCourseBaseInfo(courseInfoDto ?: CourseInfoDto())
        // Type 1 asks for the "show" assets and type 2 for the "breath" loop assets. Both use the
        // same rightCount and course info, so the helper applies the same tier rules to each.
        val lottieAnimationToJson = QReviewLiveBadgeQuestionViewHolderResourcePathHelper.getJsonPath(rightCount, courseInfoUtil, 1)
        val lottieAnimationToFolder = QReviewLiveBadgeQuestionViewHolderResourcePathHelper.getFolderPath(rightCount, courseInfoUtil, 1)
        val lottieAnimationLoopJson =QReviewLiveBadgeQuestionViewHolderResourcePathHelper.getJsonPath(rightCount, courseInfoUtil, 2)
        val lottieAnimationLoopFolder = QReviewLiveBadgeQuestionViewHolderResourcePathHelper.getFolderPath(rightCount, courseInfoUtil, 2)
        val badgeAudioPath  =QReviewLiveBadgeQuestionViewHolderResourcePathHelper.getAudioPath(rightCount, courseInfoUtil)
        // The tier's sound starts before any animation task is launched.
        MediaUtil.playMp3(badgeAudioPath,1)

        // Only loadLoopTask assigns this, and it is read only after awaitAll. At that point it
        // holds the loaded composition, or null if loading returned none.
        var loopJsonExecutor: LottieComposition? = null
        val backgroundAlphaAnimTask = coroutineScope.async {
            QReviewLiveBadgeQuestionAlphaAnimator().syncShowAnime(background, coroutineScope)
        }
        val lottieAnimTask = coroutineScope.async {
            lottieAnimationView.setAnimation(lottieAnimationToJson)
            lottieAnimationView.setImageAssetsFolder(lottieAnimationToFolder)
            lottieAnimationView.playAnimWithoutSystemScaleValueSync()
        }

        // Preload the looping "breath" composition while the show animation plays
        val loadLoopTask = coroutineScope.async {
            lottieAnimationView.setImageAssetsFolder(lottieAnimationLoopFolder)
            loopJsonExecutor = lottieAnimationView.loadLottieComposition(
                background.context,
                lottieAnimationLoopJson,
                lottieAnimationLoopJson
            )
        }
        // Waits for the fade-in, the show playback task and the loop preload before the view is
        // switched to the loop.
        awaitAll(backgroundAlphaAnimTask,lottieAnimTask,loadLoopTask)


        // Clears listeners attached earlier so they do not fire during the looping phase.
        lottieAnimationView.removeAllAnimatorListeners()
        lottieAnimationView.repeatMode = LottieDrawable.RESTART
        // With RESTART and Int.MAX_VALUE repeats, the breath loop keeps running until the dismiss
        // animation takes over the view.
        lottieAnimationView.repeatCount = Int.MAX_VALUE
        // If loading produced no composition, the view keeps its current composition and replays
        // it with the loop settings.
        loopJsonExecutor?.let {
            lottieAnimationView.setComposition(it)
        }
        lottieAnimationView.playAnimWithoutSystemScaleValue()
        // The loop is shown for 3000 ms before dismissal begins.
        delay(3000)

        // Badge dismissal and background fade-out run in parallel, and the awaitAll below waits
        // for both.
        val lottieDismissTask = coroutineScope.async {
            QReviewLiveBadgeQuestionBadgeDismissAnimator().syncShowAnime(lottieAnimationView, coroutineScope)
        }

        val backgroundDismissTask = coroutineScope.async {
            QReviewLiveBadgeQuestionAlphaAnimator().syncDismissAnime(background, coroutineScope)
        }
        awaitAll(lottieDismissTask,backgroundDismissTask)
    }
}
