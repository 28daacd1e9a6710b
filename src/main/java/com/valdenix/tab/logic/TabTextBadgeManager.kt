/*
 * Draws text badges over TabLayout tabs by adding TabBadgeTextView children to a separate
 * ConstraintLayout and pinning them with margins taken from each tab's position. A tab is found by
 * casting its tag to TabEntity and comparing tabFlag. mBadgeViews tracks one badge per flag.
 * Placement is posted to the tab view so it runs after the tab is laid out.
 */
package com.valdenix.tab.logic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.tab.R
import com.valdenix.tab.data.TabEntity
import com.valdenix.tab.data.TabFlag
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.widget.TabBadgeTextView
import com.google.android.material.tabs.TabLayout

class TabTextBadgeManager(private val mBadgeView: ConstraintLayout, private val mTabLayout: TabLayout) {

    /**
     * showNewTip adds entries and nothing removes them, so once a flag has a badge, later calls
     * reuse that view.
     */
    private val mBadgeViews = mutableMapOf<TabFlag, TabBadgeTextView>()

    /**
     * Horizontal margin = tab.view.left + customView.left + iconView.right − 12dp, which pulls the
     * badge back over the icon's right edge. For example, 200 + 10 + 60 − 36 (12dp at density 3) =
     * 234px. The top margin is iconView.top.
     */
    private fun positionBadge(tab: TabLayout.Tab, entry: Map.Entry<TabFlag, TabBadgeTextView>, manager: TabTextBadgeManager) {
        val iconView = tab.customView!!.findViewById<View>(R.id.tab_icon)
        val tipView = entry.value
        val tipLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        tipLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        tipLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        tipLayoutParams.setMargins(
            (tab.view.left + tab.customView!!.left + iconView.right - DisplayUtils.dp2px(manager.mBadgeView.context, 12f)),
            iconView.top,
            0,
            0
        )
        tipView.layoutParams = tipLayoutParams
    }

    /**
     * Places the badge the same way as positionBadge, then attaches it to the overlay. A
     * one-character tip gets the circular background, and a longer one gets the rounded
     * background.
     */
    private fun addBadge(tab: TabLayout.Tab, manager: TabTextBadgeManager, tipView: TabBadgeTextView, tip: String, animation: Boolean) {
        val iconView = tab.customView!!.findViewById<View>(R.id.tab_icon)
        val tipLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        tipLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        tipLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        tipLayoutParams.setMargins(
            (tab.view.left + tab.customView!!.left + iconView.right - DisplayUtils.dp2px(manager.mBadgeView.context, 12f)),
            iconView.top,
            0,
            0
        )
        manager.mBadgeView.addView(tipView, tipLayoutParams)
        if (tip.length == 1) {
            tipView.setBackgroundResource(R.drawable.bg_badge_red_point_circle_drawable)
        } else {
            tipView.setBackgroundResource(R.drawable.bg_badge_red_point_radius_16_drawable)
        }
        if (animation) {
            tipView.startAlphaAnimation()
        }
    }

    /**
     * Posts a reposition for each tab whose flag matches a tracked badge. Tabs with no tag or
     * custom view are skipped. Every non-null tag must be a TabEntity, or the cast throws.
     */
    fun adjustBadgeView() {
        for (entry in mBadgeViews.entries) {
            for (i in 0 until mTabLayout.tabCount) {
                val tab = mTabLayout.getTabAt(i)
                if (tab != null && tab.tag != null) {
                    val tabEntity = tab.tag as TabEntity
                    if (tabEntity.tabFlag == entry.key && tab.customView != null) {
                        tab.view.post { positionBadge(tab, entry, this) }
                    }
                }
            }
        }
    }

    /**
     * Unknown flags are ignored. The hidden view stays in the overlay with its text, so showNewTip
     * can show it again.
     */
    fun hideTip(tabId: TabFlag) {
        if (mBadgeViews.containsKey(tabId)) {
            mBadgeViews[tabId]?.visibility = View.GONE
        }
    }

    fun showNewTip(tabId: TabFlag, tip: String, animated: Boolean = false) {
        // If no tab with this flag has a custom view yet, nothing is registered and a later call
        // searches again.
        if (!mBadgeViews.containsKey(tabId)) {
            for (i in 0 until mTabLayout.tabCount) {
                val tab = mTabLayout.getTabAt(i)
                if (tab != null && tab.tag != null) {
                    val tabEntity = tab.tag as TabEntity
                    if (tabEntity.tabFlag == tabId && tab.customView != null) {
                        // The badge is registered with its text at call time, so a later showNewTip or
                        // hideTip reaches it before this posted block adds it to the overlay.
                        val tipView = TabBadgeTextView(mBadgeView.context)
                        tipView.setText(tip)
                        mBadgeViews[tabId] = tipView
                        tab.view.post { addBadge(tab, this, tipView, tip, animated) }
                    }
                }
            }
        } else {
            // An existing badge only gets new text and becomes visible again. Its position stays
            // as it was until adjustBadgeView runs.
            mBadgeViews[tabId]?.setText(tip)
            mBadgeViews[tabId]?.visibility = View.VISIBLE
            if (animated) {
                mBadgeViews[tabId]?.startAlphaAnimation()
            }
        }
    }

}
