package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.PublicCourseCardLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.ui.adapter.PublicClazzCardListener
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR
import kotlin.jvm.internal.Ref

/**
 * One open-class (公开课) card: cover, title, introduction, first teacher, price and a subscribe
 * button. Clicks and exposure go to [cardListener]; whether the card was on the first screen is
 * looked up in the home page's (exposeKey = subject id) or the search page's (searchType) records.
 */
class PublicCourseItemView @JvmOverloads constructor(
    context: Context,
    private val cardListener: PublicClazzCardListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val searchType: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = PublicCourseCardLayoutBinding.inflate(LayoutInflater.from(context), this)

    /** Subject id of the home page the card is on; 0 when it is not on the home page. */
    var exposeKey: Int = 0
        private set

    var itemPosition: Int = 0
        private set

    private var course: Course? = null

    private val isFirstScreen: Boolean
        get() {
            val result = Ref.BooleanRef()
            exposeKey.ifHasValue { FirstScreenHomeExposeLambda(result, this).invoke(it) }
            searchType.ifHasValue { FirstScreenSearchExposeLambda(result, this).invoke(it) }
            return result.element
        }

    init {
        setOnClickListener { view ->
            if (passClick(view)) {
                course?.let { cardListener?.onCardClick(it, itemPosition, isFirstScreen) }
            }
        }
        binding.courseBtn.setOnClickListener { view ->
            if (passClick(view)) {
                course?.let {
                    cardListener?.onButtonClick(it, itemPosition, binding.btnText.text.toString(), isFirstScreen)
                }
            }
        }
        // Search pages report exposure here; the home page reports it through HomePageExposeLogic
        // once initView has given the subject id.
        searchType.ifHasValue {
            ExposeLogic(view = this, exposeCallback = {
                course?.let { cardListener?.onCardShow(it, itemPosition, isFirstScreen, searchType) }
            })
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        exposeKey = subjectId
        HomePageExposeLogic(this, subjectId, { itemPosition }, ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode) { exposed ->
            if (exposed) {
                course?.let { cardListener?.onCardShow(it, itemPosition, isFirstScreen, searchType) }
            }
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        bind(moduleInfo.course, moduleInfo.realItemPosition)
    }

    fun bind(course: Course, position: Int) {
        this.course = course
        itemPosition = position
        with(binding) {
            ImageRender.getInstance().setImage(coverPic, course.coverUrl, R.drawable.placeholder_icon, R.drawable.placeholder_icon)
            ivVideoIcon.visibility = if (course.courseVideoList.isEmpty()) View.GONE else View.VISIBLE
            courseTitle.text = course.courseTitle
            introduction.text = course.introduction
            val teacher = course.lecturerTeacherList.firstOrNull()
            if (teacher == null) {
                teacherAvatar.visibility = View.GONE
                teacherName.visibility = View.GONE
                teacherDesp.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                teacherAvatar.visibility = View.VISIBLE
                teacherName.visibility = View.VISIBLE
                ImageRender.getInstance().setImage(teacherAvatar, teacher.avatarUrl,
                    R.drawable.default_teacher_image, R.drawable.default_teacher_image)
                teacherName.text = teacher.name
                val desc = teacher.teacherDesc
                teacherDesp.visibility = if (desc.isBlank()) View.GONE else View.VISIBLE
                divider.visibility = teacherDesp.visibility
                teacherDesp.text = desc
            }
            // Zero or negative prices show no price, like the free cards elsewhere on the page.
            if (course.priceFen <= 0) {
                priceGroup.visibility = View.GONE
                price.visibility = View.GONE
                priceYuan.visibility = View.GONE
            } else {
                priceGroup.visibility = View.VISIBLE
                price.visibility = View.VISIBLE
                priceYuan.visibility = View.VISIBLE
                price.text = course.priceDisplay
            }
            btnText.text = course.subscribeTitle
            // Living courses show the living icon on the button; bought courses grey it out.
            when (PublicCourseStatus.get(course.subscribeStatus)) {
                PublicCourseStatus.Living.Bought, PublicCourseStatus.Living.UnBought -> {
                    btnImg.visibility = View.VISIBLE
                    btnImg.setImageResource(R.drawable.living)
                    courseBtn.isEnabled = true
                }
                PublicCourseStatus.Bought -> {
                    btnImg.visibility = View.GONE
                    courseBtn.isEnabled = false
                }
                else -> {
                    btnImg.visibility = View.GONE
                    courseBtn.isEnabled = true
                }
            }
        }
    }

    // Taps within 600 ms of the last handled one on the same view are ignored.
    private fun passClick(view: View): Boolean {
        val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
            view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            return true
        }
        return false
    }
}
