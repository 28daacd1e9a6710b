/*
 * Shows one course row in a review catalogue and decides what a tap on it does. bindData stores
 * the course DTO and page info, fills the shared info view, and switches between a locked look and
 * an open look with stars. onClick later reads the stored DTO, so a row must be bound before a tap
 * has any effect. A locked row plays a CardDuangAnimator animation, and an open row goes through a
 * jump proxy that is created on first use.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.review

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
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueReviewCourseCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    private var mCourseInfoDto: CourseInfoDto? = null
    private var mPageInfo: CardPageInfo? = null
    /**
     * Created on the first tap of an open row and reused for later taps on this view.
     */
    private var mJumpProxy: CourseResourceLoadAndJumpProxy? = null

    private var contentView: CatalogueCourseInfoView
    private var arrow: View
    private var stars: CourseStarView
    private var lock: View
    private val dividerLine: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_review_course, this)
        contentView = findViewById(R.id.course_info_view)
        arrow = findViewById(R.id.arrow)
        stars = findViewById(R.id.stars)
        lock = findViewById(R.id.lock)
        stars.setStarSize(dimenPx(R.dimen.course_star_size_s))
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
        contentView.bindData(courseInfoDto, position, cardPageInfo, listener)
        // isOpen 0 means locked, so only the lock shows. Any other value shows the arrow and
        // stars, and stars get 3 when learnProgress is 100 or more: 100 gives 3 and 99 gives 0.
        if (courseInfoDto.isOpen == 0) {
            arrow.visibility = View.GONE
            stars.visibility = View.GONE
            lock.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            stars.visibility = View.VISIBLE
            lock.visibility = View.GONE
            stars.bindData(if (courseInfoDto.learnProgress >= 100) 3 else 0)
        }
        // 最后一个去掉底部线
        if (mCourseInfoDto?.isEnd == true) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
        // The listener is this view, so each new bind sets the same object again.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == this) {
            // Only isOpen values 0 and 1 react to a tap; any other value does nothing here,
            // although bindData shows it as open.
            when (mCourseInfoDto?.isOpen) {
                0 -> {
                    //锁定
                    CardDuangAnimator().showDuangAnime(this) {}
                }

                1 -> {
                    mJumpProxy = mJumpProxy ?: CourseResourceLoadAndJumpProxy(context)
                    // The last argument is 1 unless learnProgress is exactly 100, so 99 and 120
                    // both pass 1 while 100 passes 0.
                    mJumpProxy?.bindData(
                        mCourseInfoDto!!,
                        null,
                        if ((mCourseInfoDto!!.learnProgress == 100).not()) 1 else 0
                    )
                    mJumpProxy?.loadAndJump()
                }
            }
        }
    }
}
