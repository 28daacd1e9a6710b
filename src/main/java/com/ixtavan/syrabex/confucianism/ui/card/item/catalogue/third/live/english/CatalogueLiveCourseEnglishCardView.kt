/*
 * Renders one live course row in a catalogue and handles taps on it. bindData passes the DTO to
 * the shared CatalogueCourseInfoView and hides every status view. It then shows the lock, or the
 * arrow with either the countdown or a status label, based on isOpen and liveSmallClassState. The
 * DTO is stored for onClick, which reads it at tap time and either opens the course through
 * CourseCardJumpHelper or plays the CardDuangAnimator animation.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.english

import android.annotation.SuppressLint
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
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardJumpHelper
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueLiveCourseEnglishCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private val contentView: CatalogueCourseInfoView
    private val arrow: View
    private val lock: View
    private val countDown: View
    private val statusName: AppCompatTextView
    private val dividerLine: View

    private var mCourseInfoDto: CourseInfoDto? = null
    private var mPageInfo: CardPageInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_live_course, this)
        contentView = findViewById(R.id.course_info_view)
        arrow = findViewById(R.id.arrow)
        lock = findViewById(R.id.lock)
        countDown = findViewById(R.id.countdown)
        statusName = findViewById(R.id.status_text)
        dividerLine = findViewById(R.id.divider_line)
    }


    /**
     * The lint suppression covers the hard-coded label text set on statusName below.
     */
    @SuppressLint("SetTextI18n")
    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        mPageInfo = cardPageInfo
        contentView.bindData(courseInfoDto, position, cardPageInfo, listener)

        // Hiding all four first means the branches below only turn views on. A reused view
        // therefore cannot keep a label, countdown or lock from an earlier bind.
        statusName.visibility = View.GONE
        arrow.visibility = View.GONE
        lock.visibility = View.GONE
        countDown.visibility = View.GONE

        if (courseInfoDto.isOpen == 0) {
            //未开放
            lock.visibility = View.VISIBLE
        } else {
            //已开放
            arrow.visibility = View.VISIBLE
            // State 3 shows the countdown, and states 0 to 2 and 4 to 6 each show the label with
            // one of two fixed texts. Any other value, such as 7, leaves only the arrow visible.
            if (courseInfoDto.liveSmallClassState == 3) {
                countDown.visibility = View.VISIBLE
            } else if (courseInfoDto.liveSmallClassState == 0 || courseInfoDto.liveSmallClassState == 1 || courseInfoDto.liveSmallClassState == 2) {
                //未开始
                statusName.visibility = View.VISIBLE
                statusName.text = "未开始"
            } else if (courseInfoDto.liveSmallClassState == 4 || courseInfoDto.liveSmallClassState == 5 || courseInfoDto.liveSmallClassState == 6) {
                //已结束
                statusName.visibility = View.VISIBLE
                statusName.text = "已结束"
            }
        }

        // The divider is hidden only when isEnd is true; any other value shows it.
        if (mCourseInfoDto?.isEnd == true) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }

        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val dto = mCourseInfoDto
        // Only an isOpen of exactly 1 navigates. With no bound DTO, or any other value, even one
        // that showed the arrow, the view plays the animation instead.
        if (dto != null && dto.isOpen == 1) {
            CourseCardJumpHelper.onJump(
                context,
                dto,
                null,
                this
            )
        } else {
            CardDuangAnimator().showDuangAnime(this) {}
        }
    }
}
