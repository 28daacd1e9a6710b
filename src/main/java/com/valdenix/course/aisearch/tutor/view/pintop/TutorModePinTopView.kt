/*
 * Shows one AI search result module as a pinned card: its content is split into pages in a
 * ViewPager2 that the user cannot swipe, with a horizontal step strip added for multi-question
 * cards. setPinTopView stores the module and picks a show method by cardType. That method converts
 * the module into PinTopPageData pages, installs a new PinTopPagerAdapter and switches between
 * single- and multi-question layout. Tapping a step moves the pager and sends a switch action
 * through the repository. While the view is attached, it listens on the default EventBus for
 * key-point and switch-question events, which it matches to pages by question number.
 */
package com.valdenix.course.aisearch.tutor.view.pintop

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.PinTopPageData
import com.valdenix.course.aisearch.api.model.ResultModel
import com.valdenix.course.aisearch.event.KeyPointEvent
import com.valdenix.course.aisearch.event.SwitchQuestionEvent
import com.valdenix.course.aisearch.statistic.eventPinTopCardShow
import com.valdenix.course.aisearch.statistic.eventSwitchQuestionClick
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_ERROR
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_GOOD
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_SUGGESTION
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2CompositionCorrectionModel
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2CompositionQAModel
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2HomeWorkCorrectionModel
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2HomeWorkQAModel
import com.valdenix.course.aisearch.tutor.utils.generateSwitchActionRequestParams
import com.valdenix.course.aisearch.tutor.view.pintop.adapter.PinTopPagerAdapter
import com.valdenix.course.aisearch.tutor.view.pintop.adapter.StepAdapter
import com.valdenix.course.databinding.TutorModePinTopViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.rx.impl.GsonFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TutorModePinTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily, on the first pinAction call made from sendSwitchAction.
     */
    private val repository: AISearchRepository by lazy { AISearchRepository() }

    /**
     * Passing this as the parent attaches the inflated layout directly to this ConstraintLayout.
     */
    val binding = TutorModePinTopViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the adapter built by the latest successful show method. The event handlers read and
     * refresh it, and do nothing while it is null.
     */
    private var pagerAdapter: PinTopPagerAdapter? = null

    /**
     * Written only by pageChangeCallback, so it tracks selections only while the callback is
     * registered (between attach and detach).
     */
    private var currentPosition = 0

    /**
     * Assigned before the cardType dispatch so that sendSwitchAction can later re-derive the
     * question list from the same module.
     */
    var pinTopModuleInfo: AISearchModuleInfo? = null
        private set

    init {
        // Hiding the card also makes isPinTop return false.
        binding.ivCancelPinTop.setSafeClickListener {
            gone()
        }
        // With swiping off, pages change only through step taps or SwitchQuestionEvent, which
        // keeps the pager and the step strip in sync.
        binding.viewpager.isUserInputEnabled = false
        binding.rvIdx.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Every step item, the last one included, gets an 8dp right offset.
        binding.rvIdx.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Horizontal spacing between step items
                outRect.right = 8.getDp()
            }
        })
    }

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so it never outlives
     * the attachment.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }
    }

    /**
     * The raw moduleData becomes a single page with index 0 and no question number, so key-point
     * and switch events will not match it unless their number is also unset; 1 is the card-show
     * statistic code.
     */
    private fun showTutorAiText(model: AISearchModuleInfo) {
        eventPinTopCardShow(1)
        //设置成单题模式
        setSingleQuestionLayout(true)
        val pageData = PinTopPageData(0, content = model.moduleData)
        pagerAdapter = PinTopPagerAdapter(listOf(pageData))
        binding.viewpager.adapter = pagerAdapter
    }

    /**
     * Builds one markdown page from the correction result. It falls back to an empty pager with
     * the strip hidden when conversion or parsing yields null.
     */
    private fun showCompositionCorrection(model: AISearchModuleInfo) {
        // A parse failure is printed and the pager is cleared, as when there is no result.
        try {
            eventPinTopCardShow(3)
            //设置成单题模式
            setSingleQuestionLayout(true)
            val resultModel = aISearchModuleInfo2CompositionCorrectionModel(model)
            if (resultModel != null) {
                // The result field is parsed twice: the first pass decodes it to a JSON string,
                // and the second parses that string into a ResultModel.
                val sResult = GsonFactory.getGson().fromJson(resultModel.result, String::class.java)
                val result = GsonFactory.getGson().fromJson(sResult, ResultModel::class.java)
                if (result != null) {
                    val sb = StringBuilder()
                    // The score heading is written only when the score is non-empty.
                    if (result.score.isNotEmpty()) {
                        sb.append("### 得分:" + result.score + "（满分100）")
                        sb.append("\n")
                    }
                    // Sections come in a fixed order: suggestions, good sentences, then typos.
                    // Each appears only when at least one item of its type exists. For example,
                    // with one suggestion and one typo, the output is the score line, a suggestion
                    // section with one entry and a typo section; the good-sentence heading is
                    // skipped.
                    if (result.results.any { it.type == CORRECTION_SUGGESTION }) {
                        sb.append("### 建议修改\n")
                        result.results.forEach {
                            if (it.type == CORRECTION_SUGGESTION) {
                                sb.append("- **原句:** ${it.passage}\n")
                                sb.append("- **建议:** ${it.comment}\n\n")
                            }
                        }
                    }
                    if (result.results.any { it.type == CORRECTION_GOOD }) {
                        sb.append("### 佳句点评:\n")
                        result.results.forEach {
                            if (it.type == CORRECTION_GOOD) {
                                sb.append("- **原句:** ${it.passage}\n")
                                sb.append("- **优点:** ${it.comment}\n\n")
                            }
                        }
                    }
                    if (result.results.any { it.type == CORRECTION_ERROR }) {
                        sb.append("### 错别字:\n")
                        result.results.forEach {
                            if (it.type == CORRECTION_ERROR) {
                                sb.append("- **原句:** ${it.passage}\n")
                                sb.append("- **错字更正:** ${it.comment}\n\n")
                            }
                        }
                    }
                    val finalText = sb.toString()
                    val pageData = PinTopPageData(0, content = finalText)
                    pagerAdapter = PinTopPagerAdapter(listOf(pageData))
                    binding.viewpager.adapter = pagerAdapter
                    // The strip is hidden again here as well as by setSingleQuestionLayout(true)
                    // above, so every exit from this method leaves it gone.
                    binding.rvIdx.visibility = View.GONE
                } else {
                    binding.viewpager.adapter = null
                    binding.rvIdx.visibility = View.GONE
                }
            } else {
                binding.viewpager.adapter = null
                binding.rvIdx.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.viewpager.adapter = null
            binding.rvIdx.visibility = View.GONE
        }
    }

    /**
     * Shows the converted content as a single page. The single-question layout is applied before
     * the try, so it holds even if conversion throws, in which case the stack trace is only
     * printed.
     */
    private fun showCompositionQA(model: AISearchModuleInfo) {
        //隐藏题目序号轴
        setSingleQuestionLayout(true)
        try {
            eventPinTopCardShow(5)
            val modelMy = aISearchModuleInfo2CompositionQAModel(model)
            if (modelMy != null) {
                val pageData = PinTopPageData(0, content = modelMy.content)
                pagerAdapter = PinTopPagerAdapter(listOf(pageData))
                binding.viewpager.adapter = pagerAdapter
                binding.rvIdx.visibility = View.GONE
            } else {
                binding.viewpager.adapter = null
                binding.rvIdx.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes one page per question. Each page keeps its list position as the index and keeps the
     * questionNumber so events can find it. For example, with 3 questions the pages are 0, 1 and
     * 2, the strip shows step items [0, 1, 2] with a 14dp pager margin, and a tap on 2 jumps there
     * without animation and sends a switch action.
     */
    private fun showHomeWorkCorrection(model: AISearchModuleInfo) {
        try {
            eventPinTopCardShow(4)
            val modelMy = aISearchModuleInfo2HomeWorkCorrectionModel(model)
            if (modelMy != null) {
                val questions = modelMy.data.questions
                //单题模式
                setSingleQuestionLayout(questions.size <= 1)
                val pageDataList = mutableListOf<PinTopPageData>()
                questions.forEachIndexed { index, question ->
                    val content = question.stem.text
                    val questionNumber = question.questionNumber
                    pageDataList.add(PinTopPageData(index, questionNumber, content))
                }
                pagerAdapter = PinTopPagerAdapter(pageDataList)
                binding.viewpager.adapter = pagerAdapter
                // With one question or none, no step adapter is set; the strip is hidden by
                // setSingleQuestionLayout instead.
                if (questions.size > 1) {
                    val data = questions.indices.toMutableList()
                    val adapter = StepAdapter(data) {
                        binding.viewpager.setCurrentItem(it, false)
                        sendSwitchAction(it)
                    }
                    binding.rvIdx.adapter = adapter
                }
            } else {
                binding.viewpager.adapter = null
                binding.rvIdx.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as showHomeWorkCorrection, but reads questions directly from the
     * converted model instead of from data.questions, and reports card-show code 2.
     */
    private fun showHomeWorkQA(model: AISearchModuleInfo) {
        try {
            eventPinTopCardShow(2)
            val modelMy = aISearchModuleInfo2HomeWorkQAModel(model)
            if (modelMy != null) {
                val questions = modelMy.questions
                //如果只有一道题，则设置成单题模式，不显示step栏
                setSingleQuestionLayout(questions.size <= 1)
                val pageDataList = mutableListOf<PinTopPageData>()
                questions.forEachIndexed { index, question ->
                    val content = question.stem.text
                    val questionNumber = question.questionNumber
                    pageDataList.add(PinTopPageData(index, questionNumber, content))
                }
                pagerAdapter = PinTopPagerAdapter(pageDataList)
                binding.viewpager.adapter = pagerAdapter
                if (questions.size > 1) {
                    val data = questions.indices.toMutableList()
                    val adapter = StepAdapter(data) {
                        binding.viewpager.setCurrentItem(it, false)
                        //通知后端做一些处理
                        sendSwitchAction(it)
                    }
                    binding.rvIdx.adapter = adapter
                }
            } else {
                binding.viewpager.adapter = null
                binding.rvIdx.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends the event's key point to every page whose questionNumber matches. The whole adapter
     * is then refreshed, even when no page matched. Failures are printed and reported through
     * Tracker.
     */
    private fun handleKeyPointEvent(event: KeyPointEvent) {
        try {
            pagerAdapter?.let {
                it.getData().forEach { pageData ->
                    if (pageData.questionNumber == event.keyPointModel.questionNumber) {
                        // Assigns a new list with the key point added. Nothing is deduplicated, so
                        // delivering the same event twice adds the point twice.
                        pageData.keyPoints = pageData.keyPoints + event.keyPointModel.keyPoint
                    }
                }
                it.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Tracker.e(e).track()
        }
    }

    /**
     * Moves to each page whose questionNumber matches the event's target, without animation. If
     * several pages match, the last one wins. The step strip is selected and scrolled only when
     * its adapter is a StepAdapter, which only multi-question homework cards install.
     */
    private fun handleSwitchQuestionEvent(event: SwitchQuestionEvent) {
        try {
            pagerAdapter?.let {
                it.getData().forEachIndexed { index, pageData ->
                    if (pageData.questionNumber == event.switchQuestionModel.switchTo.questionNumber) {
                        binding.viewpager.setCurrentItem(index, false)
                        val adapter = binding.rvIdx.adapter
                        if (adapter is StepAdapter) {
                            adapter.setSelectedIndex(index)
                            binding.rvIdx.scrollToPosition(index)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.viewpager.registerOnPageChangeCallback(pageChangeCallback)
        // Registration needs at least one @Subscribe method, which the two onEvent overloads
        // provide; events posted while the view is detached are not received.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
        // Unregistering here keeps the default bus from holding a reference to the detached view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * If the cardType matches none of the branches, the module is still stored but the display is
     * not changed.
     */
    fun setPinTopView(model: AISearchModuleInfo) {
        this.pinTopModuleInfo = model
        if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode) {
            //AI解答题
            showTutorAiText(model)
        } else if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode) {
            //作文问答
            showCompositionQA(model)
        } else if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode) {
            //作文批改
            showCompositionCorrection(model)
        } else if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode) {
            //语数英
            showHomeWorkQA(model)
        } else if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode) {
            //手写批改
            showHomeWorkCorrection(model)
        }
    }

    /**
     * Logs the click, then rebuilds the question list from the stored module to find the question
     * the tap refers to. Only the two homework card types send a request. The call runs in the
     * view tree's lifecycle scope, so nothing is sent when there is no lifecycle owner, and the
     * response callback is empty.
     */
    private fun sendSwitchAction(selectedIndex: Int) {
        eventSwitchQuestionClick()
        pinTopModuleInfo?.let {
            if (it.cardType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode) {
                val model = aISearchModuleInfo2HomeWorkCorrectionModel(it)
                if (model != null) {
                    // selectedIndex is a position from StepAdapter, whose items are the indices of
                    // the list this same conversion produced; the request carries that question's
                    // idx as a string along with its questionNumber.
                    val question = model.data.questions[selectedIndex]
                    binding.rvIdx.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        repository.pinAction(
                            generateSwitchActionRequestParams(it, 
                                question.idx.toString(), question.questionNumber
                            )
                        ) {}
                    }
                }
            } else if (it.cardType == AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode) {
                val model = aISearchModuleInfo2HomeWorkQAModel(it)
                if (model != null) {
                    val question = model.questions[selectedIndex]
                    binding.rvIdx.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        repository.pinAction(
                            generateSwitchActionRequestParams(it, 
                                question.idx.toString(), question.questionNumber
                            )
                        ) {}
                    }
                }
            }
        }
    }

    /**
     * MAIN thread mode delivers events on the main thread, which the handlers need because they
     * touch views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KeyPointEvent) {
        handleKeyPointEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchQuestionEvent) {
        handleSwitchQuestionEvent(event)
    }

    /**
     * Returns true only while the view is VISIBLE; both INVISIBLE and GONE count as not pinned.
     */
    fun isPinTop(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * The single layout hides the strip and gives the pager a 30dp top margin. The multi layout
     * shows the strip and uses 14dp. The margin is applied by reassigning layoutParams, which
     * requests a new layout pass.
     */
    private fun setSingleQuestionLayout(isSingleLayout: Boolean) {
        if (isSingleLayout) {
            binding.rvIdx.gone()
            val params = binding.viewpager.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 30.getDp()
            binding.viewpager.layoutParams = params
        } else {
            binding.rvIdx.visible()
            val params = binding.viewpager.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 14.getDp()
            binding.viewpager.layoutParams = params
        }
    }

}
