/*
 * Shows a row of subject tabs for a followable exercise topic and reports tab picks back through
 * the bound state's callback. bindData stores the state, rebuilds one custom tab per entry, and
 * then posts a selection of the initial tab. The single listener installed in init reads whichever
 * state is stored when it fires. Selection styling is pushed into each tab's ExerciseTopicTabView.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valdenix.cmstemplate.data.FollowableExerciseTopicTitleUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutFollowableExerciseTopicTitleBinding
import com.callaria.superclass.base.extensions.visible
import com.google.android.material.tabs.TabLayout

/**
 * 同步练习专题标题视图
 */
class FollowableExerciseTopicHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CmsLayoutFollowableExerciseTopicTitleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the latest bound state; until the first bindData it is null, so tab selections only
     * update styling and report nothing.
     */
    private var headerUiState: FollowableExerciseTopicTitleUiState? = null

    init {
        setupLayout()
        setupTabs()
    }

    private fun setupLayout() {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setupTabs() {
        binding.cmsFollowableTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                headerUiState?.let { state ->
                    val position = tab.position
                    // Guards against a tab position with no matching entry; for example, position
                    // 3 is ignored when the state holds 3 tabs.
                    if (position >= 0 && position < state.followableTabs.size) {
                        state.onSubjectSelected.invoke(state.followableTabs[position].subjectId, position)
                    }
                }
                updateTabSelection(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabSelection(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * 绑定同步练习专题标题数据
     */
    fun bindData(
        headerUiState: FollowableExerciseTopicTitleUiState,
        ignoreSame: Boolean
    ) {
        // With ignoreSame, binding a state equal (==) to the stored one leaves the existing tabs
        // and selection untouched.
        if (ignoreSame && this.headerUiState == headerUiState) return
        this.headerUiState = headerUiState

        binding.cmsFollowableTab.run {
            removeAllTabs()
            headerUiState.followableTabs.forEachIndexed { index, tabData ->
                val customView = ExerciseTopicTabView(context)
                customView.setText(tabData.subjectName)
                // Styles the intended tab as selected while it is built, so it looks selected
                // before any listener callback runs.
                customView.setSelect(index == headerUiState.selectedTabPosition)
                addTab(
                    newTab().apply {
                        setCustomView(customView)
                    },
                    index == headerUiState.selectedTabPosition
                )
            }
            
            // 延迟触发初始选择，确保在 addTab 完成后执行
            post {
                // The state captured here is the one passed to this bind; if selectedTabPosition
                // has no tab, getTabAt returns null and nothing is selected.
                selectInitialTab(this, headerUiState)
            }
            
            // Only two or more tabs pass true to visible; a single tab or an empty list passes
            // false.
            visible(headerUiState.followableTabs.size > 1)
        }
    }
    
    /**
     * 选择初始 tab
     * 这个方法确保在绑定完成后调用初始的选择回调
     */
    private fun selectInitialTab(tabLayout: TabLayout, headerUiState: FollowableExerciseTopicTitleUiState) {
        // 直接选择对应位置的 tab，触发 onTabSelected 回调
        tabLayout.getTabAt(headerUiState.selectedTabPosition)?.select()
    }

    /**
     * 更新 Tab 选中状态
     */
    private fun updateTabSelection(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView
        // Tabs whose custom view is not an ExerciseTopicTabView are left as they are.
        if (customView != null && customView is ExerciseTopicTabView) {
            customView.setSelect(selected)
        }
    }
}
