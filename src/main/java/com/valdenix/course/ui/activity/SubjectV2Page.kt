/*
 * Shows a CMS page for subjects: on creation it builds a state holder and adapter tied to the
 * owner's lifecycle. Each HasData state the base page renders is then passed to one optional
 * listener.
 */
package com.valdenix.course.ui.activity

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.cmstemplate.ui.CMSPage
import com.valdenix.cmstemplate.ui.adapter.CMSPageAdapter
import com.valdenix.course.logic.SubjectV2PageStateHolder
import kotlinx.coroutines.launch

class SubjectV2Page @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CMSPage(context, attrs, defStyleAttr) {

    /**
     * Holds at most one callback. Each call to setOnPageUiStateUpdateListener replaces the
     * previous one.
     */
    private var uiStateListener: ((CMSPageUiState.HasData) -> Unit)? = null

    override fun onPageCreated(
        owner: LifecycleOwner,
        pageInfo: CMSPageInfo,
    ) {
        // The holder's coroutines run in the owner's lifecycleScope, so they end when that owner
        // is destroyed.
        pageStateHolder = SubjectV2PageStateHolder(
            owner.lifecycleScope,
            pageInfo,
            pageConfig.defaultJsonName
        )
        val template = CMSPageAdapter(pageInfo)
        binding.cmsContainer.adapter = template.concatAdapter
        cmsPageAdapter = template

        // Observe the page state only while the owner is at least STARTED
        uiStateJob?.cancel()
        // Cancelling the earlier job first leaves a single collector if onPageCreated runs again.
        // repeatOnLifecycle stops collecting below STARTED and restarts it on return.
        uiStateJob = owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePageUiState()
            }
        }
    }

    override fun renderHasData(hasDataUiState: CMSPageUiState.HasData) {
        super.renderHasData(hasDataUiState)
        // The listener runs after the base rendering.
        uiStateListener?.invoke(hasDataUiState)
    }

    fun setOnPageUiStateUpdateListener(listener: (CMSPageUiState.HasData) -> Unit) {
        uiStateListener = listener
    }
}
