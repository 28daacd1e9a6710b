/*
 * Renders one regular course card from a CourseInfoDto. The init block inflates the card layout
 * and caches the cover and info containers, and bindData then fills three separate areas in turn.
 * setCover picks either a local cover resource or a rounded Glide load, then toggles the lock, the
 * start-time text and the mask overlay. setTag decides whether the new tag shows, based on
 * learning progress and open time. setCourseInfo sets the subject icon, the type, table and course
 * names, and the star row. Each toggled view gets both its visible and its gone state set, so
 * rebinding the same view with another course leaves nothing from the previous one.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CourseInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var mCoverGroup: View? = null
    private var mCourseInfoGroup: View? = null
    private var mNewTag: AppCompatImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_study_lesson_content, this, true)
        mCoverGroup = findViewById(R.id.course_cover_container)
        mCourseInfoGroup = findViewById(R.id.course_info_container)
        mNewTag = findViewById(R.id.image_tag_new)
        // Lets children draw outside this layout's bounds and padding instead of being clipped.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Hands out the cover container cached in init, or null if the layout has no view with that
     * id.
     */
    fun getCover(): View? {
        return mCoverGroup
    }

    fun bindData(
        courseInfoDto: CourseInfoDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        setCover(courseInfoDto)
        setTag(courseInfoDto)
        setCourseInfo(courseInfoDto)
    }

    private fun setCover(courseInfoDto: CourseInfoDto) {
        // Without the cover container there is nothing to fill, so the whole cover step is
        // skipped.
        val coverGroup = mCoverGroup?:return

        val courseCover: AppCompatImageView = coverGroup.findViewById(R.id.course_cover)

        // A positive courseCoverId means a bundled image resource. Clearing Glide first cancels
        // any earlier URL load into this ImageView, so that load cannot later overwrite the
        // resource.
        if (courseInfoDto.courseCoverId > 0) {
            Glide.with(coverGroup.context).clear(courseCover)
            courseCover.setImageResource(courseInfoDto.courseCoverId)
        } else {
            // Otherwise the courseCover URL is loaded with all four corners rounded by the
            // card_course_regular_cover_radius dimension.
            val radius = dimenPx(R.dimen.card_course_regular_cover_radius)
            val transform = CornerTransform(coverGroup.context, radius)
            transform.setNeedCorner(true, true, true, true)
            val requestOption = RequestOptions()
                .transform(transform)
            Glide.with(coverGroup.context)
                .load(courseInfoDto.courseCover)
                .apply(requestOption)
                .into(courseCover)
        }


        val lock = coverGroup.findViewById<AppCompatImageView>(R.id.lock)

        // Any isOpen value other than 1, including 0, counts as locked.
        val needLock = courseInfoDto.isOpen != 1
        if (needLock) {
            lock.visibility  = VISIBLE
        } else {
            lock.visibility  = GONE
        }


        val startTime =
            coverGroup.findViewById<AppCompatTextView>(R.id.course_start_time)
        // Null and empty strings are treated alike: both hide the start time.
        val cacheStr = courseInfoDto.courseStartTimeStr?.takeIf { it.isNotEmpty() }
        val needShowStartTime = cacheStr != null
        if (needShowStartTime) {
            startTime.text = cacheStr
            startTime.visibility = VISIBLE
        } else {
            startTime.visibility = GONE
        }


        val mask = coverGroup.findViewById<View>(R.id.cover_mask)
        // The mask shows whenever the lock or the start time is visible. For example, isOpen 1
        // with an empty start string hides all three views.
        if (needLock || needShowStartTime) {
            mask.visibility = VISIBLE
        } else {
            mask.visibility = GONE
        }

    }

    private fun setTag(courseInfoDto: CourseInfoDto) {
        // A negative learnProgress means there is no study record, so the tag is hidden whatever
        // the open time is.
        if (courseInfoDto.learnProgress < 0) {
            //没有学习记录，不展示tag
            findViewById<View>(R.id.image_tag_new).visibility = GONE
        } else {
            //今天开课且未学完的课程显示new
            val isTodayCourse =
                DateTimeUtils.isToday(courseInfoDto.openTime, true)
            // Example: progress 40 on a course whose openTime is today shows the tag, while
            // progress 100, or an open time on another day, hides it.
            val showNew = isTodayCourse && (courseInfoDto.learnProgress < 100)
            findViewById<View>(R.id.image_tag_new).visibility =
                if (showNew) VISIBLE else GONE
        }

    }

    private fun setCourseInfo(courseInfoDto: CourseInfoDto) {
        // Skips all course info if the info container was not found in init.
        val courseInfoGroup = mCourseInfoGroup?:return

        //ctable tag
        val ctableTag =
            courseInfoGroup.findViewById<AppCompatImageView>(R.id.course_table_tag)
        // subjectId 2 gets the english type icon, and every other value falls back to the read
        // icon.
        if (courseInfoDto.subjectId == 2)
            ctableTag.setImageResource(R.mipmap.icon_card_course_type_english)
        else
            ctableTag.setImageResource(R.mipmap.icon_card_course_type_read)

        //type 读写课、国学课
        val courseTypeTv =
            courseInfoGroup.findViewById<AppCompatTextView>(R.id.course_type)
        // An empty courseTypeGIOName hides the type label rather than formatting an empty name
        // into text_course_type.
        val type = courseInfoDto.courseTypeGIOName.takeIf { it.isNotEmpty() }
        if (type != null) {
            courseTypeTv.text =
                courseInfoGroup.resources.getString(R.string.text_course_type, type)
            courseTypeTv.visibility = VISIBLE
        } else {
            courseTypeTv.visibility = GONE
        }

        //ctable 名称
        val ctableNameTv =
            courseInfoGroup.findViewById<AppCompatTextView>(R.id.course_table_name)
        ctableNameTv.text = courseInfoDto.courseTableShowName

        //课程 名称
        val courseNameTv =
            courseInfoGroup.findViewById<AppCompatTextView>(R.id.course_name)
        courseNameTv.text = courseInfoDto.courseName

        //课程 star
        if (courseInfoDto.learnProgress < 0) {
            //没有学习记录，不展示star
            courseInfoGroup.findViewById<CourseStarView>(R.id.stars).visibility =
                GONE
        } else {
            //学完展示3星，否则0星
            courseInfoGroup.findViewById<CourseStarView>(R.id.stars).visibility =
                VISIBLE
            // Stars are all or nothing: progress of 100 or more gives 3, and anything from 0 to 99
            // gives 0, so 99 still shows no stars.
            courseInfoGroup.findViewById<CourseStarView>(R.id.stars).bindData(
                if (courseInfoDto.learnProgress >= 100) 3 else 0
            )
        }
    }
}
