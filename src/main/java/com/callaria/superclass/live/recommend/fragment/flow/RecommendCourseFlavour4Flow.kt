/*
 * Shows a recommended-course card during a live session. On entry it first clears any card left
 * from before, then reads course parameters from the holder and fetches course details in the
 * activity's lifecycle coroutine scope. A card is attached only when the fetch succeeds and the
 * student is not registered. The card goes through an activity-scoped InteractiveViewBinder under
 * FLAVOUR_TYPE, and the same key detaches it on dismissal, on exit and before each fetch. onExit
 * cancels the pending fetch and detaches the card.
 */
package com.callaria.superclass.live.recommend.fragment.flow

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.coroutineScope

import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.recommend.fragment.data.CourseDetailData
import com.callaria.superclass.live.recommend.fragment.data.RecommendCourseRepository
import com.callaria.superclass.network.retrofit.kotlin.Success

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecommendCourseFlavour4Flow : BaseLiveFlavour() {

    /**
     * Created lazily from the activity's ViewModel store and then reused for every attach and
     * detach.
     */
    private var flavourBinder: InteractiveViewBinder? = null

    /**
     * Held only so that onExit can cancel an unfinished fetch.
     */
    private var courseJob: Job? = null

    private val courseRepository: RecommendCourseRepository by lazy { RecommendCourseRepository() }

    /**
     * The binder is a ViewModel scoped to the activity, so nothing is removed when the context is
     * not a FragmentActivity and no binder exists yet.
     */
    private fun removeRecommendCourse(context: Context) {
        if (flavourBinder == null) {
            flavourBinder = ViewModelProviders.of(context as? FragmentActivity ?: return).get(InteractiveViewBinder::class.java)
        }
        flavourBinder?.detach(FLAVOUR_TYPE)
    }

    private fun showRecommendCourseCard(context: Context, courseDetailData: CourseDetailData) {
        if (flavourBinder == null) {
            // Casts without a check; this runs only from the onEnter coroutine, which starts after
            // context is confirmed to be a FragmentActivity.
            flavourBinder = ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
        }
        val card = RecommendCourseCard4Flow(context).apply {
            this.bindData(courseDetailData = courseDetailData)
            // Dismissal detaches by the same type key that was used to attach the card.
            setDismissCallback {
                flavourBinder?.detach(FLAVOUR_TYPE)
            }
        }
        // Anchors the card to the parent's bottom-start corner, inset 30 dp from the bottom and
        // the left.
        val cardParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = getDp(30)
            leftMargin = getDp(30)
        }
        flavourBinder?.attach(card, FLAVOUR_TYPE, cardParams)
    }

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        Tracker.d("recommendCourse onEnter").trackToBizTable()

        TimeStampManager.getInstance().saveTime("select_recommend_time")

        // Returns after logging when either argument is null, so any existing card is not removed
        // in that case.
        if (context == null || holder == null) {
            Tracker.d("illegal context:${context};holder$holder").trackToBizTable()
            return
        }

        //本地主动删除一次
        removeRecommendCourse(context)

        // A finishing or destroyed activity gets no new fetch, although the removal above has
        // already run.
        if (context !is FragmentActivity || context.isFinishing || context.isDestroyed) {
            return
        }
        val param = RecommendCourseParam.fromFlavourHolderData(holder)
        // No request is made unless the parameters were actually read from the holder.
        if (!param.fromHolder) {
            return
        }
        // The launch is tied to the activity's lifecycle scope, so it ends when the activity is
        // destroyed. Keeping the job lets onExit cancel it earlier.
        courseJob = context.lifecycle.coroutineScope.launch {
            val result = courseRepository.fetchCourseDetail(param = param)
            // Results that are not Success are ignored, and no card is shown.
            if (result is Success) {
                // A student who has already bought the course is only logged, and no card is
                // attached.
                if (!result.data.isRegister) {
                    showRecommendCourseCard(context = context, courseDetailData = result.data)
                } else {
                    Tracker.d("flow-学员已购课").trackToBizTable()
                }
            }
        }
    }

    /**
     * Always returns true after cancelling the fetch and detaching the card.
     */
    override fun onExit(): Boolean {
        Tracker.d("recommendCourse onExit").trackToBizTable()
        courseJob?.cancel()
        courseJob = null
        flavourBinder?.detach(FLAVOUR_TYPE)
        return true
    }

    override fun update(holder: LiveFlavourHolder?) {
        // Holder updates are logged only; they neither refetch nor change the card.
        Tracker.d("recommendCourse update").trackToBizTable()
    }

    companion object {
        /**
         * The single key shared by the attach and every detach call in this class.
         */
        private val FLAVOUR_TYPE = InteractiveType.RECOMMEND_COURSE
    }
}
