/*
 * A floating control that appears when the card of the user's last studied course has scrolled out
 * of view above the top of a bound RecyclerView, and scrolls the list back to it when tapped.
 * bindData reads the current user's last-course record, checks that it belongs to the shown month
 * level and finds the matching course card by courseId. That card's index is kept in mPosition and
 * the list scrolls there. checkShow then updates visibility every time scrolling settles, using
 * mPosition and mCurrentMonthLevel. Call bindRecyclerView before bindData, because the scroll in
 * setMarkPosition and the position check in checkShow both go through mRecyclerView.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.float_

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ILastCourseRecordManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.user.UserConstants

class StudyFragmentLastCourseFloat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), View.OnClickListener {

    private var mRecyclerView: RecyclerView? = null
    private val mRecordManager: ILastCourseRecordManager = ServiceManager.getInstance().getService(ILastCourseRecordManager::class.java, "service_last_course_record_manager")
    /**
     * Int.MAX_VALUE means no card is marked; no visible position can exceed it, so checkShow keeps
     * the float hidden.
     */
    private var mPosition: Int = Int.MAX_VALUE

    private var mCurrentMonthLevel: Int = 0
    override fun onClick(v: View?) {
        // The view starts GONE and only checkShow makes it VISIBLE, which requires a marked index,
        // so a tap normally scrolls to a real card.
        mRecyclerView?.smoothScrollToPosition(mPosition)
    }

    private val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Visibility is rechecked only once a fling or drag has stopped, not on every scrolled
            // frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                checkShow()
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_study_last_course_float, this)
        setOnClickListener(this)
        // Hidden until bindData finds a matching course and a later check shows the mark has
        // scrolled past.
        visibility = GONE
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
        recyclerView.addOnScrollListener(mScrollListener)
    }

    private fun setMarkPosition(position: Int) {
        mPosition = position
        mRecyclerView?.smoothScrollToPosition(position)
        // This runs while the smooth scroll has only just started, so it sees the old positions;
        // the idle callback corrects visibility when the scroll ends.
        checkShow()
    }

    // Visible only while the last studied course has scrolled above the first fully visible item
    private fun checkShow(){
        val lastCourseInfo = mRecordManager.getLastCourseInfo(UserConstants.userInfo.uid)
        // The record is read again on every check, so a changed record or a different month level
        // hides the float even if mPosition is still set.
        if (lastCourseInfo == null || lastCourseInfo.monthLevel != mCurrentMonthLevel){
            visibility = GONE
            return
        }
        // With no bound list or no LinearLayoutManager, this returns early and leaves the current
        // visibility unchanged.
        val findFirstCompletelyVisibleItemPosition = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: return
        // For example, with mPosition 3: a first fully visible item of 5 shows the float, and 3 or
        // less hides it. An index of -1, meaning no fully visible item, also hides it.
        if (findFirstCompletelyVisibleItemPosition > mPosition)
            visibility = VISIBLE
        else
            visibility = GONE
    }

    fun bindData(cardDataWrapper: CardDataWrapper<CoursePageInfo>?, monthLevel: Int) {
        mCurrentMonthLevel = monthLevel
        // Reset first so a mark from a previously bound page cannot carry over to this one.
        mPosition = Int.MAX_VALUE
        val lastCourseInfo = mRecordManager.getLastCourseInfo(UserConstants.userInfo.uid)
        if (lastCourseInfo == null || lastCourseInfo.monthLevel != monthLevel) {
            visibility = GONE
            return
        }
        cardDataWrapper?.also { cardData ->
            run {
                cardData.cardList?.forEachIndexed { index, cardDto ->
                    run {
                        cardDto.also {
                            if (it is CourseInfoDto) {
                                // The first matching card wins and its list index is used directly
                                // as the RecyclerView position. Returning from bindData skips the
                                // trailing GONE.
                                if (it.courseId == lastCourseInfo.courseId) {
                                    setMarkPosition(index)
                                    return@bindData
                                }
                            }
                        }
                    }
                }
                // A null cardList or no matching course hides the float. mPosition stays unmarked.
                visibility = GONE
            }
        } ?: run {
            // A null wrapper hides the float the same way as a missing match.
            visibility = GONE
        }
    }
}
