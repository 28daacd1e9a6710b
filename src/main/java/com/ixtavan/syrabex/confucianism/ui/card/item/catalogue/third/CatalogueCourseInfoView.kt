/*
 * Renders one course row, a week label and a course name, coloured by whether the course is open.
 * Open courses get the normal name colour and a week label coloured by subject, while closed ones
 * are greyed out entirely. The week label's existing background drawable is tinted with a colour
 * filter rather than replaced.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R

class CatalogueCourseInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val weekName: AppCompatTextView
    private val name: AppCompatTextView


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_course_info, this)

        weekName = findViewById(R.id.week_name)
        name = findViewById(R.id.name)
    }


    fun bindData(courseInfoDto: CourseInfoDto, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        weekName.text = courseInfoDto.courseIdxWeekName

        // Only isOpen == 1 counts as open; 0 or any other value takes the grey branch.
        if (courseInfoDto.isOpen == 1) {
            name.setTextColor(color(R.color.third_catalogue_course_name_color))
            // Subject 2 gets light green; 1 and every other value use pink, matching the reading
            // fallback of the course-table card icon.
            when (courseInfoDto.subjectId) {
                1 -> {
                    //阅读
                    weekName.setTextColor(color(R.color.theme_color_text_pink))
                    // SRC_ATOP keeps the drawable's shape and alpha and paints it in the given
                    // colour. Each branch sets both the text colour and the filter, so a view
                    // bound again with another subject or open state shows no leftover colours.
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_pink), PorterDuff.Mode.SRC_ATOP)
                }
                2 -> {
                    //英语
                    weekName.setTextColor(color(R.color.theme_color_text_light_green))
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_light_green), PorterDuff.Mode.SRC_ATOP)
                }
                else -> {
                    weekName.setTextColor(color(R.color.theme_color_text_pink))
                    weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_pink), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } else {
            name.setTextColor(color(R.color.third_catalogue_course_name_color_gray))
            weekName.setTextColor(color(R.color.third_catalogue_course_name_color_gray))
            weekName.background.setColorFilter(color(com.ixtavan.common_library.R.color.theme_color_text_bg_gray), PorterDuff.Mode.SRC_ATOP)
        }
        name.text = courseInfoDto.courseName
    }
}
