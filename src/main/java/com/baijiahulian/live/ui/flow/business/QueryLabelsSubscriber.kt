/*
 * Turns a label query result into the list posted on queryLabelChange, reading the labelList array
 * from the result data. Any parse failure is printed and nothing is posted.
 */
package com.baijiahulian.live.ui.flow.business

import com.valravia.android.zenberix.common.discuss.dot.DotSelectType
import com.zenberix.livecore.models.LPShortResult
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPJsonUtils

class QueryLabelsSubscriber(
    private val firstQuery: Boolean,
    private val viewModel: LiveRoomViewModel
) : LPErrorPrintSubscriber<LPShortResult<*>>() {

    override fun call(data: LPShortResult<*>) {
        try {
            val dataJsonAry = LPJsonUtils.toJsonArray(LPJsonUtils.toJsonObject(data.data).get("labelList"))
            // Only the first query substitutes the two defaults for an empty list; later empty
            // results post an empty list.
            if (firstQuery && dataJsonAry.size() == 0) {
                //老师暂时没有设置，自定义类型，先默认讲义和问答
                viewModel.queryLabelChange.postValue(
                    listOf(
                        DotSelectType.KEYNOTE.typeName,
                        DotSelectType.QUERY.typeName
                    )
                )
                return
            }

            val labels = mutableListOf<String>()
            dataJsonAry.forEach {
                // A non-string element throws, which drops the whole result.
                labels.add(it.asString)
            }
            viewModel.queryLabelChange.postValue(labels)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
