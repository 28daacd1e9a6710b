/*
 * Holds the shared default footer view that each new load-more module starts with.
 */
package com.valravia.xzkit.widgets.listview.loadmore

object XZLoadMoreModuleConfig {
    var defLoadMoreView: XZBaseLoadMoreView = XZSimpleLoadMoreView();
}
