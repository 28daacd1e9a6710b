/*
 * A two-step post composer that stacks a text-entry view and an image-creation view in one
 * FrameLayout, with switchTab keeping exactly one of them visible. Tapping next on the text view
 * sends the typed text to the AI content endpoint on an IO coroutine and builds random styling
 * rules from the reply. Back on the main thread, it shows the image view filled with that content,
 * but only if at least one rule was produced. Closing the image view or pressing back there
 * returns to text entry, while leaving text entry calls closePage. Set setPageSource before attach
 * so the first tab-show event carries the source.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.discovery.api.DiscoveryApiService
import com.callaria.superclass.discovery.data.AIContent
import com.callaria.superclass.discovery.statistic.trackTabShow
import com.callaria.superclass.discovery.statistic.trackTextImageCreateBtnClick
import com.callaria.superclass.discovery.statistic.trackTextImageInputShow
import com.callaria.superclass.discovery.statistic.trackTextImageShow
import com.callaria.superclass.discovery.ui.postpicker.utils.TextImageRandomRuleGenerator
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 学生动态发布页
 */
class CommunityMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    // 页面管理

    private val editTextView = CommunityEditTextViewV2(context).apply { tag = "edit" }
    /**
     * switchTab tells the two pages apart only by these tag values, so each tag must stay
     * distinct.
     */
    internal val imageCreateView = CommunityImageCreateViewV2(context).apply { tag = "image" }

    /**
     * Created on first use, which is the first AI content request.
     */
    private val discoverService: DiscoveryApiService by lazy { APIFactory.getMoshiApiService(DiscoveryApiService::class.java) }

    private var pageSource = ""

    /**
     * Holds only the most recently launched request, so onDetachedFromWindow can cancel it;
     * launching another request overwrites this reference.
     */
    private var aiContentJob: Job? = null

    init {
        addView(editTextView)
        addView(imageCreateView)

        // Both pages stay hidden until onAttachedToWindow calls switchTab.
        editTextView.gone()
        imageCreateView.gone()
        initListeners()

        // 沉浸式布局,给状态栏高度留出位置
        editTextView.setPadding(
            editTextView.paddingLeft,
            DisplayUtils.getStatusBarHeight(context),
            editTextView.paddingRight,
            editTextView.paddingBottom
        )

        imageCreateView.setPadding(
            imageCreateView.paddingLeft,
            DisplayUtils.getStatusBarHeight(context),
            imageCreateView.paddingRight,
            imageCreateView.paddingBottom

        )
    }

    /**
     * Invoked when the text page's close button is tapped or back is pressed on the text page.
     */
    var closePage: (() -> Unit)? = null
    /**
     * Receives the image page's content view when its next button is tapped.
     */
    var applyButtonAction: ((View) -> Unit)? = null

    fun setPageSource(source: String) {
        pageSource = source
    }

    private fun initListeners() {
        editTextView.onNextClickListener = {
            // 上报点击事件
            trackTextImageCreateBtnClick(it)
            requestAiContent(editTextView.content) { aiContent, ruleGenerator ->
                if (ruleGenerator.getTotalRuleCount() > 0) {
                    // Runs only when at least one rule was generated; with zero rules the user
                    // stays on text entry, and requestAiContent still dismisses the loading dialog
                    // after this callback returns.
                    switchTab(imageCreateView.tag)
                    imageCreateView.updateAIContent(aiContent, ruleGenerator)
                }
            }
        }
        editTextView.onCloseClickListener = {
            closePage?.invoke()
        }

        imageCreateView.setOnCloseClickListener {
            switchTab(editTextView.tag)
        }

        imageCreateView.setOnNextClickListener {
            applyButtonAction?.invoke(imageCreateView.getContentView())
        }
    }

    /**
     * The loading dialog opens on the calling thread before the launch; both the success and
     * failure branches dismiss it on the main thread.
     */
    private fun requestAiContent(content: String, callback: (AIContent, TextImageRandomRuleGenerator) -> Unit) {
        GTUIToastManager.showLoadingDialog(context, "图片生成中...")

        // This scope is not tied to the view's lifecycle; the only cancellation is through
        // aiContentJob in onDetachedFromWindow.
        aiContentJob = CoroutineScope(Dispatchers.IO).launch {
            val param = mapOf("content" to content)
            val apiResult = apiCall(false) {
                discoverService.getAIContent(param)
            }

            when (apiResult) {
                is Success -> {
                    // Shadows the content parameter; from here on it is the response's content
                    // object that feeds the rule generator.
                    val content = apiResult.data.content
                    val ruleGenerator = TextImageRandomRuleGenerator()
                        .generateAllRules(
                            lineBreak = content.lineBreaks,
                            emotionType = content.emotionType,
                            recommendedEmoji = content.recommendedEmoji,
                            highlightWords = content.highlightWords
                        )
                    // The callback touches views, so it runs on Main, and it runs before the
                    // dialog is dismissed.
                    withContext(Dispatchers.Main) {
                        callback(apiResult.data, ruleGenerator)
                        GTUIToastManager.dismissLoadingDialog()
                    }
                }

                is Failure -> {
                    withContext(Dispatchers.Main) {
                        val exception = apiResult.exception
                        // An ApiException shows its own msg; any other failure shows a generic
                        // retry message.
                        val msg =
                            if (exception is ApiException)
                                exception.msg
                            else
                                "系统开小差了，请稍后重试"
                        GTUIToastManager.showToast(msg)
                        GTUIToastManager.dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * Tags are compared with ==, and any unmatched value only logs. Each branch also sends
     * tab-show tracking along with pageSource.
     */
    internal fun switchTab(tag: Any) {
        if (tag == editTextView.tag) {
            // 从外面进入直接展示本页
            // 或者从文字图片创作页跳转回来
            editTextView.visible()
            trackTabShow("wordmap2-contentedit", pageSource)

            imageCreateView.gone()
            trackTextImageInputShow()

        } else if (tag == imageCreateView.tag) {
            // 文字图片创作页

            editTextView.gone()
            imageCreateView.visible()
            trackTabShow("wordmap3-contentedit", pageSource)

            trackTextImageShow()
        } else {
            // 未知页面
            MyLogger.d("未知页面")
        }
    }

    /**
     * Every attach resets the composer to the text page, even if the image page was showing
     * before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 进入页面展示文字内容输入页
        switchTab(editTextView.tag)
    }

    override fun onDetachedFromWindow() {
        // The dialog is dismissed here only for a job that is still running, because a finished
        // job has already dismissed it.
        if (aiContentJob?.isActive == true) {
            aiContentJob?.cancel()
            GTUIToastManager.dismissLoadingDialog()
        }
        aiContentJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Back from the image page returns to text entry rather than closing the composer.
     */
    fun onCustomBack() {
        // 判断当前页面状态，图片管理输入页返回操作直接回到文字内容输入页面
        if (imageCreateView.isVisible()) {
            switchTab(editTextView.tag)
        } else {
            closePage?.invoke()
        }
    }
}
