/*
 * Converts server marking results into MarkerPoint lists that the image marker view draws: one
 * path for essay-correction results, whose coordinates arrive as JSON strings, and one for
 * homework results, whose coordinates arrive as integer lists. Each public method walks the result
 * items and hands each position to a private parser that yields PositionMarker start/end pairs. It
 * then maps the item's own type to a MARKER_TYPE through a when table and turns each pair into two
 * Points. The object keeps no state. Parse errors are printed and swallowed, so callers get
 * whatever was built before the failure, possibly an empty list.
 */
package com.valdenix.course.aisearch.tutor.imagemark

import android.graphics.Point
import com.valdenix.course.aisearch.api.model.Data
import com.valdenix.course.aisearch.api.model.MARKER_TYPE
import com.valdenix.course.aisearch.api.model.MarkerPoint
import com.valdenix.course.aisearch.api.model.PositionMarker
import com.valdenix.course.aisearch.api.model.ResultModel
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_ERROR
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_GOOD
import com.valdenix.course.aisearch.tutor.constant.CORRECTION_SUGGESTION
import com.valdenix.course.aisearch.tutor.constant.DO_RIGHT
import com.valdenix.course.aisearch.tutor.constant.DO_WRONG
import org.json.JSONArray

object ImageMarkerDataWrapper {

    /**
     * 作文批改坐标的类型转换
     */
    private fun mapCompositionType(type: Int): Int {
        // Any type other than the three correction constants becomes NONE. The caller still adds
        // such markers to its list, because nothing filters them out.
        return when (type) {
            CORRECTION_GOOD -> MARKER_TYPE.WAVE_LINE.type
            CORRECTION_ERROR -> MARKER_TYPE.CIRCLE.type
            CORRECTION_SUGGESTION -> MARKER_TYPE.STRAIGHT_LINE.type
            else -> MARKER_TYPE.NONE.type
        }
    }

    /**
     * 辅导作业坐标的类型转换
     */
    private fun mapHomeWorkType(type: Int): Int {
        // Only DO_RIGHT and DO_WRONG get a visible shape; every other homework type maps to NONE.
        return when (type) {
            DO_RIGHT -> MARKER_TYPE.RIGHT.type
            DO_WRONG -> MARKER_TYPE.WRONG.type
            else -> MARKER_TYPE.NONE.type
        }
    }

    /*
    * 作文批改坐标，坐标信息为字符串，格式样例[[3,[1415,1404],[1488,1404]],[3,[995,1403],[1068,1403]]]  单个[] 表示一组坐标的范围
    *
    * 划线坐标样例：[[3,[378,518],[413,518]],[3,[677,561],[711,561]]]
    * 圈图坐标样例： [10.0,[[469,352],[472,352],[472,353],[469,353]]]
    *折线坐标样例：[[3,[598,451],[623,451]],[3,[745,452],[769,452]]]

    * */
    private fun parsePositionString(positionStr: String, type: Int): List<PositionMarker> {
        val parsePositionResult = mutableListOf<PositionMarker>()
        try {
            val positionArray = JSONArray(positionStr)
            // For the circle type, the whole string is one group [shape, [p0, p1, p2, p3]], so it
            // yields at most one marker. Every other type is a list of [shape, start, end] groups.
            if (type == CORRECTION_ERROR) {               //这部分属于圈图批改坐标
                val lineType = positionArray.getDouble(0)

                //取上图片部分的点坐标！！！
                val groupArray =  positionArray.getJSONArray(1)


                // Point index 3 becomes the start and index 1 the end. With the sample
                // [[469,352],[472,352],[472,353],[469,353]], start is (469,353) and end is
                // (472,352).
                val leftTopPoint = groupArray.getJSONArray(3)
                val lt = Pair(leftTopPoint.getInt(0), leftTopPoint.getInt(1))

                val bottomRightPoint = groupArray.getJSONArray(1)
                val br = Pair(bottomRightPoint.getInt(0), bottomRightPoint.getInt(1))

                // The shape is read as a double, so the sample 10.0 becomes 10.
                val position = PositionMarker(lineType.toInt(), lt, br)
                parsePositionResult.add(position) //都是一组，无需循环
            }else{
                // Each group gives one marker. For example, [3,[378,518],[413,518]] gives
                // PositionMarker(3, (378,518), (413,518)).
                for (i in 0 until positionArray.length()) {
                    val groupArray = positionArray.getJSONArray(i)
                    val lineType = groupArray.getInt(0) //划线类型

                    val leftTopPoint = groupArray.getJSONArray(1)
                    val lt = Pair(leftTopPoint.getInt(0), leftTopPoint.getInt(1))

                    val bottomRightPoint = groupArray.getJSONArray(2)
                    val br = Pair(bottomRightPoint.getInt(0), bottomRightPoint.getInt(1))

                    val position = PositionMarker(lineType, lt, br)
                    parsePositionResult.add(position)
                }
            }
        } catch (e: Exception) {
            // A malformed string, a missing index or a non-numeric value stops parsing here.
            // Groups already added are still returned, and an unparsable string returns an empty
            // list.
            e.printStackTrace()
        }
        return parsePositionResult
    }

    /*
   * 辅导作业坐标转换 数据示例  position:[[24,25],[125,315]] 数组元素0，表示左上角坐标;数组元素1，表示右下角坐标
   *
   * */
    private fun parseHomeWorkPositions(position: List<List<Int>>): MutableList<PositionMarker> {
        val parsePositionResult = mutableListOf<PositionMarker>()
        try {
            // Only a list of exactly two points produces a marker; any other size returns an empty
            // list. An inner list shorter than two throws, the catch below swallows it, and the
            // list comes back empty.
            if (position.size == 2) {
                val leftTopPoint = position[0] //left top
                val lt = Pair(leftTopPoint[0], leftTopPoint[1])
                val bottomRightPoint = position[1] //right bottom
                val br = Pair(bottomRightPoint[0], bottomRightPoint[1])
                // The shape value 0 is never read by the caller; the caller takes the marker type
                // from the data item.
                val position = PositionMarker(0, lt, br) //shape =0,只有矩形
                parsePositionResult.add(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return parsePositionResult
    }

    /*
   * 批量坐标数据转换为imageView展示的坐标
   *
   * */
    fun parseCompositionPosition2MarkerPoint(resultModel: ResultModel?): MutableList<MarkerPoint> {
       val markerPoints = mutableListOf<MarkerPoint>()
       try {
           // A null resultModel or a null results list leaves the returned list empty.
           resultModel?.results?.let { data ->
               for (dataItem in data) {
                   val position = dataItem.position //一个id项有个position属性，position为一组坐标

                   // Items with an empty position string are skipped, so parsePositionString never
                   // sees an empty string from this path.
                   if (position.isNotEmpty()) {
                       val items = parsePositionString(position, dataItem.type)
                       for (item in items) { //一组position有多个坐标
                           val itemMarkerPoint = MarkerPoint()
                           // The display type comes from the item, not from the shape number
                           // inside the string, so every marker of one item shares it.
                           itemMarkerPoint.type = mapCompositionType(dataItem.type) //坐标的类型，代表在检测图上怎样展示
                           itemMarkerPoint.LT = Point(item.start.first, item.start.second)
                           itemMarkerPoint.RB = Point(item.end.first, item.end.second)
                           markerPoints.add(itemMarkerPoint)
                       }
                   }
               }
           }
       } catch (e: Exception) {
           // An exception in any item ends the whole loop, and later items are dropped. Markers
           // from earlier items stay in the result.
           e.printStackTrace()
       }
       return markerPoints
   }

    /*
    *辅导作业数据转换
    *
    * */
    fun parseHomeWorkPosition2MarkerPoint(data: List<Data>): MutableList<MarkerPoint> {
        val markerPoints = mutableListOf<MarkerPoint>()
        try {
            for (dataItem in data) {
                val position = dataItem.position

                // An empty position list is skipped; a list of any size other than two yields no
                // marker further down.
                if (position.isNotEmpty()) {
                    val items = parseHomeWorkPositions(position)
                    for (item in items) {
                        val itemMarkerPoint = MarkerPoint()
                        itemMarkerPoint.type = mapHomeWorkType(dataItem.type) //坐标的类型，代表在检测图上怎样展示
                        itemMarkerPoint.LT = Point(item.start.first, item.start.second)
                        itemMarkerPoint.RB = Point(item.end.first, item.end.second)
                        markerPoints.add(itemMarkerPoint)
                    }
                }

            }
        } catch (e: Exception) {
            // As in the essay path, one failing item stops the loop, and the markers collected so
            // far are returned.
            e.printStackTrace()
        }
        return markerPoints
    }
}
