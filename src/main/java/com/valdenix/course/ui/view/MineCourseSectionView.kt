/*
 * Renders one homepage course module: a header with a "more" link, a teacher task card with an
 * action button, and a list of playback items. The host calls initView to register exposure
 * tracking, then bind, which stores the module info and rebuilds the header and the content. The
 * header is always configured before the content. clazzNumber stays empty until the first bind, so
 * any show event reported before that carries an empty course id. Every jump goes through
 * jumpToScheme and then logs a click event, and each clickable view ignores taps that come within
 * 600 ms of its last accepted tap.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.MineCourseSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventFinalPlaybackMoreClick
import com.valdenix.course.statistic.eventFinalReportClick
import com.valdenix.course.statistic.eventFinalReportShow
import com.valdenix.course.statistic.eventPrepareCourseModuleCommonClick
import com.valdenix.course.statistic.eventPrepareCourseModuleShow
import com.valdenix.course.util.SchemeUtil
import com.valdenix.coursedata.api.model.Source
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.util.UICommonUtil
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender

class MineCourseSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    HomepageViewProxy {

    /**
     * Assigned by init() during construction and read by both config methods, which only run from
     * bind, after construction has finished.
     */
    private lateinit var binding: MineCourseSectionLayoutBinding

    //学科id
    private var subjectId: Int = 0

    //模块index
    private var moduleIdx: Int = 0

    //模块信息
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    //模块来源
    private var source: Source = Source()

    /**
     * Overwritten from the task info on every bind and read later by the click and exposure
     * callbacks, so those callbacks report the course from the most recent bind.
     */
    internal var clazzNumber = "" //课程id

    init {
        init()
    }

    //填充内容
    private fun configContent() {
        val data = moduleInfo.moduleData.prepareCourseDataInfo
        val bind = binding
        val taskInfo = data.taskInfo
        clazzNumber = data.taskInfo.clazzNumber
        // 顶部-老师描述
        bind.teacherTip.text = taskInfo.descPre + taskInfo.descMid + taskInfo.descSuf
        // 老师头像
        ImageRender.getInstance().setImage(
            bind.teacherAvatar,
            taskInfo.icon,
            R.drawable.default_teacher_image,
            R.drawable.default_teacher_image
        )

        // 主容器圆角
        val cornerRadius = 18.getDp().toFloat()
        bind.courseContainer.background =
            ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"))
                .setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius).build()

        // 任务时间圆角
        bind.courseInfoContainer.background =
            ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF7F8FE"))
                .setCorner(8.getDp()).build()

        //课程主标题
        val drawable = ColorDrawableUtils.ShapeDrawableBuilder().setCorner(4.getDp())
            .setGradientColors(
                intArrayOf(
                    Color.parseColor("#857F9D"),
                    Color.parseColor("#6B6584")
                )
            )
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT).build()
        UICommonUtil.addTag(
            bind.courseTitle, taskInfo.title, taskInfo.label.text,
            Color.parseColor("#ffffff"), drawable
        )
        //参加按钮
        val buttonInfo = taskInfo.button
        // A null button sets null text, which leaves the button empty; the click handler below
        // still runs and passes an empty string to jumpToScheme.
        bind.taskButton.text = buttonInfo?.text
        val buttonShape =
            ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.mine_calendar_button_bg
                )
            )
                .setCorner(14.getDp()).build()
        bind.taskButton.background = buttonShape
        bind.taskButton.setTextColor(
            ContextCompat.getColor(
                getContext(),
                R.color.mine_calendar_button_text_color
            )
        )
        // Debounce: the tag under fastClickKey holds the elapsedRealtime of the last accepted tap,
        // and 0 is used when no tag is set. A tap at 1000 ms after one accepted at 500 ms gives
        // 500, which is not above 600, so it is ignored; a tap at 1200 ms passes. Every clickable
        // view in this class repeats this check against its own tag.
        bind.taskButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600
            ) {
                val jumpUrl = taskInfo.button?.schema ?: ""
                jumpToScheme(jumpUrl)
                eventFinalReportClick(clazzNumber)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        //时间与课程之间的分割线
        bind.divider.setDotColor(Color.parseColor("#EFF2FC"))
        //回看标题
        val playbackInfo = data.playbackInfo
        bind.playBackTitle.text = playbackInfo.title
        //回看课程消息跳转
        bind.playBackMoreTitle.text = playbackInfo.jumpText
        // Captured once per bind; both playback listeners close over this value, so the next bind
        // installs new listeners instead of changing these.
        val jumpUrl = playbackInfo.jumpUrl
        bind.playBackMoreTitle.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600
            ) {
                jumpFromPlaybackMore(jumpUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        //回看课程消息跳转
        bind.playBackMoreIcon.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600
            ) {
                jumpFromPlaybackMore(jumpUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        //填充回看课程
        bind.playBackContainer.removeAllViews()
        // The container is cleared first so repeated binds don't stack items; an empty list hides
        // the whole playback group rather than leaving an empty heading.
        if (playbackInfo.playbackBaseInfoList.isEmpty()) {
            binding.playBackGroup.visibility = View.GONE
        } else {
            binding.playBackGroup.visibility = View.VISIBLE
            for (playbackBaseInfo in playbackInfo.playbackBaseInfoList) {
                // A fresh item view is built on every bind, one per playback entry, and each one
                // receives the shared taskInfo along with its own entry.
                val itemView = MineCoursePlayBackItemView(context)
                itemView.bind(taskInfo, playbackBaseInfo)
                bind.playBackContainer.addView(itemView)
            }
        }
    }

    /**
     * 配置标题
     */
    private fun configTitle() {
        val bind = binding
        // A blank title, whether empty or only whitespace, falls back to the built-in label; the
        // more text below follows the same rule.
        bind.sectionTitle.text = if (moduleInfo.moduleData.prepareCourseDataInfo.title.isBlank()) {
            "我的课程"
        } else {
            moduleInfo.moduleData.prepareCourseDataInfo.title
        }
        bind.sectionMoreTitle.text =
            if (moduleInfo.moduleData.prepareCourseDataInfo.jumpText.isBlank()) {
                "查看全部课程"
            } else {
                moduleInfo.moduleData.prepareCourseDataInfo.jumpText
            }
        // 自定义标题图标
        val icon = moduleInfo.moduleConfig.icon
        // Without an icon URL the icon is GONE and its space collapses; with one, the transparent
        // placeholder shows nothing while the image loads or if loading fails.
        if (icon.isNotBlank()) {
            bind.titleIcon.visibility = View.VISIBLE
            // 标题icon
            ImageRender.getInstance().setImage(
                bind.titleIcon,
                icon,
                R.color.transparent,
                R.color.transparent,
            )
        } else {
            bind.titleIcon.visibility = View.GONE
        }

        // The more text and the more icon jump to the same URL, but each view keeps its own
        // debounce timestamp.
        val jumpUrl = moduleInfo.moduleData.prepareCourseDataInfo.jumpUrl
        bind.sectionMoreTitle.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600
            ) {
                jumpFromTitle(jumpUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        bind.sectionMoreIcon.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600
            ) {
                jumpFromTitle(jumpUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 跳转
     */
    internal fun jumpToScheme(schema: String) {
        // Single navigation path for this view; the jumpFrom helpers log their tracking event
        // after this call returns.
        SchemeUtil.jump(context, schema)
    }

    /**
     * The header click event sends fixed status and id values and does not include the course id.
     */
    internal fun jumpFromTitle(jumpUrl: String) {
        jumpToScheme(jumpUrl)
        eventPrepareCourseModuleCommonClick(
            courseStatus = "after_class",
            hubbleId = "12099706224470016",
        )
    }

    /**
     * Reports clazzNumber from the latest bind, not the value from the bind that installed the
     * listener.
     */
    internal fun jumpFromPlaybackMore(jumpUrl: String) {
        jumpToScheme(jumpUrl)
        eventFinalPlaybackMoreClick(clazzNumber)
    }

    private fun init() {
        // The two-argument inflate attaches the inflated layout to this ConstraintLayout, so no
        // addView call is needed.
        binding = MineCourseSectionLayoutBinding.inflate(LayoutInflater.from(context), this)

        binding.sectionTitle.fakeBold(500)
        binding.teacherTip.fakeBold(500)
        binding.courseTitle.fakeBold(500)
        binding.playBackTitle.fakeBold(500)

        // INVISIBLE hides the decoration but keeps its space, so the rest of the layout does not
        // shift for this app label.
        if (IAppContext.get().getAppLabel() == "ketang") {
            binding.decorationIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * isAppend and hasMore do not affect the result; each call replaces the stored info and
     * rebuilds every view and listener.
     */
    override fun bind(homeModuleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        moduleInfo = homeModuleInfo
        source = homeModuleInfo.source
        moduleIdx = homeModuleInfo.idx
        configTitle()
        configContent()
    }

    /**
     * moduleIdx is passed as a lambda, so the tracker reads the index set by the latest bind and
     * not the 0 it holds at this point.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
        HomePageExposeLogic(this, subjectId, { moduleIdx }, moduleCode) { disExposure ->
            eventFinalReportShow(clazzNumber)
            eventPrepareCourseModuleShow(
                courseStatus = "after_class",
                hubbleId = "12099697797654528",
            )
        }
    }
}
