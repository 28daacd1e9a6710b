/*
 * A tip view that plays the backpack Lottie animation and places itself in the activity's shared
 * interactive container. attach registers the view with an activity-scoped InteractiveViewBinder
 * under BACKPACK_TIP, wires the close and tap handlers, and loads the animation. Tapping the
 * animation opens the backpack dialog with the props guide. Closing the view, or calling detach,
 * cancels the animation and removes the view from the binder. destroy also drops the binder
 * reference.
 */
package com.callaria.superclass.backpack.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.ext.loadLottieFromRaw
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.backpack.BackPackDialogManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutBackpackTipBinding
import com.callaria.superclass.live.utils.checkPageSafe

/**
 * @description: 背包新面板 打开提示容器view
 */
class BackPackOpenTipView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child at
     * construction time.
     */
    val binding = LayoutBackpackTipBinding.inflate(LayoutInflater.from(context), this, true)

    // 交互 binder
    private var interactiveBinder: InteractiveViewBinder? = null

    private fun trackCategoryExposure(category: Int) {
        Tracker.d("学生端-敲黑板动画曝光-category$category")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("15665753902835712")
    }

    /**
     * 将当前view attach 交互manager view 容器中；并启动lottie
     * @param propsGuide 道具指示说明字段
     */
    fun attach(propsGuide:Map<String,Any?>?)
    {
        // 接入 InteractiveViewBinder attachFull 来处理
        val activity = context
        // The binder is used only when the context is a FragmentActivity and the checkPageSafe
        // call returns true. Otherwise the listeners and animation are still set up, but the view
        // is not placed in the container.
        if (activity is FragmentActivity && checkPageSafe(activity)) {
            if (interactiveBinder == null) {
                // ViewModelProviders.of(activity) returns an activity-scoped instance, so this
                // binder is shared with other views of the same activity. It is cached after the
                // first attach.
                interactiveBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            }
            interactiveBinder?.attachFull(this, InteractiveType.BACKPACK_TIP)
        }


        binding.ivClose.setOnClickListener {
            detach()
        }

        binding.lottieAnimationView.setOnClickListener {
            // Passes along the propsGuide captured when attach was called, which may be null.
            BackPackDialogManager.show(context as FragmentActivity,propsGuide)
        }

        // A load failure is only logged, and the view stays attached.
        binding.lottieAnimationView.loadLottieFromRaw(R.raw.backpack_tip,false,true,
            onFailure = {
                Log.e("BackPackOpenTipView","播放失败")
            }
        )
    }

    /**
     * 清除布局中占用的view 并释放lottie资源管理
     */
    fun destroy()
    {
        detach()
        // Clearing the reference makes the next attach fetch the binder again.
        interactiveBinder = null
    }

    /**
     * 释放lottie资源
     */
    fun detach()
    {
        // The binder reference is kept, so a later attach reuses it. The null-safe call below
        // means detach does nothing with the binder if attach never obtained one.
        binding.lottieAnimationView.cancelAnimation()

        // 从交互 binder 分离
        interactiveBinder?.detachFull(InteractiveType.BACKPACK_TIP)
    }
}
