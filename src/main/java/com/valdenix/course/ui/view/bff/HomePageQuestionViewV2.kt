/*
 * Renders a card that lists question-chapter entries from a home-module payload, one inflated row
 * per entry, and records click and exposure tracking events for them. bind replaces every row from
 * the module's chapter card group. Each row gets a debounced click listener that navigates and
 * tracks. initView attaches exposure logic whose callback sets the firstScreen flag that later
 * click events report. bind must run before exposure or a click reads moduleInfo, which is
 * lateinit.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageNewQuestionItemLayoutBinding
import com.valdenix.course.databinding.ViewHomeQuestionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.QuestionChapterCardGroupVO
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class HomePageQuestionViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this card.
     */
    private val binding: ViewHomeQuestionLayoutBinding =
        ViewHomeQuestionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as an empty group, so an exposure callback that fires before bind iterates nothing
     * and never reaches the uninitialised moduleInfo.
     */
    private var chapterCardGroup = QuestionChapterCardGroupVO()
    private lateinit var moduleInfo: HomeModuleInfo
    /**
     * False until the exposure callback reports otherwise; each click event reads the current
     * value.
     */
    private var firstScreen = false
    /**
     * Called only from the init block. It is distinct from the initView(subjectId, moduleCode)
     * override, which sets up exposure tracking.
     */
    private fun initView() {
        cardElevation = 0.0f
        radius = context.resources.getDimension(com.valdenix.course.R.dimen.gtui_radius_s)
        binding.root.setClickScaleMask()
    }

    init {
        initView()
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        chapterCardGroup = moduleInfo.recommendCardData.cardData.questionChapterCardGroupVO
        this.moduleInfo = moduleInfo
        binding.tvTitle.text = chapterCardGroup.questionChapterCardGroupTitle
        // Clearing first keeps rows from piling up when the same view is bound again.
        binding.llContainer.removeAllViews()
        chapterCardGroup.questionChapterCardVOList.forEachIndexed { index, chapterCardVO ->
            val root = HomepageNewQuestionItemLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                ), binding.llContainer, false
            )
            root.tvTitle.text = chapterCardVO.title
            root.root.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // The tag holds the time of the last accepted click and is null on the first
                    // click, which counts as 0. For example, if a click is accepted at 10,000 ms,
                    // a tap at 10,400 is ignored and a tap at 10,700 is accepted.
                    val lastClickTime: Long = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    val time: Long = SystemClock.elapsedRealtime()
                    if (time - lastClickTime > 600L) {
                        // An empty jumpUrl skips navigation, but the click event is still tracked.
                        if (chapterCardVO.jumpUrl.isNotEmpty()) Router.navigation(
                            this@HomePageQuestionViewV2.context, chapterCardVO.jumpUrl
                        )
                        Tracker.d("为你推荐：题库卡片点击").withMap(homePageCommonParams)
                            .withString("subject_id", chapterCardVO.cardId)
                            .withInt("list_order", moduleInfo.realItemPosition + 1)
                            .withBoolean("is_first_screen", firstScreen).track("11656757786077184")

                        // The tag is stamped only after an accepted click, so ignored taps do not
                        // extend the 600 ms window.
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }

                }
            })
            // The dot shows only when there are more than two chapter names. Only the first two
            // names are ever displayed.
            root.tvDot.visible(chapterCardVO.chapterNameList.size > 2)
            when {
                chapterCardVO.chapterNameList.size >= 2 -> {
                    root.tvItemTitle1.text = chapterCardVO.chapterNameList[0]
                    root.tvItemTitle2.text = chapterCardVO.chapterNameList[1]
                    root.tvItemTitle2.visible()
                    root.viewCircle2.visible()
                }

                chapterCardVO.chapterNameList.size == 1 -> {
                    root.tvItemTitle1.text = chapterCardVO.chapterNameList[0]
                    root.viewCircle2.gone()
                    root.tvItemTitle2.gone()
                }

                else -> {
                    root.viewCircle2.gone()
                    root.tvItemTitle2.gone()
                }
            }
            // The divider is hidden only on the last row.
            if (index == chapterCardGroup.questionChapterCardVOList.size - 1) {
                root.viewLine.gone()
            }
            binding.llContainer.addView(root.root)

        }


    }

    override fun initView(subjectId: Int, moduleCode: String) {
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { moduleInfo.realItemPosition },
            moduleCode = moduleCode,
            exposeCallback = {
                this.firstScreen = it
                chapterCardGroup.questionChapterCardVOList.forEach {
                    Tracker.d("为你推荐：题库卡片曝光").withMap(homePageCommonParams)
                        .withString("subject_id", it.cardId)
                        .withInt("list_order", moduleInfo.realItemPosition + 1)
                        .withBoolean("is_first_screen", firstScreen).track("11656760255080448")
                }

            }
        )
    }

}
