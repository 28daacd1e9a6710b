/*
 * Shows a bottom prompt bar whose text, button label and visibility come from a server call per
 * page type, with timestamps stored in shared preferences keyed by the prompt type. EventBus
 * events about the capsule, the current tab and the home web page drive refreshTipForTab, which
 * either hides the bar or goes through showTip, requestVisible, bindTipData and shouldShowTip. The
 * final show or hide decision comes back as a callback on the main thread. The view listens for
 * events only while attached, and detaching cancels any pending request. Tapping the button opens
 * the tip's jump URL and stores a click time that later checks use to shorten or delay display.
 */
package com.valdenix.subject.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.subject.R
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.BottomTipData
import com.valdenix.subject.databinding.ViewBottomFloatLayoutBinding
import com.valdenix.subject.statistical.bottomTipClick
import com.valdenix.subject.statistical.bottomTipShow
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.HomeWebpageShowEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.callaria.superclass.ktx.R as KtxR

/**
 * 底部浮动提示条
 */

class BottomFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are attached directly to this
     * ConstraintLayout.
     */
    private val binding = ViewBottomFloatLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The scope is built on the first request and runs on the IO dispatcher; only requestJob is
     * cancelled on detach.
     */
    private val scopeLazy = lazy { CoroutineScope(Job() + Dispatchers.IO) }
    /**
     * Holds only the latest request; a new request cancels the previous one so an older response
     * cannot overwrite a newer decision.
     */
    private var requestJob: Job? = null

    /**
     * 是否是自动隐藏类型
     */
    private var isAutoHideType :Boolean = true

    /**
     * “我的”Tab 使用的自动隐藏类型
     * true 是 false 否
     */
    private var exclusiveAutoHideType :Boolean = true

    /**
     * “我的”Tab 使用的 PageType
     */
    private var exclusivePageType = -1

    private var isCapsuleShowing = false
    private var isHomeWebpageShowing = false

    /**
     * Last bound server data; the click handler reads jumpUrl and promptType from it, so before
     * any successful response it uses the defaults.
     */
    private var tipData :BottomTipData = BottomTipData()
    private var page = ""
    private var pageId = ""
    private var pageType = 0

    /**
     * Copied into the statistics module's global value on each button click; 60 is also the
     * fallback when the attribute is absent.
     */
    private var overallTipFromPage = 60

    /*currentEventTabFlag 为事件中当前选中的 Tab，tabFlag 为本视图所属的 Tab*/
    private var currentEventTabFlag = ""
    private var tabFlag = ""

    /**
     * Remembers the last visibility decided for the home_page bar, so it can be restored when a
     * home web page closes.
     */
    private var isHomePageVisible = false

    init {
        // Starts hidden; only a request result makes it visible.
        gone()
        // 自身点击仅做防重复点击的时间记录
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // A tap on the bar itself only refreshes the stored tap time when more than 600 ms
            // have passed, and does nothing else.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvButton.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // Navigation is skipped for a second tap within 600 ms, because the tag is updated
                // only after a handled tap.
                Router.navigation(context, tipData.jumpUrl)
                val currentTime = System.currentTimeMillis()
                /**
                 * 记录点击时间戳，用于控制点击后的显示逻辑
                 */
                if (isAutoHideType) {
                    // Auto-hide type stores the click time only once, so the after-click window
                    // counts from the first click: first click at T stores T, a later click leaves
                    // T.
                    if (Storage.commonPrefs.getLong(
                            clickStorageKey(tipData.promptType),
                            0
                        ) == 0L
                    ) {
                        Storage.commonPrefs.putLong(
                            clickStorageKey(tipData.promptType),
                            currentTime
                        )
                    }
                } else {
                    // Other types overwrite the time on every click, so the waiting period before
                    // the next display restarts from the latest click.
                    Storage.commonPrefs.putLong(
                        nextStorageKey(tipData.promptType),
                        currentTime
                    )
                }
                com.valdenix.subject.statistical.overallTipFromPage = overallTipFromPage
                bottomTipClick(page,pageId)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // The exclusive page type falls back to 0 here, replacing the field's initial -1.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomFloatView, defStyleAttr, 0)
        isAutoHideType = typedArray.getBoolean(R.styleable.BottomFloatView_isAutoHideType,true)
        exclusiveAutoHideType = typedArray.getBoolean(R.styleable.BottomFloatView_exclusiveAutoHideType,true)
        page = typedArray.getString(R.styleable.BottomFloatView_page)?:""
        pageId = typedArray.getString(R.styleable.BottomFloatView_pageId)?:""
        pageType = typedArray.getInt(R.styleable.BottomFloatView_pageType,0)
        exclusivePageType = typedArray.getInt(R.styleable.BottomFloatView_exclusivePageType,0)
        overallTipFromPage =  typedArray.getInt(R.styleable.BottomFloatView_currentTipClick,60)
        tabFlag = typedArray.getString(R.styleable.BottomFloatView_tabFlag)?:""
        typedArray.recycle()
    }

    /**
     * Each prompt type gets three separate keys: for promptType "a" these are "aclick}", "ahide}"
     * and "anext}".
     */
    private fun clickStorageKey(key: String) = key + "click}"

    private fun hideStorageKey(key: String) = key + "hide}"

    private fun nextStorageKey(key: String) = key + "next}"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending prompt-bar request before the view stops listening for events.
        requestJob?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING runs the handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: RemindCapsuleStatusEvent) {
        // Restart events refresh at once without updating the stored capsule or tab state.
        if (event.isFromRestart) {
            logTiming(tag = "isFromRestart")
            refreshTipForTab()
        } else if (event.isShowingLivingCapsule != isCapsuleShowing ||
            event.tabFlag != currentEventTabFlag
        ) {
            // 胶囊显示状态或当前 Tab 变化时才刷新
            isCapsuleShowing = event.isShowingLivingCapsule
            // Stored before refreshing because refreshTipForTab compares this value with tabFlag.
            currentEventTabFlag = event.tabFlag
            logTiming(tag = "clickTab")
            refreshTipForTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeWebpageShowEvent) {
        // Only the home_page instance reacts to the home web page being shown or hidden.
        if (tabFlag == "home_page"){
            if (event.show){
                gone()
                isHomeWebpageShowing = true
            }else{
                isHomeWebpageShowing = false
                if (isHomePageVisible){
                    visible()
                }
            }
        }
    }

    /**
     * 刷新Tip显示
     */
    private fun refreshTipForTab(){
        // A view whose tab is not the one named by the event never makes a request.
        if(currentEventTabFlag != tabFlag) return
        if(tabFlag == "mine"){
            // For "mine", a first request with the exclusive page type runs; if it decides
            // visible, this bar hides; otherwise showTip makes a second request with pageType.
            requestVisible(exclusivePageType, exclusiveAutoHideType) {
                if (it) {
                    gone()
                } else {
                    showTip()
                }
            }
        }else{
            // Hiding while the capsule shows also clears isHomePageVisible, so closing a home web
            // page does not bring the bar back.
            if(isCapsuleShowing){
                gone()
                if(tabFlag == "home_page"){
                    isHomePageVisible = false
                }
            }else{
                showTip()
            }
        }
    }

    private fun showTip(){
        // Skips the request entirely while a home web page covers the home tab.
        if(isHomeWebpageShowing && tabFlag == "home_page") return
        requestVisible(pageType,isAutoHideType){
            visible(it)
            if(tabFlag == "home_page"){
                isHomePageVisible = it
            }
            // The show statistic is sent only when the bar actually ended up visible.
            if (isVisible())
                bottomTipShow(page,pageId)
        }
    }

    /**
     * forceShowPromptBar shows the bar without any timing check; a false showPromptBar hides it;
     * otherwise shouldShowTip decides.
     */
    private fun bindTipData(data :BottomTipData,isAutoHideType :Boolean,visibleAction: ((visible :Boolean) -> Unit)? = null){
        tipData = data
        binding.tvDes.text = data.content
        binding.tvButton.text = data.buttonDesc
        if (data.forceShowPromptBar) {
            visibleAction?.invoke(true)
        } else {
            if (data.showPromptBar) {
                shouldShowTip(isAutoHideType,visibleAction)
            } else {
                visibleAction?.invoke(false)
            }
        }
    }

    /**
     * Auto-hide type: the value read from the click key is the first click time and the value from
     * the hide key is the first display time. With visibilityTime 10, a never-clicked bar shows
     * for 10 s from first display; after a click at T with visibilityTimeAfterClick 5, it shows
     * only while now minus T is under 5 s. Other types: with nextDisplayTimeAfterClick 30 and a
     * click at T, it stays hidden until more than 30 s have passed.
     */
    private fun shouldShowTip(isAutoHideType :Boolean,visibleAction: ((visible :Boolean) -> Unit)? = null) {
        // 自动隐藏类型：记录首次显示时间用于定时隐藏，点击时间用于点击后的显示时长
        val currentTime = System.currentTimeMillis()
        var isShowTip = false
        if (isAutoHideType) {
            val showTime = Storage.commonPrefs.getLong(clickStorageKey(tipData.promptType), 0)
            val clickTimeKey = hideStorageKey(tipData.promptType)
            val clickTime = Storage.commonPrefs.getLong(clickTimeKey, 0)
            if (showTime == 0L) {
                if (clickTime == 0L) {
                    //从未点击 从未隐藏过
                    logTiming(tag = "1")
                    // The first display stores the current time, which starts the visibilityTime
                    // window.
                    Storage.commonPrefs.putLong(clickTimeKey, currentTime)
                    isShowTip = true
                } else {
                    logTiming(showTime = clickTime,tag = "2")
                    // Server durations are in seconds, stored times in milliseconds, hence the
                    // factor 1000.
                    if ((currentTime - clickTime) <  tipData.visibilityTime *1000) {
                        isShowTip = true
                    }
                }
            } else {
                logTiming(showTime = clickTime, clickTime = showTime,tag = "3")
                // Once a click exists, only the after-click window counts and the first display
                // time is ignored.
                if (currentTime - showTime < tipData.visibilityTimeAfterClick * 1000) {
                    isShowTip = true
                }
            }
        } else {
            val nextTime = Storage.commonPrefs.getLong(nextStorageKey(tipData.promptType), 0)
            if (nextTime == 0L) {
                //从未点击 
                logTiming(tag = "4")
                isShowTip = true
            } else {
                //已经点击
                logTiming(nextTime = nextTime,tag = "5")
                if (currentTime - nextTime > tipData.nextDisplayTimeAfterClick * 1000) {
                    isShowTip = true
                }
            }
        }
        visibleAction?.invoke(isShowTip)
    }

    private fun getScope(): CoroutineScope {
        return scopeLazy.value
    }

    private fun requestVisible(pageType: Int,isAutoHideType :Boolean,visibleAction: ((visible :Boolean) -> Unit)? = null) {
        // Users who are not signed in get a hidden bar without a network call.
        if (!SignInUser.getInstance().isSignIn()) {
            visibleAction?.invoke(false)
            return
        }
        requestJob?.cancel()
        // The call runs on IO; both outcomes switch to Main before binding views or running the
        // callback.
        requestJob = getScope().launch {
            val result = apiCall { SubjectApi.getPromptBar(pageType) }
            if (result is Success) {
                withContext(Dispatchers.Main) {
                    // A successful response with null data binds default data, whose flags then
                    // decide visibility.
                    val newData = result.data ?: BottomTipData()
                    bindTipData(newData, isAutoHideType,visibleAction)
                }
            } else {
                // A failed call hides the bar.
                withContext(Dispatchers.Main) {
                    visibleAction?.invoke(false)
                }
            }
        }
    }

    /**
     * Logs seconds elapsed since each given timestamp; arguments left at 0 give seconds since the
     * epoch.
     */
    private fun logTiming(showTime: Long = 0,clickTime: Long = 0,nextTime: Long = 0 ,tag :String){
        MyLogger.d("BottomFloatView" +
                "  tag = $tag" +
                " page = $page" +
                " \ncurrentEventTabFlag = $currentEventTabFlag" +
                " \nisCapsuleShowing = $isCapsuleShowing" +
                " \nalreadyShowTime = ${(System.currentTimeMillis() - showTime) / 1000}" +
                " \nalreadyClickTime = ${(System.currentTimeMillis() - clickTime) / 1000}" +
                "  \nnextClickTime = ${(System.currentTimeMillis() - nextTime) / 1000}")
    }

}
