/*
 * Wraps the turning-page pager around the picture-book adapter. bindData gives the data wrapper to
 * the adapter and shows the pager, and onResume refreshes the view before the base resume runs.
 * Touch interception records where the finger went down and then takes over the gesture once it
 * moves far enough.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixtavan.commonview.turning.HorizontalTurningPageViewPager
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper

class QReadPictureBooksViewPager @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : HorizontalTurningPageViewPager(context, attrs) {
  private lateinit var mData: QReadPictureBookDataWrapper
  private val viewPager = QReadPictureBooksViewPagerAdapter(context)

  init {
    setAdapter(viewPager)
  }

  fun bindData(data: QReadPictureBookDataWrapper) {
    mData = data
    viewPager.setData(mData)
    visibility = View.VISIBLE
  }

  override fun onResume() {
    refreshView()
    super.onResume()
  }

  private var startX = 0f
  private var startY = 0f
  /**
   * Once this returns true, the child page stops receiving the rest of the gesture and the pager
   * handles it.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        startX = event.x
        startY = event.y
      }

      MotionEvent.ACTION_MOVE -> {
        if (checkScope(event)) {
          return true
        }
      }

      MotionEvent.ACTION_UP -> {
        if (checkScope(event)) {
          return true
        }
      }
    }
    return super.onInterceptTouchEvent(event)
  }

  private fun checkScope(event: MotionEvent): Boolean {
    // The thresholds are in MotionEvent pixels on either axis. For example, a down at (100,100)
    // and a move to (150,190) gives dy = 90 > 80, so the gesture is intercepted.
    return Math.abs(startX - event.x) > 80 || Math.abs(startY - event.y) > 80
  }
}
