/*
 * Runs a guide mascot's animation sequence inside a RelativeLayout. A welcome SVGA plays once on
 * svgView, and its callback slides the tip text in and out. When it ends, or fails to decode, two
 * 300 ms transitions of the force and background views start. When the force transition ends, the
 * eyes animation starts on svgIcon and a LearnGuideWelcomAnimTransitionFinishEvent is posted. A
 * later dismissTuTuIcon call fades the icon and plays the finish SVGA, whose end or decode failure
 * calls finishLearnGuide, so setRecommendData must run before that point.
 */
package com.valdenix.guide.ui.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ViewTutuIconLayoutBinding
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.logic.event.LearnGuideWelcomAnimTransitionFinishEvent
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.ui.callback.MySvgCallBackEndImpl
import com.valdenix.guide.ui.callback.MySvgCallBackStartImpl
import com.valdenix.guide.ui.callback.SvgCallbackEnum
import com.valdenix.guide.utils.BarrageAnimationManger
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ui.utils.TransitionViewManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.EventBus

class TutuIconView : RelativeLayout {

    /**
     * Kotlin runs the property initializers, such as the tipText default and the size constants,
     * before this body. So the tip override below replaces the default, and layoutViews can
     * already read the constants.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        this.attrs = attrs
        // Inflated with attachToRoot true, so the layout's views become children of this
        // RelativeLayout.
        binding = ViewTutuIconLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // The background and force views stay hidden until showWelcomeTransition makes them
        // visible.
        binding.tutuBgView.invisible()
        binding.tutuForceView.invisible()

        // Both SVGA views are made square at 0.9333333333333333 of the screen width. For a 1080 px
        // wide screen that is 1008 px each way.
        val svgWidth = (DisplayUtils.getScreenWidth(context) * 0.9333333333333333).toInt()
        binding.svgView.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = svgWidth
                height = svgWidth
            }
        }

        binding.svgViewWelcomeAnimFinishFrame.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = svgWidth
                height = svgWidth
            }
        }

        binding.tvTip.text = Html.fromHtml("<center>一分钟简单问答<br/>让我为您定制<span style=\"color:red;\">高效学习计划</span></center>")
        // When guideTip is null or has no tips, the defaults stay. A STUDY_PLAN_BEGIN tip replaces
        // the welcome text now, and a STUDY_PLAN_END tip is kept for the finish animation. Blank
        // contents are ignored, and if several tips share a type, the last one wins.
        GuideManager.guideTip?.let {
            if (it.tips.isNotEmpty()) {
                it.tips.forEach() { tip ->
                    if (tip.pageType == "STUDY_PLAN_BEGIN" && tip.content.isNotBlank()) {
                        binding.tvTip.text = Html.fromHtml(tip.content)
                    } else if (tip.pageType == "STUDY_PLAN_END" && tip.content.isNotBlank()) {
                        tipText = tip.content
                    }
                }
            }
        }

        // The vertical offsets inside are posted, so they are applied after this constructor
        // returns.
        layoutViews()
    }

    val attrs: AttributeSet?

    private var recommendData: RecommendData? = null

    /**
     * Passed to GuideHubbleUtil when the icon is dismissed and when the learn plan view is shown.
     */
    var sourceId: String? = null

    /**
     * Created on the first load and reused by every later load.
     */
    private var svgaParser: SVGAParser? = null

    private val binding: ViewTutuIconLayoutBinding

    /**
     * Rendered with Html.fromHtml when the finish animation starts and again on its TO_BOTTOM
     * callback.
     */
    private var tipText: String = "<center>您的<span style=\"color:red;\">学习计划</span>定制成功啦～</center>"

    /**
     * Scale and offsets for the background transition, passed through dp2px; playForceTransition
     * derives its own values from these.
     */
    private val baseScale = 56f
    private val translateXOffset = 20f
    private val translateYOffset = 120f

    /**
     * Sizes used for horizontal centering and for the force transition's aspect-ratio scaling.
     */
    private val forceViewSize = 130f
    private val forceViewHeight = 240f
    private val bgViewSize = 160f

    /**
     * Decodes an asset asynchronously and hands the drawable to the callback. If the welcome or
     * finish file fails to decode, control skips straight to the step its animation would have led
     * to, so the flow goes on. A failure on any other name, such as the eyes file, does nothing.
     */
    private fun loadSvgDrawable(
        svgName: String,
        loadDrawableCallback: CommonDataUtils.GlideLoadDrawableCallback
    ) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }

        svgaParser?.decodeFromAssets(svgName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                loadDrawableCallback.getDrawableCallback(drawable)
            }

            override fun onError() {
                if (svgName == "homepage_studyplanner_welcome.svga") {
                    showWelcomeTransition()
                } else if (svgName == "homepage_studyplanner_finish.svga") {
                    finishLearnGuide()
                }
            }
        })
    }

    private fun layoutViews() {
        // Centers each view horizontally: with a 1080 px screen and getDp(130) of 390, the force
        // view's left margin is (1080 - 390) / 2 = 345.
        binding.tutuForceView.updateMargin(left = (screenWidth - getDp(forceViewSize)) / 2)
        binding.tutuBgView.updateMargin(left = (screenWidth - getDp(bgViewSize)) / 2)
        binding.svgViewWelcomeAnimFinishFrame.apply {
            // Posted so that height is read after the frame view has been laid out; before layout
            // it is 0.
            post() {
                // Centers the frame vertically, then lifts it by getDp(50): for screenHeight 2340,
                // height 1008 and getDp(50) of 150, top is 666 - 150 = 516.
                val top = (screenHeight - height) / 2 - getDp(50)
                // 各视图的顶部偏移以 117dp 为基准换算
                val forceTop = getDp(180) - getDp(117) + top
                val bgTop = getDp(263) - getDp(117) + top
                // Because 113 is less than 117, svgView sits slightly above the frame, while the
                // force and background views sit below it.
                val svgTop = getDp(113) - getDp(117) + top
                updateMargin(top = top)
                binding.tutuBgView.updateMargin(top = bgTop)
                binding.tutuForceView.updateMargin(top = forceTop)
                binding.svgView.updateMargin(top = svgTop)
            }
        }
    }

    private fun playBgTransition() {
        // The origin view is registered under the same tag that bindTag passes to the animating
        // manager below.
        TransitionViewManager().addOriginView(binding.tutuBgView, "tutu_bg")
        TransitionViewManager(
            context,
            true
        )
            .bindTag("tutu_bg")
            .bindChildViewTypeByFillScreen(binding.tutuBgView)
            .addAlpha(1f, 0.3f)
            .addTranslateYByFillScreen(DisplayUtils.dp2px(context, translateYOffset))
            .addTranslateX(DisplayUtils.dp2px(context, translateXOffset))
            .addScaleX(DisplayUtils.dp2px(context, baseScale))
            .addScaleY(DisplayUtils.dp2px(context, baseScale))
            .playTogether(
                300,
                object : TransitionViewManager.AnimationListener() {
                    override fun onFinish() {
                        super.onFinish()
                        binding.tutuBgView.gone()
                    }
                }
            )
    }

    private fun playFinishSvgAnimation() {
        binding.tvTip.text = Html.fromHtml(tipText)

        loadSvgDrawable("homepage_studyplanner_finish.svga", object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgView.apply {
                    visible()
                    setImageDrawable(drawable)
                    loops = 1
                    callback = MySvgCallBackEndImpl(this@TutuIconView::svgFinishTip)
                    startAnimation()
                }
            }
        })
    }

    private fun playForceTransition() {
        TransitionViewManager().addOriginView(binding.tutuForceView, "force")
        // Scales the background values to the smaller force view: 56 * 130 / 160 = 45.5. The X
        // offset becomes 20 + 56 * 15 / 160 = 25.25.
        val forceBaseScale = baseScale * forceViewSize / bgViewSize
        val forceTranslateXOffset = translateXOffset + baseScale * 15 / bgViewSize
        TransitionViewManager(
            context,
            true
        )
            .bindTag("force")
            .bindChildViewTypeByFillScreen(binding.tutuForceView)
            .addAlpha(1f, 0f)
            .addTranslateYByFillScreen(DisplayUtils.dp2px(context, translateYOffset))
            .addTranslateX(DisplayUtils.dp2px(context, forceTranslateXOffset))
            .addScaleX(DisplayUtils.dp2px(context, forceBaseScale))
            .addScaleY(DisplayUtils.dp2px(context, forceViewHeight * forceBaseScale / forceViewSize))
            .playTogether(
                300,
                object : TransitionViewManager.AnimationListener() {
                    // The force transition, not the background one, drives the next step: it hides
                    // the force view, starts the eyes and posts the event.
                    override fun onFinish() {
                        super.onFinish()
                        binding.tutuForceView.gone()
                        playEyes()
                        EventBus.getDefault().post(LearnGuideWelcomAnimTransitionFinishEvent())
                    }
                }
            )
    }

    private fun playTipToBottom() {
        // Nothing to fade if the tip is already hidden, for example by dismissTip.
        if (binding.tvTip.visibility == View.GONE) {
            return
        }

        // Fades the tip out while moving it toward the bottom by dip2px(20f) over 200 ms, then
        // sets it gone.
        binding.tvTip.post {
            BarrageAnimationManger(context)
                .addChildView(binding.tvTip, DisplayUtils.dip2px(0f), false)
                .addAlpha(1f, 0f)
                .addTranslateToBottom(DisplayUtils.dip2px(20f))
                .playTogether(200,
                    object : AnimationListenerImpl() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.tvTip.gone()
                        }
                    }
                )
        }
    }

    private fun playTipToTop() {
        binding.tvTip.apply {
            // Made visible at alpha 0 before the posted fade-in, so the tip does not show at full
            // opacity for a frame.
            visible()
            alpha = 0f
            post {
                BarrageAnimationManger(context)
                    .addChildView(this, DisplayUtils.dip2px(0f), false)
                    .addAlpha(0f, 1f)
                    .addTranslateToTop(DisplayUtils.dip2px(20f))
                    .playTogether(200)
            }
        }
    }

    /**
     * There are three exits. A non-empty recommendUrl goes to handleFinishLearnGuide with the URL.
     * Data without a URL shows the embedded plan view and stores the data in GuideUtils. Missing
     * data or a non-Activity context ends the guide without data.
     */
    private fun finishLearnGuide() {
        val data = recommendData
        if (data != null && context is Activity) {
            if (!TextUtils.isEmpty(data.recommendUrl)) {
                // 跳转到h5
                GuideUtils.handleFinishLearnGuide(context, data.recommendUrl)
                Tracker.d("learn_guide", "学习规划师推荐课程-跳转H5-结束流程")
                    .trackToBizTable()
            } else {
                showLearnPlanView()
                GuideUtils.recommendData = data
                GuideUtils.alreadyShowRecommendDialog = true
            }
        } else {
            GuideUtils.handleFinishLearnGuide(context)
            Tracker.d("learn_guide", "学习规划师推荐课程-数据为空-结束流程")
                .trackToBizTable()
        }
    }

    private fun showLearnPlanView() {
        Tracker.d("learn_guide", "学习规划师命中新版学习计划")
            .trackToBizTable()

        // With data, this fills and shows learnPlanNew and reports the show. Without data, it ends
        // the guide the same way as finishLearnGuide's empty path.
        if (recommendData != null) {
            binding.learnPlanNew.setRecommendCourseData(recommendData!!)
            binding.learnPlanNew.visible()
            Tracker.d("learn_guide", "学习规划师学习计划新页面-展示")
                .trackToBizTable()

            // 上报给大数据
            val recommendCourseData = recommendData?.recommendCoursePlan

            // Template type 0 maps to "original". Any other value, including a null plan or a null
            // type, gives "highconsult".
            val recommendSource = if (recommendCourseData?.recommendClazzTemplateType == 0) {
                "original"
            } else {
                "highconsult"
            }

            val courseIds: List<Course>? = recommendCourseData?.lectureBlock?.courseList
            GuideHubbleUtil.recommendDialogShow(sourceId, courseIds, recommendSource, recommendData)
        } else {
            GuideUtils.handleFinishLearnGuide(context)
            Tracker.d("learn_guide", "学习规划师学习计划新页面-数据为空-结束流程")
                .trackToBizTable()
        }
    }

    private fun showWelcomeTransition() {
        // Hides the welcome SVGA and shows both transition views. Each transition is posted so
        // that it starts after its view is laid out.
        binding.tutuForceView.visibility = View.VISIBLE
        binding.svgView.visibility = View.GONE
        binding.tutuForceView.post {
            playForceTransition()
        }
        binding.tutuBgView.visibility = View.VISIBLE
        binding.tutuBgView.post {
            playBgTransition()
        }
    }

    /**
     * Handles events from the finish SVGA. FINISH hides the animation and the tip and ends the
     * guide. Any other value is ignored.
     */
    private fun svgFinishTip(sce: SvgCallbackEnum) {
        when (sce) {
            SvgCallbackEnum.FINISH -> {
                binding.svgView.gone()
                binding.tvTip.gone()
                Tracker.d("学习规划师结束动画播放结束").trackToBizTable()
                finishLearnGuide()
            }
            SvgCallbackEnum.TO_TOP -> {
                binding.tvTip.apply {
                    updateMargin(top = 0)
                    // Made visible at full opacity again, since playTipToBottom or dismissTip may
                    // have set it gone.
                    visible()
                    alpha = 1f
                    text = "根据您的情况正在定制中…"
                }
                Tracker.d("学习规划师结束语移动到顶部").trackToBizTable()
            }
            SvgCallbackEnum.TO_BOTTOM -> {
                binding.tvTip.text = Html.fromHtml(tipText)
                Tracker.d("学习规划师结束语移动到底部").trackToBizTable()
            }
            else -> {

            }
        }
    }

    /**
     * Handles events from the welcome SVGA: the tip slides in on TO_TOP and out on TO_BOTTOM.
     * FINISH starts the transitions that lead to the eyes.
     */
    private fun svgStartTip(sce: SvgCallbackEnum) {
        when (sce) {
            SvgCallbackEnum.FINISH -> {
                showWelcomeTransition()
                Tracker.d("学习规划师欢迎动画播放结束").trackToBizTable()
            }
            SvgCallbackEnum.TO_TOP -> {
                playTipToTop()
                Tracker.d("学习规划师欢迎语移动到顶部").trackToBizTable()
            }
            SvgCallbackEnum.TO_BOTTOM -> {
                playTipToBottom()
                Tracker.d("学习规划师欢迎语移动到底部").trackToBizTable()
            }
            else -> { }
        }
    }

    /**
     * Hides the tip at once, with no animation.
     */
    public fun dismissTip() {
        binding.tvTip.gone()
    }

    /**
     * Starts the finish half of the flow. The tracking call below runs immediately, while the
     * finish SVGA waits for the icon's 200 ms fade to end.
     */
    public fun dismissTuTuIcon() {
        BarrageAnimationManger(context).addOriginView(binding.svgIcon)
            .addAlpha(1f, 0f)
            .playTogether(200, object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.svgIcon.stopAnimation()
                    binding.svgIcon.gone()
                    GuideHubbleUtil.svgFinishShow(sourceId)
                    playFinishSvgAnimation()
                }
            })
        Tracker.d("学习规划师答题结束-进入推荐课程页面").trackToBizTable()
    }

    /**
     * Entry point of the welcome half: the animation plays with loops = 1, and
     * MySvgCallBackStartImpl routes its events to svgStartTip.
     */
    fun loadLocalSvgImageAndPlay() {
        loadSvgDrawable("homepage_studyplanner_welcome.svga", object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgView.apply {
                    setImageDrawable(drawable)
                    loops = 1
                    callback = MySvgCallBackStartImpl(this@TutuIconView::svgStartTip)
                    startAnimation()
                }
            }
        })
    }

    /**
     * Started when the force transition ends. loops is -1 here, against the 1 used by the other
     * two files, and no callback is attached, so it runs until dismissTuTuIcon stops it.
     */
    fun playEyes() {
        loadSvgDrawable("guide_eyes.svga", object : CommonDataUtils.GlideLoadDrawableCallback() {
            override fun getDrawableCallback(drawable: Drawable?) {
                binding.svgIcon.apply {
                    visible()
                    setImageDrawable(drawable)
                    loops = -1
                    startAnimation()
                }
            }
        })
    }

    /**
     * The field is read when the finish SVGA ends or fails to load, so this must be called first;
     * null leads to the no-data exit.
     */
    fun setRecommendData(data: RecommendData?) {
        recommendData = data
    }
}
