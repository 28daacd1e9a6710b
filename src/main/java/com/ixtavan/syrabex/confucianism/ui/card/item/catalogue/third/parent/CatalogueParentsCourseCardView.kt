/*
 * Row view for one parents course. bindData fills the shared CatalogueCourseInfoView, then shows a
 * lock for a closed course, or an arrow and a completed or uncompleted progress label for any
 * other, and hides the divider on the last row. Clicks come back to onClick, which uses the DTO
 * saved by the latest bindData to either shake the row or load and open the course through a
 * lazily created CourseResourceLoadAndJumpProxy.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.parent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.string
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueCourseInfoView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueParentsCourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private var mCourseInfoDto: CourseInfoDto? = null
    private var mJumpProxy: CourseResourceLoadAndJumpProxy? = null
    private val contentView : CatalogueCourseInfoView
    /**
     * Declared before the view lookups so that the layout is inflated before their initializers
     * call findViewById.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_parents_course, this)
        contentView = findViewById(R.id.course_info_view)
    }
    private val arrow: View = findViewById(R.id.arrow)
    private val lock: View = findViewById(R.id.lock)
    private val dividerLine: View = findViewById(R.id.divider_line)
    private val statusView = findViewById<AppCompatTextView>(R.id.status_text)

    fun bindData(
            courseInfoDto: CourseInfoDto,
            position: Int,
            cardPageInfo: CardPageInfo?,
            listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        contentView.bindData(courseInfoDto, position, cardPageInfo, listener)
        // Both branches set all three views, so a rebind never keeps an indicator from an earlier
        // course.
        if (courseInfoDto.isOpen == 0) {
            arrow.visibility = View.GONE
            statusView.visibility = View.GONE
            lock.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            statusView.visibility = View.VISIBLE
            lock.visibility = View.GONE
            // A progress of 100 or more counts as completed; for example, 99 shows the uncompleted
            // label.
            statusView.text = string(if (courseInfoDto.learnProgress >= 100) R.string.learn_progress_completed else R.string.learn_progress_uncompleted)
        }
        //处理分割线问题:当前节点为最后一个节点
        if (mCourseInfoDto?.isEnd == true) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
        this.setOnClickListenerWithoutEffectAndSound(this@CatalogueParentsCourseCardView)
    }

    override fun onClick(v: View?) {
        if (v == this) {
            // Only 0 animates and only 1 opens the course; null (nothing bound yet) or any other
            // value does nothing.
            when (mCourseInfoDto?.isOpen) {
                //关闭
                0 -> CardDuangAnimator().showDuangAnime(this) {
                }
                //开启
                1 -> {
                    // The proxy is created once per view and reused, and it is rebound to the
                    // current course on each click before loadAndJump runs.
                    if (mJumpProxy == null) {
                        mJumpProxy = CourseResourceLoadAndJumpProxy(context)
                    }
                    mJumpProxy?.bindData(mCourseInfoDto!!, null, 2)
                    mJumpProxy?.loadAndJump()
                }
                else -> {}
            }
        }
    }


}
