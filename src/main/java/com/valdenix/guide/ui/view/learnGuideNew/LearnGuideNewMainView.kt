/*
 * Plays a learning-guide welcome sequence and a finish sequence from SVGA assets, then shows the
 * recommendation result. loadLocalSvgImageAndPlay starts the welcome animation, with greeting text
 * drawn into it when there is a greeting. When that animation finishes, showWelcomeSvga shows a
 * still end frame, runs a shared-element transition, and then starts the looping eyes icon and
 * posts LearnGuideWelcomAnimTransitionFinishEvent. startLearnGuideFinishAnim later runs the finish
 * animation and the progress tip, and routeAfterFinish then picks a report, an H5 URL or a plan
 * view, or otherwise ends the guide. The greeting fields are read once in init and set sizes and
 * asset choice; recommendData is read only when routing, so setRecommendData must come before
 * that.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ViewTutuIconNewLayoutBinding
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.event.LearnGuideWelcomAnimTransitionFinishEvent
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.ui.callback.SvgPlayCallbackEnum
import com.valdenix.guide.ui.callback.SvgaPlayCallbackImpl
import com.valdenix.guide.ui.view.LearnPlanReportView
import com.valdenix.guide.ui.view.LearnPlanViewNew
import com.valdenix.guide.ui.view.LearnPlanViewPad
import com.valdenix.guide.utils.BarrageAnimationManger
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.getSp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ui.utils.TransitionViewManager
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import org.greenrobot.eventbus.EventBus

class LearnGuideNewMainView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout; every view used below comes from this binding.
     */
    private val binding = ViewTutuIconNewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created on the first loadSvga call and reused by every later decode.
     */
    private var svgaParser: SVGAParser? = null
    /**
     * Read only in routeAfterFinish and the views it opens; stays null until setRecommendData is
     * called, and null leads to ending the guide.
     */
    private var recommendData: RecommendData? = null
    /**
     * Passed through to the GuideHubbleUtil tracking calls only.
     */
    var sourceId: String? = null
    //问候语标题
    private var greetingTitle: String = ""
    //问候语正文（0~3条）
    private var greetingSubTitles: List<String> = emptyList()

    /**
     * Extra text multiplier on tablets only; phones use 1.
     */
    private val ipadScale: Float
        get() = if (DisplayUtils.isTablet(context)) 1.4106667F else 1F

    /**
     * Converts SVGA reference pixels into view pixels, never below 1. Example: a 1500px-wide view
     * gives 2, so text size is halved; a 600px view gives 0.8, raised to 1. Before layout the
     * width is 0, which also gives 1.
     */
    private val sizeFactor: Float
        get() = (binding.svgView.width.toFloat() / SVGA_TEXT_REF_WIDTH).coerceAtLeast(1f)

    /**
     * Lazy so that the paints, and their colour lookups, exist only when a greeting is drawn into
     * the SVGA.
     */
    private val titlePaintLazy: Lazy<TextPaint> = lazy {
        TextPaint().apply {
            fakeBold(600)
            color = ContextCompat.getColor(context, R.color.gtui_color_font_gy_2)
        }
    }

    private val descPaintLazy: Lazy<TextPaint> = lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.gtui_color_font_gy_2)
        }
    }
    private val descPaint get() = descPaintLazy.value
    private val titlePaint get() = titlePaintLazy.value

    /**
     * Recomputed on every read. With a greeting it is always the dynamic asset. Without one,
     * screen height 900 selects the large asset, and 812 or less selects the small one, because
     * the check is strictly greater.
     */
    private val svgaName: String
        get() = when {
            hasGreetingContent() -> SVGA_WELCOME
            getScreenHeight() > SVGA_LARGE_SCREEN_HEIGHT_THRESHOLD -> "learn_guide_new_welcome.svga"
            else -> SVGA_WELCOME_SMALL
        }

    /**
     * The greeting fields must be set before layoutSvgView, layoutWelcomeAnimFinishFrame and
     * svgaName run, since all three branch on hasGreetingContent.
     */
    init {
        //获取本次问候语信息
        val greetings = GuideManager.questionData?.greetings
        greetings?.let {
            greetingTitle = it.title
            greetingSubTitles = it.subTitles
        }
        layoutSvgView()
        if (DisplayUtils.isTablet(context)) {
            binding.buttonAccept.updateLayoutParams {
                width = getDp(520)
            }
        }
        layoutWelcomeAnimFinishFrame()

        val width = getScreenWidth()
        // Keeps a 375:210 aspect ratio; a 375px-wide screen gives a height of 210.
        val height = width * 210 / 375
        binding.svgFinish.updateLayoutParams {
            this.width = width
            this.height = height
        }
        // Places the finish animation at 40% of the height left after subtracting 262dp.
        val topMargin = ((getScreenHeight() - getDp(262)) * 0.4).toInt()
        binding.svgFinish.updateMargin(top = topMargin)
        Tracker.detail("学习规划师新版本曝光")
                .withString("ab_test", "A")
                .track("11776643225315328")
    }

    /**
     * 根据是否有问候语调整tutu图尺寸、位置
     */
    private fun layoutSvgView() {
        val svgViewWidth: Int
        val svgViewMargin: Int
        val svgViewHeight: Int
        // Example for a 375x812 phone. With a greeting, width is 1.03*375=386 and margin is
        // 812*0.2=162. Without one, width is 1.4*375=525 and margin is (812-525)*0.45=129.
        if (hasGreetingContent()) {
            svgViewWidth = if (DisplayUtils.isTablet(context)) getDp(LEARN_GUIDE_TUTU_WIDTH) else (LEARN_GUIDE_TUTU_MULTIPLIER * getScreenWidth()).toInt()
            svgViewHeight = if (DisplayUtils.isTablet(context)) getDp(529) else getScreenWidth()
            svgViewMargin = (getScreenHeight() * LEARN_GUIDE_TUTU_MARGIN_PCT_B).toInt()
        } else {
            svgViewWidth = if (DisplayUtils.isTablet(context)) getDp(680) else (1.4 * getScreenWidth()).toInt()
            svgViewHeight = if (DisplayUtils.isTablet(context)) getDp(483) else getScreenWidth()
            svgViewMargin = ((getScreenHeight() - svgViewWidth) * LEARN_GUIDE_TUTU_MARGIN_PCT_A).toInt()
        }
        // The computed width is assigned to the height and the computed height to the width.
        val tutuParams = binding.svgView.layoutParams
        tutuParams.width = svgViewHeight
        tutuParams.height = svgViewWidth
        binding.svgView.layoutParams = tutuParams
        binding.svgView.updateMargin(top = svgViewMargin)
    }

    private fun hasGreetingContent(): Boolean {
        // Either a title or any subtitle counts as greeting content.
        return greetingTitle.isNotEmpty() || greetingSubTitles.isNotEmpty()
    }

    private fun buildDynamicEntity(): SVGADynamicEntity? {
        // Returning null makes loadSvga fall back to an empty dynamic entity.
        if (!hasGreetingContent()) {
            return null
        }

        val entity = SVGADynamicEntity()
        try {
            // Text size is divided by sizeFactor because the SVGA scales its content up with the
            // view. Example: 24sp at sizeFactor 2 on a phone is set to 12sp in SVGA units.
            titlePaint.textSize = getSp(24) * ipadScale / sizeFactor
            // The title fills the SVGA text slot keyed "0".
            entity.setDynamicText(greetingTitle, titlePaint, "0")
            descPaint.textSize = getSp(16) * ipadScale / sizeFactor
            // Empty lines are dropped before indexing, so ["", "a", "b"] puts "a" in slot "1" and
            // "b" in slot "2". At most three subtitles are used, in slots "1" to "3".
            greetingSubTitles
                    .filter { it.isNotEmpty() }
                    .take(3)
                    .forEachIndexed { index, line ->
                        entity.setDynamicText(line, descPaint, "${index + 1}")
                    }
        } catch (t: Throwable) {
        }
        // Any throwable while setting text is swallowed, and the entity is returned with whatever
        // slots were filled before the failure.
        return entity
    }

    internal fun showWelcomeSvga(spce: SvgPlayCallbackEnum) {
        // Only the FINISH state of the welcome SVGA triggers anything; every other callback state
        // is ignored.
        when (spce) {
            SvgPlayCallbackEnum.FINISH -> {
                showWelcomeFinishFrame()
                Tracker.detail("学习规划师欢迎动画播放结束").trackToBizTable()
            }
            else -> {
            }
        }
    }

    /**
     *  layout欢迎动画结束帧界面VIew
     */
    private fun layoutWelcomeAnimFinishFrame() {
        val endFrameWidth: Int
        val endFrameTop: Double
        // Example without a greeting on a 375x812 screen: width is 375/375*144=144 and top is
        // (812-144)*0.37=247.
        if (hasGreetingContent()) {
            // With a greeting, the width is 220dp divided by sizeFactor, and the top is 20% of
            // screen height plus 14dp.
            endFrameWidth = (getDp(LEARN_GUIDE_TUTU_FRAME_WIDTH_DP) / sizeFactor).toInt()
            endFrameTop = getScreenHeight() * LEARN_GUIDE_TUTU_FRAME_TOP_RATIO_B + getDp(LEARN_GUIDE_TUTU_FRAME_TOP_OFFSET_DP)
        } else {
            endFrameWidth = (getScreenWidth() / 375.0 * LEARN_GUIDE_FRAME_WIDTH).toInt()
            endFrameTop = (getScreenHeight() - endFrameWidth) * LEARN_GUIDE_TUTU_FRAME_TOP_RATIO_A
        }
        val endFrameTopResult = endFrameTop.toInt()
        // The end frame is square, with its height equal to its width.
        binding.svgViewWelcomeAnimFinishFrame.updateLayoutParams {
            width = endFrameWidth
            height = endFrameWidth
        }
        binding.svgViewWelcomeAnimFinishFrame.updateMargin(top = endFrameTopResult)

    }

    /**
     *  展示欢迎动画结束帧，并播放转场动画
     */
    internal fun showWelcomeFinishFrame() {
        // Replaces the welcome layers with the still end frame that the transition animates from.
        binding.welcomeBg.visibility = GONE
        binding.selectionViewBg.visibility = VISIBLE
        binding.svgViewWelcomeAnimFinishFrame.visibility = VISIBLE
        binding.llWelcome.visibility = GONE
        binding.svgView.visibility = GONE
        // Posted so the transition reads the end frame's position only after the visibility change
        // has gone through layout.
        binding.svgViewWelcomeAnimFinishFrame.post {
            playWelcomeTransition()
        }
    }

    /**
     * Decodes an asset and hands the drawable to listener. addDynamic runs only after a successful
     * decode, so the greeting entity is built with the sizeFactor current at that moment.
     */
    private fun loadSvga(name: String, listener: CommonDataUtils.GlideLoadDrawableCallback, addDynamic: (() -> SVGADynamicEntity?)? = null) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }
        svgaParser?.decodeFromAssets(name, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Uses an empty entity when addDynamic is absent or returns null.
                val dynamicEntity = addDynamic?.invoke() ?: SVGADynamicEntity()
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                listener.getDrawableCallback(drawable)
            }

            // Only the welcome and finish assets have error recovery; a failure for the enter
            // button, click or eyes asset leaves its view unchanged.
            override fun onError() {
                // Compares against svgaName's current value, which is the same asset requested
                // only while the greeting state is unchanged.
                if (name == svgaName) {
                    //SVGA解析异常，默认显示结束帧
                    showWelcomeFinishFrame()
                } else if (name == SVGA_NEW_FINISH) {
                    //结束动画出错，直接跳转
                    routeAfterFinish()
                }
            }
        })
    }

    /**
     * Fades the end frame from 1 to 0 over 200ms; only after the fade does it make the welcome
     * SVGA view invisible.
     */
    private fun postHideSvgFinishView() {
        binding.svgViewWelcomeAnimFinishFrame.post {
            BarrageAnimationManger(context)
                    .addOriginView(binding.svgViewWelcomeAnimFinishFrame)
                    .addAlpha(1f, 0f)
                    .playTogether(200L, object : AnimationListenerImpl() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.svgView.invisible()
                        }
                    })
        }
    }

    /**
     * The source and the target are paired through LEARN_GUIDE_WELCOME_TUTU_KEY, so the key and
     * the origin view must be registered before the target plays.
     */
    private fun playWelcomeTransition() {
        //source
        TransitionViewManager()
                .addOriginView(binding.svgViewWelcomeAnimFinishFrame, LEARN_GUIDE_WELCOME_TUTU_KEY)
        //target
        TransitionViewManager(context, true)
                .bindTag(LEARN_GUIDE_WELCOME_TUTU_KEY)
                .bindChildViewTypeByFillScreen(binding.svgViewWelcomeAnimFinishFrame)
                .addAlpha(1f, 1f)
                .addTranslateYByFillScreen(DisplayUtils.dp2px(context, 123f))
                .addScaleX(DisplayUtils.dp2px(context, 110f))
                .addScaleY(DisplayUtils.dp2px(context, 110f))
                .playTogether(750L, object : TransitionViewManager.AnimationListener() {
                    // After the 750ms move, the end frame fades out, the eyes icon appears, and
                    // listeners receive the transition-finished event.
                    override fun onFinish() {
                        super.onFinish()
                        postHideSvgFinishView()
                        showRobotEyesAnimation()
                        EventBus.getDefault().post(LearnGuideWelcomAnimTransitionFinishEvent())
                    }
                })
    }

    /**
     * Fades the progress bar in and shows the first tip text, then plays the bar once at 0.8
     * speed.
     */
    private fun showFinishTipWithProgressBar() {
        // 初始状态
        binding.svgaProgressBar.animate().alpha(1f).start()
        binding.finishTip.text = resources.getString(R.string.learn_guide_finished_tip_v2_p1)

        // 当动画进度达到50%时，切换文案
        var hasTriggered = false
        val progressBar = binding.svgaProgressBar.apply {
            setAnimation("learn_guide_progress_bar.json")
            repeatCount = 0
            speed = 0.8f
            addAnimatorUpdateListener { animation ->
                if (animation.animatedFraction >= 0.5f && !hasTriggered) {
                    hasTriggered = true
                    // Fades the tip out over 400ms, switches to the second text when the fade
                    // ends, and fades it back in over 400ms.
                    binding.finishTip.animate()
                            .alpha(0f)
                            .setDuration(400)
                            .withEndAction {
                                binding.finishTip.text = resources.getString(R.string.learn_guide_finished_tip_v2_p2)
                                binding.finishTip.animate()
                                        .alpha(1f)
                                        .setDuration(400)
                                        .start()
                            }
                            .start()
                }
            }
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Pins the bar at its last frame once playback ends.
                    this@apply.progress = 1f
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        progressBar.playAnimation()
    }

    /**
     * Adds a full-size plan view, choosing the tablet or phone version. Missing data or a missing
     * course plan ends the guide instead.
     */
    private fun showLearnPlanView() {
        Tracker.detailWithTag("learn_guide", "学习规划师命中新版学习计划").trackToBizTable()
        recommendData?.let { data ->
            data.recommendCoursePlan?.let { coursePlan ->
                //平板、手机分别展示
                val recView = if (DisplayUtils.isTablet(context)) {
                    LearnPlanViewPad(context)
                } else {
                    LearnPlanViewNew(context)
                }
                // Forces MATCH_PARENT both ways, whether or not the new view already has layout
                // params.
                recView.layoutParams = (recView.layoutParams
                        ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)).apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                }
                recView.setRecommendCourseData(data)
                addView(recView)

                Tracker.detailWithTag("learn_guide", "学习规划师学习计划新页面-展示").trackToBizTable()
                // Only template type 0 maps to "original"; any other value, including null, maps
                // to "highconsult".
                val typeStr = if (data.recommendCoursePlan?.recommendClazzTemplateType == 0) "original" else "highconsult"
                GuideHubbleUtil.recommendDialogShow(sourceId, coursePlan.lectureBlock.courseList, typeStr, recommendData)
            } ?: run {
                GuideUtils.handleFinishLearnGuide(context)
                Tracker.detailWithTag("learn_guide", "学习规划师学习计划新页面-数据为空-结束流程").trackToBizTable()
            }
        } ?: run {
            GuideUtils.handleFinishLearnGuide(context)
            Tracker.detailWithTag("learn_guide", "学习规划师学习计划新页面-数据为空-结束流程").trackToBizTable()
        }
    }

    //加载结束动画SVGA
    internal fun showLearnGuideFinishAnimation() {
        // Plays the finish SVGA once into svgFinish; when it completes, it hides the finish views
        // and calls routeAfterFinish.
        loadSvga(SVGA_NEW_FINISH, object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgFinish.apply {
                    setImageDrawable(drawable)
                    loops = 1
                    callback = object : SVGACallback {
                        override fun onPause() {
                        }

                        override fun onFinished() {
                            binding.svgFinish.gone()
                            binding.finishTip.gone()
                            binding.svgaProgressBar.gone()
                            routeAfterFinish()
                            Tracker.detail("学习规划师结束动画播放结束-进入推荐课程页面").trackToBizTable()
                        }

                        override fun onRepeat() {
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            // 动画开始播放，立即隐藏结束帧
                            if (frame == 1) {
                                binding.svgViewWelcomeAnimFinishFrame.invisible()
                            }
                        }
                    }
                    startAnimation()
                }
            }
        })
    }

    /**
     * Adds a report view on top of this layout and records it with the "highplan" type; with no
     * data, it only records a tracking event.
     */
    private fun showHighSchoolReport() {
        Tracker.detailWithTag("learn_guide", "学习规划师推课页展示高中规划报告").trackToBizTable()
        recommendData?.let { data ->
            val reportView = LearnPlanReportView(context, recommendData = data)
            addView(reportView)

            val courseList = data.recommendCoursePlan?.lectureBlock?.courseList
            GuideHubbleUtil.recommendDialogShow(sourceId, courseList, "highplan", recommendData)
        } ?: run {
            Tracker.detailWithTag("learn_guide", "推荐课程数据为空，无法展示高中规划报告").trackToBizTable()
        }
    }

    /**
     * Order of precedence: a non-empty planReportUrl shows the report, then a non-empty
     * recommendUrl ends the guide with that URL, and otherwise the plan view is shown. The check
     * only runs when the context is an Activity. With null data or a non-Activity context, the
     * guide ends without a URL.
     */
    internal fun routeAfterFinish() {
        binding.welcomeBg.invisible()
        recommendData?.let {
            if (context is Activity) {
                if (it.recommendCoursePlan?.lectureBlock?.planReportUrl?.isNotEmpty() == true) {
                    // In the report branch, GuideUtils state is set before the report view is
                    // added; in the plan branch it is set after showLearnPlanView.
                    GuideUtils.recommendData = it
                    GuideUtils.alreadyShowRecommendDialog = true
                    showHighSchoolReport()
                    return
                }

                if (!TextUtils.isEmpty(it.recommendUrl)) {
                    GuideUtils.handleFinishLearnGuide(context, it.recommendUrl)
                    Tracker.detailWithTag("learn_guide", "学习规划师推荐课程-跳转H5-结束流程").trackToBizTable()
                    return
                }

                showLearnPlanView()
                GuideUtils.recommendData = it
                GuideUtils.alreadyShowRecommendDialog = true
                return
            }
        }
        GuideUtils.handleFinishLearnGuide(context)
        Tracker.detailWithTag("learn_guide", "学习规划师推荐课程-数据为空-结束流程").trackToBizTable()
    }

    /**
     * 添加用户为了进入学习规划师，选择的标签
     */
    fun addUserChoiceLabel(userChoiceEntities: List<LearnGuideTabListChoiceEntity>) {
        binding.animChoiceLabels.addUserChoiceLabel(userChoiceEntities)
    }

    fun setRecommendData(data: RecommendData?) {
        recommendData = data
    }

    /**
     * Starts two independent decodes. The welcome animation plays once and keeps its last frame,
     * and its callback goes to showWelcomeSvga. The enter button loops without end (loops -1).
     */
    fun loadLocalSvgImageAndPlay() {
        loadSvga(svgaName, object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgView.apply {
                    setImageDrawable(drawable)
                    loops = 1
                    clearsAfterStop = false
                    callback = SvgaPlayCallbackImpl(::showWelcomeSvga)
                    startAnimation()
                }
            }
        }, addDynamic = { buildDynamicEntity() })
        loadSvga("learn_guide_new_welcome_enter.svga", object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgButton.apply {
                    setImageDrawable(drawable)
                    loops = -1
                    clearsAfterStop = false
                    startAnimation()
                }
            }
        })
    }

    fun playClickAnimation() {

        // Ignores taps while a click animation is already playing. The icon is hidden, and the
        // click view shown, until that animation finishes.
        if (binding.svgClick.isAnimating) {
            return
        }
        binding.svgIcon.invisible()
        binding.svgClick.visible()

        loadSvga(SVGA_NEW_NEXT, object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgClick.apply {
                    setImageDrawable(drawable)
                    loops = 1
                    clearsAfterStop = false
                    callback = object : SVGACallback {
                        override fun onPause() {

                        }

                        override fun onFinished() {
                            binding.svgClick.invisible()
                            binding.svgIcon.visible()
                        }

                        override fun onRepeat() {
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                        }

                    }
                    startAnimation()
                }
            }
        })
    }

    /**
     * The icon starts at alpha 0. The eyes SVGA loops without end once decoded, while a posted
     * 200ms fade brings the icon up to alpha 1.
     */
    fun showRobotEyesAnimation() {
        binding.svgIcon.visible()
        binding.animChoiceLabels.visibility = VISIBLE

        // 1. 初始透明
        binding.svgIcon.alpha = 0f

        // 2. 加载并渐显播放
        loadSvga(SVGA_NEW_EYE, object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgIcon.apply {
                    visible()
                    setImageDrawable(drawable)
                    loops = -1           // 循环
                    startAnimation()     // 开始播放
                }
            }
        })
        binding.svgIcon.post {
            BarrageAnimationManger(context)
                    .addOriginView(binding.svgIcon)
                    .addAlpha(0f, 1f)
                    .playTogether(200L)
        }
    }

    fun showRobotScaleBigAnimation() {
        binding.welcomeBg.visible()
        binding.selectionViewBg.invisible()
        // 40% of the height left after subtracting 262dp, the same rule as the svgFinish top
        // margin in init.
        val endYImg = ((getScreenHeight() - getDp(262)) * LEARN_GUIDE_TUTU_Y_RATIO).toInt()
        binding.svgIcon.invisible()
        // For the "tutu" app label, the transition is skipped and the finish SVGA starts at once.
        // Other labels first move the end frame for 1000ms and start it afterwards.
        if (IAppContext.get().getAppLabel() == "tutu") {
            binding.finishBg.visible()
            showLearnGuideFinishAnimation()
            GuideHubbleUtil.svgFinishShow(sourceId)

        } else {
            binding.svgViewWelcomeAnimFinishFrame.visible()
            // 在 post 中执行，使用布局完成后的位置
            binding.svgViewWelcomeAnimFinishFrame.post {
                //source
                TransitionViewManager()
                        .addOriginView(binding.svgViewWelcomeAnimFinishFrame, "svgViewWelcomeAnimFinishFrame")
                //target
                TransitionViewManager(context, true)
                        .bindTag("svgViewWelcomeAnimFinishFrame")
                        .bindChildViewTypeByFillScreen(binding.svgViewWelcomeAnimFinishFrame)
                        .addAlpha(1f, 1f)
                        .addTranslateYByFillScreen(endYImg)
                        .addScaleX(DisplayUtils.dp2px(context, 198f))
                        .addScaleY(DisplayUtils.dp2px(context, 198f))
                        // 执行动画
                        .playTogether(1000L, object : TransitionViewManager.AnimationListener() {
                            override fun onFinish() {
                                super.onFinish()
                                showLearnGuideFinishAnimation()
                                GuideHubbleUtil.svgFinishShow(sourceId)

                            }
                        })
            }
        }

        // Runs in both branches: the tip fades in over 1000ms while the progress bar starts right
        // away.
        binding.finishTip.post {
            BarrageAnimationManger(context)
                    .addOriginView(binding.finishTip)
                    .addAlpha(0f, 1f)
                    .playTogether(1000L)
        }
        showFinishTipWithProgressBar()
    }

    /**
     * When the choice labels are showing, waits for their dismiss animation before starting the
     * finish sequence; otherwise starts it at once.
     */
    fun startLearnGuideFinishAnim() {
        if (binding.animChoiceLabels.isVisible()) {
            binding.animChoiceLabels.playLabelsDismissAnim {
                showRobotScaleBigAnimation()
            }
        } else {
            showRobotScaleBigAnimation()
        }

    }

    companion object {
        /**
         * Internal because it is also compared in loadSvga.onError to decide whether to route
         * straight away.
         */
        internal const val SVGA_NEW_FINISH = "learn_guide_new_finish.svga"
        private const val SVGA_NEW_NEXT = "learn_guide_new_next.svga"
        private const val SVGA_NEW_EYE = "learn_guide_new_eye.svga"
        //引导图尺寸、位置
        private const val LEARN_GUIDE_TUTU_WIDTH = 545
        private const val LEARN_GUIDE_TUTU_MULTIPLIER = 1.03
        private const val LEARN_GUIDE_TUTU_MARGIN_PCT_A = 0.45
        private const val LEARN_GUIDE_TUTU_MARGIN_PCT_B = 0.2
        private const val LEARN_GUIDE_TUTU_Y_RATIO = 0.4
        //问候语
        private const val SVGA_TEXT_REF_WIDTH = 750F
        /**
         * Compared against the screen height in pixels, and only when there is no greeting.
         */
        private const val SVGA_LARGE_SCREEN_HEIGHT_THRESHOLD = 812F
        private const val SVGA_WELCOME = "learn_guide_dynamic_welcome.svga"
        private const val SVGA_WELCOME_SMALL = "learn_guide_new_welcome_small.svga"
        private const val LEARN_GUIDE_WELCOME_TUTU_KEY = "tutu_bg"
        private const val LEARN_GUIDE_TUTU_FRAME_TOP_RATIO_B = 0.2
        private const val LEARN_GUIDE_TUTU_FRAME_WIDTH_DP = 220
        private const val LEARN_GUIDE_TUTU_FRAME_TOP_OFFSET_DP = 14
        private const val LEARN_GUIDE_TUTU_FRAME_TOP_RATIO_A = 0.37
        private const val LEARN_GUIDE_FRAME_WIDTH = 144
    }
}
