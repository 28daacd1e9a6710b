/*
 * Shows one lesson row with a week label, a name, a divider and an arrow or lock icon, and opens
 * the lesson when it is tapped. bindData stores the DTO, colours the texts through setName,
 * switches icons through setLock, and then registers the row as its own click listener. The stored
 * courseInfoDto is the only state that binding and clicking share. A click on an open lesson with
 * both numbers present goes through the bridge service. Any other click, including one before the
 * first bind, only plays the CardDuangAnimator animation.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.groupclass

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CatalogueGroupClassCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    private val weekName: TextView by lazy { findViewById(R.id.week_name) }
    private val name: TextView by lazy { findViewById(R.id.name) }
    private val dividerLine: View by lazy { findViewById(R.id.divider_line) }
    private val arrow: View by lazy { findViewById(R.id.arrow) }
    private val lock: View by lazy { findViewById(R.id.lock) }
    /**
     * Because the service is resolved lazily, the lookup first runs inside enterCourse's try
     * block, so a failed lookup is caught there.
     */
    private val bridgeManager: IBridgeManager by lazy {
        ServiceManager.getInstance().getService(IBridgeManager::class.java, "bridge_manager")
    }
    /**
     * bindData writes this field and onClick reads it; it stays null until the first bind.
     */
    private var courseInfoDto: CourseInfoDto? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_catalogue_group_class, this)
    }

    private fun enterCourse(clazzNumber: String, clazzLessonNumber: String) {
        // Any exception from the lookup or the navigation becomes a long Toast carrying the
        // exception message, so the click does not crash.
        try {
            val valdenixCourse = bridgeManager.valdenixCourse
            valdenixCourse.enterCourseDetail(context, clazzNumber, clazzLessonNumber)
        } catch (e: Exception) {
            Toast.makeText(context, "跳转失败: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun setLock(courseInfoDto: CourseInfoDto) {
        // Only 0 hides the arrow. setName and onClick test for 1 instead, so a value such as 2
        // shows the arrow with grey text, and a click on that row only animates.
        if (courseInfoDto.isOpen == 0) {
            arrow.visibility = View.GONE
            lock.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            lock.visibility = View.GONE
        }
        if (courseInfoDto.isEnd) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }

    private fun setName(courseInfoDto: CourseInfoDto) {
        weekName.text = courseInfoDto.courseIdxWeekName
        if (courseInfoDto.isOpen == 1) {
            name.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_33))
            // Subject 1 and any unlisted subject get red text on pink. Subject 2 gets green text
            // on light green.
            when (courseInfoDto.subjectId) {
                1 -> {
                    weekName.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_red))
                    // SRC_ATOP recolours the label's existing background drawable and keeps its
                    // shape, so weekName needs a background at this point.
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_pink), PorterDuff.Mode.SRC_ATOP)
                }
                2 -> {
                    weekName.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_main_green))
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_light_green), PorterDuff.Mode.SRC_ATOP)
                }
                else -> {
                    weekName.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_red))
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_pink), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } else {
            // For a lesson that is not open, both texts turn grey and the label background turns
            // grey as well.
            name.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
            weekName.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
            weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_gray), PorterDuff.Mode.SRC_ATOP)
        }
        name.text = courseInfoDto.courseName
    }

    fun bindData(courseInfoDto: CourseInfoDto) {
        this.courseInfoDto = courseInfoDto
        setName(courseInfoDto)
        setLock(courseInfoDto)
        // Setting the listener also makes the row clickable. Binding again only replaces the
        // listener with the same one.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val bean = courseInfoDto
        if (bean == null) {
            CardDuangAnimator().showDuangAnime(this@CatalogueGroupClassCardView) {

            }
            return
        }
        // isBlank rejects both empty and whitespace-only numbers, so a clazzNumber of " " leads to
        // the animation branch.
        if (bean.isOpen == 1
                && !bean.clazzNumber.isBlank()
                && !bean.clazzLessonNumber.isBlank()) {
            enterCourse(bean.clazzNumber, bean.clazzLessonNumber)
        } else {
            CardDuangAnimator().showDuangAnime(this@CatalogueGroupClassCardView) {

            }
        }
    }
}
