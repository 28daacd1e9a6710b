/*
 * Builds the booking panel for one course: the title, the live time range, a countdown card, and
 * the booking controls that match the booking state. bindData fills the texts and hands the
 * booking and the expiry listener to the embedded CourseStatusBookCard. Each call then resets the
 * buttons for the new state. Taps on the two buttons come back through this view's onClick and go
 * to the ICourseBookListener given in the latest bindData call.
 */
package com.ixtavan.syrabex.confucianism.ui.book.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.NumUtil
import com.ixtavan.syrabex.course.data.CourseBookDto

class CourseStatusBookContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Inflation has to come before the findViewById fields declared below, since Kotlin
     * initializes them in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_activity_course_book_status_book_container, this)
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER_HORIZONTAL)
    }

    private var mCourseBookListener: ICourseBookListener? = null

    private val mTitle: AppCompatTextView = findViewById(R.id.title)

    private val mAvailableTime: AppCompatTextView = findViewById(R.id.available_time)

    private val mBookCard: CourseStatusBookCard = findViewById(R.id.book_card)

    private val mBooked: AppCompatTextView = findViewById(R.id.booked)

    private val mBookCancelBtn: AppCompatTextView = findViewById(R.id.cancel_book)

    private val mBookBtn: AppCompatTextView = findViewById(R.id.book)

    /**
     * The time range uses the date of liveStartTime only; the end is shown as hour and minute. For
     * example, a start of 14:00 and an end of 15:30 read "14:00-15:30".
     */
    fun bindData(courseBookDto: CourseBookDto, courseInfoDto: CourseInfoDto, listener: () -> Unit, courseBookListener: ICourseBookListener) {
        mTitle.text = courseInfoDto.courseName
        mCourseBookListener = courseBookListener
        val startMonth = format00(DateTimeUtils.getMonthOfDate(courseBookDto.liveStartTime))
        val startDay = format00(DateTimeUtils.getDayOfMonth(courseBookDto.liveStartTime))
        val startWeek = NumUtil.getChineseCharactersForWeek(DateTimeUtils.getWeekOfDate(courseBookDto.liveStartTime))
        val startHour = format00(DateTimeUtils.getHourOfDay(courseBookDto.liveStartTime))
        val startMinute = format00(DateTimeUtils.getMINUTE(courseBookDto.liveStartTime))
        val endHour = format00(DateTimeUtils.getHourOfDay(courseBookDto.liveEndTime))
        val endMinute = format00(DateTimeUtils.getMINUTE(courseBookDto.liveEndTime))

        mAvailableTime.text = "${startMonth}.${startDay} 星期${startWeek} ${startHour}:${startMinute}-${endHour}:${endMinute}"
        // The listener goes only to the card, which calls it when its countdown reaches zero.
        mBookCard.bindData(courseBookDto, listener)
        // All three controls are hidden first so a reused view keeps no buttons from an earlier
        // binding; any appointState other than 1 or 2 leaves them all hidden.
        mBooked.visibility = View.GONE
        mBookCancelBtn.visibility = View.GONE
        mBookBtn.visibility = View.GONE
        when(courseBookDto.appointState) {
            1 -> {
                mBookBtn.visibility = View.VISIBLE
                mBookBtn.setOnClickListener(this)
            } // 可预约
            2 -> {
                mBooked.visibility = View.VISIBLE
                mBookCancelBtn.visibility = View.VISIBLE
                mBookCancelBtn.setOnClickListener(this)
            } // 已预约
        }
    }

    /**
     * Taps are told apart by view identity. Before the first bindData, mCourseBookListener is null
     * and taps do nothing.
     */
    override fun onClick(v: View?) {
        if (v == mBookCancelBtn) {
            mCourseBookListener?.cancelBook()
        } else if (v == mBookBtn) {
            mCourseBookListener?.book()
        }
    }
}
