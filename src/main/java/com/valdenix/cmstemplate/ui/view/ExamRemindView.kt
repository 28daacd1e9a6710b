/*
 * Displays a card that rotates through a list of exam reminders in a view switcher. Each shown
 * item fills the countdown child with its title and countdown text, updates the subtitle, and
 * reports its exposure once per exam id. bind() clears the exposure record, gives the list to the
 * switcher and starts it. The item stored on the root tag drives the click handler. Page pause and
 * resume and window detach are forwarded to the switcher.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.ExamRemindData
import com.valdenix.cmstemplate.api.model.ExamRemindDetailData
import com.valdenix.cmstemplate.api.model.ExamRemindTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsExamRemindBinding
import com.valdenix.cmstemplate.databinding.LayoutCmsExamRemindCountdownBinding
import com.valdenix.cmstemplate.statistic.trackExamRemindClick
import com.valdenix.cmstemplate.statistic.trackExamRemindShow
import com.valdenix.cmstemplate.util.openExamRemind
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ViewSwitcherAnimation

/**
 * 考试项提醒样式
 */
@SuppressLint("ViewConstructor")
class ExamRemindView(context: Context,override val pageInfo: CMSPageInfo) : CMSBaseTemplateView<ExamRemindTemplateData>(context,pageInfo) {

    /**
     * 倒计时轮播
     */
    private val switcher: ViewSwitcherAnimation<ExamRemindData>

    /**
     * This is declared before binding because property initializers run in order, and the switcher
     * factory in binding reads this typeface while inflating.
     */
    private var titleTypeface: Typeface = Typeface.createFromAsset(
        context.assets,
        context.getString(R.string.cms_avenirnext_lt_pro_bold_font)
    )

    /**
     * 埋点用的,记录已经曝光的id
     */
    val hasExposuredId: MutableList<Int> = ArrayList()

    val binding = LayoutCmsExamRemindBinding.inflate(LayoutInflater.from(context), this, true).apply {
                vsCountDown.setFactory {
                    val view = LayoutCmsExamRemindCountdownBinding.inflate(LayoutInflater.from(context),vsCountDown,false)
                    view.tvLeftDay.typeface = titleTypeface
                    return@setFactory view.root
                }
        root.setOnClickListener { clickedView ->
            //600ms 内的重复点击忽略
            val lastClickTime = (clickedView.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The root tag is set only for items with examSettingType 0 and is null for the
                // rest, so clicks on those items open nothing.
                val data = root.tag
                if (data is ExamRemindData) {
                    openExamRemind(context, data.examUrl)
                    trackExamRemindClick(trackCommonParam,data.examId)
                }
                // The timestamp is updated even when the tag held no data, so any accepted tap
                // starts a new 600 ms window.
                clickedView.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    init {
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        //透明底色
        setCardBackgroundColor(Color.TRANSPARENT)
        switcher = run {
            val switcher = ViewSwitcherAnimation<ExamRemindData>(binding.vsCountDown) { data: ExamRemindData?, isInit: Boolean ->
                data?.let {

                    // Binds to nextView, the child that showNext below brings in, so it must be
                    // filled before showNext is called.
                    val v = LayoutCmsExamRemindCountdownBinding.bind(binding.vsCountDown.nextView)
                    //考试标题
                    v.tvPreContent.text = it.examTitle

                    //时间是空白的不展示
                    val timeBlank = it.examSettingTimeStr.isNotBlank()
                    // The flag is true when the countdown string has non-blank content, and both
                    // day views are shown only in that case.
                    v.tvDay.visible(timeBlank)
                    v.tvLeftDay.visible(timeBlank)

                    //考试倒计时
                    v.tvLeftDay.text = it.examSettingTimeStr

                    //后台配置考试
                    if (it.examSettingType == 0) {
                        v.ivSkip.visibility = View.VISIBLE
                        binding.root.tag = it//点击时使用
                    } else {
                        binding.root.tag = null
                        v.ivSkip.visibility = View.GONE
                    }

                    //做了一个滚动动画,看下是不是第一次
                    if (isInit) {
                        binding.tvSubTips.text = buildSubTitle(it,it.examSettingType)
                    } else {
                        val currentView = binding.tvSubTips
                        // This fades from 1 to 0 over 150 ms, then repeats once in reverse back to
                        // 1, so the whole effect takes 300 ms.
                        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 150
                        animation.repeatCount = 1
                        animation.repeatMode = Animation.REVERSE

                        animation.setAnimationListener(object : EmptyAnimationListener() {
                            override fun onAnimationRepeat(animation: Animation) {
                                // The text is swapped at the repeat point, while the view is fully
                                // transparent, so the change is hidden by the fade.
                                binding.tvSubTips.text = buildSubTitle(it, it.examSettingType)
                            }
                        })

                        currentView.startAnimation(animation)
                    }

                    // This runs for every displayed item, and trackExposure drops ids that were
                    // already reported.
                    trackExposure(it)
                }
                // This is called even when data is null, so the switcher still advances to its
                // next child.
                binding.vsCountDown.showNext()
            }
            switcher.setDelayTime(1500)
            switcher.setAnimDuration(300)
            return@run switcher
        }
    }



    override fun bind(data: ExamRemindTemplateData) {
        super.bind(data)
        // Clearing this lets every exam in the new list report its exposure again.
        this.hasExposuredId.clear()
        switcher.setList(data.examList)
        switcher.create()

        if (data.examList.size == 1) {//只有一个是不会view switch,这里需要单独处理,埋点
            // The call is posted so the isShown and isTemplateShow checks run on a later
            // main-thread pass, not during bind.
            post { trackExposure(data.examList[0]) }
        }

        // With an empty list the root is hidden, while the switcher still receives the empty list.
        binding.root.visibility = if (data.examList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 埋点的曝光
     */
    private fun trackExposure(data: ExamRemindData) {
        // An id is recorded only after it has been reported. An item that was hidden when it came
        // up can therefore still be reported when it is shown later.
        if (!hasExposuredId.contains(data.examId) && isShown && isTemplateShow) {
            trackExamRemindShow(trackCommonParam,data.examId)
            hasExposuredId.add(data.examId)
        }
    }

    /**
     * Type 0 uses the first detail with hasShow, weightValue 1 and a non-empty partList, and
     * formats that detail's first part title with its timeDesc. Any other type uses the first
     * inspire text. Each branch returns "" when it finds nothing.
     */
    @SuppressLint("StringFormatInvalid")
    internal fun buildSubTitle(data: ExamRemindData, examSettingType: Int): String {
        //后台配置的样式
        if (examSettingType == 0) {
            //最近的一场考试
            val examDetailData: ExamRemindDetailData = data.examDetailList
                .firstOrNull { it.hasShow && it.weightValue == 1 && it.partList.isNotEmpty() }
                ?: return ""

            return String.format(
                context.getString(R.string.cms_exam_remind_sub_title),
                examDetailData.partList[0].detailTitle,
                examDetailData.timeDesc
            )
        }

        //运营配置的话术
        return if (data.inspireText.inspireTextList.isNotEmpty()) data.inspireText.inspireTextList[0] else ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        switcher.stop()
    }

    override fun onPagePause() {
        super.onPagePause()
        // The switcher is paused here and resumed by handleResume in onPageResume.
        switcher.handleStop()
    }

    override fun onPageResume() {
        super.onPageResume()
        switcher.handleResume()
    }


    /**
     * This listener does nothing, so the subclass above only has to override onAnimationRepeat.
     */
    private open class EmptyAnimationListener : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }
}
