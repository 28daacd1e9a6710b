/*
 * Holds the default stroke width and the pen color resource ids. It also converts the board's
 * LineType and ShapeType choices into WBPaint shape types and into positions in the selection
 * lists. getSelectColorIndex matches a color resource id against the pen constants and gives
 * positions from red at 0 to black at 7.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.utils

import com.baijiahulian.live.ui.R
import com.norsaro.room.WBPaint

object FlowLiveDrawBoardUtils {
    // 默认画笔粗细
    const val DEFAULT_PAINT_STROKE_SIZE = 6

    /**
     * These are resource ids, not ARGB values. getSelectColorIndex compares ids, so callers must
     * pass the id, not a resolved color.
     */
    val FLOW_LIVE_DRAW_BOARD_PEN_RED = R.color.flow_live_draw_board_pen_red
    val FLOW_LIVE_DRAW_BOARD_PEN_BLACK = R.color.flow_live_draw_board_pen_black
    val FLOW_LIVE_DRAW_BOARD_PEN_ORANGE = R.color.flow_live_draw_board_pen_orange
    val FLOW_LIVE_DRAW_BOARD_PEN_BLUE = R.color.flow_live_draw_board_pen_blue
    val FLOW_LIVE_DRAW_BOARD_PEN_YELLOW = R.color.flow_live_draw_board_pen_yellow
    val FLOW_LIVE_DRAW_BOARD_PEN_PINK = R.color.flow_live_draw_board_pen_pink
    val FLOW_LIVE_DRAW_BOARD_PEN_PURPLE = R.color.flow_live_draw_board_pen_purple
    val FLOW_LIVE_DRAW_BOARD_PEN_GREEN = R.color.flow_live_draw_board_pen_green
    /**
     * The eraser color has no branch in getSelectColorIndex, so it resolves to index 0.
     */
    val FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR = R.color.flow_live_draw_board_eraser_selected_color

    fun getLineType(lineType: LineType): WBPaint.WBPaintShapeType {
        return when (lineType) {
            // The when covers every enum constant. A new LineType constant needs a branch here and
            // in getSelectLineIndex.
            LineType.LINE -> WBPaint.WBPaintShapeType.Line
            LineType.LINE_DASH -> WBPaint.WBPaintShapeType.Line_Dash
            LineType.ARROW -> WBPaint.WBPaintShapeType.Arrow
        }
    }

    /**
     * The return type is nullable, but every ShapeType constant maps to a non-null shape.
     */
    fun getShapeType(shapeType: ShapeType): WBPaint.WBPaintShapeType? {
        return when (shapeType) {
            ShapeType.Rectangle -> WBPaint.WBPaintShapeType.Rectangle
            ShapeType.Triangle -> WBPaint.WBPaintShapeType.Triangle
            ShapeType.Oval -> WBPaint.WBPaintShapeType.Oval
        }
    }

    /**
     * Any id that is not listed, including the eraser color, returns 0, the same as red.
     */
    fun getSelectColorIndex(color: Int): Int {
        return when (color) {
            FLOW_LIVE_DRAW_BOARD_PEN_RED -> 0
            FLOW_LIVE_DRAW_BOARD_PEN_ORANGE -> 1
            FLOW_LIVE_DRAW_BOARD_PEN_YELLOW -> 2
            FLOW_LIVE_DRAW_BOARD_PEN_GREEN -> 3
            FLOW_LIVE_DRAW_BOARD_PEN_BLUE -> 4
            FLOW_LIVE_DRAW_BOARD_PEN_PURPLE -> 5
            FLOW_LIVE_DRAW_BOARD_PEN_PINK -> 6
            FLOW_LIVE_DRAW_BOARD_PEN_BLACK -> 7
            else -> 0
        }
    }

    /**
     * The indexes follow the enum's declaration order, so they equal lineType.ordinal.
     */
    fun getSelectLineIndex(lineType: LineType) : Int {
        return when (lineType) {
            LineType.LINE -> 0
            LineType.LINE_DASH -> 1
            LineType.ARROW -> 2
        }
    }

    /**
     * The indexes follow declaration order; for example, Oval gives 2.
     */
    fun getSelectShapeIndex(shapeType: ShapeType) : Int {
        return when (shapeType) {
            ShapeType.Rectangle -> 0
            ShapeType.Triangle -> 1
            ShapeType.Oval -> 2
        }
    }
}
