/*
 * Shows a recommended question-chapter card on the home feed. bind copies the card's title, button
 * text, tag and up to three chapter names into the layout, and wires both the button and the whole
 * card to navigate and report a click. initView(subjectId, moduleCode) attaches exposure logic
 * whose callback records whether the card was on the first screen and then reports a show. Both
 * events read questionChapter, the lateinit moduleInfo and firstScreen, so bind has to run before
 * any click or exposure callback fires; otherwise reading moduleInfo throws.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageQuestionChapterLayoutBinding
import com.valdenix.course.databinding.HomepageQuestionItemLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.QuestionChapter
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R.id.fastClickKey
import com.callaria.superclass.router.Router

class HomePageQuestionChapterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {
    /**
     * The two-argument inflate puts the layout straight into this card, so no addView is needed.
     */
    private val binding = HomepageQuestionChapterLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * An empty chapter until the first bind replaces it.
     */
    private var questionChapter = QuestionChapter()
    private lateinit var moduleInfo: HomeModuleInfo
    /**
     * Set only by the exposure callback, so a click before the first exposure reports false.
     */
    private var firstScreen = false

    init {
        initView()
    }

    enum class EventType {
        CLICK,
        SHOW
    }

    /**
     * Picks the event name and id for the type, then adds the common home params, the card id and
     * a 1-based list order, e.g. realItemPosition 0 is sent as 1.
     */
    private fun trackEvent(type: EventType) {
        val simpleEventName = when(type) {
            EventType.CLICK -> "为你推荐：题库卡片点击"
            EventType.SHOW -> "为你推荐：题库卡片曝光"
        }

        val eventId = when(type) {
            EventType.CLICK -> "11656757786077184"
            EventType.SHOW -> "11656760255080448"
        }

        Tracker.d(simpleEventName)
            .withMap(homePageCommonParams)
            .withString("subject_id", questionChapter.cardId)
            .withInt("list_order", moduleInfo.realItemPosition + 1)
            .withBoolean("is_first_screen", firstScreen)
            .track(eventId)
    }

    /**
     * Navigates only when jumpUrl is non-empty, but the click is tracked either way.
     */
    private fun handleClick() {
        if (questionChapter.jumpUrl.isNotEmpty()) {
            Router.navigation(context, questionChapter.jumpUrl)
        }
        trackEvent(EventType.CLICK)
    }

    private fun initView() {
        cardElevation = 0F
        radius = context.resources.getDimension(R.dimen.gtui_radius_s)
        binding.root.setClickScaleMask()
    }

    /**
     * isAppend and hasMore are not used here. The listeners are replaced on each bind and read the
     * fields set just above.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        questionChapter = moduleInfo.recommendCardData.cardData.questionChapter
        this.moduleInfo = moduleInfo
        binding.tvMaterialTitle.text = questionChapter.title
        binding.btnDetail.setText(questionChapter.buttonDesc)
        binding.tagTitle.text = questionChapter.cardTag
        binding.btnDetail.setOnClickListener {
            // Debounce: the last accepted click time is kept in the view's tag under fastClickKey,
            // and a missing tag counts as 0. With an accepted click at 10,000 ms, a tap at 10,400
            // is ignored (400 ≤ 600) and one at 10,700 goes through.
            val lastClickTime = (it.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                // 有效点击
                handleClick()
                it.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The card and the button each keep their own tag, so a tap on one does not debounce the
        // other.
        binding.root.setOnClickListener {
            val lastClickTime = (it.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                // 有效点击
                handleClick()
                it.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // An empty chapter list clears the rows and hides tvMore from the previous bind.
        if(questionChapter.chapterNameList.isNotEmpty()) {
            binding.llChapters.removeAllViews()
            // At most three rows are added. Each one is inflated against this view for its layout
            // params, but is not attached until it is added to llChapters.
            questionChapter.chapterNameList.take(3).forEach {
                val itemBinding = HomepageQuestionItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)
                itemBinding.tvItemTitle.text =
                    it
                binding.llChapters.addView(itemBinding.root)
            }
            // With 5 names, 3 rows are shown and tvMore is made visible; with exactly 3, tvMore is
            // gone.
            binding.tvMore.visibility = if (questionChapter.chapterNameList.size > 3) View.VISIBLE else View.GONE
        } else {
            binding.llChapters.removeAllViews()
            binding.tvMore.visibility = View.GONE
        }
    }

    /**
     * The exposure logic is not stored. Its position lambda reads moduleInfo when the exposure
     * happens, so it sees the latest bind.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { moduleInfo.realItemPosition },
            moduleCode = moduleCode
        ) {
            // Stored before tracking so the show event carries the first-screen flag.
            firstScreen = it
            trackEvent(EventType.SHOW)
        }
    }
}
