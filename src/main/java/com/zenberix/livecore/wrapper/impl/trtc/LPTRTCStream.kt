/*
 * Tracks one remote user's TRTC stream state and routes that user's video views into the
 * LPTRTCVideoViews holder attached to its LPPlayerView. The receive and first-frame flags for the
 * big and sub streams are set from outside, and isPlaying combines them with the presence of a
 * view. setHolderView installs the snapshot callback and attaches the holder, so view must already
 * be set at that point. Every add and remove call reaches the holder through view.holderView and
 * does nothing when either one is missing.
 */
package com.zenberix.livecore.wrapper.impl.trtc

import android.view.View
import android.view.ViewGroup
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamSnapView

class LPTRTCStream {

  var view: LPPlayerView? = null
  private var isSubStreamReceive = false
  private var subStreamFirstFrame = false
  private var isBigStreamReceive = false
  private var bigStreamFirstFrame = false

  fun getIsSubStreamReceive() = isSubStreamReceive
  fun setIsSubStreamReceive(receive: Boolean) { isSubStreamReceive = receive }
  fun isSubStreamFirstFrame() = subStreamFirstFrame
  fun setSubStreamFirstFrame(firstFrame: Boolean) { subStreamFirstFrame = firstFrame }
  fun getIsBigStreamReceive() = isBigStreamReceive
  fun setIsBigStreamReceive(receive: Boolean) { isBigStreamReceive = receive }
  fun isBigStreamFirstFrame() = bigStreamFirstFrame
  fun setBigStreamFirstFrame(firstFrame: Boolean) { bigStreamFirstFrame = firstFrame }

  /**
   * True only while a view is bound and at least one stream is marked as received, e.g. view set
   * with only the sub flag true gives true.
   */
  fun isPlaying(): Boolean {
    return view != null && (isSubStreamReceive || isBigStreamReceive)
  }

  /**
   * The callback reads viewType each time it runs, so a later switch between full and split
   * layouts changes which stream is captured without reinstalling it.
   */
  fun setHolderView(lptrtcVideoViews: LPTRTCVideoViews, tTRTCCloudRoom: TRTCCloud, userId: String) {
    // Full layout snapshots the big stream, split layout the sub stream
    lptrtcVideoViews.snapshotCallback = { onSnapshotListener ->
      if (lptrtcVideoViews.viewType == LPTRTCPlayerViewType.VIEW_TYPE_FULL) {
        tTRTCCloudRoom.snapshotVideo(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) { bitmap ->
          onSnapshotListener.onSnapshotRenderOver(bitmap)
        }
      } else {
        tTRTCCloudRoom.snapshotVideo(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) { bitmap ->
          onSnapshotListener.onSnapshotRenderOver(bitmap)
        }
      }
    }
    // When view is null, the callback is still installed on the holder, but the holder itself is
    // not attached.
    view?.holderView = lptrtcVideoViews
  }

  /**
   * Detaches the views before clearing view, because every remove call finds the holder through
   * view.
   */
  fun release() {
    removeLeftView()
    removeRightTopView()
    removeNewLogView()
    removeFullView()
    view = null
  }

  fun addLeftView(txCloudVideoView: TXCloudVideoView) {
    (this.view?.holderView as LPTRTCVideoViews?)?.addLeftView(txCloudVideoView)
  }

  fun addRightTopView(txCloudVideoView: TXCloudVideoView) {
    (this.view?.holderView as LPTRTCVideoViews?)?.addRightTopView(txCloudVideoView)
  }

  fun addPaintView(paintView: LPXStreamSnapView) {
    (this.view?.holderView as LPTRTCVideoViews?)?.addPaintView(paintView)
  }

  fun addFullView(txCloudVideoView: TXCloudVideoView) {
    (this.view?.holderView as LPTRTCVideoViews?)?.addFullView(txCloudVideoView)
  }

  /**
   * Drops any previous background first, so passing null simply clears it.
   */
  fun addBackgroundView(logView: View?) {
    removeNewLogView()
    logView?.let {
      (this.view?.holderView as LPTRTCVideoViews?)?.addNewLogView(logView)
    }
  }

  fun removeLeftView() {
    // Removal goes through the child's actual parent, so a view that is already detached has a
    // null parent and nothing happens.
    val trtcVideoViews = this.view?.holderView as LPTRTCVideoViews? ?: return
    val parent = trtcVideoViews.leftView?.parent
    (parent as? ViewGroup)?.removeView(trtcVideoViews.leftView)
  }

  fun removeRightTopView() {
    val trtcVideoViews = this.view?.holderView as LPTRTCVideoViews? ?: return
    val parent = trtcVideoViews.rightTopView?.parent
    (parent as? ViewGroup)?.removeView(trtcVideoViews.rightTopView)
  }

  fun removePaintView() {
    val trtcVideoViews = this.view?.holderView as LPTRTCVideoViews? ?: return
    val parent = trtcVideoViews.paintView?.parent
    (parent as? ViewGroup)?.removeView(trtcVideoViews.paintView)
  }

  fun removeFullView() {
    val trtcVideoViews = this.view?.holderView as LPTRTCVideoViews? ?: return
    val parent = trtcVideoViews.fullView?.parent
    (parent as? ViewGroup)?.removeView(trtcVideoViews.fullView)
  }

  fun removeNewLogView() {
    val trtcVideoViews = this.view?.holderView as LPTRTCVideoViews? ?: return
    val parent = trtcVideoViews.newLogView?.parent
    (parent as? ViewGroup)?.removeView(trtcVideoViews.newLogView)
  }
}
