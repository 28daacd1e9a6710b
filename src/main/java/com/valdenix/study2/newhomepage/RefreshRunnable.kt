/*
 * Reloads the study center page data while the fragment is attached. It first scrolls the list to
 * the top, but only when the list exists and no class numbers are queued for refresh.
 */
package com.valdenix.study2.newhomepage

internal class RefreshRunnable(private val fragment: StudyCenterFragment3) : Runnable {
    override fun run() {
        // This runs after a posted delay, so the fragment may have been detached by then.
        if (!fragment.isAdded) return
        if (isRecyclerViewInitialized() && fragment.viewModel3.clazzNumberToBeRefresh.isEmpty()) {
            fragment.recyclerView.recyclerView.scrollToPosition(0)
        }
        fragment.viewModel3.fetchPageData()
    }

    // recyclerView is lateinit and may not have been set yet
    private fun isRecyclerViewInitialized(): Boolean =
        try {
            fragment.recyclerView
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
}
