/*
 * Shows one course as a tappable card and routes taps to the course detail screen. The init block
 * inflates the layout into this view, and the child views are then looked up lazily on first use.
 * bindData stores the DTO, then fills the cover area (rounded image, lock, start time, mask) and
 * the text fields, and makes this view its own click listener. A tap on a course that is not open
 * or lacks identifiers plays a shake animation; otherwise it navigates through the bridge manager
 * and shows a toast if that fails.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.safeGlide
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator
import com.bumptech.glide.request.RequestOptions

class GroupCourseCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    /**
     * Last bound course; it stays null until bindData runs, and until then onClick does nothing.
     */
    private var courseInfoDto: CourseInfoDto? = null

    // 封面蒙版
    private val coverMask: View by lazy {
        findViewById(R.id.cover_mask)
    }

    // 封面图片
    private val courseCover: ImageView by lazy {
        findViewById(R.id.course_cover)
    }

    // 封面锁
    private val lock: View by lazy {
        findViewById(R.id.lock)
    }

    // 封面课程开始时间
    private val courseStartTimeStr: TextView by lazy {
        findViewById(R.id.course_start_time)
    }

    // 教材标签
    private val courseTableTag: ImageView by lazy {
        findViewById(R.id.course_table_tag)
    }

    // 科目
    private val courseType: TextView by lazy {
        findViewById(R.id.course_type)
    }

    // 教材
    private val courseTableName: TextView by lazy {
        findViewById(R.id.course_table_name)
    }
    // 课程
    private val courseName: TextView by lazy {
        findViewById(R.id.course_name)
    }
    // xxxx开课
    private val lessonStartName: TextView by lazy {
        findViewById(R.id.lesson_start_time)
    }

    /**
     * Resolved on the first navigation attempt inside enterCourse's try block, so a failed lookup
     * or cast surfaces as the failure toast.
     */
    private val bridgeManager: IBridgeManager by lazy {
        ServiceManager.getInstance().getService(IBridgeManager::class.java, "bridge_manager") as IBridgeManager
    }

    init {
        // Inflating with this as the root attaches the layout's children here, which the lazy
        // findViewById lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_group_course_card, this)
    }

    /**
     * Any exception from navigation, including one from resolving bridgeManager, is shown as a
     * long toast with its message.
     */
    private fun enterCourse(clazzNumber: String, clazzLessonNumber: String){
        try {
            bridgeManager.valdenixCourse.enterCourseDetail(context, clazzNumber, clazzLessonNumber)
        } catch (e: Exception) {
            // 跳转异常时提示
            Toast.makeText(context, "跳转失败: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun initCourseInfo(courseInfoDto: CourseInfoDto) {
        courseTableTag.apply {
            // Only subjectId 2 gets the English tag; every other value falls back to the reading
            // tag.
            if (courseInfoDto.subjectId == 2) {
                setImageResource(R.mipmap.syrabex_icon_card_course_type_english)
            } else {
                setImageResource(R.mipmap.syrabex_icon_card_course_type_read)
            }
        }
        // An empty courseTypeGIOName hides the subject label; a non-empty one is formatted into
        // text_course_type.
        courseInfoDto.courseTypeGIOName.takeIf { it.isNotEmpty() }?.let {
            courseType.text = resources.getString(R.string.text_course_type, it)
            courseType.visibility = VISIBLE
        } ?: run {
            courseType.visibility = GONE
        }
        courseTableName.text = courseInfoDto.monthName
        courseName.text = courseInfoDto.courseName
        lessonStartName.text = courseInfoDto.clazzLessonTimeDisplay
    }

    private fun initCover(courseInfoDto: CourseInfoDto) {
        // 12dp radius, applied to all four corners by the next line.
        val cornerTransform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_12))
        cornerTransform.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(cornerTransform)
        // If safeGlide returns null, no image is loaded into the cover.
        context.safeGlide()?.load(courseInfoDto.courseCover)?.apply(options)?.into(courseCover)
        // The mask shows if the course is locked or a start time is shown. For example, isOpen 1
        // with an empty start time gives no mask, while isOpen 0 always gives a mask.
        var needMask = false
        if (courseInfoDto.isOpen != 1) {
            // 未开放
            lock.visibility = VISIBLE
            needMask = true
        } else {
            lock.visibility = GONE
        }
        // 时间显示
        courseInfoDto.courseStartTimeStr.takeIf { it.isNotEmpty() }?.let {
            courseStartTimeStr.text = it
            courseStartTimeStr.visibility = VISIBLE
            needMask = true
        } ?: run {
            courseStartTimeStr.visibility = GONE
        }

        // 显示蒙版
        if (!needMask) {
            coverMask.visibility = GONE
        } else {
            coverMask.visibility = VISIBLE
        }
    }

    /**
     * Rebinding overwrites the stored DTO and resets every visibility, so a reused view shows no
     * stale lock, mask or labels.
     */
    fun bindData(courseInfoDto: CourseInfoDto) {
        this.courseInfoDto = courseInfoDto
        initCover(courseInfoDto)
        initCourseInfo(courseInfoDto)
        setOnClickListenerWithoutEffectAndSound(this)
    }

    override fun onClick(v: View?) {
        courseInfoDto?.apply {
            // Any isOpen value other than 1, or a blank class or lesson number, blocks navigation
            // and plays the shake animation with an empty completion callback.
            if (isOpen != 1 || clazzNumber.isBlank() || clazzLessonNumber.isBlank()) {
                CardDuangAnimator().showDuangAnime(this@GroupCourseCardView) {

                }
                return
            }
            enterCourse(clazzNumber, clazzLessonNumber)
        }

    }
}
