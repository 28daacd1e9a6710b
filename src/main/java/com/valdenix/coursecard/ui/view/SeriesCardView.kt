/*
 * Renders one course as a grid card, two columns on phones and three on tablets, using either the
 * new ad layout or the older layout with an enroll button. bind stores the course and calls
 * updateAdCardViews, which fills the text, price and button views, sizes the header through
 * updateHeaderView and updateImageView, then settles which top texts show in
 * updateDepsTopVisibility. Card taps open the detail page and button taps go to the enroll
 * service, each behind a 600 ms repeat-click guard. While attached, the view listens on EventBus
 * and flips a matching course to its bought state. Subclasses hook in through the open members.
 */
package com.valdenix.coursecard.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursecard.R
import com.valdenix.coursecard.data.CourseCardUiState
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursecard.databinding.ViewSeriesCardLayoutBinding
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursecard.statistics.eventHomeSeriesCardBtnClick
import com.valdenix.coursecard.statistics.eventHomeSeriesCardClick
import com.valdenix.coursecard.statistics.eventHomeSeriesCardShow
import com.valdenix.coursecard.util.addTag
import com.valdenix.coursecard.util.hideEnrollBtn
import com.valdenix.coursecard.util.obtainBigBtnStyle
import com.valdenix.coursecard.util.obtainSmallBtnStyle
import com.valdenix.coursecard.util.teacherBg
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.gtui.widget.button.GTUIButton
import com.callaria.superclass.gtui.widget.button.GTUIButtonStyle
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.PublicClassAlreadyBoughtEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so subclasses can override the click hooks, the aspect and video flags and the header and
 * image updates.
 */
open class SeriesCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the card's children exist as soon as the constructor's
     * property initializers have run, before init.
     */
    val binding =
        ViewSeriesCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    companion object {
        private const val DEFAULT_ASPECT_RATIO = 0.75F
        // 4 / 3f is Int divided by Float, so this is a float of about 1.333: new ad covers are
        // taller than wide, while DEFAULT_ASPECT_RATIO makes them wider than tall.
        private const val NEW_AD_ASPECT_RATIO = 4 / 3f
        const val VIDEO_RADIO = 1.0F
    }

    /**
     * Null until the first bind; click handlers, show tracking and header updates all return or do
     * nothing while it is null.
     */
    protected var course: Course? = null
    internal var position: Int = 0
    /**
     * Only read here and passed to the statistics calls; it is never set in this class, so
     * subclasses must maintain it.
     */
    protected var firstExpose = false
    internal var enrollSource = ""
    internal var detailSource = ""
    private val specialOriginCardHeight = (126).dp
    private val aspectRatio = DEFAULT_ASPECT_RATIO
    /**
     * Subclasses may override; by default returns the 0.75 default ratio.
     */
    open val aspectRadio: Float
        get() = aspectRatio

    /**
     * Captured once at construction; only the phone path of getScrWidth uses it.
     */
    private var screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
    private var statisticParams = emptyMap<String, String>()
    internal var channelId = ""
    internal var lastPageId = ""
    private var publicCardEventType = ""

    /**
     * Resolved through ARouter on first access and then cached; the unsynchronized lazy expects
     * access from one thread. If the route does not yield an ICourseEnrollService, the safe cast
     * leaves null and every ?. call on it is skipped.
     */
    internal val enrollService: ICourseEnrollService? by lazy(LazyThreadSafetyMode.NONE) {
        ARouter.getInstance().build("/course/enroll")
            .navigation(context) as? ICourseEnrollService
    }

    /**
     * Applies a purchase only when the event's clazzId matches the bound course. It writes status
     * 2 and the fixed enrolled title into the course, so a later updateAdCardViews keeps the
     * bought state. It then restyles only the button that matches the course's button style.
     */
    private fun updateBoughtStatus(clazzId: String) {
        if (clazzId == course?.clazzId) {
            val status = PublicCourseStatus.get(2)
            course?.subscribeStatus = 2
            course?.subscribeTitle = "已报名"
            if (course?.isSmallButtonStyle == true) {
                applyButtonState(
                    binding.tvSmallEnroll,
                    "已报名",
                    status.obtainSmallBtnStyle()
                )
            } else {
                setBigEnrollButton(
                    binding.tvBigEnroll,
                    "已报名",
                    PublicCourseStatus.Bought
                )
            }
        }
    }

    /**
     * Sets up the rounded card shape with no elevation, then replaces the card background with the
     * white drawable.
     */
    init {
        // 统一设置 CardView 圆角和背景
        radius = context.resources.getDimension(R.dimen.gtui_radius_s)
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ffffff_10dp))
        setBackgroundResource(R.drawable.bg_ffffff_10dp)

        // 统一报名按钮点击
        listOf(binding.tvSmallEnroll, binding.tvBigEnroll).forEach { btn ->
            btn.setOnClickListener {
                // The last click time is stored as a Long tag on the clicked view itself, so each
                // button and the card have separate timers. A missing tag counts as 0, so the
                // first click passes.
                val lastTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // Clicks within 600 ms of the last accepted click are dropped. The time is
                // recorded only after the action runs, so a rejected click does not extend the
                // window.
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    onEnrollClick()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        setClickScaleMask()
    }

    /**
     * Order: the subclass hook first, then the button-click statistic, then the enroll service.
     * Nothing happens before a course is bound.
     */
    internal fun onEnrollClick() {
        val curCourse = course ?: return
        btnClickAction()
        eventHomeSeriesCardBtnClick(
            channelId,
            curCourse,
            position,
            enrollSource,
            firstExpose
        )

        enrollService?.publicCardBtnClick(
            context, curCourse, enrollSource, detailSource,
            publicCardEventType
        )
    }

    private fun isEnrollBtnHidden() = hideEnrollBtn()

    /**
     * Living statuses, bought or not, show the animated living icon on the big button; every other
     * status hides the icon before the shared text and style logic runs.
     */
    private fun setBigEnrollButton(
        button: GTUIButton,
        des: String,
        status: PublicCourseStatus,
    ) {
        if (status == PublicCourseStatus.Living.Bought || status == PublicCourseStatus.Living.UnBought) {
            button.setImageFromGif(R.drawable.living)
        } else {
            button.hideImageIcon()
        }
        applyButtonState(button, des, status.obtainBigBtnStyle())
    }

    /**
     * When enroll buttons are globally hidden, the button is gone no matter what des holds.
     * Otherwise an empty des hides it, but the text and style are still applied, so a later
     * non-empty title only needs visibility.
     */
    private fun applyButtonState(
        button: GTUIButton,
        des: String,
        style: GTUIButtonStyle,
    ) {
        if (!isEnrollBtnHidden()) {
            button.visible(!TextUtils.isEmpty(des))
            button.setText(des)
            button.setStyle(style)
        } else {
            button.gone()
        }
    }

    //获取初始卡片的高度
    private fun getOriginCardHeight(): Int {
        // Seven dp shorter when the enroll button is hidden.
        return when {
            isEnrollBtnHidden() -> (222).dp
            else -> (229).dp
        }
    }

    //获取当前设备的屏幕宽度 分pad 和手机
    private fun getScrWidth(): Float {
        return when {
            // Tablets re-read the screen width on every call, so width changes are picked up;
            // phones use the width captured at construction.
            DisplayUtils.isTablet(context) -> getScreenWidth().toFloat()
            else -> screenWidth
        }
    }

    //获取列数 手机2列、ipad3列
    private fun spanCount(): Int {
        return when {
            DisplayUtils.isTablet(context) -> 3
            else -> 2
        }
    }

    //获取图片目标的高度
    private fun getTargetImageHeight(): Int {
        // Uses the same ratios as updateHeaderView, which sizes the header from getTargetWidth the
        // same way.
        return when {
            course?.newAdCard == true -> {
                (getTargetWidth() * NEW_AD_ASPECT_RATIO).toInt()
            }

            else -> {
                (getTargetWidth() * DEFAULT_ASPECT_RATIO).toInt()
            }
        }
    }

    //获取列表卡片的目标宽度
    private fun getTargetWidth(): Float {
        // Takes the width, subtracts 15 dp of side padding on each side and 8 dp between each pair
        // of columns, then splits the rest evenly. For example, a 1080 px phone where 15.dp is 45
        // and 8.dp is 24 gives (1080 - 90 - 24) / 2 = 483 px per card, and a 362 px or 644 px
        // header.
        return (getScrWidth() - 15.dp * 2 - (spanCount() - 1) * 8.dp) / spanCount().toFloat()
    }

    /**
     * Does nothing while no course is bound; isEffectExpose is passed through unchanged.
     */
    protected fun trackCardShow(isEffectExpose: Boolean) {
        course?.let {
            eventHomeSeriesCardShow(
                channelId,
                it,
                position,
                detailSource,
                firstExpose,
                isEffectExpose
            )
        }
    }

    open fun cardClickAction() {}

    protected fun isFirstExpose(): Boolean {
        return firstExpose;
    }

    open fun btnClickAction() {}

    open val isFromHome: Boolean
        get() = false

    //是否是视频课程卡
    open val isVideoCourse: Boolean
        get() = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING delivers on the thread that posted the event, so the view updates in
     * updateBoughtStatus run on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PublicClassAlreadyBoughtEvent) {
        val clazzId = event.clazzId
        updateBoughtStatus(clazzId)
    }

    /**
     * Hidden enroll buttons bring up the teacher, price and enrollment texts instead. Visible
     * buttons hide those texts, and updateAdCardViews then decides which price widgets show.
     */
    private fun updatePriceViews() {
        val hideEnroll = isEnrollBtnHidden()
        binding.tvPrice.visible(!hideEnroll)
        binding.tvSmallEnroll.visible(!hideEnroll)
        binding.tvBigEnroll.visible(!hideEnroll)
        binding.smallEnrollEmpty.visible(!hideEnroll)

        when (hideEnroll) {
            true -> {
                binding.tvTeacherDesc.visible()
                binding.tvYuan.visible()
                binding.tvCoursePrice.visible()
                binding.tvEnrollDesc.visible()
                binding.tvBoughtDes.gone()
            }

            else -> {
                binding.tvTeacherDesc.gone()
                binding.tvCoursePrice.gone()
                binding.tvEnrollDesc.gone()
                binding.tvYuan.gone()
            }
        }
    }

    /**
     * Values stored here go into every statistic event and service call. A card clicked or shown
     * before this is called reports empty strings.
     */
    fun setStatisticParam(
        commonParam: Map<String, String>,
        channelId: String,
        lastPageId: String,
        publicCardEventType: String
    ) {
        statisticParams = commonParam
        this.channelId = channelId
        this.lastPageId = lastPageId
        this.publicCardEventType = publicCardEventType
    }

    /**
     * Needs a bound course. Header height is the card's target width times 4/3 for new ad cards or
     * 0.75 otherwise, then the images are reloaded.
     */
    open fun updateHeaderView(){
        val curCourse = course ?: return
        val ratio = when {
            curCourse.newAdCard -> NEW_AD_ASPECT_RATIO
            else -> DEFAULT_ASPECT_RATIO
        }
        val imageHeight = (getTargetWidth() * ratio).toInt()
        binding.spaceHeader.apply {
            // Reassigning layoutParams, not only mutating them, is what makes the view request a
            // new layout with the new height.
            layoutParams = layoutParams.apply { height = imageHeight }
        }
        updateImageView(curCourse)
    }

    /**
     * Chooses between the new ad layout and the older layout. Each branch first sets the
     * visibility of every widget it owns, because a reused card may still show the other layout's
     * views.
     */
    private fun updateAdCardViews() {
        // step1. 处理 adCard
        val curCourse = course ?: return
        // New ad cards never show enroll buttons or the old price row.
        if (curCourse.newAdCard) {
            binding.tvYuan.gone()
            binding.tvEnrollDesc.gone()
            binding.tvTeacherDesc.gone()
            binding.tvPrice.gone()
            binding.tvCoursePrice.gone()
            binding.tvSmallEnroll.gone()
            binding.depsTopBg.gone()
            binding.tvDepsTop.gone()
            binding.tvBoughtDes.gone()
            binding.tvBigEnroll.gone()
            binding.adNewEnrollCount.visible()
            binding.llCourseTeacherInfo.visible()
            binding.adNewPriceUnit.visible()
            binding.adNewPriceDesc.visible()
            binding.courseTagBg.visible()
            binding.tvAdCourseTag.visible()

            //新广告卡
            //处理课程名称
            binding.tvTitle.text = curCourse.courseTitle
            //处理右上角标签
            if (curCourse.courseTag.isNotBlank()) {
                binding.courseTagBg.visible()
                binding.tvAdCourseTag.visible()
                binding.tvAdCourseTag.text = curCourse.courseTag
            } else {
                binding.courseTagBg.invisible()
                binding.tvAdCourseTag.invisible()
            }

            //处理图片
            updateHeaderView()
            //处理价格区域面板
            if (curCourse.priceFen > 0) {
                binding.adNewPriceDesc.text = curCourse.priceDesc
                binding.adNewPriceUnit.setStyle(GTUITextviewStyleEnum.Title4)
                binding.adNewPriceUnit.text = "¥"
                binding.adNewPriceDesc.visible()
            } else {
                binding.adNewPriceUnit.text = curCourse.priceDesc
                binding.adNewPriceUnit.setStyle(GTUITextviewStyleEnum.Title2)
                binding.adNewPriceDesc.gone()
            }
            //处理报名人数
            binding.adNewEnrollCount.text = curCourse.enrollmentDesc
            //处理教师信息
            if (curCourse.teacherName.isNotBlank()) {
                binding.tvAdCourseTeacher.visible()
                binding.tvAdCourseTeacher.text = curCourse.teacherName
            } else {
                binding.vDivider.gone()
                binding.tvAdCourseTeacher.gone()
            }
            //处理教师描述
            if (curCourse.teacherDesc.isNotBlank()) {
                binding.tvAdCourseTeacherDesc.text = curCourse.teacherDesc
                binding.tvAdCourseTeacherDesc.visible()
            } else {
                binding.tvAdCourseTeacherDesc.gone()
            }

            //当老师姓名和描述都存在的时候，应该显示分割线
            if (curCourse.teacherDesc.isNotBlank() && curCourse.teacherName.isNotBlank()) {
                binding.vDivider.visible()
            } else {
                binding.vDivider.gone()
            }

        } else {
            binding.llCourseTeacherInfo.gone()
            binding.adNewPriceUnit.gone()
            binding.adNewPriceDesc.gone()
            binding.courseTagBg.gone()
            binding.tvAdCourseTag.gone()
            binding.adNewEnrollCount.gone()

            binding.tvYuan.visible()
            binding.tvEnrollDesc.visible()
            binding.tvTeacherDesc.visible()
            binding.tvPrice.visible()
            binding.tvCoursePrice.visible()

            //处理老模式的卡片上面课程对应的tag和课程名称
            if (isEnrollBtnHidden()) {
                if (curCourse.courseTag.isNotBlank()) {
                    binding.courseTagBg.visible()
                    binding.tvAdCourseTag.visible()
                    binding.tvAdCourseTag.text = curCourse.courseTag
                } else {
                    binding.courseTagBg.invisible()
                    binding.tvAdCourseTag.invisible()
                }
                binding.tvTitle.text = curCourse.courseTitle
            } else {
                binding.courseTagBg.invisible()
                binding.tvAdCourseTag.invisible()
                binding.tvTitle.addTag(
                    curCourse.courseTitle,
                    curCourse.courseTag,
                    curCourse.tagColorType
                )
            }

            // Must run before the branches below, which override some of the visibilities it sets.
            updatePriceViews()
            //更新图片和教师头像
            updateHeaderView()
            binding.tvDepsTop.text = curCourse.soldDescription
            if (isEnrollBtnHidden()) {
                // The bottom margin is 5 dp beside a numeric price and 8 dp when the larger Title2
                // free text stands alone; reassigning the params applies the change.
                val yuanParams = binding.tvYuan.layoutParams as ConstraintLayout.LayoutParams
                binding.tvFreeDesc.gone()
                if (curCourse.priceFen > 0) {
                    binding.tvYuan.visible()
                    binding.tvCoursePrice.visible()
                    binding.tvYuan.text = "¥"
                    binding.tvYuan.setStyle(GTUITextviewStyleEnum.Title4)
                    binding.tvCoursePrice.text = curCourse.priceDesc
                    yuanParams.bottomMargin = 5.dp
                } else {
                    binding.tvCoursePrice.gone()
                    binding.tvYuan.setStyle(GTUITextviewStyleEnum.Title2)
                    binding.tvYuan.text = curCourse.priceDesc
                    yuanParams.bottomMargin = 8.dp
                }
                //修正免费的商品的偏移
                binding.tvYuan.layoutParams = yuanParams
                if (curCourse.teacherDesc.isNotBlank()) {
                    binding.tvTeacherDesc.text = curCourse.teacherDesc
                } else {
                    binding.tvTeacherDesc.gone()
                }
                binding.tvEnrollDesc.text = curCourse.enrollmentDesc
            } else {
                binding.oldPriceRed.gone()
                binding.tvYuan.gone()
                binding.tvCoursePrice.gone()
                binding.tvFreeDesc.gone()
                if (curCourse.isSmallButtonStyle) {
                    binding.tvPrice.visible()
                    // A paid course shows the currency sign before priceDesc; a free one shows
                    // priceDesc alone.
                    binding.tvPrice.text = if (curCourse.priceFen > 0) "¥" + curCourse.priceDesc else curCourse.priceDesc
                } else {
                    binding.tvTeacherDesc.gone()
                    binding.tvCoursePrice.gone()
                    binding.tvEnrollDesc.gone()
                    binding.tvPrice.gone()
                    binding.tvYuan.gone()
                }
                val status = PublicCourseStatus.get(curCourse.subscribeStatus)
                //报名按钮位置
                val viewList = listOf(binding.tvBigEnroll, binding.tvSmallEnroll)
                // Both buttons are hidden first so that only the one matching the course's style
                // can become visible through applyButtonState.
                viewList.gone()
                if (curCourse.isSmallButtonStyle) {
                    applyButtonState(
                        binding.tvSmallEnroll, curCourse.subscribeTitle,
                        status.obtainSmallBtnStyle()
                    )
                } else {
                    setBigEnrollButton(binding.tvBigEnroll, curCourse.subscribeTitle, status)
                }
                binding.tvBoughtDes.text = curCourse.soldDescription
            }
            //右上角文案与报名按钮互斥关系的处理
            updateDepsTopVisibility()

            //隐藏报名按钮时不显示购课信息
            if (isEnrollBtnHidden()) {
                // Needed because with buttons hidden, updateDepsTopVisibility takes its
                // no-small-button path and may have shown the bought text.
                binding.tvBoughtDes.gone()
            }
        }
    }

    /**
     * The small and big buttons each hide tvBoughtDes. With neither visible, the top sold text
     * hides and tvBoughtDes shows if non-blank. The big-button check runs last and hides all
     * three.
     */
    private fun updateDepsTopVisibility() {
        //1. 判断小按钮是否要显示出来
        if (binding.tvSmallEnroll.visibility == View.VISIBLE) {
            //3. 如果小按钮要显示，强制不显示顶部的报名数
            binding.tvBoughtDes.gone()
            binding.tvDepsTop.visible(!binding.tvDepsTop.text.isBlank())
            binding.depsTopBg.visible(!binding.tvDepsTop.text.isBlank())
        } else {
            //2. 如果小按钮不显示，强制不显示顶部的灰色文案
            binding.tvDepsTop.gone()
            binding.depsTopBg.gone()
            binding.tvBoughtDes.visible(!binding.tvBoughtDes.text.isBlank())
        }
        if (binding.tvBigEnroll.visibility == View.VISIBLE) {
            //4. 如果大按钮要显示，强制不显示顶部文案和购课信息
            binding.tvDepsTop.gone()
            binding.depsTopBg.gone()
            binding.tvBoughtDes.gone()
        }
    }

    /**
     * 设置卡片的内容，更新卡片UI
     */
    fun bind(courseCardUiState: CourseCardUiState) {
        // Returns early when the new course equals the bound one by ==. Position, enrollSource and
        // detailSource from the new state are applied first, so a moved card reports its new
        // position.
        position = courseCardUiState.position
        enrollSource = courseCardUiState.enrollSource
        detailSource = courseCardUiState.detailSource
        // Skipping the rebuild leaves the earlier card click listener in place; it reads position
        // and detailSource when clicked, so it sees the new values.
        if (course == courseCardUiState.course) {
            MyLogger.d("courseCardUiState.course == course，不需要更新")
            return
        }

        course = courseCardUiState.course
        updateAdCardViews()
        // Replaces any previous card listener on each rebuild. The click order is statistic, then
        // subclass hook, then navigation to the detail page; clicks on a card with no course only
        // refresh the timer.
        setOnClickListener {
            val lastTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                course?.let { curCourse ->
                    eventHomeSeriesCardClick(
                        channelId,
                        curCourse,
                        position,
                        detailSource,
                        isFirstExpose()
                    )
                    cardClickAction()

                    enrollService?.courseCardToDetailPage(
                        curCourse,
                        detailSource,
                        enrollSource,
                        lastPageId,
                        context
                    )
                }
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Tries the cover first; only when it fails to load does it fall back to a colored background
     * from the card position plus the first lecturer's picture. If the cover fails and there are
     * no lecturers, both images stay empty.
     */
    open fun updateImageView(course: Course) {
        val teacherAvatarImageView = binding.teacherAvatar
        val coverImageView = binding.ivCard
        coverImageView.visible()
        teacherAvatarImageView.visible()
        // Clears the previous cover and avatar first, so a reused card shows nothing until the new
        // image arrives.
        coverImageView.setImageDrawable(null)
        teacherAvatarImageView.setImageDrawable(null)
        val context = coverImageView.context
        // The load is asynchronous; on success the avatar is hidden and the cover image takes the
        // whole header.
        coverImageView.context.loadImageDrawable(course.coverUrl) {
            if (it != null) {
                teacherAvatarImageView.gone()
                coverImageView.setImageDrawable(it)
            } else {
                if (course.lecturerTeacherList.isNotEmpty()) {
                    coverImageView.setImageDrawable(ContextCompat.getDrawable(coverImageView.context , this.position.teacherBg()))
                    context.loadImageDrawable(course.lecturerTeacherList[0].teacherPicture) { teacherIcon ->
                        if (teacherIcon != null) {
                            MyLogger.d(
                                "width = " + teacherIcon.intrinsicWidth + "      height= " + teacherIcon.intrinsicHeight
                            )

                            // For example, 300 by 180 gives about 1.67 and is center-cropped,
                            // while 200 by 200 gives 1.0 and is fitted. A zero intrinsic height
                            // yields Infinity or NaN, which falls outside the range and is fitted
                            // too.
                            val radio = teacherIcon.intrinsicWidth.toFloat() / teacherIcon.intrinsicHeight.toFloat()
                            teacherAvatarImageView.setScaleType(if (radio in 1.5f..2.0f) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER)
                            teacherAvatarImageView.setImageDrawable(teacherIcon)
                        } else {
                            // The default picture is stretched to fill the avatar view.
                            teacherAvatarImageView.setScaleType(ImageView.ScaleType.FIT_XY)
                            teacherAvatarImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    teacherAvatarImageView.context,
                                    R.drawable.default_pic_series_card_view
                                )
                            )
                        }
                        teacherAvatarImageView.visible()
                    }
                }
            }
        }
    }

    /**
     * Same handling as the already-bought event: both route the clazzId through
     * updateBoughtStatus.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BuyFreeProSuccessEvent) {
        val clazzId = event.clazzId
        updateBoughtStatus(clazzId)
    }
}
