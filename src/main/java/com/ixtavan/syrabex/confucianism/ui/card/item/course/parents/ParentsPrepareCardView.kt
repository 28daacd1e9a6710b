/*
 * Extends the regular course card view so that binding also builds a ParentsPrepareBean and a tap
 * opens the parents-prepare screen. bindData lets CourseCardView bind first, then derives display
 * text from the DTO and stores the bean. onClick later sends that stored bean through ARouter,
 * with a shared-element transition on the cover when possible.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.parents

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.BrandUtils
import com.ixtavan.common_library.utils.format00
import com.ixtavan.syrabex.confucianism.bean.ParentsPrepareBean
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCardView
import com.ixtavan.syrabex.confucianism.utils.NumUtil

class ParentsPrepareCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CourseCardView(context, attrs) {

    /**
     * Null until the first bindData. A tap before that navigates with a null extra.
     */
    private var parentsPrepareBean: ParentsPrepareBean? = null

    override fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        super.bindData(courseInfoDto, position, cardPageInfo, listener)
        val openTime = courseInfoDto.openTime
        val month = format00(DateTimeUtils.getMonthOfDate(openTime))
        val dayOfMonth = format00(DateTimeUtils.getDayOfMonth(openTime))
        val weekOfDate = NumUtil.getChineseCharactersForWeek(DateTimeUtils.getWeekOfDate(openTime))

        // A blank or empty course name falls back to a fixed default name.
        val courseName = courseInfoDto.courseName.takeIf { it.isNotBlank() } ?: "家长准备课"
        // Joins the padded month and day with the weekday character. For example, parts 03, 07 and
        // W give "03.07 周W".
        val openTimeText = "$month.$dayOfMonth 周$weekOfDate"
        val modelName = courseInfoDto.campStartTime

        val courseTableId = courseInfoDto.courseTableId
        val subjectId = courseInfoDto.subjectId
        val learnProgress = courseInfoDto.learnProgress
        // True when progress is at least 100, so 100 gives true and 80 gives false. It fills the
        // bean's completed field.
        val open = learnProgress >= 100

        parentsPrepareBean = ParentsPrepareBean(
            courseName,
            openTimeText,
            modelName,
            courseTableId,
            subjectId,
            completed = open
        )
    }

    override fun onClick(v: View?) {
        // The transition needs a cover view, an Activity context and brand support. If any of
        // these is missing, the options are null and the screen opens without the shared-element
        // animation.
        val cover = contentView.getCover()
        val activity = context as? Activity
        val optionsCompat =
            if (cover != null && activity != null && BrandUtils.isSupportSceneTransitionAnimation()) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, cover, "courseTitleImg"
                )
            } else {
                null
            }
        ARouter.getInstance()
            .build("/ui/ParentsPrepareActivity")
            .withParcelable("parents_prepare_bean", parentsPrepareBean)
            .withOptionsCompat(optionsCompat)
            .navigation(context)
    }
}
