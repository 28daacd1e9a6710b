/*
 * Shows a recommended learning plan and lets the user accept or decline it. A host pushes data
 * through setRecommendCourseData. That method stores the RecommendData and takes its
 * recommendCoursePlan as the LearnPlanData. If the plan has courses, bindData fills the views; if
 * the course list is empty, GuideUtils.recommendEmptyListLogic runs instead. The confirm and
 * cancel handlers set up in init read recommendData and courseList only when clicked, so they use
 * the latest data. With no data they fall back to source "-1" and template type 0.
 */
package com.valdenix.guide.ui.view

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.LearnPlanData
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ViewLearnPlanCourseItemNewBinding
import com.valdenix.guide.databinding.ViewLearnPlanLayoutNewBinding
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LearnPlanViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    RecommendDataReceive {

    /**
     * Inflating with attachToParent true makes the layout's views children of this LinearLayout as
     * soon as it is constructed.
     */
    private val binding =
        ViewLearnPlanLayoutNewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned only in setRecommendCourseData, and only when recommendCoursePlan is non-null;
     * bindData reads it, so bindData must run after that assignment.
     */
    private lateinit var learnPlanData: LearnPlanData
    /**
     * Stays null until a non-empty course list arrives; the tracking calls receive it as is, null
     * included.
     */
    private var courseList: List<Course>? = null
    private var recommendData: RecommendData? = null
    /**
     * Created on first use, which is the animation decode in init.
     */
    private val parser: SVGAParser by lazy { SVGAParser(context) }

    init {

        // If currentApp is true, enrollment happens at once; otherwise a tip dialog comes first,
        // or direct enrollment if no FragmentActivity hosts the view.
        binding.confirmButton.setOnClickListener {
            // 防止快速重复点击：距上次点击超过600毫秒才响应
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Template type is passed only to the tracking call and defaults to 0 when no plan
                // has been set.
                val templateType = recommendData?.recommendCoursePlan?.recommendClazzTemplateType ?: 0
                // Comparing with true sends a null courseAppShowVO or currentApp to the dialog
                // branch.
                if (recommendData?.courseAppShowVO?.currentApp == true) {
                    val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                    GuideUtils.handleEnrollCourses(context, source)
                    GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, templateType, recommendData)
                } else {
                    (context as? FragmentActivity)?.let {
                        // Enrollment and the submit log run inside the dialog's action callback,
                        // after the user acknowledges the showCourseTips text.
                        AlertDialog.showSingleAction(
                            it.supportFragmentManager,
                            "温馨提示",
                            recommendData?.courseAppShowVO?.showCourseTips,
                            "我知道了"
                        ) {
                            val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                            GuideUtils.handleEnrollCourses(context, source)
                            GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, templateType, recommendData)
                        }
                    } ?: run {
                        // Without a FragmentActivity no dialog can be shown, so the submit is
                        // logged and enrollment runs directly.
                        GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, templateType, recommendData)
                        val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                        GuideUtils.handleEnrollCourses(context, source)
                    }
                }
                // The tag is written only for handled clicks, so the 600 ms window counts from the
                // last accepted click: taps at 0, 400 and 700 ms run the handler at 0 and 700
                // only.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // The cancel is logged first. On a FragmentActivity a retention dialog then offers "give
        // up" and "try again", and "try again" enrolls. If no dialog can be shown, the guide flow
        // ends.
        binding.tvCancel.setOnClickListener {
            // 防止快速重复点击：距上次点击超过600毫秒才响应
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                val templateType = recommendData?.recommendCoursePlan?.recommendClazzTemplateType ?: 0
                GuideHubbleUtil.learnPlanNewCancelCourse(courseList, templateType, recommendData)
                (context as? FragmentActivity)?.let {
                // The category is read once when the dialog is built, so the exposure event and
                // both button events report the same value.
                val category = GuideHubbleUtil.getCategory()
                Tracker.d("学习规划师-学习计划新版-挽留弹窗曝光")
                    .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
                    .withString("category_2", category)
                    .withString("set_id", GuideUtils.getSetId())
                    .withInt("course_rec", recommendData?.ruleType?: 0)
                    .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
                    .track("11209855168899072")
                // This second Tracker call records the same step in the business table under the
                // "learn_guide" key.
                Tracker.d("learn_guide","学习规划师-学习计划新版-弹出挽留弹窗").trackToBizTable()
                val dialog = AlertDialog.show(
                    it.supportFragmentManager,
                    "确认提醒",
                    "你可以选择单独领取课程试听，领取机会仅限一次",
                    "确定放弃", {
                        // GuideUtils decides which callback runs: the first ends the guide flow,
                        // the second enrolls with the plan's source.
                        GuideUtils.tryShowFeedbackDialogAtRecommend(
                            context,
                            recommendData,
                            {
                                GuideUtils.handleFinishLearnGuide(context)
                            },
                            {
                                val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                                GuideUtils.handleEnrollCourses(context, source)
                            }
                        )
                        Tracker.d("学习计划挽留弹窗-放弃领取")
                            .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
                            .withString("category_2", category)
                            .withString("set_id", GuideUtils.getSetId())
                            .withInt("course_rec", recommendData?.ruleType?: 0)
                            .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
                            .track("11209861227505664")
                        Tracker.d("learn_guide","学习规划师-学习计划新版-弹出挽留弹窗-放弃领取").trackToBizTable()
                    }, "再试试看", {
                        val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                        GuideUtils.handleEnrollCourses(context, source)
                        Tracker.d("学习规划师-学习计划新版-挽留弹窗-再试试看")
                            .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
                            .withString("category_2", category)
                            .withString("set_id", GuideUtils.getSetId())
                            .withInt("course_rec", recommendData?.ruleType?: 0)
                            .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
                            .track("11209864613357568")
                        Tracker.d("learn_guide","学习规划师-学习计划新版-弹出挽留弹窗-继续领取").trackToBizTable()
                    })
                // A null return is treated as a failed display, so the flow is ended and the
                // failure is logged, the same as when no FragmentActivity is available.
                if(dialog == null){
                    GuideUtils.handleFinishLearnGuide(context)
                    Tracker.d("learn_guide","学习规划师-学习计划新版-挽留弹窗弹出失败-结束流程").trackToBizTable()
                }}?:run{
                    GuideUtils.handleFinishLearnGuide(context)
                    Tracker.d("learn_guide","学习规划师-学习计划新版-挽留弹窗弹出失败-结束流程").trackToBizTable()
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // On a successful decode the drawable is set and started; on error the animation view is
        // hidden.
        context.assets.open("homepage_learn_plan_confirm_animation.svga").let {
            parser.decodeFromInputStream(it,
                "homepage_learn_plan_confirm_animation.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.confirmAnimation.setImageDrawable(SVGADrawable(videoItem))
                        binding.confirmAnimation.startAnimation()
                    }

                    override fun onError() {
                        binding.confirmAnimation.gone()
                    }
                }, true)
        }
    }

    /**
     * Fills every section from learnPlanData and appends lecture rows to llLecture. Sections whose
     * optional image or text is blank keep the layout's defaults.
     */
    private fun bindData() {
        binding.tvSubject.fakeBold(600)
        // Flattens the display text of every option of every answer, joined by spaces: answers
        // [[A, B], [C]] give "A B C". A null status or answer list leaves tvSubject unchanged.
        GuideUtils.learnStatusData?.answers?.flatMap { it.options.map { item -> item.optionDisplay } }?.joinToString(" ")
            ?.let { binding.tvSubject.text = it }

        // Only the first course is shown; if the list is empty, course is null, the title is
        // cleared, and no lecture or teacher rows are bound.
        val course = learnPlanData.lectureBlock.courseList.firstOrNull()
        binding.tvCourseTitle.fakeBold(500)
        binding.tvCourseTitle.text = course?.title

        //模板类型为1时不展示课节，其他展示4节
        val number = if (learnPlanData.recommendClazzTemplateType == 1) 0 else 4
        course?.lectureList?.take(number)?.let { lectures ->
            lectures.forEachIndexed { index, item ->
                val lectureBinding =
                    ViewLearnPlanCourseItemNewBinding.inflate(LayoutInflater.from(context), binding.llLecture, false)
                // Connector lines: a single row hides both, the first row hides its top and the
                // last hides its bottom. With three lectures, row 1 keeps both lines.
                if (lectures.size == 1) {
                    lectureBinding.lineTop.gone()
                    lectureBinding.lineBottom.gone()
                }else if (index == 0) {
                    lectureBinding.lineTop.gone()
                } else if (index == lectures.size - 1) {
                    lectureBinding.lineBottom.gone()
                }
                lectureBinding.tvDate.fakeBold(600)
                lectureBinding.tvDate.text = item.lectureDate
                lectureBinding.tvTitle.text = item.lectureTitle
                binding.llLecture.addView(lectureBinding.root)
            }
        }
        // Only the first lecturer is shown, with the first tag or null if the tag list is empty.
        course?.lecturerTeacherList?.firstOrNull()?.let { teacher ->
            binding.tvTeacherName.text = teacher.name
            binding.tvTeacherTag.text = teacher.tagList.firstOrNull()
            // The drawable is applied only when the load yields non-null, so a failed load keeps
            // ivTeacher's current image.
            loadImageDrawable(context,teacher.url){
                if(it != null){
                    binding.ivTeacher.setImageDrawable(it)
                }
            }

        }

        if (learnPlanData.titleImg.isNotBlank()) {
            Glide.with(context).load(learnPlanData.titleImg).into(binding.ivLearnPlanText)
        }

        // The subtitle is rendered as HTML; when blank, the view ends as GONE, so it takes no
        // space.
        if (learnPlanData.subTitle.isNotBlank()) {
            binding.tvLearnPlanSubTitle.visible()
            binding.tvLearnPlanSubTitle.text = Html.fromHtml(learnPlanData.subTitle)
        } else {
            binding.tvLearnPlanSubTitle.invisible()
            binding.tvLearnPlanSubTitle.visibility = View.GONE
        }

        if (learnPlanData.lectureBlock.customizationTitleImg.isNotBlank()) {
            Glide.with(context).load(learnPlanData.lectureBlock.customizationTitleImg).into(binding.ivCourseTitle)
        }

        // The tools row needs at least three harvest entries and shows only the first three. With
        // fewer, the title and row turn INVISIBLE, so they keep their space.
        val harvest = learnPlanData.harvestBlock
        if(harvest.harvestList.size > 2){
            binding.ivBottomTitle.visible()
            //工具三件套
            binding.llTools.visible()
            if (harvest.icon.isNotBlank()) {
                Glide.with(context).load(harvest.icon).into(binding.ivBottomTitle)
            }

            harvest.harvestList[0].let {
                binding.tvToolsTitle1.text = it.title
                binding.tvToolsSubTitle1.text = it.subTitle
                if (it.img.isNotBlank()) {
                    Glide.with(context).load(it.img).into(binding.ivToolsIcon1)
                }
            }

            harvest.harvestList[1].let {
                binding.tvToolsTitle2.text = it.title
                binding.tvToolsSubTitle2.text = it.subTitle
                if (it.img.isNotBlank()) {
                    Glide.with(context).load(it.img).into(binding.ivToolsIcon2)
                }
            }

            harvest.harvestList[2].let {
                binding.tvToolsTitle3.text = it.title
                binding.tvToolsSubTitle3.text = it.subTitle
                if (it.img.isNotBlank()) {
                    Glide.with(context).load(it.img).into(binding.ivToolsIcon3)
                }
            }
        } else {
            binding.ivBottomTitle.invisible()
            binding.llTools.invisible()
        }

        // A blank submitText keeps the button's layout label.
        if (learnPlanData.submitText.isNotBlank()) {
            binding.confirmButton.setText(learnPlanData.submitText)
        }
    }

    /**
     * recommendData is stored even when the plan is null, but then nothing is bound. With an empty
     * course list, courseList keeps its earlier value and bindData is skipped. A non-empty list is
     * also shared through GuideUtils.recommendCourses.
     */
    override fun setRecommendCourseData(data: RecommendData) {
        recommendData = data
        data.recommendCoursePlan?.let {
            learnPlanData = it
            val courseList = it.lectureBlock.courseList
            if (courseList.isNullOrEmpty()) {
                GuideUtils.recommendEmptyListLogic(context)
            } else {
                this.courseList = courseList
                GuideUtils.recommendCourses = courseList
                bindData()
            }
        }
    }
}
