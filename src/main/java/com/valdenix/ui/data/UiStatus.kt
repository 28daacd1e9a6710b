/*
 * Tracks a screen's loading phase. Each of the four loading kinds maps through success or failed
 * to its own result. isComplete is false only while one of those four kinds is in progress.
 */
package com.valdenix.ui.data

enum class UiStatus {
    None,
    Unsigned,
    FirstLoading, FirstLoadingSuccess, FirstLoadingFailed,
    PullToRefresh, PullToRefreshSuccess, PullToRefreshFailed,
    SilenceRefresh, SilenceRefreshSuccess, SilenceRefreshFailed,
    LoadMore, LoadMoreSuccess, LoadMoreFailed;

    val loading: UiStatus
        get() = this

    /**
     * Any entry that is not one of the four loading kinds maps to Unsigned, here and in success.
     */
    val failed: UiStatus
        get() = when (this) {
            FirstLoading -> FirstLoadingFailed
            PullToRefresh -> PullToRefreshFailed
            SilenceRefresh -> SilenceRefreshFailed
            LoadMore -> LoadMoreFailed
            else -> Unsigned
        }

    val success: UiStatus
        get() = when (this) {
            FirstLoading -> FirstLoadingSuccess
            PullToRefresh -> PullToRefreshSuccess
            SilenceRefresh -> SilenceRefreshSuccess
            LoadMore -> LoadMoreSuccess
            else -> Unsigned
        }

    val isComplete: Boolean
        get() = when (this) {
            FirstLoading, PullToRefresh, SilenceRefresh, LoadMore -> false
            else -> true
        }

}
