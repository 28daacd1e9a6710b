/*
 * Binds a record-type link-mic item: it runs the shared binding in LinkHolder, then passes the
 * model to the record layout.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.holder

import com.baijiahulian.live.ui.flow.module.linkmic.LinkRecordLayout
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel

class RecordHolder(private val recordLayout: LinkRecordLayout) : LinkHolder(recordLayout) {

    override fun bindLink(model: FlowLinkMicModel) {
        recordLayout.bindRecord(model)
    }
}
