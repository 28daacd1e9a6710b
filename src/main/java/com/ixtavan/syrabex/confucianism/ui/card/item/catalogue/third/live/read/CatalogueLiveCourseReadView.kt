/*
 * Row view for one live small course. bindData passes the course to the shared
 * CatalogueCourseInfoView, picks a right-hand indicator from isOpen and liveSmallClassState, and
 * hides the divider on the last row. The row is its own click listener, and onClick reads the DTO
 * stored by the latest bindData to either navigate through CourseCardJumpHelper or play a shake
 * animation. Before any bindData, a click only animates.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueCourseInfoView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.LiveCourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardJumpHelper
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueLiveCourseReadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private var mCourseInfoDto: CourseInfoDto? = null
    private val contentView : CatalogueCourseInfoView
    private var mPageInfo: CardPageInfo? = null
    private var mJumpProxy: LiveCourseResourceLoadAndJumpProxy? = null
    /**
     * Kotlin runs initializers in declaration order, so this block runs before the property
     * initializers below and the layout is inflated before arrow, lock and the other views are
     * looked up.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_live_course, this)
        contentView = findViewById(R.id.course_info_view)
    }

    private val arrow: View = findViewById(R.id.arrow)
    private val lock: View = findViewById(R.id.lock)
    private val countDown: View = findViewById(R.id.countdown)
    private val statusName: AppCompatTextView = findViewById(R.id.status_text)
    private val dividerLine: View = findViewById(R.id.divider_line)

    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        mPageInfo = cardPageInfo
        contentView.bindData(courseInfoDto, position, cardPageInfo, listener)
        // All four indicators are hidden first so that a rebind never keeps one from an earlier
        // course; the branches below then show at most two of them.
        statusName.visibility = View.GONE
        arrow.visibility = View.GONE
        lock.visibility = View.GONE
        countDown.visibility = View.GONE
        // For example, isOpen 0 shows only the lock. Any other isOpen shows the arrow plus a state
        // indicator: state 3 shows the countdown, state 5 shows the ended label, and a state
        // outside 0 to 6 shows the arrow alone.
        if (courseInfoDto.isOpen == 0) {
            lock.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            when (courseInfoDto.liveSmallClassState) {
                //未开始
                0, 1 -> {
                    statusName.visibility = View.VISIBLE
                    statusName.text = "未开始"
                }
                2 -> {
                    statusName.visibility = View.VISIBLE
                    statusName.text = "未开始"
                }
                //倒计时
                3 -> {
                    countDown.visibility = View.VISIBLE
                }
                //已结束
                4, 5, 6 -> {
                    statusName.visibility = View.VISIBLE
                    statusName.text = "已结束"
                }
            }
        }
        //处理分割线问题:当前节点为最后一个节点
        if (mCourseInfoDto?.isEnd == true) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
        setOnClickListener(this)
    }

    /**
     * Only isOpen 1 navigates; isOpen 0, any other value, or no bound course falls through to the
     * animation.
     */
    override fun onClick(v: View?) {
        if (mCourseInfoDto != null && mCourseInfoDto?.isOpen == 1) {
            CourseCardJumpHelper.onJump(context, mCourseInfoDto!!, null, this)
        } else {
            CardDuangAnimator().showDuangAnime(this) {}
        }
    }

    companion object {
        private const val TAG = "CatalogueLiveCourseReadView"
    }

}
