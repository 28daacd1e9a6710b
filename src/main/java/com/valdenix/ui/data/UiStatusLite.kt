/*
 * A smaller status set covering only first loading and silent refresh. Unlike UiStatus, its
 * transition getters throw IllegalStatusException on any entry other than FirstLoading or
 * SilenceRefresh. Callers must therefore take success or failed from the loading value itself.
 */
package com.valdenix.ui.data

enum class UiStatusLite {
    Unsigned,
    FirstLoading, FirstLoadingSuccess, FirstLoadingFailed,
    SilenceRefresh, SilenceRefreshSuccess, SilenceRefreshFailed;

    val loading: UiStatusLite
        get() = when (this) {
            FirstLoading -> FirstLoading
            SilenceRefresh -> SilenceRefresh
            else -> throw IllegalStatusException("expected loading status but was $this")
        }

    val success: UiStatusLite
        get() = when (this) {
            FirstLoading -> FirstLoadingSuccess
            SilenceRefresh -> SilenceRefreshSuccess
            else -> throw IllegalStatusException("expected from loading status but was $this")
        }

    val failed: UiStatusLite
        get() = when (this) {
            FirstLoading -> FirstLoadingFailed
            SilenceRefresh -> SilenceRefreshFailed
            else -> throw IllegalStatusException("expected from loading status but was $this")
        }

    /**
     * True for the SilenceRefresh loading entry and both of its results.
     */
    val isSilenceRefresh: Boolean
        get() = this == SilenceRefresh || this == SilenceRefreshSuccess || this == SilenceRefreshFailed
}
