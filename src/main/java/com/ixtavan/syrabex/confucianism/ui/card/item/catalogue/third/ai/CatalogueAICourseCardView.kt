/*
 * Renders one AI course row in a catalogue and handles taps on it. bindData passes the DTO to the
 * shared CatalogueCourseInfoView, then chooses between the arrow, the stars and the lock from
 * isOpen and learnProgress, and sets the divider from isEnd. It also stores the DTO for onClick,
 * which reads the stored DTO at tap time, so a tap acts on the most recent bind.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.ai

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueCourseInfoView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueAICourseCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private val contentView : CatalogueCourseInfoView
    private val arrow : View
    private val stars : CourseStarView
    private val lock : View
    private val dividerLine : View

    private var mCourseInfoDto: CourseInfoDto? = null
    private var mPageInfo: CardPageInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_ai_course, this)
        contentView = findViewById(R.id.course_info_view)
        arrow = findViewById(R.id.arrow)
        stars = findViewById(R.id.stars)
        lock = findViewById(R.id.lock)
        // The star size is read through dimenPx from a numeric resource id rather than an R.dimen
        // reference.
        stars.setStarSize(dimenPx(2131165715))

        dividerLine = findViewById(R.id.divider_line)
    }


    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mCourseInfoDto = courseInfoDto
        mPageInfo = cardPageInfo

        contentView.bindData(courseInfoDto,position,cardPageInfo,listener)

        // An isOpen of 0 shows only the lock. Any other value takes the else branch and shows the
        // arrow.
        if(courseInfoDto.isOpen == 0){
            arrow.visibility = View.GONE
            stars.visibility = View.GONE
            lock.visibility = View.VISIBLE
        }else{
            arrow.visibility = View.VISIBLE
            stars.visibility = View.VISIBLE
            lock.visibility = View.GONE
            // Stars are all or nothing: a learnProgress of 100 or more binds 3, a value from 0 to
            // 99 binds 0 (99 gives 0), and a negative value hides the stars.
            if(courseInfoDto.learnProgress < 0){
                stars.visibility = View.GONE
            }else{
                stars.visibility = View.VISIBLE
                stars.bindData(if(courseInfoDto.learnProgress >= 100) 3 else 0)
            }
        }

        // The divider is hidden only when isEnd is true; every other value shows it.
        if(mCourseInfoDto?.isEnd == true){
            dividerLine.visibility = View.GONE
        }else{
            dividerLine.visibility = View.VISIBLE
        }

        // The listener is set again on each bind, which replaces the earlier one with this same
        // view.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val dto = mCourseInfoDto
        // Only an isOpen of exactly 1 navigates through CourseCardJumpHelper. With no bound DTO,
        // or any other isOpen value, including one that showed the arrow in bindData, it plays the
        // CardDuangAnimator animation with an empty lambda.
        if(dto != null && dto.isOpen == 1){
            CourseCardJumpHelper.onJump(
                context,
                dto,
                null,
                this
            )
        }else{
            CardDuangAnimator().showDuangAnime(this) {}
        }
    }
}
