/*
 * Cuts a front and a back page bitmap into halves and hands them out as the left and right
 * backgrounds and the two faces of the folding leaf of a horizontal page turn. setBitmap must run
 * before refreshHolder, which fills the public fields from those halves according to the sign of
 * the turn percent. checkBackground and checkFold report when either step has left gaps.
 */
package com.ixtavan.commonview.turning.fold

import android.graphics.Bitmap

class HorizontalTurningPageFoldViewBitmapHolder{
    //前景两份，第一份展开后，只留下一侧，另一侧就是第二份折叠placeHolderBitmap
    var topBitmapFolie: Bitmap? = null //前景
    var bottomBitmapFolie: Bitmap? = null //前景背面
    var backgroundLeftBitmap: Bitmap? = null
    var backgroundRightBitmap: Bitmap? = null
    private var mTopBitmapLeft: Bitmap? = null //前景的第一份的左面
    private var mTopBitmapRight: Bitmap? = null //前景的第一份的右面
    private var mSecondBitmapLeft: Bitmap? = null //后景的第一份的左面
    private var mSecondBitmapRight: Bitmap? = null //后景的第一份的右面
    /**
     * True while either background half is unset, e.g. before refreshHolder has run.
     */
    fun checkFold(): Boolean {
        return backgroundLeftBitmap == null || backgroundRightBitmap == null
    }
    /**
     * True when setBitmap was never called or got a null front or back bitmap.
     */
    fun checkBackground(): Boolean {
        return mTopBitmapLeft == null || mSecondBitmapLeft == null
    }

    /**
     * 根据翻页方向重新分配背景与折叠页的位图
     */

    fun refreshHolder(mCurrentPercent: Float, forTouch: Boolean) {
        // When dragging and the percent is 0, none of the branches assigns, so the previous layout
        // stays.
        when {
            // Negative percent: the front's right half folds, the back's right half shows beneath
            // it, and the back's left half is the leaf's reverse side.
            mCurrentPercent < 0 -> {
                backgroundLeftBitmap = mTopBitmapLeft
                backgroundRightBitmap = mSecondBitmapRight
                topBitmapFolie = mTopBitmapRight//右
                bottomBitmapFolie = mSecondBitmapLeft //左
            }
            // Positive percent mirrors this: the back's right half is the leaf face and the
            // front's left half is its reverse.
            mCurrentPercent > 0 -> {
                backgroundLeftBitmap = mSecondBitmapLeft
                backgroundRightBitmap = mTopBitmapRight
                topBitmapFolie = mSecondBitmapRight
                bottomBitmapFolie = mTopBitmapLeft //展开之后的前景
            }
            else -> {
                //拖拽中百分比为0时不刷新
                if (mCurrentPercent == 0f && !forTouch) {
                    backgroundLeftBitmap = mTopBitmapLeft
                    backgroundRightBitmap = mSecondBitmapRight
                    topBitmapFolie = mTopBitmapRight
                    bottomBitmapFolie = mSecondBitmapLeft
                }
            }
        }

    }

    /**
     * Each half is width/2 wide, so a width of 1 gives a zero-width crop, which
     * Bitmap.createBitmap rejects with an exception.
     */
    fun setBitmap(frontBitmap: Bitmap?, backBitmap: Bitmap?) {
        mTopBitmapLeft = if (frontBitmap != null) Bitmap.createBitmap(frontBitmap, 0, 0, frontBitmap.width / 2, frontBitmap.height) else null
        mTopBitmapRight = if (frontBitmap != null) Bitmap.createBitmap(frontBitmap, frontBitmap.width / 2, 0, frontBitmap.width / 2, frontBitmap.height) else null
        mSecondBitmapLeft = if (backBitmap != null) Bitmap.createBitmap(backBitmap, 0, 0, backBitmap.width / 2, backBitmap.height) else null
        mSecondBitmapRight = if (backBitmap != null) Bitmap.createBitmap(backBitmap, backBitmap.width / 2, 0, backBitmap.width / 2, backBitmap.height) else null
    }
}
