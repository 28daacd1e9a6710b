/*
 * Builds a full-screen learning-plan report page: a status-bar spacer, a web container that loads
 * the plan report URL through NoahManager, a confirm button with an SVGA animation and a cancel
 * link. All setup runs once in init, in order: layout sizing, web view setup, loading the URL,
 * starting single-course enrollment, wiring the click listeners and decoding the animation. The
 * enrollment callback writes enrollError, and both the confirm click and handleReportAction read
 * it to pick between finishing the guide and jumping to WeChat. trackClick reads courseList, which
 * init fills from the recommended plan, so every tracked event carries the course names.
 */
package com.valdenix.guide.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.LearnGuideEvent
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ViewLearnPlanLayoutReportBinding
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.noah.NoahManager
import com.callaria.noah.core.NoahPreferences
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.util.AddParamToH5Util
import com.callaria.superclass.ktx.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import androidx.fragment.app.FragmentActivity

class LearnPlanReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    recommendData: RecommendData,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent true, so the layout's views are already children
     * of this LinearLayout when init runs.
     */
    private val binding = ViewLearnPlanLayoutReportBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created lazily on first access, which happens at the end of init when the confirm animation
     * is decoded.
     */
    private val parser by lazy { SVGAParser(context) }
    // Result message of the single-course enrollment; empty while still pending
    private var enrollError = ""
    /**
     * Assigned in init before its view is added or any URL is loaded, so no later access can see
     * it uninitialised.
     */
    private lateinit var noahManager: NoahManager
    /**
     * Assigned only inside the recommendCoursePlan block in init. trackClick reads it on every
     * click; it stays empty when there is no course plan.
     */
    private var courseList: List<Course> = emptyList()

    init {
        // Pads the top spacer to the system status bar height, or to 0 when the system dimen
        // cannot be found.
        val statusBarHeight = getStatusBarHeight()
        binding.statusBarView.layoutParams = binding.statusBarView.layoutParams.apply { height = statusBarHeight }
        // Type 1 hides the confirm tag, shows the top tip and makes the bottom area 152 dp tall;
        // other types keep the layout's XML height.
        if (recommendData.reportClueGenerationType == 1) {
            binding.run {
                confirmButtonTag.gone()
                tvTopTip.visible()
                if (recommendData.exposeGuideText.isNotEmpty()) tvTopTip.text = recommendData.exposeGuideText
                tvCancel.text = "暂不需要，进入首页"
                vBottom.layoutParams = vBottom.layoutParams.apply { height = 152.dp }
            }
        }
        // Must run after the type-1 resize above, because it reads vBottom's height. For example,
        // at density 3 with screenHeight 2400 px, a 152 dp bottom (456 px) and 44 dp (132 px) give
        // 2400 − 456 − 132 = 1812 px.
        binding.webContainer.layoutParams =
            binding.webContainer.layoutParams.apply { height = screenHeight - binding.vBottom.layoutParams.height - 44.dp }
        noahManager = NoahManager.getDefault(context as? FragmentActivity)
        // The only preference passed to init is the appended user agent built by
        // createPreferences.
        noahManager.init(null, emptyList(), createPreferences())
        noahManager.view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.webContainer.addView(noahManager.view)
        // With no course plan, no URL is loaded, courseList stays empty and the confirm text keeps
        // its XML value.
        val recommendCoursePlan = recommendData.recommendCoursePlan
        recommendCoursePlan?.run {
            courseList = recommendCoursePlan.lectureBlock.courseList
            // Shares the recommended courses with GuideUtils, so later guide steps can read the
            // same list.
            GuideUtils.recommendCourses = courseList
            noahManager.loadUrl(
                AddParamToH5Util.generateCommonParam(
                    recommendCoursePlan.lectureBlock.planReportUrl,
                    context
                )
            )
            if (submitText.isNotEmpty()) binding.confirmButton.text = submitText
        }
        // Enrollment starts as soon as the view is built, not on click, so the result may already
        // be known when the user taps confirm. "-1" is the fallback source when there is no plan.
        if (recommendData.reportClueGenerationType == 1) {
            GuideUtils.enrollSingleCourse(
                context,
                recommendData.recommendCoursePlan?.source ?: "-1"
            ) { errorMessage ->
                enrollError = errorMessage
            }
        }
        binding.confirmButton.setOnClickListener {
            // Ignore clicks within 600 ms of the previous one
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                trackClick("推荐策略=规划报告页面-领取btn点击", "8804811774519296", recommendData)
                // For type 1, a click made while enrollError is still empty does nothing beyond
                // tracking. The failure text ends the guide, and any other message jumps to
                // WeChat. Every other type enrolls the courses on click.
                when (recommendData.reportClueGenerationType) {
                    1 -> {
                        if (enrollError.isNotEmpty()) {
                            if (enrollError == "报名失败") GuideUtils.handleFinishLearnGuide(context)
                            else GuideUtils.finishLearnGuideAndJumpToWechat(
                                IAppContext.getApplication(),
                                recommendData.wechatJumpType,
                                recommendData.recommendCoursePlan?.source ?: "-1"
                            )
                        }
                    }

                    else -> GuideUtils.handleEnrollCourses(
                        context,
                        recommendData.recommendCoursePlan?.source ?: "-1"
                    )
                }
                // The timestamp is stored only when a click is handled, so ignored clicks do not
                // extend the 600 ms window.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvCancel.setOnClickListener {
            // Ignore clicks within 600 ms of the previous one
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {

                trackClick("推荐策略=规划报告页面-放弃btn点击", "8804814896326656", recommendData)
                (context as? FragmentActivity).apply {
                    if (this != null) {
                        AlertDialog.show(
                            supportFragmentManager,
                            "确认提醒",
                            "老师可以更好的帮助你找到提分点，让你少走弯路！",
                            "确定放弃",
                            {
                                // "确定放弃" opens the feedback dialog. Its first callback ends the
                                // guide, and its second callback re-runs the confirm logic through
                                // handleReportAction.
                                GuideUtils.tryShowFeedbackDialogAtRecommend(
                                    context,
                                    recommendData,
                                    {
                                        GuideUtils.handleFinishLearnGuide(context)
                                    },
                                    {
                                        handleReportAction(recommendData)
                                    }
                                )
                                trackClick(
                                    "推荐策略-规划报告页面-挽留弹窗btn放弃点击",
                                    "11209861227505664",
                                    recommendData
                                )
                            },
                            "再试试看",
                            {
                                trackClick(
                                    "推荐策略=规划报告页面-挽留弹窗btn-再看看点击",
                                    "11209864613357568",
                                    recommendData
                                )
                                // "再试试看" behaves like a confirm click, but without the confirm
                                // tracking or the debounce.
                                handleReportAction(recommendData)
                            }
                        )
                        // The exposure event is sent right after show is called, whichever button
                        // the user picks later.
                        trackClick("推荐策略-规划报告页面-挽留弹窗曝光", "11209855168899072", recommendData)
                    } else GuideUtils.handleFinishLearnGuide(context)
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The animation is read from the app assets; if parsing fails, the animation view is
        // hidden instead of being left blank.
        parser.decodeFromInputStream(
            context.assets.open("homepage_learn_plan_confirm_animation.svga"),
            "homepage_learn_plan_confirm_animation.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.confirmAnimation.run {
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                    }
                }

                override fun onError() {
                    binding.confirmAnimation.gone()
                }
            },
            true
        )
    }


    /**
     * Appends the app-specific user-agent suffix to every page NoahManager loads.
     */
    private fun createPreferences(): NoahPreferences {
        val preferences = NoahPreferences()
        preferences["AppendUserAgent"] = WebUtils.getUserAgentAppendix(true)
        return preferences
    }

    /**
     * The event properties are the same for every call site; the values come from GuideUtils,
     * GuideHubbleUtil and recommendData, with 0 as the default when recommendData is null.
     */
    private fun trackClick(buried: String, buriedId: String, recommendData: RecommendData?) {
        Tracker.d(
            buried
        ).withString("source_id", GuideUtils.learnPlanSource)
            .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
            .withString("category_2", GuideHubbleUtil.getCategory())
            .withString("popup_type", "highplan")
            .withString("set_id", GuideUtils.getSetId())
            .withInt("course_rec", recommendData?.ruleType ?: 0)
            .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
            .run {
                // Only the confirm-button event adds wx_jump_type (default 1) and, after tracking,
                // also reports ENROLL_COURSE to the study-plan flow.
                if (buriedId == "8804811774519296") {
                    withInt("wx_jump_type", recommendData?.wechatJumpType ?: 1)
                    track(buriedId)
                    GuideUtils.submitStudyPlanEvent(LearnGuideEvent.ENROLL_COURSE)
                } else track(buriedId)
            }
    }

    /**
     * Repeats the confirm button's branching so that both options of the cancel flow can resume
     * it; when enrollment is still pending for type 1, nothing happens.
     */
    private fun handleReportAction(recommendData: RecommendData) {
        when (recommendData.reportClueGenerationType) {
            1 -> {
                if (enrollError.isNotEmpty()) {
                    if (enrollError == "报名失败") GuideUtils.handleFinishLearnGuide(context)
                    else GuideUtils.finishLearnGuideAndJumpToWechat(
                        IAppContext.getApplication(),
                        recommendData.wechatJumpType,
                        recommendData.recommendCoursePlan?.source ?: "-1"
                    )
                }
            }

            else -> GuideUtils.handleEnrollCourses(
                context,
                recommendData.recommendCoursePlan?.source ?: "-1"
            )
        }
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it is
     * missing, and this method then returns 0.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
