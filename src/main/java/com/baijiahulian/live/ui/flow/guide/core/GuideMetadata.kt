/*
 * Describes one guide by id, priority and key. Every other member has a default: HIGHLIGHT type,
 * no dependencies, target id 0, an always-true condition and null optional hooks, so implementers
 * override only what differs.
 */
package com.baijiahulian.live.ui.flow.guide.core

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix_basesdk.logic.guide.LiveClipOption

/**
 * 引导元数据接口
 */
interface GuideMetadata {
    val guideId: String
    val priority: Int
    val spKey: String
    val guideType: GuideType get() = GuideType.HIGHLIGHT
    val dependencies: List<String> get() = emptyList()
    val targetViewId: Int get() = 0
    val condition: (FragmentActivity) -> Boolean get() = { true }
    val extraCondition: ((FragmentActivity) -> Boolean)? get() = null
    val targetViewFinder: ((FragmentActivity) -> View?)? get() = null
    val clipOptionFactory: ((View) -> LiveClipOption?)? get() = null
}
