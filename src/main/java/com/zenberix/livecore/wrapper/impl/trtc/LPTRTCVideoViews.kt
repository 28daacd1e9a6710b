/*
 * Lays out one user's TRTC video as a RelativeLayout whose child order sets the stacking, since
 * later children draw on top. The add methods record each view and insert it as a child, switching
 * viewType between full and split. The paint view should stay above the video. Snapshots are
 * delegated to snapshotCallback, which the stream object installs.
 */
package com.zenberix.livecore.wrapper.impl.trtc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zenberix.livecore.listener.OnSnapshotListener
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamSnapView

class LPTRTCVideoViews(context: Context?) : RelativeLayout(context) {

  var fullView: TXCloudVideoView? = null
    private set

  var rightTopView: TXCloudVideoView? = null
    private set

  var rightTopSeatView: View? = null
    private set

  var leftView: TXCloudVideoView? = null
    private set

  var paintView: LPXStreamSnapView? = null
    private set

  var newLogView: View? = null
    private set

  var viewType: LPTRTCPlayerViewType = LPTRTCPlayerViewType.VIEW_TYPE_FULL
    private set

  var snapshotCallback: ((OnSnapshotListener) -> Unit)? = null

  /**
   * Example: with adjustTrtcPaint and children [video, paint], paint is at index 1, so leftView
   * goes there and paint moves to index 2 on top.
   */
  fun addLeftView(leftView: TXCloudVideoView) {
    this.leftView = leftView
    viewType = LPTRTCPlayerViewType.VIEW_TYPE_SPLIT
    // Insert below the paint view so drawing stays on top of the video
    if (paintView != null) {
      if (InjectControl.adjustTrtcPaint) {
        val index = indexOfChild(paintView)
        if (index != -1) {
          addView(leftView, index)
        } else {
          addView(leftView, 0)
        }
      } else {
        if (rightTopView != null) {
          // Places leftView after the first child, which puts it below any later children.
          addView(leftView, 1)
        } else {
          addView(leftView, 0)
        }
      }
    } else {
      addView(leftView, 0)
    }
  }

  fun addRightTopView(rightTopView: TXCloudVideoView) {
    this.rightTopView = rightTopView
    viewType = LPTRTCPlayerViewType.VIEW_TYPE_SPLIT
    if (paintView != null && InjectControl.adjustTrtcPaint) {
      val index = indexOfChild(paintView)
      if (index != -1) {
        addView(rightTopView, index)
      } else {
        addView(rightTopView)
      }
    } else {
      // Appended last, so it draws above every existing child, including the paint view in this
      // branch.
      addView(rightTopView)
    }
  }

  fun addPaintView(paintView: LPXStreamSnapView) {
    (paintView.parent as? ViewGroup)?.removeView(paintView)
    this.paintView = paintView
    addView(paintView)
  }

  fun addFullView(fullView: TXCloudVideoView) {
    this.fullView = fullView
    viewType = LPTRTCPlayerViewType.VIEW_TYPE_FULL
    addView(fullView)
  }

  fun addRightTopSeatView(rightTopSeatView: View) {
    this.rightTopSeatView = rightTopSeatView
    addView(rightTopSeatView)
  }

  /**
   * Swaps only the references and leaves the child order as it is, so later removals by reference
   * act on the swapped views.
   */
  fun switchView() {
    val temp = leftView
    leftView = rightTopView
    rightTopView = temp
  }

  /**
   * Clears these four references only; the children themselves stay in the layout.
   */
  fun release() {
    fullView = null
    rightTopView = null
    leftView = null
    paintView = null
  }

  fun takeFullSnapShot(onSnapshotListener: OnSnapshotListener) {
    snapshotCallback?.invoke(onSnapshotListener)
  }

  fun takeSnapShot(onSnapshotListener: OnSnapshotListener) {
    snapshotCallback?.invoke(onSnapshotListener)
  }

  fun addNewLogView(view: View?) {
    if (view == null) return
    (view.parent as? ViewGroup)?.removeView(view)
    newLogView = view
    addView(view)
  }
}
