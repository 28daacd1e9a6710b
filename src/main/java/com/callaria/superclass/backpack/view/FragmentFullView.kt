/*
 * Shows a banner when a fragment drops, using the report result. attach places the view in the
 * shared binder under FRAGMENT_FALL, picks the icon from fragmentType, and fills the description
 * template. It then sends a tracking event, slides the container in from above, and schedules an
 * automatic hide after 5 seconds. hideFullView is the single teardown path, used on re-attach, on
 * the collect button and by the timer. A toast on the first collect click is shown only once,
 * tracked by a flag in SharedPreferences. Detaching from the window stops the animation and timer
 * but does not remove the view from the binder.
 */
package com.callaria.superclass.backpack.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.backpack.api.model.FragmentReportResponseResult
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutFragmentFullBinding
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.ui.toast.ToastManager
import java.util.Timer
import java.util.TimerTask

class FragmentFullView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    companion object {
        /**
         * A missing key reads as false, meaning the first-click toast has not been shown yet.
         */
        private const val FIRST_CLICK_TOAST_KEY = "first_click_toast_shown"
    }

    // 碎片提示专用 SharedPreferences（懒加载）
    private val sharedPreferences by lazy {
        // A private prefs file used only for this flag. It is opened on the first collect click.
        context.getSharedPreferences("fragment_full_view_prefs", Context.MODE_PRIVATE)
    }
    
    val binding = LayoutFragmentFullBinding.inflate(LayoutInflater.from(context), this, true)
    private var interactiveBinder: InteractiveViewBinder? = null
    /**
     * A java.util.Timer runs its task on a background thread, which is why the task posts back to
     * the main looper.
     */
    private var dismissTimer: Timer? = null
    /**
     * Holds the AnimatorSet rather than the inner ObjectAnimator, so cancelling it stops the whole
     * slide.
     */
    private var slideAnimator: AnimatorSet? = null

    private fun cancelDismissTimer() {
        dismissTimer?.cancel()
        dismissTimer = null
    }
    
    private fun cancelSlideAnimator() {
        slideAnimator?.cancel()
        slideAnimator = null
    }
    
    /**
     * Every step is null-safe, so calling this repeatedly or before any attach does nothing
     * harmful.
     */
    private fun hideFullView() {
        cancelSlideAnimator()
        cancelDismissTimer()
        interactiveBinder?.detachFull(InteractiveType.FRAGMENT_FALL)
    }
    
    /**
     * 检查是否已经显示过首次点击弹窗
     */
    private fun shouldShowFirstClickToast(): Boolean {
        return !sharedPreferences.getBoolean(FIRST_CLICK_TOAST_KEY, false)
    }
    
    /**
     * 标记已经显示过首次点击弹窗
     */
    private fun markFirstClickToastShown() {
        // apply updates the in-memory value at once, so the next shouldShowFirstClickToast call
        // returns false even before the disk write finishes.
        sharedPreferences.edit().putBoolean(FIRST_CLICK_TOAST_KEY, true).apply()
    }
    
    /**
     * 动画曝光埋点
     */
    private fun trackExposure(category: Int) {
        Tracker.d("学生端-敲黑板动画曝光-category$category")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("15665753902835712")
    }
    
    // 启动自动消失计时器（5秒后隐藏）
    private fun startAutoDismissTimer() {
        // Any earlier countdown is cancelled first, so only the latest attach decides when the
        // view hides.
        cancelDismissTimer()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Moves back to the main thread, because hideFullView cancels an animator and
                // detaches the view.
                Handler(Looper.getMainLooper()).post {
                    hideFullView()
                }
            }
        }, 5000)
        dismissTimer = timer
    }
    
    // 启动动画
    private fun startSlideInAnimation() {
        // For example, a 200px container and 100.dp equal to 300px give a start of -500px and a
        // target of 48.dp, which is 144px. If the container has not been measured yet, its height
        // is 0 and the start is just -100dp.
        val container = binding.llFragmentDropContainer

        // 计算初始位置（屏幕顶部外 + 100dp偏移）
        val initialTranslationY = -container.height.toFloat() - 100.dp
        // 目标位置（距离顶部48dp）
        val targetTranslationY = 48.dp.toFloat()

        // 设置初始位置
        container.translationY = initialTranslationY

        // 创建属性动画（从屏幕上方移动到目标位置）
        val slideAnimator = ObjectAnimator.ofFloat(
            container,
            "translationY",
            initialTranslationY,
            targetTranslationY
        ).apply {
            duration = 800
            // The slide starts slowly and is fastest when it reaches its target, over 800 ms.
            interpolator = AccelerateInterpolator(1.2f)
        }

        // 创建动画集合
        val animatorSet = AnimatorSet()
        animatorSet.play(slideAnimator)

        // 启动动画
        animatorSet.start()
        // The local val shadows the field, so this. is needed to store the set for later
        // cancellation.
        this.slideAnimator = animatorSet
    }
    
    /**
     * 将当前view attach
     * @param result 上报接口返回result 结果
     */
    fun attach(result: FragmentReportResponseResult){
        // 接入 InteractiveViewBinder attachFull 来处理

        val activity = context
        if (activity is FragmentActivity && checkPageSafe(activity)) {
            if (interactiveBinder == null) {
                interactiveBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            }

            // Clears any banner already showing before showing a new one. This stops the old
            // 5-second timer from hiding the new banner early.
            hideFullView()
             
            interactiveBinder?.attachFull(this, InteractiveType.FRAGMENT_FALL)
        }

        // 1. 动态设置碎片图标
        when(result.fragmentType) {
            // A fragmentType outside 1 to 5 leaves the icon from the layout or a previous attach
            // unchanged.
            1 -> {
                binding.ivFragmentIcon.setImageResource(R.drawable.ic_fragment_1_g)
            }
            2 -> {
                binding.ivFragmentIcon.setImageResource(R.drawable.ic_fragment_2_a)
            }
            3 -> {
                binding.ivFragmentIcon.setImageResource(R.drawable.ic_fragment_3_o)
            }
            4 -> {
                binding.ivFragmentIcon.setImageResource(R.drawable.ic_fragment_4_t)
            }
            5 -> {
                binding.ivFragmentIcon.setImageResource(R.drawable.ic_fragment_5_u)
            }
        }

        // 2. 动态设置文本描述

        if (result.fragmentLevel == 0) {
            // When the level is 0, the {fragmentLevelDesc} placeholder in fallSceneDescFormat is
            // filled with plain text. Any other level uses the three-color gradient below.
            binding.tvFragmentDropText.setTextWithSinglePlaceholder(
                templateText = result.fallSceneDescFormat,
                placeholder = "{fragmentLevelDesc}",
                replacementText = result.fragmentLevelDesc 
            )   
        } else {
            binding.tvFragmentDropText.setTextWithSinglePlaceholderGradient(
                templateText = result.fallSceneDescFormat,
                placeholder = "{fragmentLevelDesc}",
                replacementText = result.fragmentLevelDesc,
                startColor = Color.parseColor("#FFFBD3"),
                centerColor = Color.parseColor("#B43CFF"),
                endColor = Color.parseColor("#48FFF3"),
                direction = 0
            )   
        }

           // 埋点：碎片出现
        Tracker.d("碎片出现")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("15887186018330624")
        // Each attach replaces this listener. A click sends a tracking event, shows the toast
        // once, and then hides the banner before its timer runs out.
        binding.tvCollectButton.setOnClickListener {
            Tracker.d("点击收下碎片")
                .withMap(LiveReportHelper.generateCommonParams())
                .track("15887197511051264")
            
            // 弹出提示信息（仅在首次点击时显示）
            if (shouldShowFirstClickToast()) {
                // The toast is shown only on the first click ever recorded in this prefs file, and
                // the flag is set straight after.
                ToastManager.getInstance()
                    .showToastCenter(context, "碎片已存好！背包要等课前、课间或课后才能打开哦")
                // 标记已显示过首次点击弹窗
                markFirstClickToastShown()
            }
            
            // 隐藏view
            hideFullView()
        }
        
        // 启动动画
        startSlideInAnimation()
        
        // 启动自动消失计时器
        startAutoDismissTimer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the animation and countdown are stopped here. Removing the view from the binder
        // happens only through hideFullView.
        cancelSlideAnimator()
        cancelDismissTimer()
    }
}
