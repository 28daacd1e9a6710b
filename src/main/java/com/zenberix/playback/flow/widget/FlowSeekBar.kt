/*
 * Draws dot markers on a seek bar track and reports a tap on a dot to a listener. Each
 * PBDotModel's second is mapped onto the track in the same units as max. Dots are drawn only after
 * showPoint and only for types that SupportDotType accepts, and the thumb is drawn again on top of
 * them. Touch handling sets taps apart from drags using a pixel threshold. The same dot list is
 * used for drawing, for hit testing and for the click callback.
 */
package com.zenberix.playback.flow.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.RequiresApi
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.playback.flow.logic.SupportDotType
import com.zenberix.playback.model.PBDotModel
import com.zenberix.playback.ui.R
import kotlin.math.abs

/**
 * Default seekBar add Flow dot
 *
 */
class FlowSeekBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatSeekBar(
  ContextThemeWrapper(
    context,
    R.style.flowSeekBarStyle
  ), attrs, defStyleAttr
) {

  private val markPoints = arrayListOf<PBDotModel>()
  private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val markRadius = getDp(3.5f)
  private var canShowPoint = false

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private fun clickedMarkPointIndex(touchX: Float): Int {
    // Sorts markPoints in place by second so the binary search can work. This also changes the
    // order used for drawing and indexing.
    return markPoints.let {
      if (it.size > 1) it.sortBy { markPoint -> markPoint.second } else Unit
      // The comparator says whether a dot lies left of, right of, or within markRadius of the
      // touch. A hit returns that dot's index, and a miss returns a negative value.
      it.binarySearch { markPoint ->
        val centerX = transformMarkSecondToCenterX(markPoint.second)
        when {
          touchX > centerX + markRadius -> -1
          touchX < centerX - markRadius -> 1
          else -> 0
        }
      }
    }
  }

  private var downFocusX = 0f

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private fun drawMarkPoints(canvas: Canvas) {
    if (max <= 0) return
    markPoints.forEach {
      if (SupportDotType.isSupport(it.type)) {
        val centerX = transformMarkSecondToCenterX(it.second)
        // Dots with dotType "0" use the red color resource. All other dots are drawn white.
        markPaint.color =
          if (it.dotType == "0") ContextCompat.getColor(
            context,
            R.color.colorFF3741
          ) else Color.WHITE
        canvas.drawCircle(centerX, height / 2f, markRadius, markPaint)
      }
    }
    // Redraws the thumb in the same padding-shifted frame the base class uses, so the dots do not
    // cover it.
    canvas.save()
    val thumbDrawable = thumb
    canvas.translate(paddingStart - thumbOffset.toFloat(), paddingTop.toFloat())
    thumbDrawable?.draw(canvas)
    canvas.restore()
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private fun transformMarkSecondToCenterX(second: Int): Float {
    val currentWidth = width - paddingStart - paddingEnd
    // Maps a value to x within the padded track. For example, width 1000, padding 20 per side and
    // max 200 put second 50 at 20 + 50 × 4.8 = 260. When max or the track width is not positive,
    // every dot sits at paddingStart.
    return paddingStart + (if (max <= 0 || currentWidth < 0) 0f else second * (currentWidth.toFloat() / max))
  }

  /**
   * Adds the points of pointList that are not yet present to the seekBar
   * 将markPoint添加到seekBar中
   */
  fun addMarkPoint(pointList: List<PBDotModel>) {
    // Gathers only the points not already present, judged with equals, and skips the redraw when
    // there is nothing new.
    ArrayList<PBDotModel>().apply {
      pointList.forEach {
        if (!markPoints.contains(it)) {
          add(it)
        }
      }
    }.let {
      if (it.isNotEmpty()) {
        markPoints.addAll(it)
        invalidate()
      }
    }
  }

  /**
   * Sets the pointList of the mark points to the seekBar
   */
  fun setMarkPoints(pointList: List<PBDotModel>) {
    markPoints.clear()
    markPoints.addAll(pointList)
    invalidate()
  }

  fun clearMarkPoints() {
    markPoints.clear()
    invalidate()
  }

  fun deleteMarkPoint(markPoint: PBDotModel) {
    markPoints.remove(markPoint)
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (canShowPoint) {
      drawMarkPoints(canvas)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  override fun onTouchEvent(event: MotionEvent): Boolean {
    return when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Records where the press started and takes the gesture without passing the down event to
        // the base class.
        downFocusX = event.x;true
      }
      MotionEvent.ACTION_UP -> {
        val clickedX = event.x
        val scrollX = clickedX - downFocusX
        val markPointIndex = clickedMarkPointIndex(clickedX)
        // Counts as a tap on a dot when the finger moved less than SCROLL_SENSITIVE pixels, a dot
        // was hit, dots are shown and that dot's type is supported. Otherwise the base class
        // handles the release.
        if (abs(scrollX) < SCROLL_SENSITIVE && markPointIndex >= 0 && canShowPoint &&
          SupportDotType.isSupport(markPoints[markPointIndex].type)
        ) {
          markPointClickListener?.onMarkPointClick(markPoints[markPointIndex])
          true
        } else {
          super.onTouchEvent(event)
        }
      }
      MotionEvent.ACTION_MOVE -> {
        // Small movements are swallowed, so the progress changes only after the finger moves more
        // than the threshold.
        if (abs(event.x - downFocusX) > SCROLL_SENSITIVE) super.onTouchEvent(event) else true
      }
      MotionEvent.ACTION_CANCEL -> super.onTouchEvent(event)
      else -> true
    }
  }

  private var markPointClickListener: MarkPointClickListener? = null

  fun setMarkPointClickListener(markClickListener: MarkPointClickListener) {
    markPointClickListener = markClickListener
  }

  fun showPoint() {
    canShowPoint = true
    invalidate()
  }

  interface MarkPointClickListener {
    fun onMarkPointClick(markPoint: PBDotModel)
  }

  companion object {
    /**
     * Threshold in raw pixels, compared directly against MotionEvent x values.
     */
    const val SCROLL_SENSITIVE = 10
  }
}
