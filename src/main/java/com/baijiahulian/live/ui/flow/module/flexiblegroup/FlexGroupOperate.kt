/*
 * Detaches the flexible-group member list container through the activity's shared
 * InteractiveViewBinder. When no binder is cached, it fetches one from the activity's ViewModel
 * store.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup

import android.app.Activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder

/**
 * 提供 讨论分组成员列表的 移除
 */
class FlexGroupOperate {
    private var interactiveViewBinder: InteractiveViewBinder? = null

    /**
     * 离开 讨论分组成员列表
     */
    fun removeFlexGroupContainer(activity: Activity?) {
        activity ?: return
        if (interactiveViewBinder == null) {
            // Callers that are not a FragmentActivity get no binder, so nothing is detached.
            if (activity is FragmentActivity) {
                interactiveViewBinder =
                    ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            }
        }
        // The cached reference is cleared after every call, so the next call fetches the binder
        // again.
        interactiveViewBinder?.detach(InteractiveType.FLEXIBLE_GROUP_MEMBER_LIST_CONTAINER)
            .also { interactiveViewBinder = null }
    }
}
