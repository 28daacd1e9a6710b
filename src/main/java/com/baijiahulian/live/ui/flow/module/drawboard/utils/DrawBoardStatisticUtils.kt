/*
 * Turns whiteboard choices (brush tool, pen color, delete-dialog button) into fixed string codes
 * and passes each code to Tracker4Flow. Each report method sends only the enum's type string.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.utils

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

/**
 * 用于白板页面数据埋点
 */
object DrawBoardStatisticUtils {

    /**
     * 画笔的类型
     */
    enum class BrushType(val type: String) {
        /**
         * Codes run consecutively from "1". The tracker receives only these strings, so
         * renumbering a constant changes the reported data.
         */
        PEN("1"),
        LIGHTPEN("2"),
        ERASER("3"),
        CLEAR("4"),
        LINE("5"),
        LINE_DASH("6"),
        LINE_ARROW("7"),
        SHAPE_RECTANGLE("8"),
        SHAPE_TRIANGLE("9"),
        SHAPE_OVAL("10"),
        SHAPE_SMART("11"),
    }

    /**
     * 画笔的颜色
     */
    enum class DrawBoardColor(val type: String) {
        RED("1"),
        BLUE("2"),
        YELLOW("3"),
        BLACK("4"),
        ORANGE("5"),
        GREEN("6"),
        PURPLE("7"),
        PINK("8")
    }

    /**
     * 弹窗的点击类型
     */
    enum class DeleteClickType(val type: String) {
        CONFIRM("1"),
        CANCEL("2")
    }

    /**
     * For example, SHAPE_OVAL reports "10".
     */
    fun reportDrawBoardClick(brushType: BrushType) {
        Tracker4Flow.reportDrawBoardStatistic(brushType.type)
    }

    fun reportDrawBoardColorClick(drawBoardColor: DrawBoardColor) {
        Tracker4Flow.reportDrawBoardColorClick(drawBoardColor.type)
    }

    fun reportDrawBoardDeleteDialogClick(deleteClickType: DeleteClickType) {
        Tracker4Flow.reportDrawBoardDeleteDialogClick(deleteClickType.type)
    }

}
