/*
 * Base class for the correction-layer renderers. It turns each answer's fractional quadrilaterals
 * into pixel points and closed paths, which are used for hit testing and for highlighting selected
 * answers; subclasses draw the marks themselves. onLayoutChange must run first, because
 * pixelPositions and touchPathList stay empty until it does. It keeps one path list per entry of
 * subjectUIState.answerList, so an index into touchPathList is the same index into answerList.
 */
package com.valdenix.study2.ui.view.correct.render.componet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.MotionEvent
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState

/**
 * 渲染组件
 * 该组件是批改中间层的各种组件，各类渲染类均实现该基类
 * */
abstract class AbsRender(
    protected val context: Context,
    val subjectUIState: WriteRenderCorrectUIState
) {

    /** 批改结果的像素点触控区域，当用户点击区域在该区域内时，对应的所有渲染函数执行就可以了 */
    var touchPathList = emptyList<List<Path>>()
        /**
         * Only subclasses can replace this list; onLayoutChange assigns a finished list instead of
         * changing the old one.
         */
        protected set

    /** 将传入的浮点数坐标转化为像素坐标 */
    fun toRenderXPixel(left: Int, right: Int, p: Float): Float {
        // Linear interpolation; for example, left 100, right 300 and p 0.25 give 150, and a p
        // outside 0..1 lands outside the bounds.
        return left + (right - left) * p
    }

    /** 将传入的浮点数坐标转化为像素坐标 */
    fun toRenderYPixel(top: Int, bottom: Int, p: Float): Float {
        // For example, top 0, bottom 800 and p 0.5 give 400.
        return top + (bottom - top) * p
    }

    /**
     * 像素位置区域，整个渲染层都依赖于该数据
     */
    protected var pixelPositions = emptyList<List<List<Pair<Int, Int>>>>()

    /**
     * 检测触控点落在哪个答案的区域内，未命中时返回null
     */
    open fun checkTouchEvent(event: MotionEvent): Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>? {
        // One Region and RectF are reused for every path in the loop.
        val region = Region()
        val rect = RectF()
        touchPathList.forEachIndexed { index, paths ->
            paths.forEach { path ->
                path.computeBounds(rect, true)
                // Clipping to the path's own bounding box makes the region cover exactly the
                // path's filled area.
                region.setPath(path, Region(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()))
                // Touch coordinates are truncated to whole pixels.
                if (region.contains(event.x.toInt(), event.y.toInt())) {
                    // The first matching path wins, so earlier answers take priority where shapes
                    // overlap; a missing answer falls back to a default state.
                    return (subjectUIState to (subjectUIState.answerList.getOrNull(index)
                        ?: WriteSubjectAnswerUIState()))
                }
            }
        }
        // Also reached before any layout, when there are no paths.
        return null
    }

    open fun onLayoutChange(left: Int, top: Int, right: Int, bottom: Int) {
        // This local shadows the property and is published only when it is complete.
        val touchPathList = ArrayList<List<Path>>()
        //初始化数据
        pixelPositions = subjectUIState.answerList.map { subjectAnswer ->
            val paths = ArrayList<Path>()
            // A position with fewer than four points yields an empty point list and no path, so an
            // answer's path list can be shorter than its positionList.
            val answerPixelPositions = subjectAnswer.positionList.map { positions ->
                if (positions.size < 4) {
                    //数据不对，不渲染
                    return@map emptyList<Pair<Int, Int>>()
                }
                // Only the first four points are used; any extra points are ignored.
                val path = Path()
                val list = ArrayList<Pair<Int, Int>>(4)
                //起始点
                val startPoint = toRenderXPixel(left, right, positions[0].locationX).toInt() to
                    toRenderYPixel(top, bottom, positions[0].locationY).toInt()
                // Vertices are rounded to whole pixels first, so the path matches the stored pixel
                // points.
                path.moveTo(startPoint.first.toFloat(), startPoint.second.toFloat())
                list.add(startPoint)
                //第二个点
                val secondPoint = toRenderXPixel(left, right, positions[1].locationX).toInt() to
                    toRenderYPixel(top, bottom, positions[1].locationY).toInt()
                path.lineTo(secondPoint.first.toFloat(), secondPoint.second.toFloat())
                list.add(secondPoint)
                //第3个点
                val thirdPoint = toRenderXPixel(left, right, positions[2].locationX).toInt() to
                    toRenderYPixel(top, bottom, positions[2].locationY).toInt()
                path.lineTo(thirdPoint.first.toFloat(), thirdPoint.second.toFloat())
                list.add(thirdPoint)
                //第4个点
                val fourthPoint = toRenderXPixel(left, right, positions[3].locationX).toInt() to
                    toRenderYPixel(top, bottom, positions[3].locationY).toInt()
                path.lineTo(fourthPoint.first.toFloat(), fourthPoint.second.toFloat())
                list.add(fourthPoint)
                // Closing adds the edge from point 3 back to point 0, which completes the
                // quadrilateral.
                path.close()
                paths.add(path)
                return@map list
            }
            // The list is added even when it is empty, which keeps indices aligned with
            // answerList.
            touchPathList.add(paths)
            return@map answerPixelPositions
        }
        this.touchPathList = touchPathList
    }

    /**
     * Called after onLayoutChange; it is expected to draw from pixelPositions.
     */
    abstract fun onDraw(canvas: Canvas)
    /** 内部提供默认function，绘制选中的answer */
    open fun drawHollow(canvas: Canvas, paint: Paint) {
        // The caller's paint decides whether outlines or fills are drawn.
        touchPathList.forEachIndexed { index, paths ->
            //路径选中状态
            val isSelected = subjectUIState.answerList.getOrNull(index)?.isSelected ?: false
            if (isSelected) {
                paths.forEach { path ->
                    canvas.drawPath(path, paint)
                }
            }
        }
    }
}
