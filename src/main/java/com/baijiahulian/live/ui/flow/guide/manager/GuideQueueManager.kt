/*
 * Keeps registered guides in a priority-sorted list and shows at most one at a time, with
 * currentShowingGuideId as the only slot. A guide is eligible when isLiveShowedGuide does not
 * report its spKey, its condition returns true and every dependency id names a registered guide
 * whose spKey is reported shown. tryShowGuide targets one id while tryShowNext scans in order, and
 * both claim the slot only when attach returns true. Callers must report each dismissal through
 * onGuideDismissed, which frees the slot and moves on to the next eligible guide.
 */
package com.baijiahulian.live.ui.flow.guide.manager

import android.app.Activity

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.guide.core.GuideItem
import com.valravia.android.zenberix_basesdk.logic.guide.isLiveShowedGuide

/**
 * 新手引导队列管理器
 * 管理单个引导的显示逻辑和依赖关系
 */
class GuideQueueManager(
    private val activity: Activity,
    private val viewModel: LiveRoomViewModel
) {
    /**
     * Re-sorted ascending by priority after each registration, so lower values are tried first;
     * sortBy is stable, so priorities 2, 1, 2 become 1, then both 2s in registration order.
     */
    private val guideList = mutableListOf<GuideItem>()
    
    /**
     * 当前正在显示的引导ID
     */
    private var currentShowingGuideId: String? = null
    
    /**
     * 尝试显示指定的引导
     * @return true 表示成功显示
     */
    fun tryShowGuide(guideId: String): Boolean {
        // While any guide holds the slot, every request is refused, even one for a different id.
        if (currentShowingGuideId != null) return false
        
        val item = guideList.find { it.id == guideId } ?: return false
        if (isLiveShowedGuide(activity, item.spKey)) return false
        if (!item.condition.invoke()) return false
        if (!checkDependencies(item)) return false
        
        // The slot is claimed only on a true return; on false nothing is marked showing and the
        // guide stays eligible for a later try.
        return if (item.attach.invoke(activity)) {
            currentShowingGuideId = item.id
            true
        } else false
    }
    
    /**
     * 注册单个引导到队列
     */
    fun registerGuide(guide: GuideItem) {
        guideList.add(guide)
        if (guideList.size > 1) {
            guideList.sortBy { it.priority }
        }
    }
    
    /**
     * 批量注册引导到队列
     */
    fun registerGuides(guides: List<GuideItem>) {
        guideList.addAll(guides)
        if (guideList.size > 1) {
            guideList.sortBy { it.priority }
        }
    }
    
    /**
     * 尝试显示下一个引导
     * @return true 表示有引导被显示，false 表示队列完成或被阻塞
     */
    fun tryShowNext(): Boolean {
        // 如果当前有引导正在显示，等待其结束
        if (currentShowingGuideId != null) return false
        
        // The first eligible guide whose attach succeeds wins; a guide whose attach fails is
        // skipped and the scan continues.
        for (item in guideList) {
            if (isLiveShowedGuide(activity, item.spKey)) continue
            if (!item.condition.invoke()) continue
            if (!checkDependencies(item)) continue
            
            if (item.attach.invoke(activity)) {
                currentShowingGuideId = item.id
                return true
            }
        }
        return false
    }
    
    /**
     * 引导消失回调
     */
    fun onGuideDismissed(guideId: String) {
        // Dismissals for any id other than the current one are ignored, so a duplicate or late
        // callback cannot free another guide's slot or report completion twice.
        if (currentShowingGuideId == guideId) {
            currentShowingGuideId = null
            if (!tryShowNext()) {
                // Completion is reported whenever nothing more can be shown now, which includes
                // guides blocked by their condition or dependencies.
                viewModel.notifyGuideQueueCompleted()
            }
        }
    }
    
    /**
     * 检查依赖是否满足
     */
    private fun checkDependencies(guide: GuideItem): Boolean {
        if (guide.dependencies.isEmpty()) return true
        return guide.dependencies.all { depId ->
            val depGuide = guideList.find { it.id == depId }
            // A dependency id with no registered guide counts as unmet, so the dependent guide is
            // never shown.
            depGuide != null && isLiveShowedGuide(activity, depGuide.spKey)
        }
    }
    
    /**
     * 检查是否所有引导都已显示
     */
    fun areAllGuidesShown(): Boolean {
        return guideList.all { isLiveShowedGuide(activity, it.spKey) }
    }
    
    /**
     * 检查当前是否正在显示引导
     */
    fun isShowing(): Boolean = currentShowingGuideId != null
    
    /**
     * 清空引导列表
     */
    fun clear() {
        guideList.clear()
        // Freeing the slot here means a later dismissal for the old id is ignored and does not
        // report completion.
        currentShowingGuideId = null
    }
}
