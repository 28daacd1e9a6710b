/*
 * Covers the first loading, pull-to-refresh and load-more phases, with no idle or unset entries.
 * The loading getter returns the entry unchanged. Like success and failed, it throws
 * IllegalStatusException on any result entry, so it can serve as a check that a load is in
 * progress.
 */
package com.valdenix.ui.data

enum class UiStatusNormal {
    FirstLoading, FirstLoadingSuccess, FirstLoadingFailed,
    PullToRefresh, PullToRefreshSuccess, PullToRefreshFailed,
    LoadMore, LoadMoreSuccess, LoadMoreFailed;

    val loading: UiStatusNormal
        get() = when (this) {
            FirstLoading -> FirstLoading
            PullToRefresh -> PullToRefresh
            LoadMore -> LoadMore
            else -> throw IllegalStatusException("expected loading status but was $this")
        }

    val success: UiStatusNormal
        get() = when (this) {
            FirstLoading -> FirstLoadingSuccess
            PullToRefresh -> PullToRefreshSuccess
            LoadMore -> LoadMoreSuccess
            else -> throw IllegalStatusException("expected from loading status but was $this")
        }

    val failed: UiStatusNormal
        get() = when (this) {
            FirstLoading -> FirstLoadingFailed
            PullToRefresh -> PullToRefreshFailed
            LoadMore -> LoadMoreFailed
            else -> throw IllegalStatusException("expected from loading status but was $this")
        }

    /**
     * True for FirstLoading and either of its results, e.g. FirstLoadingFailed, but false for
     * every other kind.
     */
    val isFirstLoading: Boolean
        get() = when (this) {
            FirstLoading, FirstLoadingFailed, FirstLoadingSuccess -> true
            else -> false
        }
}
