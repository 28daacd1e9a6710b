/*
 * Shows a two-tab selector for normal and tutor mode and drives the host screen's view pager.
 * Tapping normal while the pager shows the tutor page posts TutorModeExitEvent instead of
 * switching pages. Tapping tutor checks the network first. Both taps are debounced, and neither
 * one restyles the tabs: the tab look changes only when updateModelUI is called.
 */
package com.valdenix.course.aisearch.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.R
import com.valdenix.course.aisearch.event.TutorModeExitEvent
import com.valdenix.course.aisearch.statistic.eventAISearchTabClick
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerImp
import com.valdenix.course.aisearch.viewpager.ViewPagerControllerTouch
import com.valdenix.course.databinding.AiSearchTabViewLayoutBinding
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.toast.ToastManager
import org.greenrobot.eventbus.EventBus
import com.callaria.superclass.ktx.R as KtxR

class AISearchTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding = AiSearchTabViewLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is null when the Context does not implement ViewPagerControllerTouch. In that case
     * every pager call below is skipped through the safe calls.
     */
    private var viewPagerController: ViewPagerControllerTouch? = context as? ViewPagerControllerTouch
    private var mode: Int = 0

    companion object {
        const val NORMAL_MODE = 0
        const val COUNSELING_MODE = 1 // ai导师模式
    }

    init {
        // The view starts with normal mode styling.
        updateModelUI()
        // 600ms 内的重复点击被忽略
        binding.normalMode.setOnClickListener {
            // The time of the last accepted tap is kept in the view's tag, and a missing tag
            // counts as 0, so the first tap passes. For example, after an accepted tap at 10000
            // ms, a tap at 10400 is ignored (400 ≤ 600) and a tap at 10700 is accepted. Only
            // accepted taps reset the time.
            if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as Long? ?: 0L) > 600) {
                eventAISearchTabClick("normal")
                // With no controller, null == INDEX_COUNSELING is false, so the else branch runs,
                // and it is also skipped.
                val currentViewPagerIsTutor = viewPagerController?.touchVPController()?.getCurrentItemIndex() == ViewPagerControllerImp.INDEX_COUNSELING
                if (currentViewPagerIsTutor) {
                    val event = TutorModeExitEvent() //退出导师模式的事件
                    EventBus.getDefault().post(event)
                } else {
                    viewPagerController?.touchVPController()?.setCurrentItem(ViewPagerControllerImp.INDEX_NORMAL)
                }
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.counselingMode.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as Long? ?: 0L) > 600) {

                eventAISearchTabClick("tutor")
                // When there is no network, only a toast is shown and the page stays. The tap time
                // is still recorded.
                if (!NetworkUtils.isNetWorkEnabled(context)) {
                    ToastManager.getInstance().showToastCenter(context, "网络异常，请检查网络设置")
                } else {
                    viewPagerController?.touchVPController()?.setCurrentItem(ViewPagerControllerImp.INDEX_COUNSELING)
                }
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

    }

    // 依据不同的mode 刷新模式切换选择器的UI
    fun updateModelUI(mode: Int = NORMAL_MODE) {
        this.mode = mode
        // Any value other than NORMAL_MODE is styled as tutor mode.
        if (mode == NORMAL_MODE) {
            binding.normalMode.setBackgroundResource(R.drawable.ai_search_tab_normal_mode_selected)
            // A resource id of 0 clears the background of the unselected tab.
            binding.counselingMode.setBackgroundResource(0)

            // 设置点击选中的UI样式
            binding.normalMode.setTextColor(Color.parseColor("#2C2E40"))
            binding.normalMode.setStyle(GTUITextviewStyleEnum.Title4)

            // 设置其他非选中的UI样式
            binding.counselingMode.setTextColor(Color.parseColor("#9698A1"))
            binding.counselingMode.setStyle(GTUITextviewStyleEnum.Body2)
        } else {
            binding.normalMode.setBackgroundResource(0)
            binding.counselingMode.setBackgroundResource(R.drawable.ai_search_tutor_mode_tab_selected)

            // 设置点击选中的UI样式
            binding.counselingMode.setTextColor(Color.parseColor("#2C2E40"))
            binding.counselingMode.setStyle(GTUITextviewStyleEnum.Title4)

            // 设置其他非选中的UI样式
            binding.normalMode.setTextColor(Color.parseColor("#9698A1"))
            binding.normalMode.setStyle(GTUITextviewStyleEnum.Body2)
        }
    }

}
