/*
 * Renders a "my course" home module from moduleData.prepareCourseDataInfo. bind stores the module
 * and its index, then configTitle sets the header and "more" link, and configContent sets the
 * teacher tip, join button and playback list. initView must run once to attach exposure reporting.
 * Exposure reads moduleIdx and clazzNumber when it fires, so it reports whatever the latest bind
 * stored. Every click handler goes through passClick, so quick repeated taps on one view are
 * ignored.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.MineCourseSectionLayout2Binding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventFinalReportClick
import com.valdenix.course.statistic.eventFinalReportShow
import com.valdenix.course.statistic.eventPrepareCourseModuleCommonClick
import com.valdenix.course.statistic.eventPrepareCourseModuleShow
import com.valdenix.course.ui.adapter.MineCoursePlayBackAdapter
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

/**
 * 我的课程 (second style): the teacher's tip and a join button on top, then the class's playbacks
 * in a horizontal list that ends with a "more" item. Same data and reports as
 * MineCourseSectionView (moduleData.prepareCourseDataInfo).
 */
class MineCourseSectionView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Inflating with this as the parent attaches the layout directly into this ConstraintLayout.
     */
    private val binding = MineCourseSectionLayout2Binding.inflate(LayoutInflater.from(context), this)

    private val playBackAdapter = MineCoursePlayBackAdapter()

    /**
     * One instance is reused as the list footer across binds; configContent rebinds it with each
     * module's data.
     */
    private val moreView = MineCourseMoreView(context)

    /**
     * An empty default, so fields can be read before the first bind.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    /**
     * Read lazily by the exposure logic through a lambda, so it reflects the latest bind.
     */
    private var moduleIdx: Int = 0

    /**
     * Empty until configContent runs; exposure and the join click report whatever value is
     * current.
     */
    internal var clazzNumber = "" //课程id

    init {
        binding.sectionTitle.fakeBold(500)
        binding.teacherTip.fakeBold(500)
        binding.playBackContainer.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.playBackContainer.adapter = playBackAdapter
        // INVISIBLE keeps the decoration's space, so the layout does not shift.
        if (IAppContext.get().getAppLabel() == "ketang") {
            binding.decorationIcon.visibility = View.INVISIBLE
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // Passing { moduleIdx } rather than its value lets the module move between binds. The
        // callback sends both show reports with the clazzNumber current at that moment.
        HomePageExposeLogic(this, subjectId, { moduleIdx }, moduleCode) {
            eventFinalReportShow(clazzNumber)
            eventPrepareCourseModuleShow(
                courseStatus = "after_class",
                hubbleId = "12099697797654528",
            )
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        // Stored before the config steps, so an exposure during them already sees the new index.
        moduleIdx = moduleInfo.idx
        configTitle()
        configContent()
    }

    private fun configTitle() {
        val data = moduleInfo.moduleData.prepareCourseDataInfo
        // Blank server texts fall back to fixed Chinese defaults for the title and the "more"
        // label.
        binding.sectionTitle.text = if (data.title.isBlank()) "我的课程" else data.title
        binding.sectionMoreTitle.text = if (data.jumpText.isBlank()) "查看全部课程" else data.jumpText
        val icon = moduleInfo.moduleConfig.icon
        if (icon.isNotBlank()) {
            binding.titleIcon.visibility = View.VISIBLE
            ImageRender.getInstance().setImage(binding.titleIcon, icon, R.color.transparent, R.color.transparent)
        } else {
            binding.titleIcon.visibility = View.GONE
        }
        val jumpUrl = data.jumpUrl
        // A blank jumpUrl hides the "more" group, though its click listeners are still set.
        binding.sectionMoreGroup.visibility = if (jumpUrl.isBlank()) View.GONE else View.VISIBLE
        listOf(binding.sectionMoreTitle, binding.sectionMoreIcon).forEach { view ->
            view.setOnClickListener {
                if (passClick(it)) {
                    SchemeUtil.jump(context, jumpUrl)
                    eventPrepareCourseModuleCommonClick(
                        courseStatus = "after_class",
                        hubbleId = "12099706224470016",
                    )
                }
            }
        }
    }

    private fun configContent() {
        val data = moduleInfo.moduleData.prepareCourseDataInfo
        val taskInfo = data.taskInfo
        // Updated on each bind, so later reports use this class's number.
        clazzNumber = taskInfo.clazzNumber
        // The tip is the three parts joined in order with nothing between them.
        binding.teacherTip.text = taskInfo.descPre + taskInfo.descMid + taskInfo.descSuf
        ImageRender.getInstance().setImage(
            binding.teacherAvatar,
            taskInfo.icon,
            R.drawable.default_teacher_image,
            R.drawable.default_teacher_image
        )
        // All four corners get the same 18dp radius on a white fill.
        val cornerRadius = 18.getDp().toFloat()
        binding.courseContainer.background =
            ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"))
                .setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius).build()

        // 参加按钮: a missing button leaves the text empty and jumps with an empty schema.
        binding.topBtn.text = taskInfo.button?.text
        binding.topBtn.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(ContextCompat.getColor(context, R.color.mine_calendar_button_bg))
            .setCorner(14.getDp()).build()
        binding.topBtn.setTextColor(ContextCompat.getColor(context, R.color.mine_calendar_button_text_color))
        binding.topBtn.setOnClickListener {
            if (passClick(it)) {
                SchemeUtil.jump(context, taskInfo.button?.schema ?: "")
                // The click report follows the jump and uses the class number from the latest
                // bind.
                eventFinalReportClick(clazzNumber)
            }
        }

        // 回看课程
        val playbackList = data.playbackInfo.playbackBaseInfoList
        // When there are no playbacks, only the list is hidden; the adapter and footer keep the
        // previous data.
        if (playbackList.isEmpty()) {
            binding.playBackContainer.visibility = View.GONE
        } else {
            binding.playBackContainer.visibility = View.VISIBLE
            // The footer is bound before the adapter receives data, so it shows the same module.
            moreView.bind(data)
            playBackAdapter.setData(data, playbackList)
            // Passing null removes the "more" footer when the playback section has no link.
            playBackAdapter.setFooterView(if (data.playbackInfo.jumpUrl.isBlank()) null else moreView)
        }
    }

    // Taps within 600 ms of the last handled one on the same view are ignored.
    private fun passClick(view: View): Boolean {
        // With no tag yet the last time counts as 0, so the first tap on each view passes.
        val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        // Example: with a tap handled at 5,000 ms, one at 5,400 is dropped and one at 5,601
        // passes.
        if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
            view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            return true
        }
        return false
    }
}
