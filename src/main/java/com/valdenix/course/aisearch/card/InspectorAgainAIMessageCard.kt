/*
 * Renders one AI answer card in a search results list. bind parses the module's JSON payload into
 * a model and renders its markdown content into the title view. Bottom actions, references,
 * feedback and follow-up suggestions appear only once the module is finished. While the module is
 * loading, the content area is hidden and a three-dot indicator is animated by a Runnable that
 * reposts itself on a Handler; toggleLoading starts and stops that loop, and attach and detach
 * restart or cancel it. The references list is stored as a tag on the title view so that clicks on
 * citation links can resolve back to URLs.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.valdenix.course.R
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.aisearch.adapter.InspectorSugAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.markdown.core.utils.filterImage
import com.valdenix.course.databinding.CardInspectorAgainAiMessageLayoutBinding
import com.valdenix.course.schoolinspector.inspectoragain.model.InspectorAgainModel
import com.valdenix.course.schoolinspector.inspectoragain.model.ReferencesItem
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.valdenix.course.schoolinspector.inspectoragain.view.ReferencesFragment
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.comment.bean.CommentSefParam
import com.callaria.superclass.common.comment.manager.CommentDialogManager
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.Router
import com.callaria.superclass.ktx.R as KtxR

class InspectorAgainAIMessageCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout when the card is constructed.
     */
    val binding =
        CardInspectorAgainAiMessageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept from the last bind so that onAttachedToWindow can restore the loading state and fire
     * the show event when a recycled view is reattached without a new bind.
     */
    private var currentModuleInfo: AISearchModuleInfo? = null

    // 用 Handler + Runnable 控制有节奏的动画
    private val handler = Handler()
    private val dots = arrayOf(binding.dot1, binding.dot2, binding.dot3)
    /**
     * Index of the dot that the next animator tick changes; it cycles 0, 1, 2 and wraps by taking
     * it modulo the array size.
     */
    private var dotIndex = 0

    /**
     * Each tick toggles one dot's alpha between 1 and a dimmed value (0.4 for the outer dots, 0.7
     * for the middle one), moves to the next dot and reposts itself after 150 ms. A full pass over
     * the three dots therefore takes 450 ms, and each dot flips once per pass; for example, dot1
     * at 1f becomes 0.4f, then returns to 1f on the next pass.
     */
    private val dotAnimator = object : Runnable {
        override fun run() {
            when (dotIndex) {
                0 -> {
                    dots[dotIndex].alpha = if (dots[dotIndex].alpha == 0.4f) 1f else 0.4f
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }

                1 -> {
                    dots[dotIndex].alpha = if (dots[dotIndex].alpha == 0.7f) 1f else 0.7f
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }

                2 -> {
                    dots[dotIndex].alpha = if (dots[dotIndex].alpha == 0.4f) 1f else 0.4f
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }

                else -> {
                    dotIndex = (dotIndex + 1) % dots.size
                    handler.postDelayed(this, 150)
                }
            }
        }
    }

    private fun toggleLoading(show: Boolean) {
        if (show) {
            // 停止旧动画再开始
            handler.removeCallbacks(dotAnimator)
            binding.loadingIndicator.visible()
            handler.post(dotAnimator)
        } else {
            binding.loadingIndicator.gone()
            handler.removeCallbacks(dotAnimator)
        }
    }

    /**
     * index is the one-based citation number taken from the markdown link, so "2" selects the
     * second ReferencesItem. A non-numeric or out-of-range index throws, the exception is caught
     * here, and the click does nothing.
     */
    private fun navigateToReference(view: View, index: String) {
        try {
            val list = view.getTag(R.id.tag_ref_list) as? List<*>
            if (list.isNullOrEmpty()) return
            val item = list.get(index.toInt() - 1) as? ReferencesItem
            item?.let { Router.navigation(context, it.url) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        try {
            binding.root.visible()
            currentModuleInfo = moduleInfo
            binding.apply {
                // A loading module shows only the animated indicator, and return@bind exits before
                // any parsing is done.
                if (moduleInfo.moduleLocalData.loading) {
                    llContent.gone()
                    toggleLoading(true)
                    return@bind
                } else {
                    toggleLoading(false)
                    llContent.visible()
                }
                // The answer text becomes selectable only after the module is finished.
                tvTitle.setTextIsSelectable(moduleInfo.finish)
                // moduleData is parsed again on every bind. Missing content falls back to an empty
                // string, which hides the title and the card below.
                val inspectorAgainModel =
                    GsonFactory.getGson().fromJson(moduleInfo.moduleData, InspectorAgainModel::class.java)
                val content = inspectorAgainModel?.content ?: ""

                // The tag must be set before setMarkdown so that link clicks inside the rendered
                // text can find the list in navigateToReference.
                tvTitle.setTag(R.id.tag_ref_list, inspectorAgainModel?.references)
                MarkwonGetter.getMarkwonInstance(
                    context, true, true
                ) { ref: String, view: View ->
                    navigateToReference(view, ref)
                }.setMarkdown(
                    tvTitle, preHandleLatexLabel(content).filterImage()
                )
                tvTitle.visible(content.isNotEmpty())
                tvTitle.fakeBold(400)
                if (content.isNotEmpty() && visibility != View.VISIBLE) {
                    this@InspectorAgainAIMessageCard.visible()
                } else if (content.isEmpty() && visibility != View.GONE) {
                    this@InspectorAgainAIMessageCard.visible(false)
                }
                rlBottom.isVisible = moduleInfo.finish
                llRef.isVisible =
                    !inspectorAgainModel?.references.isNullOrEmpty() && moduleInfo.finish

                // A click is ignored if it comes within 600 ms of the last handled one, measured
                // against the elapsedRealtime stamp in the view's fastClickKey tag. The stamp is
                // written only after a click is handled: a click at 1000 ms is handled, one at
                // 1400 ms is dropped, and one at 1700 ms is handled.
                llRef.setOnClickListener {
                    if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as Long?
                            ?: 0L) > 600L
                    ) {
                        InspectorAgainTracker.eventReferenceClick()
                        // The references sheet needs a FragmentActivity host; in any other context
                        // the click is still tracked but nothing opens.
                        if (llRef.context is FragmentActivity) {
                            ReferencesFragment.show(
                                llRef.context as FragmentActivity,
                                inspectorAgainModel.references
                            )
                        }
                        it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

                tvRefDesc.let { tv ->
                    val references = inspectorAgainModel?.references
                    references?.let {
                        tv.text = "AI引用${it.size}条信息"
                    }
                }
                // Feedback is offered only for a finished answer that has not been reset.
                llFeedback.isVisible = moduleInfo.finish && !moduleInfo.reset

                llFeedback.setOnClickListener {
                    if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as Long?
                            ?: 0L) > 600L
                    ) {
                        InspectorAgainTracker.eventFeedbackClick()
                        CommentDialogManager.tryToShowDialog(
                            context, pageSource = 30, isSectionComment = false, commentType = 35,
                            customParams = CommentSefParam(
                                newsid = InspectorAgainTracker.newsId
                            )
                        )
                        it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

                // Follow-up suggestions appear only on the last finished AI text card, and only
                // when that card has follow-ups.
                if (moduleInfo.finish && moduleInfo.moduleLocalData.isLastAITextCard
                    && !inspectorAgainModel?.followUps.isNullOrEmpty()
                ) {
                    rvSug.visibility = View.VISIBLE
                    rvSug.adapter = InspectorSugAdapter(inspectorAgainModel.followUps)
                } else {
                    rvSug.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Any failure during bind, such as malformed JSON, hides the card rather than leaving
            // it half updated.
            binding.root.gone()
            e.printStackTrace()
        }
    }

    /**
     * The animator is stopped in onDetachedFromWindow, so it is restarted here from the stored
     * module. The show event fires on each attach, but only when the module is known not to be
     * loading.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentModuleInfo?.let {
            // Comparing against false means that a null moduleLocalData fires no event.
            if (false == it.moduleLocalData?.loading) {
                InspectorAgainTracker.eventInspectorAgainCardShow(it.cardType)
            }
            binding.apply {
                if (currentModuleInfo?.moduleLocalData?.loading == true) {
                    llContent.gone()
                    toggleLoading(true)
                } else {
                    toggleLoading(false)
                    llContent.visible()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the self-reposting animator so that the Handler stops running ticks after the
        // view leaves the window.
        handler.removeCallbacks(dotAnimator)
    }

}
