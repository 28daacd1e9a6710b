/*
 * Renders one Course as a card showing the title, subject, introduction, lesson description, price
 * and a row of teachers, and handles its click and exposure tracking. Data arrives through bind,
 * which takes it from a HomeModuleInfo, or through setData directly. Both store position and
 * course, which the click listener and the exposure callbacks read later. The listener and
 * exposure hooks are attached in init, before any data exists, so each callback first checks that
 * course is set. Home tracking and clicks depend on subjectId passing ifHasValue, and search
 * tracking depends on searchType doing so.
 */
package com.valdenix.course.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.CourseTeacherListItemBinding
import com.valdenix.course.databinding.GoodCourseCardLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.HomePageFirstExposeLogic
import com.valdenix.course.statistic.eventGoodCourseClick
import com.valdenix.course.statistic.eventGoodCourseShow
import com.valdenix.course.util.SearchFirstExposeLogic
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.course.util.onSystemCardShow
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.utils.ImageRender
import kotlin.math.max

class GoodCourseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val pageId:String = "5311152778602496",
    private val subjectId: Int = 0,
    private val searchType: Int = 0,
    private val moduleType: String = ""
) : FrameLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Index used for tracking. bind and setData both overwrite it, and the exposure and click
     * callbacks read it when they fire, not when they are built.
     */
    private var position: Int = 0
    private var course: Course? = null
    /**
     * Each teacher name counts as at least this many pixels wide when spacing the teacher row.
     */
    private val minNameWidth = DisplayUtils.dip2px(24f)
    /**
     * Base horizontal gap between neighbouring teachers, which setData shrinks when names are
     * wider than minNameWidth.
     */
    private val teacherSpacing = DisplayUtils.dip2px(28f)
    private val binding: GoodCourseCardLayoutBinding =
        GoodCourseCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read once from the inflated layout so setData can restore it after adding extra bottom
     * margin for a course with no teachers. It must be declared after binding because property
     * initializers run in order.
     */
    private val priceBottomMargin =
        (binding.price.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    /**
     * The click listener checks this to choose the page source it passes to the detail page.
     */
    var courseType = RequestCourseType.COURSE_TYPE_GOOD_COURSE
    /**
     * Holds an empty HomeModuleInfo until bind replaces it. The click and home exposure code read
     * its source and course.
     */
    var moduleInfo = HomeModuleInfo()

    /**
     * This block runs after binding is initialized, because it comes after that property in the
     * class body.
     */
    init {
        setupClickListener()
        setupSearchCardShow()
        setupHomeCardShow()
    }

    private fun setupClickListener() {
        this.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The tag stores the time of the last accepted click. With no tag yet, it falls
                // back to 0L, so the first click always passes.
                val lastClickTime = v?.getTag(KtxR.id.fastClickKey) ?: 0L
                // Debounces clicks with a 600 ms window. For example, a click at 1000 ms followed
                // by one at 1400 ms is ignored, since the gap is only 400 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime as Long > 600) {
                    // Navigation and the click event happen only when subjectId has a value, but
                    // an accepted click still records its timestamp below.
                    subjectId.ifHasValue { subjectId ->
                        val pageSource = if(courseType == RequestCourseType.COURSE_TYPE_RECOMMEND){
                            "tj166687313771908096z"
                        }else{
                            moduleInfo.source.detail
                        }
                        course?.let {
                            courseCardToDetailPage(it, pageSource, pageId, context)
                            eventGoodCourseClick(subjectId.toString(), it, position, courseType, isFirstScreen)
                        }
                    }
                    // Only accepted clicks update the timestamp, so ignored taps do not extend the
                    // window.
                    v?.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    private fun setupHomeCardShow() {
        subjectId.ifHasValue {
            // this::position is passed as a property reference, so exposure reports the current
            // index rather than the 0 it held at init.
            HomePageExposeLogic(
                this,
                subjectId,
                this::position,
                ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode,
                exposeCallback = {
                    course?.let {
                        // Fires only after a course has been set, which suppresses exposure events
                        // for an empty card.
                        eventGoodCourseShow(subjectId.toString(), moduleInfo.course, position, courseType, isFirstScreen)
                    }
                },
            )
        }
    }

    /**
     * Defaults to false. If both subjectId and searchType have values, the search result
     * overwrites the home result because it is evaluated second.
     */
    private val isFirstScreen: Boolean
        get() {
            var rst =  false
            subjectId.ifHasValue {
                rst = HomePageFirstExposeLogic.isFirstExpose(
                    subjectId,
                    position,
                    ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode
                )
            }
            searchType.ifHasValue {
                rst = SearchFirstExposeLogic.getFirstExposeMapValue(
                    searchType,
                    position,
                    SearchViewEnum.CLAZZ_SYSTEM.code
                ).state
            }
            return rst
        }

    private fun setupSearchCardShow() {
        searchType.ifHasValue {
            // Exposure is watched on the inflated root and reported only when a course has been
            // set.
            ExposeLogic(view = binding.root, exposeCallback = {
                course?.let { c -> onSystemCardShow(
                    c,
                    position,
                    moduleType,
                    SearchViewEnum.CLAZZ_SYSTEM.code,
                    isFirstScreen,
                    searchType
                ) }
            })
        }
    }

    /**
     * Copies realItemPosition into position before setData, which assigns the same value again.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        position = moduleInfo.realItemPosition
        this.moduleInfo = moduleInfo
        setData(moduleInfo.course, moduleInfo.realItemPosition)
    }

    /**
     * Switches the divider between visible and gone.
     */
    fun displayViewLine(display: Boolean) {
        if (display) {
            binding.viewLine.visible()
        } else {
            binding.viewLine.gone()
        }
    }

    /**
     * 推荐课程card style 处理
     */
    fun executeCardStyle() {
        // Switches the card to a transparent background with no top margin and 12dp horizontal
        // padding, keeps the existing vertical padding, and always shows the divider.
        binding.goodCourserCard.background = ContextCompat.getDrawable(context, R.drawable.transparent_background)
        binding.goodCourserCard.updateMargin(top = 0)
        binding.goodCourserCard.setPadding(
            12.getDp(),
            binding.goodCourserCard.paddingTop,
            12.getDp(),
            binding.goodCourserCard.paddingBottom
        )
        binding.viewLine.visible()
    }

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    /**
     * 设置数据
     */
    @SuppressLint("SetTextI18n")
    fun setData(course: Course, position: Int) {
        this.position = position
        this.course = course
        // A non-empty htmlTitle takes priority and is rendered as HTML. Otherwise the plain
        // courseTitle is shown.
        if (TextUtils.isEmpty(course.htmlTitle)) {
            binding.goodCourseTitle.text = course.courseTitle
        } else {
            binding.goodCourseTitle.text = Html.fromHtml(course.htmlTitle)
        }

        if (course.subjectFullName.isNotEmpty()) {
            binding.goodCourseSubject.visibility = VISIBLE
            binding.goodCourseSubject.text = course.subjectFullName
        } else {
            binding.goodCourseSubject.visibility = GONE
        }

        binding.goodCourseDate.text = course.introduction
        val lectureDesc = course.lectureDesc
        // The delimiter and the lesson description are shown or hidden together, so the separator
        // never appears without text after it.
        if (TextUtils.isEmpty(lectureDesc)) {
            binding.delimiter.visibility = GONE
            binding.goodCourseClassNum.visibility = GONE
        } else {
            binding.delimiter.visibility = VISIBLE
            binding.goodCourseClassNum.visibility = VISIBLE
            binding.goodCourseClassNum.text = lectureDesc
        }
        // A zero or negative priceFen shows the free label and hides the promotion. Any positive
        // price shows "¥" followed by priceDisplay, plus the promotion title.
        if (course.priceFen <= 0) {
            binding.price.text = resources.getString(R.string.public_classs_banner_view_free)
            binding.promotionTitle.visibility = GONE
        } else {
            binding.price.text = "¥" + course.priceDisplay
            binding.promotionTitle.visibility = VISIBLE
            binding.promotionTitle.text = course.promotionTitle
        }

        // 没有老师时给价格加底部间距
        if (course.lecturerTeacherList.isEmpty()) {
            binding.price.updateMargin(bottom = 15.getDp())
        } else {
            binding.price.updateMargin(bottom = priceBottomMargin)
        }

        // teacher row
        binding.teacherList.removeAllViews()
        // The row is cleared above and rebuilt from scratch on each call, so teachers from an
        // earlier course never remain.
        val teacherCnt = course.lecturerTeacherList.size
        var itemWidth = minNameWidth
        var lastItemWidth = 0
        var leftMargin = 0
        for (i in 0 until teacherCnt) {
            // Reset for each teacher, so a name without text, or one of two characters or fewer,
            // counts as exactly minNameWidth.
            itemWidth = minNameWidth
            val teacher = course.lecturerTeacherList[i]
            val teacherViewBinding = CourseTeacherListItemBinding.inflate(LayoutInflater.from(context), null, false)
            if (!TextUtils.isEmpty(teacher.name)) {
                var teacherName = teacher.name
                // Names longer than four characters become their first three characters plus
                // "...". For example, a five-character name becomes six characters.
                if (teacherName.length > 4) {
                    teacherName = teacherName.substring(0, 3)
                    teacherName = "$teacherName..."
                }
                teacherViewBinding.teacherName.text = teacherName
                // measure(0, 0) asks for an unspecified size, which gives the text's natural
                // width. Shorter names are never measured.
                if (teacherName.length > 2) {
                    teacherViewBinding.teacherName.measure(0, 0)
                    itemWidth = max(itemWidth, teacherViewBinding.teacherName.measuredWidth)
                }
            }
            ImageRender.getInstance().setImage(
                teacherViewBinding.teacherAvatar, teacher.avatarUrl,
                R.drawable.defaultavatar_default, R.drawable.defaultavatar_default
            )
            // The first teacher keeps leftMargin 0. For later ones, the amount by which the two
            // neighbouring widths exceed the minimum is halved and taken from the gap. For
            // example, with minimum 24dp and spacing 28dp, widths of 24dp and 40dp give 28 - (24 +
            // 40 - 48) / 2 = 20dp.
            if (i > 0) {
                // 名称超出最小宽度的部分从相邻两项的间距中扣除
                leftMargin = teacherSpacing - (lastItemWidth + itemWidth - minNameWidth*2)/2
            }
            val itemLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemLayoutParams.leftMargin = leftMargin
            binding.teacherList.addView(teacherViewBinding.root, itemLayoutParams)
            // Kept so the next teacher's margin accounts for this item's width.
            lastItemWidth = itemWidth
        }
    }
}
