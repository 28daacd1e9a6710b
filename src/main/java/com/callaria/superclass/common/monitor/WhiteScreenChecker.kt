/*
 * Estimates how much of a screenshot is blank by cutting it into a grid of three columns of
 * roughly square cells and counting the cells whose pixels all share one color.
 * getRealWhiteScreenRatio works out each cell's bounds and asks isUniformRegion about it. The
 * result is uniform cells divided by all cells.
 */
package com.callaria.superclass.common.monitor

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log

object WhiteScreenChecker {
    private fun isUniformRegion(screenshot: Bitmap, startX: Int, startY: Int, endX: Int, endY: Int): Boolean {
        // Negative or inverted bounds make the cell count as non-blank.
        if (startX < 0 || endX < startX || startY < 0 || endY < startY) {
            return false
        }
        // Every pixel is compared with the top-left one, so any single color passes, not only
        // white. Both end coordinates are inclusive.
        val baseColor: Int = screenshot.getPixel(startX, startY)
        for (x in startX..endX) {
            for (y in startY..endY) {
                val color = screenshot.getPixel(x, y)
                if (baseColor != color) {
                    return false
                }
            }
        }
        return true
    }

    // 把页面平均分成3列，然后每列又分成均分的n块区域，检测每一块区域的像素是否一致，一样的算白屏块，最后算出区域内的白屏块比例
    fun getRealWhiteScreenRatio(screenshot: Bitmap?): Double {
        Log.d("NoahPageMonitor", "GridErrorPageParser: start error page parse")
        if (screenshot == null) {
            return 0.0
        }

        val rect = Rect(0, 0, screenshot.width, screenshot.height)
        // Leaves out a one-pixel border on every side.
        val w = rect.width() - 2
        val h = rect.height() - 2
        val rectNum = 3
        val gapSize = w / rectNum
        // Row count is the height divided by the column width, so cells come out close to square.
        val verticalRectNum = h / gapSize

        var count = 0
        for (i in 0 until rectNum) {
            val l = rect.left + gapSize * i + 1
            // The last column runs to w + 1, which is width - 1, and takes up whatever the integer
            // division left over. The last row does the same.
            val r = if (i == rectNum - 1) rect.left + w + 1 else rect.left + gapSize * (i + 1)
            for (j in 0 until verticalRectNum) {
                val t = rect.top + gapSize * j + 1
                val b = if (j == verticalRectNum - 1) rect.top + h + 1 else rect.top + gapSize * (j + 1)
                val singleRect = WhiteScreenChecker.isUniformRegion(screenshot, l, t, r, b)
                if (singleRect) count++
            }
        }

        // For 1080x1920, gapSize is 359 and there are 5 rows, so 15 cells. If 6 cells are uniform,
        // the result is 0.4.
        return count / (rectNum * verticalRectNum).toDouble()
    }
}
