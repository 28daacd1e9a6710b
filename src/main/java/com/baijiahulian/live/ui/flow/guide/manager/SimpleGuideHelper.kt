/*
 * Keeps one guide registry for the whole process, bound to a single FragmentActivity at a time and
 * held only through weak references. Every public entry point first goes through autoInit. That
 * method checks the activity, drops the manager and the initialized flag when the activity has
 * changed or the manager has been collected, and then calls initGuides to register the fixed guide
 * set. Each registration wraps metadata into a GuideItem whose condition and attach lambdas run
 * later, when GuideQueueManager picks that guide to show. The guidesInitialized and
 * guidesInitializing flags stop registration from repeating or re-entering itself.
 */
package com.baijiahulian.live.ui.flow.guide.manager

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.guide.core.BaseGuideLayout
import com.baijiahulian.live.ui.flow.guide.core.ContainerGuide
import com.baijiahulian.live.ui.flow.guide.core.ContainerGuideMetadata
import com.baijiahulian.live.ui.flow.guide.core.GuideItem
import com.baijiahulian.live.ui.flow.guide.core.GuideMetadata
import com.baijiahulian.live.ui.flow.guide.layout.CameraGuideView
import com.baijiahulian.live.ui.flow.guide.layout.LiveTopBarRewardGuideLayout
import java.lang.ref.WeakReference

/**
 * 简单引导帮助类
 *
 * 提供便捷的引导注册和显示接口，自动处理所有细节
 *
 * ## 使用示例：
 *
 * ```kotlin
 * // 1. 触发检查（首次调用时通过 context 自动初始化并注册所有引导）
 * SimpleGuideHelper.tryShowNextGuide(context)  // 尝试显示下一个引导
 *
 * // 2. 清理（Activity销毁或重新进入房间时）
 * SimpleGuideHelper.clear(context)  // 清理并允许下次重新初始化
 * ```
 */

object SimpleGuideHelper {

    /**
     * Held weakly so this singleton does not keep a destroyed Activity alive; once the reference
     * is cleared, autoInit treats the activity as missing and rebinds to the context it receives.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * If this reference is cleared, the next autoInit sets guidesInitialized to false, so the
     * guides are registered again on a freshly built manager.
     */
    private var guideManagerRef: WeakReference<GuideQueueManager>? = null
    private var guidesInitialized = false
    /**
     * Needed because initGuides calls registerGuide, which calls autoInit again; with this flag
     * set and the manager already built, that nested call takes the fast path and does not start a
     * second initGuides.
     */
    private var guidesInitializing = false

    /**
     * 自动初始化（内部方法，通过 context 自动触发）
     * 包含了"冷启动"自动注册的逻辑
     */
    private fun autoInit(context: Context): FragmentActivity? {
        // Callers must pass a FragmentActivity; any other Context fails this cast with
        // ClassCastException instead of returning null.
        val newActivity = context as FragmentActivity

        // 跳过生命周期无效的 Activity
        if (newActivity.isFinishing || newActivity.isDestroyed) {
            // A null result makes clear and both register methods do nothing, and makes
            // isGuideShown and tryShowNextGuide return false.
            return null
        }

        // The lock is reentrant, so the nested autoInit calls made from initGuides on the same
        // thread do not deadlock here.
        return synchronized(this) {
            val currentActivity = activityRef?.get()
            val currentManager = guideManagerRef?.get()

            // 所有数据都有，且 Activity 有效且未变化，直接返回
            if (currentActivity != null &&
                !currentActivity.isFinishing &&
                !currentActivity.isDestroyed &&
                currentActivity == newActivity &&
                currentManager != null &&
                (guidesInitialized || guidesInitializing)) {
                // Fast path: the same live activity and a live manager skip all initialisation
                // once the guides are registered or being registered.
                return@synchronized currentActivity
            }

            // 按需初始化

            // 之前有 Activity 且与当前的不同
            val isActivityChanged = currentActivity != null && currentActivity != newActivity

            // 更新 Activity 引用
            activityRef = WeakReference(newActivity)

            // Example: guides were registered for activity A, then B calls in; isActivityChanged
            // is true, so A's manager is dropped and initGuides below builds a new manager bound
            // to B's view model.
            if (isActivityChanged || currentManager == null) {
                // Activity 变化，或缺工具
                guideManagerRef = null
                guidesInitialized = false
            }

            // 确保引导已初始化
            if (!guidesInitialized) {
                // activityRef was already set to newActivity above, so initGuides binds every
                // guide to the activity that is calling now.
                initGuides()
            }

            newActivity
        }
    }

    /**
     * 获取必须非空实例
     */
    private fun requireActivity(): FragmentActivity {
        // Calling the public initGuides before any autoInit ends up here; the finally block in
        // initGuides still clears guidesInitializing.
        return activityRef?.get() ?: throw IllegalStateException("SimpleGuideHelper not initialized")
    }

    private fun requireGuideQueueManager(activity: FragmentActivity): GuideQueueManager {
        // Once the weak reference is gone, a new manager is built for the given activity and
        // cached weakly again.
        return guideManagerRef?.get() ?: run {
            val vm = requireViewModel(activity)
            GuideQueueManager(activity, vm).also {
                guideManagerRef = WeakReference(it)
            }
        }
    }

    /**
     * 从 Activity 获取 LiveRoomViewModel
     */
    private fun requireViewModel(activity: FragmentActivity): LiveRoomViewModel {
        return activity.let {
            // The provider is scoped to the activity, so repeated calls for the same activity
            // return the same LiveRoomViewModel instance.
            ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
        }
    }

    /**
     * 清空注册的引导
     *
     * 将清空引导数据，并要求下次 Context 初始化时重新初始化并注册全量引导
     *
     */
    fun clear(context: Context) {
        // autoInit may register the full guide set first, so clearing on a fresh state registers
        // the guides and then empties them.
        val activityValue = autoInit(context) ?: return
        // The manager itself is kept; the next autoInit for the same activity skips the fast path,
        // because both flags are false, and registers the guides again on this manager.
        requireGuideQueueManager(activity = activityValue).clear()

        // 重置初始化标志，下次需要重新注册全量引导
        guidesInitialized = false
    }

    /**
     * 注册所有Business模块引导
     *
     * 这个方法会自动注册所有可用的引导
     */
    fun initGuides() {
        // Returns early both for repeated calls and for the nested calls reached through
        // registerGuide while registration is running.
        if (guidesInitialized || guidesInitializing) {
            return
        }
        guidesInitializing = true
        // guidesInitialized becomes true only after both registrations finish, while the finally
        // block always clears the in-progress flag, even when an exception is thrown.
        try {
            val activityValue = requireActivity()
            val guideManager = requireGuideQueueManager(activityValue)
            val viewModel = requireViewModel(activityValue)

            // 🔥 自动注册拆解奖励引导（优先级1）
            registerGuide(
                context = activityValue,
                guideClass = LiveTopBarRewardGuideLayout::class.java,
                metadata = LiveTopBarRewardGuideLayout.Companion,
                priority = 1,
                customCondition = {
                    val teamGroupParams = viewModel.layoutStrategy.getTeamGroupParams()
                    teamGroupParams?.supportTeamGroup == true
                },
                onDismiss = {
                    guideManager.onGuideDismissed(LiveTopBarRewardGuideLayout.Companion.guideId)
                }
            )

            // 🔥 自动注册摄像头引导（优先级0）
            registerContainerGuide(
                context = activityValue,
                metadata = CameraGuideView.Companion,
                priority = 0,
                customCondition = {
                    val teamGroupParams = viewModel.layoutStrategy.getTeamGroupParams()
                    teamGroupParams?.supportTeamGroup == true  &&
                            requireViewModel(activityValue).liveRoom?.isParentRoom() == true
                },
                // 这里只有"标记已展示"的逻辑回调
                onDismiss = {
                    guideManager.onGuideDismissed(CameraGuideView.Companion.guideId)
                },
            )

            guidesInitialized = true
        } finally {
            guidesInitializing = false
        }

    }

    /**
     * 检查是否已经显示过引导
     *
     * @return 是否已显示引导
     */
    fun isGuideShown(context: Context): Boolean {
        // An activity that is finishing or destroyed reports false, the same as guides not yet
        // shown.
        val activityValue = autoInit(context) ?: return false
        val guideManager = requireGuideQueueManager(activityValue)
        // 直接调用 GuideQueueManager 的 areAllGuidesShown 方法
        return guideManager.areAllGuidesShown()
    }
    /**
     * 注册一个容器引导
     *
     * @param context Context 容器生命周期感知
     * @param metadata 容器的元数据
     * @param priority 可选的覆写优先级
     * @param customCondition 自定义显示条件（如果需要额外的判断）
     * @param onDismiss 引导关闭时的回调
     */
    fun registerContainerGuide(
        context: Context,
        metadata: ContainerGuideMetadata,
        priority: Int? = null,
        customCondition: ((FragmentActivity) -> Boolean)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val activityValue = autoInit(context) ?: return
        val guideManager = requireGuideQueueManager(activityValue)

        // The condition lambda captures activityValue from registration time, not the activity
        // later passed to attach.
        val guideItem = GuideItem(
            id = metadata.guideId,
            priority = priority ?: metadata.priority,
            spKey = metadata.spKey,
            dependencies = metadata.dependencies,
            condition = {
                (customCondition ?: metadata.condition).invoke(activityValue)
            },

            attach = { activity ->

                if (activity !is FragmentActivity) {
                    // Whichever branch runs gives the attach result, so an activity that is not a
                    // FragmentActivity, or has no window, yields false without building any view.
                    false
                }
                else if (activity.window == null) false
                else {
                    // 使用 metadata 的 viewFactory 创建根 View
                    val rootView = metadata.viewFactory.invoke(activity)

                    // 计算 dismissListener
                    val actualDismissListener = onDismiss ?: {
                        // When the caller gives no onDismiss, the default only marks this guide as
                        // dismissed in the manager.
                        guideManager.onGuideDismissed(metadata.guideId)
                    }

                    // 使用 ContainerGuide 构造引导对象
                    ContainerGuide(
                        guideId = metadata.guideId,
                        spKey = metadata.spKey,
                        activity = activity,
                        viewFactory = {
                            rootView
                        },
                        setupDismissListener = { view, listener ->
                            metadata.setupDismissListener.invoke(view, listener)
                        },
                    ).apply {
                        // The listener is set before show(), so a dismissal that happens during or
                        // right after showing still reaches the manager.
                        dismissListener = actualDismissListener
                    }.show()
                }
            }
        )

        guideManager.registerGuide(guideItem)
    }
    /**
     * 注册一个2D引导
     *
     * @param context Context 容器生命周期感知
     * @param guideClass 引导布局类
     * @param metadata 引导的元数据
     * @param priority 可选的覆写优先级
     * @param customCondition 自定义显示条件（如果需要额外的判断）
     * @param customTargetViewFinder 自定义目标View查找器
     * @param onDismiss 引导关闭时的回调
     */
    fun <T : BaseGuideLayout> registerGuide(
        context: Context,
        guideClass: Class<T>,
        metadata: GuideMetadata,
        priority: Int? = null,
        customCondition: ((FragmentActivity) -> Boolean)? = null,
        customTargetViewFinder: ((FragmentActivity) -> View?)? = null,
        onDismiss: (() -> Unit)? = null
    ) {

        val activity = autoInit(context) ?: return
        val guideManager = requireGuideQueueManager(activity)

        val guideItem = GuideItem(
            id = metadata.guideId,
            priority = priority ?: metadata.priority,
            spKey = metadata.spKey,
            dependencies = metadata.dependencies,
            condition = {
                (customCondition ?: metadata.condition).invoke(activity)
            },
            attach = { act ->
                // 应用自定义 targetViewFinder（如果提供）
                val finalMetadata = if (customTargetViewFinder != null) {
                    // Kotlin interface delegation forwards every GuideMetadata member to metadata
                    // except targetViewFinder, which is replaced by the caller's finder.
                    object : GuideMetadata by metadata {
                        override val targetViewFinder: ((FragmentActivity) -> View?)? = customTargetViewFinder
                    }
                } else {
                    metadata
                }

                // 计算 dismissListener
                val actualDismissListener = onDismiss ?: {
                    // Uses the guide id from the original metadata, which the delegating wrapper
                    // also returns.
                    guideManager.onGuideDismissed(metadata.guideId)
                }

                SimpleGuideFactory.attachGuide(
                    activity = act,
                    guideClass = guideClass,
                    metadata = finalMetadata,
                    onDismiss = actualDismissListener,
                )
            }
        )

        // The item only joins the queue here; its condition is not checked and nothing is attached
        // until tryShowNext runs.
        guideManager.registerGuide(guideItem)
    }

    /**
     * 尝试显示下一个引导
     *
     * 按优先级和依赖关系自动决定是否显示引导
     *
     * @return 是否成功显示了引导
     */
    fun tryShowNextGuide(context: Context): Boolean {
        val activity = autoInit(context) ?: return false
        // The result is whatever the manager's tryShowNext decides from priorities, dependencies
        // and the stored shown state.
        return requireGuideQueueManager(activity).tryShowNext()
    }
}
