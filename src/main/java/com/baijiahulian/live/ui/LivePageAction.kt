/*
 * Exposes one accessor that returns a FlowFragment, which may be null.
 */
package com.baijiahulian.live.ui

import com.baijiahulian.live.ui.flow.business.FlowFragment

interface LivePageAction {

    fun touchFlowFragment(): FlowFragment?

}
