/*
 * Draws correction marks onto a copy of an image and hands the finished bitmap to a listener.
 * markImage works on an IO coroutine: it either returns a bitmap already saved at the given path,
 * or turns the drawable into a bitmap, makes a mutable copy, has drawMarkers paint every
 * MarkerPoint on it, rotates it, saves it to private storage and reports on the main thread.
 * drawMarkers picks a drawing routine by point type: straight lines, waves built by drawWave, a
 * circle drawable, or right/wrong icons placed by drawRotatedMarker. The wave path and paints are
 * instance fields, so concurrent markImage calls on one instance draw through the same objects.
 */
package com.valdenix.course.aisearch.tutor.imagemark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.model.MARKER_TYPE
import com.valdenix.course.aisearch.api.model.MarkerPoint
import com.callaria.superclass.base.extensions.getDp
import kotlin.collections.emptyList
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图像标注核心类，负责在图片上绘制各种标注元素
 * 
 * 功能特点：
 * 1. 支持绘制直线、波浪线、圆圈等标注元素
 * 2. 支持绘制正确/错误的标记图标并根据配置进行旋转
 * 3. 复用画笔和路径对象，减少GC压力
 * 4. 已有标注图片时直接读取，避免重复处理
 * 5. 提供异步处理接口，不阻塞UI线程
 * 
 * @property context 上下文对象，用于获取资源
 * @property lifecycleScope 协程作用域，用于管理异步任务生命周期
 * @property rotateAngle 图片旋转的角度倍数，实际角度为 rotateAngle * rotateStepDegrees
 */
class ImageMarker(
  val context: Context,
  val lifecycleScope: LifecycleCoroutineScope?,
  val rotateAngle: Int = 0
) {

  /** 每次旋转的基础角度 */
  private val rotateStepDegrees: Int = 90

  // Folds negative multiples into 0..359, so rotateAngle = -1 gives (-90 % 360 + 360) % 360 = 270.
  // Used both to place the rotated icons and to pick the side that sets the icon scale.
  private val finalRotateAngle = (rotateAngle * rotateStepDegrees % 360 + 360) % 360

  /** 波浪线绘制路径对象，复用以减少对象创建 */
  private val wavePath: Path = Path()
  
  /** 波浪线周期宽度，单位像素 */
  private val wavePeriod = getDp(20)
  
  /** 波浪线振幅，单位像素 */
  private val waveAmplitude = getDp(1)
  
  /** 波浪线线条宽度，单位像素 */
  private val lineStrokeWidth = getDp(1)

  // =================graphics==============================
  /** 正确标记图标的边界矩形 */
  private val rightMarkBounds: Rect = Rect(0, 0, getDp(26), getDp(18))
  
  /** 正确标记图标的Drawable对象 */
  private val rightMarkDrawable = ContextCompat.getDrawable(
    context,
    R.drawable.tutor_correct_analysis_right
  )
  
  /** 错误标记图标的边界矩形 */
  private val wrongMarkBounds: Rect = Rect(0, 0, getDp(26), getDp(26))
  
  /** 错误标记图标的Drawable对象 */
  private val wrongMarkDrawable = ContextCompat.getDrawable(
    context,
    R.drawable.tutor_correct_analysis_wrong
  )
  
  /** 圆圈标记的Drawable对象 */
  private val circleDrawable = TutorCorrectWrongDrawable().apply {
    // Fixed tint for every circle mark, applied once when the instance is built.
    setTint(Color.parseColor("#E05941"))
  }

  // =================paints==============================  
  /** 直线画笔，复用以减少对象创建 */
  private val straightLinePaint: Paint = Paint().apply {
    this.color = Color.parseColor("#FF443D")
    this.style = Paint.Style.FILL
    this.isAntiAlias = true
    // drawLine uses this stroke width as the line thickness.
    this.strokeWidth = getDp(1).toFloat()
  }

  /** 波浪线画笔，复用以减少对象创建 */
  private val wavePaint: Paint = Paint().apply {
    this.color = Color.parseColor("#34F079")
    // STROKE is needed because the wave is an open path; filling it would paint the area it
    // encloses instead of a thin line.
    this.style = Paint.Style.STROKE
    this.isAntiAlias = true
    this.strokeWidth = lineStrokeWidth.toFloat()
  }

  /**
   * 沿两点之间的直线向path追加波浪线（path不会被重置）
   *
   * @param lx 起点横坐标
   * @param ly 起点纵坐标
   * @param rx 终点横坐标
   * @param ry 终点纵坐标
   * @param isX 为true时沿X轴逐点绘制，否则沿Y轴逐点绘制
   */
  private fun drawWave(path: Path, lx: Float, ly: Float, rx: Float, ry: Float, isX: Boolean) {
    // Both branches sample the segment once per pixel and add a sine offset to the straight line
    // between the two points.
    if (isX) {
      // X轴范围内绘制波浪线
      var tempX = lx
      // moveTo begins the wave at the start point, so the first lineTo does not join it to any
      // earlier point in the path.
      path.moveTo(lx,ly)
      val period = wavePeriod
      val amp = waveAmplitude
      while (tempX <= rx) {
        // The sine phase depends on the absolute x, not on the distance from lx, and the 2 px
        // offset pushes the wave below the line. For example, at tempX equal to a quarter of
        // wavePeriod, sin is 1, so the point lies amp + 2 px below the line. If rx < lx the loop
        // never runs and only the moveTo remains.
        val y = amp * sin(tempX / period * (2 * Math.PI).toFloat()) + yOnLineAtX(tempX, lx, ly, rx, ry) + 2
        path.lineTo(tempX, y)
        tempX += 1.0f
      }
    } else {
      // Y轴范围内绘制波浪线
      val step = 1.0f
      // Floor of the vertical distance. For example, ly = 100 and ry = 95.5 give total 4 and
      // direction -1, so y runs 100, 99, 98, 97, 96.
      val total = (abs(ry - ly) / step).toInt()
      val direction = if (ry > ly) 1 else -1
      val period = wavePeriod
      val amp = waveAmplitude
      path.moveTo(lx, ly)
      for (i in 0..total) {
        val y = ly + i * step * direction
        // The offset is horizontal here, so the wave swings left and right around a mostly
        // vertical line.
        val x = (xOnLineAtY(y, lx, ly, rx, ry) + amp * sin(y * (2 * Math.PI / period))).toFloat()
        path.lineTo(x, y)
      }
    }
  }

  /**
   * Anchors a right/wrong icon at the given point, normally a mark's RB corner, and turns it to
   * match the final image rotation. finalRotateAngle can only be 0, 90, 180 or 270, so every case
   * is covered.
   */
  private fun drawRotatedMarker(
    canvas: Canvas,
    originalX: Float,
    originalY: Float,
    width: Int,
    height: Int,
    markDrawable: Drawable?,
    imageWidth: Int,
    imageHeight: Int
  ) {
    if (markDrawable == null) return
    
    // The save/restore pair keeps each rotation from carrying over to the marks drawn after it.
    canvas.save()
    when (finalRotateAngle) {
      0 -> {
        val dx = originalX.toInt()
        // With no rotation, the icon's bottom-left corner sits on the anchor point.
        val dy = originalY.toInt() - height
        markDrawable.bounds = Rect(dx, dy, dx + width, dy + height)
        markDrawable.draw(canvas)
      }
      
      90 -> {
        val startX = originalX
        val startY = originalY - height / 2.0f
        // The icon is centred on the pivot half its height above the anchor. It is turned -90
        // degrees so that it reads upright once the whole bitmap is rotated later.
        canvas.rotate(-90f, startX, startY)
        val dx = (startX - width / 2.0f).toInt()
        val dy = (startY - height / 2.0f).toInt()
        markDrawable.bounds = Rect(dx, dy, dx + width, dy + height)
        markDrawable.draw(canvas)
      }
      
      180 -> {
        // The pivot is half the icon's size up and to the left of the anchor, and the icon is
        // centred on it.
        val cx = originalX - width / 2.0f
        val cy = originalY - height / 2.0f
        canvas.rotate(-180f, cx, cy)
        val dx = (cx - width / 2.0f).toInt()
        val dy = (cy - height / 2.0f).toInt()
        markDrawable.bounds = Rect(dx, dy, dx + width, dy + height)
        markDrawable.draw(canvas)
      }
      
      270 -> {
        val cx = originalX
        val cy = originalY - height / 2.0f
        // This mirrors the 90 case with a +90 degree turn about the same pivot.
        canvas.rotate(90f, cx, cy)
        val dx = (cx - width / 2.0f).toInt()
        val dy = (cy - height / 2.0f).toInt()
        markDrawable.bounds = Rect(dx, dy, dx + width, dy + height)
        markDrawable.draw(canvas)
      }
    }
    
    canvas.restore()
  }

  private fun drawMarkers(canvas: Canvas, points: List<MarkerPoint>, imageWidth: Int, imageHeight: Int){
    // 以1080为基准计算缩放比例，旋转90/270度时取图片高度，否则取宽度
    val baseWidth = 1080.0f
    // The image side that becomes the width after rotation sets the icon scale. For example, at 0
    // degrees an image 540 px wide gives scale 0.5, so each icon is drawn at half its dp-based
    // size (truncated to Int).
    val baseHeight = if (finalRotateAngle != 90 && finalRotateAngle != 270) {
      imageWidth.toFloat()
    } else {
      imageHeight.toFloat()
    }
    val scale = baseHeight / baseWidth
    val rightWidth = (rightMarkBounds.width() * scale).toInt()
    val rightHeight = (rightMarkBounds.height() * scale).toInt()
    val wrongWidth = (wrongMarkBounds.width() * scale).toInt()
    val wrongHeight = (wrongMarkBounds.height() * scale).toInt()

    // Points are drawn in list order, so later marks paint over earlier ones. Types that match no
    // MARKER_TYPE are skipped.
    for (point in points) {
      val lx = point.LT.x.toFloat()
      val ly = point.LT.y.toFloat()
      val rx = point.RB.x.toFloat()
      val ry = point.RB.y.toFloat()
      val type = point.type

      if (type == MARKER_TYPE.STRAIGHT_LINE.type) {
        canvas.drawLine(lx, ly, rx, ry, straightLinePaint)
      } else if (type == MARKER_TYPE.WAVE_LINE.type) {
        // wavePath is reset before each point, so only the current wave is stroked on each
        // WAVE_LINE point. An even rotateAngle (0 or 180 degrees) samples along X
        // and an odd one samples along Y.
        wavePath.reset()
        drawWave(wavePath, lx, ly, rx, ry, rotateAngle % 2 == 0)
        canvas.drawPath(wavePath, wavePaint)
      } else if (type == MARKER_TYPE.CIRCLE.type) {
        // The circle drawable is stretched to the LT–RB rectangle of the point.
        circleDrawable.bounds = Rect(lx.toInt(), ly.toInt(), rx.toInt(), ry.toInt())
        circleDrawable.draw(canvas)
      } else if (type == MARKER_TYPE.RIGHT.type) {
        drawRotatedMarker(canvas, rx, ry, rightWidth, rightHeight, rightMarkDrawable, imageWidth, imageHeight)
      } else if (type == MARKER_TYPE.WRONG.type) {
        drawRotatedMarker(canvas, rx, ry, wrongWidth, wrongHeight, wrongMarkDrawable, imageWidth, imageHeight)
      }
    }
  }

  /**
   * 计算直线在指定y坐标处的x坐标
   */
  private fun xOnLineAtY(currentY: Float, startX: Float, startY: Float, endX: Float, endY: Float): Float {
    // A horizontal segment has no unique x for a given y, so the start x is returned.
    if (startY == endY) return startX
    val ratio = (currentY - startY) / (endY - startY)
    return startX + ratio * (endX - startX)
  }

  /**
   * 计算直线在指定x坐标处的y坐标
   */
  private fun yOnLineAtX(currentX: Float, startX: Float, startY: Float, endX: Float, endY: Float): Float {
    // Slope-intercept form. For example, (0,0) to (10,5) gives k = 0.5 and b = 0, so x = 4 maps to
    // y = 2.
    val k = (endY - startY) / (endX - startX)
    val b = startY - k * startX
    return k * currentX + b
  }

  /**
   * 异步处理图片标注操作
   * 
   * 处理流程：
   * 1. 先检查是否有已标注的图片文件，有则直接返回
   * 2. 将原始Drawable转换为可绘制的Bitmap
   * 3. 在Bitmap上绘制各种标注元素
   * 4. 根据配置进行图片旋转校正
   * 5. 保存到私有存储
   * 6. 回调用户提供的监听器
   *
   * 没有协程作用域时直接回调失败。
   * 
   * @param resource 原始图片Drawable对象
   * @param markedBitmapPath 已标注的图片路径（如果已存在）
   * @param points 需要绘制的标注点列表
   * @param onImageMarkListener 标注完成回调监听器
   */
  fun markImage(
    resource: Drawable,
    markedBitmapPath: String? = null,
    points: List<MarkerPoint> = emptyList(),
    onImageMarkListener: OnImageMarkListener? = null
  ) {
    // With no scope, launch is never called and the elvis branch reports failure at once on the
    // caller's thread.
    lifecycleScope?.launch(Dispatchers.IO) {
      // 1. 如果已有标注图片，直接使用
      val cachedMarkedBitmap = FileCacheUtils.readBitmapFromFile(markedBitmapPath.orEmpty())
      // A bitmap read from the given path is delivered with that same path, and no drawing or
      // saving takes place.
      if (cachedMarkedBitmap != null) {
        withContext(Dispatchers.Main) {
          onImageMarkListener?.onImageMarkSuccess(
            cachedMarkedBitmap,
            markedBitmapPath.orEmpty()
          )
        }
        return@launch
      }

      // 2. 将Drawable转换为可绘制的Bitmap，避免修改原始图片
      val original = drawableToBitmap(resource)
      // 原始bitmap已回收时不再处理
      if (original.isRecycled) {
        withContext(Dispatchers.Main) {
        }
        return@launch
      }
      // Canvas needs a mutable bitmap, and copy(…, true) returns a new mutable one. RGB_565 keeps
      // no alpha channel, so transparent areas lose their transparency.
      val markedBitmap = original.copy(Bitmap.Config.RGB_565, true)
      val imageWidth = markedBitmap.width
      val imageHeight = markedBitmap.height
      val tempCanvas = Canvas(markedBitmap)

      // 3. 在bitmap上绘制所有标注元素
      drawMarkers(tempCanvas, points, imageWidth, imageHeight)

      // 4. 根据配置进行图片旋转校正
      val finalBitmap = rotateImage(markedBitmap, rotateAngle * rotateStepDegrees)

      // 5. 保存到私有存储，得到保存路径
      val fileName = FileCacheUtils.saveBitmapToPrivateStorage(context, finalBitmap)

      // 6. 最终结果清理和回调
      original.recycle()
      // Listener callbacks always run on the main thread. The saved file name is returned so it
      // can be passed back later as markedBitmapPath.
      withContext(Dispatchers.Main) {
        onImageMarkListener?.onImageMarkSuccess(finalBitmap, fileName)
      }
    } ?: onImageMarkListener?.onImageMarkFailed()
  }

  /**
   * Result callback for markImage. Success carries the bitmap and the path it is stored under.
   */
  interface OnImageMarkListener {
    fun onImageMarkSuccess(bitmap: Bitmap, savedPath: String)
    /**
     * Called only when markImage has no lifecycleScope.
     */
    fun onImageMarkFailed()
  }
}
