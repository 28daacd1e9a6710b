/*
 * Shows a tablet layout of a recommended learning plan and turns its confirm and cancel buttons
 * into enrollment or exit actions. The view does nothing with data until setRecommendCourseData
 * runs. That method stores the recommendation, keeps the plan and its course list, and then either
 * calls the empty-list handler or fills the layout through bindData. The two click listeners set
 * up in init read the same stored recommendation and course list, so they depend on that call
 * having happened first. Each listener drops repeat taps that arrive within 600 ms of the last
 * accepted one.
 */
package com.valdenix.guide.ui.view

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.valdenix.guide.data.Course
import com.valdenix.guide.data.LearnPlanData
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.databinding.ViewLearnPlanCourseItemNewBinding
import com.valdenix.guide.databinding.ViewLearnPlanLayoutPadBinding
import com.valdenix.guide.statistic.GuideHubbleUtil
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.ui.dialog.AlertDialog
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LearnPlanViewPad @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RecommendDataReceive {

  /**
   * Assigned only when the recommendation carries a plan, and bindData reads it without a null
   * check.
   */
  private lateinit var learnPlanData: LearnPlanData

  private var recommendData: RecommendData? = null

  /**
   * Inflated and attached to this layout at construction, so every child view exists before init
   * wires listeners.
   */
  private val binding: ViewLearnPlanLayoutPadBinding =
    ViewLearnPlanLayoutPadBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Although it is lazy, init uses it right away, so the parser is built during construction.
   */
  private val parser: SVGAParser by lazy {
    SVGAParser(context)
  }

  /**
   * Filled by setRecommendCourseData; both click listeners and bindData's caller read it, so a
   * click before data arrives finds it unset.
   */
  private lateinit var courseList: List<Course>

  init {
    // Makes the scroll area screen height minus 116 dp, leaving that much room outside it.
    binding.svContainer.layoutParams =
      LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - 116.getDp())
    binding.confirmButton.setOnClickListener {
      // The view tag holds the time of the last accepted click, or 0 if there was none. With a tag
      // of 10,000, a click at 10,400 gives 400, which is within 600, so it is ignored. Because the
      // tag only moves on accepted clicks, a later click at 10,700 gives 700 and goes through.
      val isFastMultiClick = (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey)
        ?: 0L) as Long)) <= 600
      if (!isFastMultiClick) {
        val clazzType =
          recommendData?.recommendCoursePlan?.recommendClazzTemplateType ?: 0
        // Enrolls at once only when currentApp is exactly true; false or a missing value falls
        // through to the tips dialog path.
        if (recommendData?.courseAppShowVO?.currentApp == true) {
          // "-1" stands in when the plan has no source; the same default is used on every
          // enrollment path.
          val source = recommendData?.recommendCoursePlan?.source?: "-1"
          GuideUtils.handleEnrollCourses(context, source)
          GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, clazzType, recommendData)
        } else {
          val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
          // Without a FragmentActivity no dialog can be shown, so the code enrolls directly
          // without the tip.
          if (fragmentManager != null) {
            AlertDialog.showSingleAction(
              fm = fragmentManager,
              title = "温馨提示",
              message = recommendData?.courseAppShowVO?.showCourseTips,
              confirmText = "我知道了",
              confirmAction = {
                val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                GuideUtils.handleEnrollCourses(context, source)
                GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, clazzType, recommendData)
              })

          } else {
            val source = recommendData?.recommendCoursePlan?.source ?: "-1"
            GuideUtils.handleEnrollCourses(context, source)
            GuideHubbleUtil.learnPlanNewSubmitCourse(courseList, clazzType, recommendData)
          }

        }
        // The stamp is written after either branch, so the 600 ms window starts from this accepted
        // click.
        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
    binding.tvCancel.setOnClickListener {
      val isFastMultiClick = (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey)
        ?: 0L) as Long)) <= 600
      if (!isFastMultiClick) {
        val clazzType = recommendData?.recommendCoursePlan?.recommendClazzTemplateType ?: 0
        // The cancel is reported before any dialog appears, so it is counted even if the dialog
        // then fails to show.
        GuideHubbleUtil.learnPlanNewCancelCourse(courseList, clazzType, recommendData)
        val activity = context as? FragmentActivity
        if (activity != null) {
          val category = GuideHubbleUtil.getCategory()
          Tracker.d("学习规划师-学习计划新版-挽留弹窗曝光")
            .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
            .withString("category_2", category)
            .withString("set_id", GuideUtils.getSetId())
            .withInt("course_rec", recommendData?.ruleType ?: 0)
            .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
            .track("11209855168899072")
          Tracker.d("learn_guide", "学习规划师-学习计划新版-弹出挽留弹窗")
            .trackToBizTable()
          // Retention dialog: the cancel button hands off to the feedback flow, and the confirm
          // button enrolls anyway.
          val fragment = AlertDialog.show(
            activity.supportFragmentManager,
            title = "确认提醒",
            message = "你可以选择单独领取课程试听，领取机会仅限一次",
            cancelText = "确定放弃",
            onCancelClick = {
              GuideUtils.tryShowFeedbackDialogAtRecommend(context, recommendData, {
                GuideUtils.handleFinishLearnGuide(context)
              },{
                val source = recommendData?.recommendCoursePlan?.source ?: "-1"
                GuideUtils.handleEnrollCourses(context, source)
              })

              Tracker.d("学习计划挽留弹窗-放弃领取")
                .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
                .withString("category_2", category)
                .withString("set_id", GuideUtils.getSetId())
                .withInt("course_rec", recommendData?.ruleType ?: 0)
                .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
                .track("11209861227505664")
              Tracker.d("learn_guide", "学习规划师-学习计划新版-弹出挽留弹窗-放弃领取")
                .trackToBizTable()
            },
            confirmText = "再试试看",
            onConfirmClick = {
              val source = recommendData?.recommendCoursePlan?.source ?: "-1"
              GuideUtils.handleEnrollCourses(context, source)
              Tracker.d("学习规划师-学习计划新版-挽留弹窗-再试试看")
                .withString("course_name", GuideHubbleUtil.getCourseName(courseList))
                .withString("category_2", category)
                .withString("set_id", GuideUtils.getSetId())
                .withInt("course_rec", recommendData?.ruleType ?: 0)
                .withInt("exposed_type", recommendData?.reportClueGenerationType ?: 0)
                .track("11209864613357568")
              Tracker.d("learn_guide", "学习规划师-学习计划新版-弹出挽留弹窗-继续领取")
                .trackToBizTable()
            })
          // A null result means the dialog was not shown, so the flow ends here instead of leaving
          // the user with no next step.
          if (fragment == null) {
            GuideUtils.handleFinishLearnGuide(context)
            Tracker.d("learn_guide", "学习规划师-学习计划新版-挽留弹窗弹出失败-结束流程")
              .trackToBizTable()
          }
        } else {
          GuideUtils.handleFinishLearnGuide(context)
          Tracker.d("learn_guide", "学习规划师-学习计划新版-挽留弹窗弹出失败-结束流程")
            .trackToBizTable()
        }
        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
    // Decodes the bundled animation asset asynchronously; the callbacks below then update the
    // confirm animation view.
    parser.decodeFromInputStream(context.assets.open("homepage_learn_plan_confirm_animation_pad.svga"),
      "homepage_learn_plan_confirm_animation_pad.svga", object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
          binding.confirmAnimation?.setImageDrawable(SVGADrawable(videoItem))
          binding.confirmAnimation?.startAnimation()
        }

        // If decoding fails, the animation view is removed rather than left empty.
        override fun onError() {
          binding.confirmAnimation.gone()
        }

      }, true)
  }

  /**
   * Fills every section from learnPlanData, so setRecommendCourseData must assign it before this
   * runs.
   */
  private fun bindData() {
    binding.tvSubject.fakeBold(600)
    // Joins every option label of every answer with spaces. For example, answers [[a, b], [c]]
    // give "a b c". If there is no status data, the subject text is left unchanged.
    GuideUtils.learnStatusData?.answers?.let {
      val fuckButteryHider = mutableListOf<String>()
      it.forEach { answer ->
        fuckButteryHider.addAll(answer.options.map { option -> option.optionDisplay })
      }
      binding.tvSubject.text = fuckButteryHider.joinToString(" ")
    }
    // Only the first course is shown; an empty block leaves the title null and adds no lectures.
    val classData = learnPlanData.lectureBlock.courseList.firstOrNull()
    val contentParent = binding.llLecture
    binding.tvCourseTitle.fakeBold(500)
    binding.tvCourseTitle.text = classData?.title
    // Shows at most four lectures; each row is inflated with attach false and then added
    // explicitly below.
    classData?.lectureList?.take(4)?.let { lectures ->
      lectures.forEachIndexed { index, lecture ->
        val content = ViewLearnPlanCourseItemNewBinding.inflate(
          LayoutInflater.from(context),
          contentParent,
          false
        )
        content.apply {
          // Connector lines link the rows. A lone row hides both lines, the first hides its top,
          // and the last hides its bottom. With three rows, the middle row keeps both lines.
          if (lectures.size == 1) {
            lineTop.gone()
            lineBottom.gone()
          } else if (index == 0) {
            lineTop.gone()
          } else if (index == lectures.size - 1) {
            lineBottom.gone()
          }
          tvDate.fakeBold(600)
          tvDate.text = lecture.lectureDate
          tvTitle.text = lecture.lectureTitle
        }
        contentParent.addView(content.root)
      }
    }
    // Uses only the first teacher and that teacher's first tag. The photo loads through a
    // callback, and a null drawable leaves the image unchanged.
    classData?.lecturerTeacherList?.firstOrNull()?.let { teacher ->
      binding.tvTeacherName.text = teacher.name
      binding.tvTeacherTag.text = teacher.tagList.firstOrNull()
      loadImageDrawable(context, teacher.url) {
        it?.let { drawable ->
          binding.ivTeacher.setImageDrawable(drawable)
        }
      }
    }
    // Blank image URLs are skipped, so the layout's default image stays in place.
    if (!learnPlanData.titleImgPad.isBlank()) {
      Glide.with(context).load(learnPlanData.titleImgPad).into(binding.ivLearnPlanText)
    }
    if (learnPlanData.subTitle.isNotBlank()) {
      binding.tvLearnPlanSubTitle.visible()
      // The subtitle is parsed as HTML markup. When it is blank, the view is made invisible rather
      // than gone, so its space is kept.
      binding.tvLearnPlanSubTitle.text = Html.fromHtml(learnPlanData.subTitle)
    } else {
      binding.tvLearnPlanSubTitle.invisible()
    }
    if (!learnPlanData.lectureBlock.customizationTitleImg.isBlank()) {
      Glide.with(context).load(learnPlanData.lectureBlock.customizationTitleImg).into(binding.ivCourseTitle)
    }
    // The three tool slots are filled by index 0 to 2, so at least three entries are needed; any
    // entries past the third are not shown.
    if (learnPlanData.harvestBlock.harvestList.size > 2) {
      binding.ivBottomTitle?.visible()
      binding.llTools?.visible()
      if (!learnPlanData.harvestBlock.icon.isBlank()) {
        Glide.with(context).load(learnPlanData.harvestBlock.icon).into(binding.ivBottomTitle)
      }
      val tools1 = learnPlanData.harvestBlock.harvestList.first()
      binding.tvToolsTitle1.text = tools1.title
      binding.tvToolsSubTitle1.text = tools1.subTitle
      if (!tools1.img.isBlank()) {
        Glide.with(context).load(tools1.img).into(binding.ivToolsIcon1)
      }
      val tools2 = learnPlanData.harvestBlock.harvestList[1]
      binding.tvToolsTitle2.text = tools2.title
      binding.tvToolsSubTitle2.text = tools2.subTitle
      if (!tools2.img.isBlank()) {
        Glide.with(context).load(tools2.img).into(binding.ivToolsIcon2)
      }
      val tools3 = learnPlanData.harvestBlock.harvestList[2]
      binding.tvToolsTitle3.text = tools3.title
      binding.tvToolsSubTitle3.text = tools3.subTitle
      if (!tools3.img.isBlank()) {
        Glide.with(context).load(tools3.img).into(binding.ivToolsIcon3)
      }
    } else {
      binding.ivBottomTitle?.invisible()
      binding.llTools?.invisible()
    }
    // A blank submit text keeps the button label defined in the layout.
    if (learnPlanData.submitText.isNotBlank()) {
      binding.confirmButton.text = learnPlanData.submitText
    }
  }

  /**
   * Receives the recommendation. A null plan stores the data but neither binds anything nor calls
   * the empty handler.
   */
  override fun setRecommendCourseData(data: RecommendData) {
    this.recommendData = data
    data.recommendCoursePlan?.let {
      learnPlanData = it
      courseList = it.lectureBlock.courseList
      // An empty course list goes to the shared empty-list handling and skips binding. A non-empty
      // list is published to GuideUtils before the layout is filled.
      if (courseList.isEmpty()) {
        GuideUtils.recommendEmptyListLogic(context)
      } else {
        GuideUtils.recommendCourses = courseList
        bindData()
      }
    }
  }
}
