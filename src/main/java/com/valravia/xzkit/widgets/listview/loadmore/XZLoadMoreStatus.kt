package com.valravia.xzkit.widgets.listview.loadmore

/**
 * State of the load-more row.
 */
enum class XZLoadMoreStatus {
    /** Idle: the last page loaded and more may follow */
    Complete,

    /** A load is running */
    Loading,

    /** The last load failed; a tap retries */
    Fail,

    /** Nothing more to load */
    End
}
