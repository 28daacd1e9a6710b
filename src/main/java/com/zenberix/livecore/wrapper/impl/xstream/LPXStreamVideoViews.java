/*
 * Hosts the video views of a live stream as children of one RelativeLayout and keeps them keyed by
 * stream id. addSnapView picks each view's child index, which is its drawing order, from the
 * layout mode and source type, then binds it to its stream through the RenderManager. Later
 * lookups, pause and resume, snapshots, removal and release all work from the same maps. A second
 * map holds the views that updateRightTopViewMap marks for the top-right corner; onResume hides
 * those in the PPT_FULL layout.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.norsaro.rendermanager.RenderManager;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.listener.OnSnapshotListener;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LiveStrategyHolder;

import java.util.HashMap;
import java.util.Iterator;

public class LPXStreamVideoViews extends RelativeLayout {

    /**
     * Every lookup, lifecycle call, snapshot and release walks this map. A second put for an
     * existing stream id replaces the map entry.
     */
    private final HashMap<String, LPXStreamSnapView> viewMap = new HashMap<>(); // 默认流的渲染视图

    /**
     * Filled and emptied only through updateRightTopViewMap, and also pruned by
     * removeSnapViewByStreamId; release leaves it as it is.
     */
    private final HashMap<String, LPXStreamSnapView> rightTopViewMap = new HashMap<>();//策略布局需要的老师流

    /**
     * Chooses which branch takeSnapShot runs; it changes only through the package-private
     * setViewType.
     */
    private LPXStreamPlayerViewType viewType = LPXStreamPlayerViewType.VIEW_TYPE_FULL;

    private final RenderManager renderManager;

    private View newLogView;

    private View rightTopSeatView;

    /**
     * The RenderManager given here binds each added view to its stream and unbinds and destroys
     * the renders in release.
     */
    LPXStreamVideoViews(Context context, RenderManager renderManager) {
        super(context);
        this.renderManager = renderManager;
    }

    /**
     * Android refuses to add a view that already has a parent, so the view is detached from any
     * current parent first. It is appended last, so it draws above the children already present at
     * that moment.
     */
    public void addBackGroundView(View backgroundView) {
        if (backgroundView == null) {
            return;
        }
        if (backgroundView.getParent() != null && backgroundView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
        }
        this.addView(backgroundView);
    }

    /**
     * The reference is kept for getNewLogView, and the view is forced visible because it may have
     * been hidden elsewhere.
     */
    public void addNewLogView(View newLogView) {
        if (newLogView == null) {
            return;
        }
        if (newLogView.getParent() != null && newLogView.getParent() instanceof ViewGroup) {
            ((ViewGroup) newLogView.getParent()).removeView(newLogView);
        }
        this.newLogView = newLogView;
        this.addView(this.newLogView);
        this.newLogView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same detach-then-append pattern as the other add methods and keeps the reference
     * for getRightTopSeatView.
     */
    public void addRightTopSeatView(View rightTopSeatView) {
        if (rightTopSeatView == null) {
            return;
        }
        if (rightTopSeatView.getParent() != null && rightTopSeatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rightTopSeatView.getParent()).removeView(rightTopSeatView);
        }
        this.rightTopSeatView = rightTopSeatView;
        this.addView(this.rightTopSeatView);
    }

    /**
     * The view is put in viewMap before insertion, so the scans below see it too; they skip it
     * only because they look for other source types. In RelativeLayout, a lower child index is
     * drawn first, so index 0 sits at the very back.
     */
    public void addSnapView(String streamId, LPXStreamSnapView snapView, RelativeLayout.LayoutParams layoutParams) {
        viewMap.put(streamId, snapView);
        if (snapView.getParent() != null && snapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) snapView.getParent()).removeView(snapView);
        }
        // In FLOW mode, a whiteboard goes to the back, paint sits directly above the whiteboard,
        // and every other source is appended on top.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
            if (snapView.getSourceType() == LPXStreamSourceType.WHITEBOARD) {
                this.addView(snapView, 0, layoutParams);
            } else if (snapView.getSourceType() == LPXStreamSourceType.PAINT) {
                // If no whiteboard view is registered, findIndex stays at -1 and the paint view
                // goes to index 0. If the whiteboard is at index 2, the paint view goes to index
                // 3.
                int findIndex = -1;
                for (LPXStreamSnapView view : viewMap.values()) {
                    if (view.getSourceType() == LPXStreamSourceType.WHITEBOARD) {
                        findIndex = this.indexOfChild(view);
                        break;
                    }
                }
                this.addView(snapView, findIndex + 1, layoutParams);
            } else {
                this.addView(snapView, layoutParams);
            }
        } else {
            if (snapView.getSourceType() == LPXStreamSourceType.WHITEBOARD) {
                this.addView(snapView, 0, layoutParams);
            } else if (snapView.getSourceType() == LPXStreamSourceType.PAINT) {
                // Outside FLOW mode, paint goes behind everything once a FULLSCREEN view exists.
                // Otherwise the strategy flag decides whether paint is slipped under the first
                // camera view found or simply appended.
                boolean isFullScreenAdded = false;
                for (LPXStreamSnapView stream : viewMap.values()) {
                    if (stream.getSourceType() == LPXStreamSourceType.FULLSCREEN) {
                        isFullScreenAdded = true;
                        this.addView(snapView, 0, layoutParams);
                        break;
                    }
                }
                if (!isFullScreenAdded) {
                    if (LiveStrategyHolder.INSTANCE.getAdjustCameraLevel()) {
                        LPFileLog.d(LPXStreamVideoViews.class, "adjustCameraLevel");
                        boolean isCameraAdded = false;
                        for (LPXStreamSnapView view : viewMap.values()) {
                            if (view.getSourceType() == LPXStreamSourceType.CAMERA) {
                                isCameraAdded = true;
                                // Inserting at the camera's current index pushes the camera up one
                                // slot, so paint draws just below it.
                                this.addView(snapView, indexOfChild(view), layoutParams);
                                break;
                            }
                        }
                        if (!isCameraAdded) {
                            this.addView(snapView, layoutParams);
                        }
                    } else {
                        this.addView(snapView, layoutParams);
                    }
                }
            } else {
                this.addView(snapView, layoutParams);
            }
        }
        // Binding happens only after the view is attached, whichever branch placed it.
        renderManager.bindRenderWithStream(snapView, streamId);
    }

    /**
     * Returns one value from the map; if several are registered, which one comes back follows
     * HashMap iteration order, which carries no ordering guarantee.
     */
    @Nullable
    public LPXStreamSnapView findRightTopView() {
        if (rightTopViewMap == null || rightTopViewMap.size() == 0) {
            return null;
        }
        for (LPXStreamSnapView value : rightTopViewMap.values()) {
            return value;
        }
        return null;
    }

    public View getNewLogView() {
        return newLogView;
    }

    public View getRightTopSeatView() {
        return rightTopSeatView;
    }

    /**
     * Gives the first view of that source type in HashMap iteration order, or null if none is
     * registered.
     */
    @Nullable
    public LPXStreamSnapView getSnapViewBySourceType(LPXStreamSourceType streamSourceType) {
        for (LPXStreamSnapView view : viewMap.values()) {
            if (view.getSourceType() == streamSourceType) {
                return view;
            }
        }
        return null;
    }

    public LPXStreamSnapView getSnapViewByStreamId(String streamId) {
        return viewMap.get(streamId);
    }

    public LPXStreamPlayerViewType getViewType() {
        return viewType;
    }

    /**
     * Forwards the pause to every registered view, logging each one; views only in rightTopViewMap
     * are not reached.
     */
    public void onPause() {
        Iterator<LPXStreamSnapView> iterator = viewMap.values().iterator();
        while (iterator.hasNext()) {
            LPXStreamSnapView streamSnapView = iterator.next();
            String streamSnapViewStr = String.valueOf(streamSnapView);
            LPFileLog.d(LPXStreamVideoViews.class, "onPause: " + streamSnapViewStr);
            streamSnapView.onPause();
        }
        LPFileLog.d(LPXStreamVideoViews.class, "onPause");
    }

    public void onResume() {
        Iterator<LPXStreamSnapView> iterator = viewMap.values().iterator();
        while (iterator.hasNext()) {
            LPXStreamSnapView streamSnapView = iterator.next();
            String streamSnapViewStr = String.valueOf(streamSnapView);
            LPFileLog.d(LPXStreamVideoViews.class, "onResume: " + streamSnapViewStr);
            streamSnapView.onResume();
        }
        LPFileLog.d(LPXStreamVideoViews.class, "onResume");

        // After resuming, the PPT_FULL layout hides each top-right view with GONE, so it takes no
        // layout space until something makes it visible again.
        if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL) {
            if (rightTopViewMap != null && rightTopViewMap.size() > 0) {
                Iterator<LPXStreamSnapView> tmp_iterator = rightTopViewMap.values().iterator();
                while (tmp_iterator.hasNext()) {
                    LPXStreamSnapView streamSnapView = tmp_iterator.next();
                    String streamSnapViewStr = String.valueOf(streamSnapView);
                    LPFileLog.d(LPXStreamVideoViews.class, "onResume hidden:" + streamSnapViewStr);
                    streamSnapView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For each view, this unbinds and destroys its render, detaches it, and turns whiteboard
     * painting off, then empties viewMap. The instance can be filled again through addSnapView
     * afterwards.
     */
    public void release() {
        LPFileLog.d(LPXStreamVideoViews.class, "release");
        for (LPXStreamSnapView snapView : viewMap.values()) {
            renderManager.unbindRenderWithStream(snapView);
            renderManager.destroyRender(snapView);

            if (snapView.getParent() != null && snapView.getParent() instanceof ViewGroup) {
                ((ViewGroup) snapView.getParent()).removeView(snapView);
            }

            snapView.enableWBPaint(false);
        }
        viewMap.clear();
    }

    /**
     * Drops the stream from both maps and detaches its view. It returns null for an unknown id.
     * Unlike release, it makes no RenderManager call.
     */
    public LPXStreamSnapView removeSnapViewByStreamId(String streamId) {
        LPXStreamSnapView snapView = viewMap.remove(streamId);
        rightTopViewMap.remove(streamId);
        if (snapView != null && snapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) snapView.getParent()).removeView(snapView);
        }
        return snapView;
    }

    void setViewType(LPXStreamPlayerViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * In FULL mode, the first FULLSCREEN bitmap goes to the listener, and then the case falls
     * through, so the board and paint snapshot follows as a second callback. SPLIT mode sends only
     * the board and paint result.
     */
    public void takeSnapShot(OnSnapshotListener mOnSnapshotListener) {
        switch (viewType) {
            case VIEW_TYPE_FULL:
                for (LPXStreamSnapView view : viewMap.values()) {
                    if (view.getSourceType() == LPXStreamSourceType.FULLSCREEN) {
                        mOnSnapshotListener.onSnapshotRenderOver(view.getBitmap());
                        break;
                    }
                }
                // falls through to the whiteboard/paint handling
            case VIEW_TYPE_SPLIT:
                LPXStreamSnapView boardView = null;
                LPXStreamSnapView paintView = null;
                // If several views share a source type, the last one in iteration order wins.
                for (LPXStreamSnapView snapView : viewMap.values()) {
                    if (snapView.getSourceType() == LPXStreamSourceType.WHITEBOARD) {
                        boardView = snapView;
                    } else if (snapView.getSourceType() == LPXStreamSourceType.PAINT) {
                        paintView = snapView;
                    }
                }
                // The paint layer is drawn onto the board bitmap at the origin with a default
                // Paint, so both images are delivered as one. A null board bitmap is still passed
                // to the listener as null.
                if (boardView != null && boardView.isAvailable()) {
                    Bitmap boardBitmap = boardView.getBitmap();
                    if (boardBitmap != null) {
                        Canvas boardCanvas = new Canvas(boardBitmap);
                        if (paintView != null && paintView.isAvailable()) {
                            Bitmap paintBitmap = paintView.getBitmap();
                            if (paintBitmap != null) {
                                boardCanvas.drawBitmap(paintBitmap, 0, 0, new Paint());
                            }
                        }
                    }
                    mOnSnapshotListener.onSnapshotRenderOver(boardBitmap);
                } else if (paintView != null) {
                    mOnSnapshotListener.onSnapshotRenderOver(paintView.getBitmap());
                }
                break;
        }
    }

    /**
     * Null arguments are ignored without error. Removal looks only at the id, so the given view
     * plays no part in it.
     */
    public void updateRightTopViewMap(String streamId, LPXStreamSnapView snapView, boolean isAdd) {
        if (streamId != null && snapView != null && rightTopViewMap != null) {
            if (isAdd) {
                rightTopViewMap.put(streamId, snapView);
            } else {
                rightTopViewMap.remove(streamId);
            }
            int mapSize = rightTopViewMap.size();
            LPFileLog.d(LPXStreamVideoViews.class, "updateRightTopViewMap:" + streamId + " isAdd:"+isAdd+" mapSize:" + mapSize);
        }
    }
}
