/*
 * Shows a greeting and a list of suggested questions for one AI search module, built as a
 * ConstraintLayout card. bind parses the module's JSON question list and prefers questions cached
 * in the module's local data. It then either types the greeting and fades the question group in,
 * or shows everything at once. The change icon, limited by a tap throttle, fetches a new batch
 * keyed by the last question's id and caches it back into the module. While attached, the card
 * follows page scroll state to pause and resume its Lottie animation.
 */
package com.valdenix.course.aisearch.card

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.aisearch.adapter.AIQuestionAdapter
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.QuestionItemModel
import com.valdenix.course.aisearch.event.AISearchScrollBottomEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.utils.AIPageManger
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.databinding.CardAiSearchEveryoneAskingLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus

/**
 * @Description 大家都在问
 */
class EveryoneAskingCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding: CardAiSearchEveryoneAskingLayoutBinding =
        CardAiSearchEveryoneAskingLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read once when the card is constructed, so every bind of this instance uses the same
     * greeting.
     */
    val helloTxt = AISearchStorageHelper.getConfig().messageDialogHiText

    private var moduleInfo: AISearchModuleInfo? = null
    private val aiQuestionAdapter by lazy { AIQuestionAdapter() }
    /**
     * This scope has its own Job on the main dispatcher and is not tied to any lifecycle owner,
     * which is why the collecting job is cancelled explicitly on detach.
     */
    private val scrollStateScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }
    private val repository by lazy { AISearchRepository() }

    /**
     * Holds the current scroll-state collector so that reattaching replaces it instead of stacking
     * a second one.
     */
    private var scrollJob: Job? = null

    init {
        binding.run {
            tvTitle.fakeBold(500)
            recyclerView.adapter = aiQuestionAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * 为视图同时添加淡入和上移动画
     */
    fun animateAdd(views: List<View>) {
        // The group is made visible first; each child then starts at alpha 0 and 50px lower, so it
        // appears to rise into place.
        binding.questionGroup.visible()
        //最终组合动画
        val animatorSet = AnimatorSet()
        var viewsAnimations = ArrayList<Animator>()
        //alpha 动画
        views.forEach {
            //设置起始为透明
            it.alpha = 0f
            val fadeIn = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
            fadeIn.duration = 500
            fadeIn.interpolator = DecelerateInterpolator()
            //translation y 动画
            it.translationY = 50f
            val translationY = ObjectAnimator.ofFloat(it, "translationY", 50f, 0f)
            translationY.duration = 500
            translationY.interpolator = DecelerateInterpolator()
            viewsAnimations.addAll(listOf(fadeIn, translationY))
        }
        // All animators run at once over 500 ms; for example, three views give six animators
        // finishing together.
        animatorSet.playTogether(viewsAnimations);
        animatorSet.addListener(object : Animator.AnimatorListener {
            // Scrolls the page to the bottom as the reveal starts, so the newly shown questions
            // are in view.
            override fun onAnimationStart(animation: Animator) {
                //通知滚动到最底部
                EventBus.getDefault().post(AISearchScrollBottomEvent())
            }

            // Pins the final values so no view is left partly transparent or offset. The cancel
            // path below does the same.
            override fun onAnimationEnd(animation: Animator) {
                for (index in 0 until views.size) {
                    //最终值
                    views[index].alpha = 1f
                    views[index].translationY = 0f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                //终数动画视图状态
                for (index in 0 until views.size) {
                    //最终值
                    views[index].alpha = 1f
                    views[index].translationY = 0f
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    @Suppress("USELESS_CAST")
    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        try {
            this.moduleInfo = moduleInfo
            // 设置历史标识
            aiQuestionAdapter.setHistorical(moduleInfo.ishistorical)

            // If moduleData fails to parse, the exception reaches the catch at the end, and the
            // rest of bind is skipped.
            var list: List<QuestionItemModel> = GsonFactory.getGson()
                .fromJson(
                    moduleInfo.moduleData,
                    object : TypeToken<List<QuestionItemModel>>() {}.type
                )
            // A non-empty cached list from an earlier change tap replaces the server list. An
            // empty or missing cache keeps the parsed data.
            if (this.moduleInfo?.moduleLocalData?.questions?.isEmpty() == false)
                list = this.moduleInfo!!.moduleLocalData.questions
            if (AISearchStorageHelper.shouldShowUserGuide()) {
                binding.ipGroup.visible()
            } else {
                binding.ipGroup.gone()
                binding.clCardContainer.updateMargin(top = 0)
                binding.tvHello.text = helloTxt
            }
            // The typewriter runs only for the last item, and only once. The flag is cleared
            // before typing starts, so a rebind during typing shows plain text instead of
            // replaying.
            if (moduleInfo.moduleLocalData.shouldPlayTypewriterAnim && moduleInfo.moduleLocalData.isLastItem) {
                moduleInfo.moduleLocalData.shouldPlayTypewriterAnim = false //标记已执行
                binding.tvHello.setTextWithTypewriterEffect(
                    helloTxt,
                    onTypingComplete = {
                        if (list.isEmpty()) {
                            binding.questionGroup.gone()
                        } else {
                            // The question block is revealed only after typing completes. An empty
                            // list hides the group instead.
                            animateAdd(mutableListOf<View>(binding.recyclerView, binding.tvTitle, binding.ivChangeIcon) as List<View>)
                        }
                    },
                    onLineChange = {
                        //"逐步打印过程中滚动到最底部"
                        EventBus.getDefault().post(AISearchScrollBottomEvent())
                    })
            } else {
                binding.tvHello.text = helloTxt
                if (list.isEmpty()) {
                    binding.questionGroup.gone()
                } else {
                    binding.questionGroup.visible()
                }
            }
            // Runs in both branches, so the adapter is filled before the delayed reveal plays.
            aiQuestionAdapter.updateData(list)
            binding.ivChangeIcon.setOnClickListener {
                // The last accepted tap time lives in a view tag, and a missing tag counts as 0.
                // For example, accepted taps at 1000 ms and 1400 ms give 400, so the second is
                // ignored. Only accepted taps update the tag, at the end of this block.
                val lastTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                val elapsedRealtime = (SystemClock.elapsedRealtime() - lastTime)
                if (elapsedRealtime > 600) {
                    val lastQuestionItem = aiQuestionAdapter.getList().lastOrNull()
                    // The last shown question's id is sent as the paging key; an empty list sends
                    // 0.
                    val lastID = lastQuestionItem?.id ?: 0
                    // Without a view-tree lifecycle owner no request is made, but the tap time is
                    // still recorded below.
                    findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        repository.getAskingChangeData(lastID.toString(), changeFinish = {
                            if (it.isNullOrEmpty()) {
                                MyLogger.d("EveryoneAskingCard", "getAskingChangeData null")
                            } else {
                                // Caching the batch in moduleLocalData lets a later bind show it
                                // through the override near the top of bind.
                                moduleInfo.moduleLocalData.questions = it
                                aiQuestionAdapter.updateData(it)
                            }
                        })
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        moduleInfo?.run {
            // Logs a show event on every attach. Before the first bind moduleInfo is null, so
            // nothing is logged.
            eventAISearchCardShow(cardType, ishistorical)
        }
        scrollJob?.cancel()
        scrollJob = scrollStateScope.launch {
            // collectLatest handles each new scroll state as it arrives. True pauses the Lottie
            // animation, and false resumes it 500 ms later through postDelayed.
            AIPageManger.pageScrollState.collectLatest {// collect 需要在 onAttachedToWindow 中就用起来
                if (it) {
                    binding.ivIpLottie.pauseAnimation()
                } else {//needResume
                    postDelayed({
                        binding.ivIpLottie.resumeAnimation()
                    }, 500)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops collecting while off-window; onAttachedToWindow starts a fresh collector.
        scrollJob?.cancel()
    }

    /**
     * Reports no enter animation for this card; its own reveal is driven from bind.
     */
    override fun showEnterAnimation() = false
}
