/*
 * Builds the parameters for a recommended-course request from a LiveFlavourHolder, reading
 * clazzNumber and courseType from the holder's JSON data and copying subRoomNum straight from the
 * holder.
 */
package com.callaria.superclass.live.recommend.fragment.flow

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.model.LiveFlavourHolder
import org.json.JSONObject

class RecommendCourseParam(
    val clazzNumber: String,
    val courseType: Int,
    val subRoomNum: String,// 小班编号
    val fromHolder: Boolean = true
) {
    companion object {
        fun fromFlavourHolderData(
            holder: LiveFlavourHolder?
        ): RecommendCourseParam {
            // A null holder gives empty strings, courseType -1 and fromHolder false, so callers
            // can tell no holder data was used.
            if (null == holder) {
                return RecommendCourseParam(
                    "",
                    -1,
                    "",
                    false
                )
            }
            return try {
                val data = holder.data
                val obj = JSONObject(data)
                // Missing keys do not throw: optString gives an empty string and optInt gives 0,
                // and fromHolder stays true.
                RecommendCourseParam(
                    obj.optString("clazzNumber"),
                    obj.optInt("courseType"),
                    holder.subRoomNum,
                    true
                )
            } catch (e: Exception) {
                // Unparsable data is tracked, and the fallback keeps subRoomNum but marks
                // fromHolder false.
                Tracker.e(e).trackToBizTable()
                RecommendCourseParam(
                    "",
                    -1,
                    holder.subRoomNum,
                    false
                )
            }
        }
    }
}
