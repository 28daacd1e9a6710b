/*
 * Renders one home-page course card: the course title, an enroll button, up to three lesson rows,
 * a looping row of enrolled-user avatars, the first teacher's avatar and an animated enroll
 * background. bind fills every part from a HomeModuleInfo and keeps course, source and moduleIdx
 * for the click handlers and the reports. initView(subjectId, moduleCode) attaches
 * HomePageExposeLogic, which stores the latest exposure flag and sends the exposure report.
 * Between attach and detach the view listens on EventBus for purchase events and switches the
 * button to the enrolled state when the event's clazzId matches the bound course.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.CourseBigSectionLayoutBinding
import com.valdenix.course.databinding.CourseLessonsItemLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventCommonCourseReport
import com.valdenix.course.util.courseCardToDetailPage
import com.valdenix.course.util.publicCardBtnClick
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.Lecture
import com.valdenix.coursedata.api.model.Source
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.event.BuyFreeProSuccessEvent
import com.callaria.superclass.router.event.PublicClassAlreadyBoughtEvent
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseBigSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Holds the lectures currently drawn as rows, so refreshLessonList can skip rebuilding when a
     * rebind brings the same lessons.
     */
    private val lessonList by lazy {
        mutableListOf<Lecture>()
    }

    private val parser by lazy { SVGAParser(context) }

    /**
     * Becomes true after the first successful decode and is not reset afterwards;
     * onAttachedToWindow uses it to restart the animation on reattach.
     */
    private var svgLoaded = false
    private var moduleIdx = 0
    private var course: Course = Course()

    private lateinit var binding: CourseBigSectionLayoutBinding
    private var source = Source()
    /**
     * Last value from the exposure callback; every report sends it as isFirstScreen, so clicks
     * made before any exposure callback send false.
     */
    private var isExposed = false
    private var layoutManager: LinearLayoutManager? = null

    init {
        initView()
    }

    private fun reportExpose() {
        eventCommonCourseReport(
            course,
            source.detail,
            hubbleId = "10192019719350272",
            isFirstScreen = isExposed,
        )
    }

    private fun loadTeacherAvatar(avatarUrl: String) {
        loadImageDrawable(context, avatarUrl) {
            it?.apply {
                binding.teacherAvatar.setImageDrawable(this)
            }
        }
    }

    private fun refreshLessonList() {
        // Only the first INIT_NUM lectures are shown. For example, with cached [A,B,C] and new
        // lessonData [A,B,C,D], take(3) gives [A,B,C] and the method returns without touching the
        // views.
        val latestLessonList = course.lessonData.take(INIT_NUM)

        // Equal sizes plus containsAll treats a reordering of the same lectures as unchanged.
        if (lessonList.size == latestLessonList.size && lessonList.containsAll(latestLessonList)) {
            return
        }

        lessonList.clear()
        lessonList.addAll(latestLessonList)

        if (binding.sectionCourseContainer.childCount != 0) {
            binding.sectionCourseContainer.removeAllViews()
        }

        // An empty lesson list hides the container entirely instead of leaving an empty block.
        binding.sectionCourseContainer.isVisible = lessonList.isNotEmpty()

        lessonList.forEachIndexed { index, lecture ->
            val itemBinding = CourseLessonsItemLayoutBinding.inflate(
                LayoutInflater.from(context), binding.sectionCourseContainer, false
            )

            itemBinding.lessonTitle.text = lecture.title
            itemBinding.lessonTime.text = lecture.livingTime

            binding.sectionCourseContainer.addView(itemBinding.root)

            // The last row's padding is set to zero on every side, overriding the padding from the
            // item layout.
            if (index == lessonList.size - 1) {
                itemBinding.root.setPadding(0, 0, 0, 0)
            }
        }
    }

    private fun updateAvatars(avatarList: List<String>) {
        with(binding.loopAvatar) {
            isVisible = true
            // The loop is stopped before new avatars are set, and the view is made visible even
            // when the list is empty.
            stopLoop()
            setAvatar(avatarList)
        }
    }

    private fun updateEnrollStatus(clazzId: String?) {
        // Null or empty ids, and ids for a different class, are ignored. On a match the held
        // course and the button get the same fixed label, with status 2.
        if (clazzId.isNullOrEmpty()) {
            return
        }
        if (course.clazzId != clazzId) {
            return
        }
        course.subscribeStatus = 2
        course.subscribeTitle = "已报名"
        binding.tvEnrollButton.text = "已报名"
    }

    private fun loadEnrollSvga() {
        // The asset is decoded again on every bind. On error, the static fallback image replaces
        // the animation and svgLoaded keeps its previous value.
        val inputStream = context.assets.open("big_card_enroll_bg.svga")
        parser.decodeFromInputStream(
            inputStream,
            "big_card_enroll_bg.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgLoaded = true
                    binding.svgButton.apply {
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                    }
                }

                override fun onError() {
                    binding.svgButton.setImageResource(R.drawable.big_card_view_enroll_default_bg)
                }
            },
            true,
        )
    }

    /**
     * Opens the detail page and then reports the card click with source.detail; enroll clicks use
     * source.signup instead.
     */
    internal fun onCardClick() {
        courseCardToDetailPage(
            course,
            source.detail,
            context = context,
        )
        eventCommonCourseReport(
            course,
            source.detail,
            hubbleId = "10192025839560704",
            isFirstScreen = isExposed,
        )
    }

    internal fun onEnrollClick() {
        publicCardBtnClick(context, course, source.signup)
        eventCommonCourseReport(
            course,
            source.signup,
            hubbleId = "10192032958932992",
            isFirstScreen = isExposed,
        )
    }

    private fun initView() {
        binding = CourseBigSectionLayoutBinding.inflate(LayoutInflater.from(context), this)

        layoutManager = LinearLayoutManager(context)

        // 卡片点击mask和事件
        binding.cardContainer.setClickScaleMask()
        // The last accepted click time is stored in the view's tag. A missing tag reads as 0, so
        // the first click passes. With a click at 10,000 ms, a tap at 10,400 (400 ms later) is
        // ignored and one at 10,700 (700 ms) goes through. The time is stored only for accepted
        // clicks.
        binding.cardContainer.setOnClickListener { view ->
            // 防止600ms内重复点击
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onCardClick()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // 报名按钮的点击事件
        listOf<View>(
            binding.tvEnrollButton,
            binding.svgButton,
            binding.ivArrow,
        ).forEach {
            // Each of the three views keeps its own tag, so a tap on the arrow right after a tap
            // on the text is not held back.
            it.setOnClickListener { view ->
                // 防止600ms内重复点击
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    onEnrollClick()
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        course = moduleInfo.moduleData.courseBigCard

        source = moduleInfo.source
        moduleIdx = moduleInfo.idx

        // 标题栏
        val moduleTitle = moduleInfo.moduleConfig.title
        with(binding.sectionTitle) {
            text = moduleTitle
            // A blank module title hides the header row.
            isVisible = !moduleTitle.isBlank()
        }

        binding.courseTitle.text = course.courseTitle
        binding.tvEnrollButton.text = course.subscribeTitle
        // A blank subscribed title falls back to a fixed default text.
        binding.tvDes.text = course.subscribedInfo.subscribedTitle.ifBlank { "火热报名中" }

        loadImageDrawable(context, course.subscribedInfo.subscribedHotIcon) {
            it?.apply {
                binding.ivHot.setImageDrawable(this)
            }
        }

        refreshLessonList()

        val userAvatarList = course.subscribedInfo.subscribedUserInfoList.map {
            it.avator
        }

        updateAvatars(userAvatarList)

        // 加载老师头像
        val avatarUrl = course.lecturerTeacherList.firstOrNull()?.teacherPicture
        // The teacher avatar is hidden when there is no lecturer or the first lecturer has no
        // picture.
        if (avatarUrl != null) {
            binding.teacherAvatar.isVisible = true
            loadTeacherAvatar(avatarUrl)
        } else {
            binding.teacherAvatar.isVisible = false
        }

        loadEnrollSvga()
    }

    override fun onAttachedToWindow() {
        // Registration here and unregistration in onDetachedFromWindow keep each attach paired
        // with one EventBus registration.
        EventBus.getDefault().register(this)
        if (svgLoaded) {
            binding.svgButton.startAnimation()
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stops the animation, the event listening and the avatar loop together. A later attach
        // restarts only the animation; the avatar loop starts again only through the next bind.
        binding.svgButton.stopAnimation()
        EventBus.getDefault().unregister(this)
        binding.loopAvatar.stopLoop()
        super.onDetachedFromWindow()
    }

    /**
     * Both purchase events are delivered on the main thread, so updateEnrollStatus can change
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BuyFreeProSuccessEvent) {
        updateEnrollStatus(event.clazzId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublicClassAlreadyBoughtEvent) {
        updateEnrollStatus(event.clazzId)
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        HomePageExposeLogic(
            this,
            subjectId,
            {
                // Passed as a lambda so the exposure logic reads moduleIdx at the time it needs
                // it, which includes any value set by later binds.
                moduleIdx
            },
            moduleCode,
        ) { isExposed ->
            this.isExposed = isExposed
            reportExpose()
        }
    }

    companion object {
        /**
         * Maximum number of lesson rows the card shows.
         */
        const val INIT_NUM = 3
    }
}
