/*
 * Renders video into a texture view and, on request, captures the rendered frame as a Bitmap,
 * while also turning touches into whiteboard paint and gesture calls. takeSnapShot only arms a
 * volatile flag. The next handleSnapshot call on the GL thread reads the pixels into pixelArray
 * and starts a SnapShotThread, which flips the rows, fills a reused bitmap under snapLock and
 * hands it to the listener. Touch and gesture coordinates are scaled from view size to whiteboard
 * size before they reach WBPaint.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.view.MotionEvent;

import com.norsaro.rendermanager.videoRender.VideoTextureView;
import com.norsaro.room.WBPaint;
import com.zenberix.livecore.listener.OnSnapshotListener;
import com.zenberix.livecore.utils.LPFileLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class LPXStreamSnapView extends VideoTextureView {

    /**
     * Size of the latest capture in pixels, recomputed on each snapshot from the view's original
     * size and the snapshot type.
     */
    private int snapWidth;
    private int snapHeight;
    /**
     * A new array is made for each capture, so each worker thread keeps its own pixels.
     */
    private int[] pixelArray;
    private Bitmap snapShot;
    /**
     * Staging buffer kept between captures and reallocated only when the pixel count changes.
     */
    private IntBuffer snapBuffer;
    /**
     * Serialises SnapShotThread workers so only one fills and delivers the shared snapShot bitmap
     * at a time.
     */
    private final Object snapLock = new Object();

    private OnSnapshotListener avListener;
    /**
     * Set by takeSnapShot on any thread and cleared by handleSnapshot on the render thread;
     * volatile so the render thread sees the request.
     */
    private volatile boolean isSnapshot = false;

    private SnapShotType snapShotType = SnapShotType.FULL; // 截图的类型

    private WBPaint paint;

    /**
     * When true, onTouchEvent consumes every event for painting instead of passing it to the view.
     */
    private boolean isPaintEnable = false;

    private LPXStreamCustomGestureDetector scaleAndDragDetector;
    private final LPXStreamSourceType sourceType;


    public enum SnapShotType {
        FULL,
        LEFT
    }

    public LPXStreamSnapView(Context context, Point sourceSize, LPXStreamSourceType sourceType, boolean isEglSharedCtx) {
        super(context, sourceSize, 0, 0, 0, 0, isEglSharedCtx);
        this.sourceType = sourceType;
        scaleAndDragDetector = new LPXStreamCustomGestureDetector(context, new LPXStreamOnGestureListener() {
            // The focus point is converted from view pixels to whiteboard units, e.g. focusX 270
            // on a 540-wide view with a 1080-wide whiteboard becomes 540.
            @Override
            public void onScale(float scale, float focusX, float focusY) {
                if (paint!=null)
                    paint.onWBScale(scale, focusX * LPXStreamManager.Companion.getWhiteboardWidth() / getWidth(), focusY * LPXStreamManager.Companion.getWhiteboardHeight() / getHeight());
            }

            @Override
            public void onFling(float velocityX, float velocityY, float flingX, float flingY) {

            }

            @Override
            public void onDrag(float moveX, float moveY) {
                // 如果在缩放状态不处理画笔的移动时间，处理本身的移动事件
                if (scaleAndDragDetector.isScaling())
                    return;

                // Drag distances use the same whiteboard-to-view ratio as the scale focus point.
                if (paint!=null)
                    paint.onWBDrag(moveX * LPXStreamManager.Companion.getWhiteboardWidth() / getWidth(), moveY * LPXStreamManager.Companion.getWhiteboardHeight() / getHeight());
            }
        });
    }

    public LPXStreamSourceType getSourceType() {
        return sourceType;
    }

    /**
     * Does nothing until takeSnapShot arms the flag; the read runs here because GL calls only work
     * on the thread that owns the context.
     */
    @Override
    protected void handleSnapshot() {
        if (isSnapshot) {
            // 根据截图类型确定图片的大小
            snapWidth = snapShotType == SnapShotType.LEFT ? _oriViewWidth * 3/4 : _oriViewWidth;
            snapHeight = _oriViewHeight;
            pixelArray = new int[snapWidth * snapHeight];

            IntBuffer id1 = IntBuffer.allocate(1);
            GLES30.glGenBuffers(1, id1);
            int pbo1 = id1.array()[0];
            IntBuffer id2 = IntBuffer.allocate(1);
            GLES30.glGenBuffers(1, id2);
            int pbo2 = id2.array()[0];
            if(snapBuffer==null||snapWidth * snapHeight!=snapBuffer.capacity()){
                snapBuffer = IntBuffer.allocate(snapWidth * snapHeight);
            }
            // On Android 7.1 the pixels are read straight into snapBuffer; other versions read
            // through a pixel pack buffer.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                snapBuffer.rewind();
                GLES30.glReadPixels(0, 0, snapWidth, snapHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, snapBuffer);
            } else {
                GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbo1);
                GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, snapWidth * snapHeight * Integer.BYTES, null, GLES30.GL_DYNAMIC_READ);
                GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbo2);
                GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, snapWidth * snapHeight * Integer.BYTES, null, GLES30.GL_DYNAMIC_READ);
                // Alignment 1 packs rows without padding, so each row is exactly snapWidth*4
                // bytes.
                GLES30.glPixelStorei(GLES30.GL_PACK_ALIGNMENT, 1);
                GLES30.glReadBuffer(GLES30.GL_BACK);
                // With a pack buffer bound, the last argument is a byte offset, so the pixels land
                // in the buffer bound last, pbo2, not in client memory.
                GLES30.glReadPixels(0, 0, snapWidth, snapHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 0);

                Buffer pixelBuffer = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, snapWidth * snapHeight * Integer.BYTES, GLES30.GL_MAP_READ_BIT);
                // If mapping fails, the pack buffer is unbound and the pixels are read again
                // directly into snapBuffer, so a capture is still produced.
                if (pixelBuffer != null) {
                    ByteBuffer byteBuffer = (ByteBuffer) pixelBuffer.rewind();
                    snapBuffer.rewind();
                    // The mapped bytes are viewed as native-order ints, one RGBA pixel each, and
                    // copied into snapBuffer.
                    snapBuffer.put(byteBuffer.order(ByteOrder.nativeOrder()).asIntBuffer());
                    snapBuffer.rewind();
                    GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
                    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
                } else {
                    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
                    snapBuffer.rewind();
                    GLES30.glReadPixels(0, 0, snapWidth, snapHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, snapBuffer);
                }
            }
            GLES30.glDeleteBuffers(1, id1);
            GLES30.glDeleteBuffers(1, id2);
            // Copying into pixelArray frees snapBuffer for the next capture while the worker
            // processes the copy.
            snapBuffer.get(pixelArray, 0, snapWidth * snapHeight);
            // Cleared before the worker starts, so one request yields one capture.
            isSnapshot = false;
            // 放在子线程处理图片
            new SnapShotThread().start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPaintEnable)
            return super.onTouchEvent(event);
        //画笔支持
        if (paint != null) {
            WBPaint.WBPaintEvent t = null;
            // Only the first pointer's down, move and up are forwarded; getAction is compared
            // unmasked, so cancel or secondary-pointer actions leave t null and are dropped, yet
            // still consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                t = WBPaint.WBPaintEvent.DOWN;
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
                t = WBPaint.WBPaintEvent.MOVE;
            else if (event.getAction() == MotionEvent.ACTION_UP)
                t = WBPaint.WBPaintEvent.UP;

            if (t != null) {
                float pressure = 1.0f;
                // Pressure comes from the hardware only for a stylus; fingers and mice always
                // report 1.0.
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS)
                    pressure = event.getPressure(0);
                // Touch points are mapped into whiteboard units, e.g. x 100 on a 540-wide view
                // with a 1080-wide whiteboard becomes 200.
                paint.ProcessPaintEvent(event.getX(0) * LPXStreamManager.Companion.getWhiteboardWidth() / getWidth(), event.getY(0) * LPXStreamManager.Companion.getWhiteboardHeight() / getHeight(), pressure, t);
            }
        }
        // Returning true keeps the gesture's later events coming to this view even when no paint
        // is set.
        return true;
    }

    public void setPaint(WBPaint paint) {
        this.paint = paint;
    }

    public void enableWBPaint(boolean isEnable) {
        this.isPaintEnable = isEnable;
    }


    /**
     * Only records the request; the capture happens on the next handleSnapshot. A second call
     * before then overwrites type and listener, so only the last listener is notified.
     */
    public void takeSnapShot(final SnapShotType type, OnSnapshotListener listener) {
        snapShotType = type;
        avListener = listener;
        isSnapshot = true;
    }

    private class SnapShotThread extends Thread {
        // Captured on the render thread when the worker is created, so a later capture cannot
        // change them while this worker runs.
        private final int[] capturedPixels = pixelArray;
        private final int capturedWidth = snapWidth;
        private final int capturedHeight = snapHeight;
        private final OnSnapshotListener capturedListener = avListener;

        @Override
        public void run() {
            synchronized (snapLock) {
                try {
                    if (snapBuffer != null) {
                        {
                            int[] pix = capturedPixels;
                            int w = capturedWidth;
                            int h = capturedHeight;
                            // glReadPixels returns rows bottom-up, so rows i and h-1-i are swapped
                            // column by column; with h 5, rows 0 and 4 and rows 1 and 3 swap and
                            // row 2 stays.
                            for (int j = 0; j < w; j++) {
                                for (int i = 0; i < h / 2; i++) {
                                    int pp = pix[i * w + j];
                                    pix[i * w + j] = pix[(h - i - 1) * w + j];
                                    pix[(h - i - 1) * w + j] = pp;
                                }
                            }
                        }
                        // The flipped pixels are wrapped in a buffer of this worker's own, so the
                        // render thread may refill snapBuffer meanwhile.
                        IntBuffer buffer = IntBuffer.wrap(capturedPixels);
                        // The bitmap is reused across snapshots and is only recreated when it is null,
                        // recycled or of a different size.
                        if (snapShot == null || snapShot.isRecycled() || snapShot.getWidth() != capturedWidth || snapShot.getHeight() != capturedHeight) {
                            snapShot = Bitmap.createBitmap(capturedWidth, capturedHeight, Bitmap.Config.ARGB_8888);
                        }
                        snapShot.copyPixelsFromBuffer(buffer);
                    }
                    // The listener runs on this worker thread while snapLock is still held.
                    if (null != capturedListener) {
                        capturedListener.onSnapshotRenderOver(snapShot);
                    }
                } catch (Exception e) {
                    // An exception is logged, and if it came before the callback the listener is
                    // not called.
                    LPFileLog.e(SnapShotThread.class, e.getMessage());
                }
            }
        }
    }
}
