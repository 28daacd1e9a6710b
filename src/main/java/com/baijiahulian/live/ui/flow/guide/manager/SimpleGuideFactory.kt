/*
 * Attaches a guide layout to a target view, and builds container guides. attachGuide resolves the
 * target from metadata, checks the optional extra condition, creates the layout class by
 * reflection, sets its dismiss callback and attaches it to the activity window with one clip
 * option. It returns false at the first step that fails.
 */
package com.baijiahulian.live.ui.flow.guide.manager

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.baijiahulian.live.ui.flow.guide.core.BaseGuideLayout
import com.baijiahulian.live.ui.flow.guide.core.ContainerGuide
import com.baijiahulian.live.ui.flow.guide.core.GuideMetadata
import com.baijiahulian.live.ui.flow.guide.core.GuideType
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption

object SimpleGuideFactory {

    /**
     * 引导附加方法，按元数据定位目标视图并附加 BaseGuideLayout 类型的引导
     */
    fun <T: BaseGuideLayout> attachGuide(
        activity: Activity,
        guideClass: Class<T>,
        metadata: GuideMetadata,
        onDismiss: (() -> Unit)? = null
    ): Boolean {
        // Hosts that are not a FragmentActivity, or that have no window, are rejected before any
        // view lookup.
        if (activity !is FragmentActivity) return false
        if (activity.window == null) return false

        // 获取目标视图
        val targetView = metadata.targetViewFinder?.invoke(activity)
            ?: if (metadata.targetViewId != 0) {
                // targetViewFinder is tried first; if it is absent or returns null, a non-zero
                // targetViewId is looked up, and an id of 0 means there is no fallback.
                activity.findViewById<View>(metadata.targetViewId)
            } else null

        if (targetView == null) return false

        // 检查额外条件
        metadata.extraCondition?.let {
            if (!it.invoke(activity)) return false
        }

        // 创建引导实例
        val layout = try {
            // The class needs a public (Context, AttributeSet, int) constructor, because
            // getConstructor finds only public ones; any exception, including one from the
            // constructor itself, makes the method return false.
            guideClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.java)
                .newInstance(activity, null, 0)
        } catch (e: Exception) {
            return false
        }

        // Set before attaching, so the callback is already in place once the layout is on the
        // window.
        layout.dismissListener = onDismiss

        // 根据引导类型处理
        val clipOptions = when (metadata.guideType) {
            GuideType.SIMPLE -> {
                // A clipOptionFactory result is used as is; without a factory, a default option is
                // built around the target view.
                arrayListOf(metadata.clipOptionFactory?.invoke(targetView) ?: LiveClipOption.Builder(targetView).build())
            }
            else -> {
                arrayListOf(metadata.clipOptionFactory?.invoke(targetView) ?: LiveClipOption.Builder(targetView).build())
            }
        }

        // The layout's attachGuide result is passed straight back to the caller.
        return layout.attachGuide(activity.window, clipOptions)
    }

    /**
     * 创建 ContainerGuide 类型的引导，支持自定义视图结构
     */
    fun <T: View> createContainerGuide(
        guideId: String,
        spKey: String,
        activity: FragmentActivity,
        viewFactory: () -> T,
        setupDismissListener: (T, () -> Unit) -> Unit
    ): ContainerGuide<T> {
        // Only forwards the arguments; nothing is attached here.
        return ContainerGuide(guideId, spKey, activity, viewFactory, setupDismissListener)
    }
}
