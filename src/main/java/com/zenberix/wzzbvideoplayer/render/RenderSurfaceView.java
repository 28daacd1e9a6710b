/*
 * Forwards the SurfaceView's SurfaceHolder events to the IRenderCallback, each time wrapped in a
 * fresh Holder that binds a player through setDisplay. Sizing goes through a RenderMeasure fed by
 * the update methods, each of which calls requestLayout so the next onMeasure uses the new values.
 */
package com.zenberix.wzzbvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zenberix.wzzbvideoplayer.player.IPlayer;

/**
 * The SurfaceView render. A SurfaceView can't show a part of its picture, so crop info is kept
 * but not applied, and it gives no snapshot.
 */
public class RenderSurfaceView extends SurfaceView implements IRender {
    private final RenderMeasure measure = new RenderMeasure();
    private IRenderCallback renderCallback;
    private RenderCropInfo cropInfo;

    public RenderSurfaceView(Context context) {
        super(context);
        // Registered once, in the constructor; renderCallback is read at each event, so events
        // before setRenderCallback or after release go nowhere.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (renderCallback != null) {
                    // The surface's size is not given at creation, so 0x0 is passed; the real size
                    // follows in onSurfaceChanged.
                    renderCallback.onSurfaceCreated(new Holder(holder), 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceChanged(new Holder(holder), format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceDestroy(new Holder(holder));
                }
            }
        });
    }

    @Override
    public void setRenderCallback(IRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        measure.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        requestLayout();
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        measure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        measure.setVideoSize(videoWidth, videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            // setFixedSize makes the surface buffer the video's size, which the system then scales
            // to the measured view; a zero or negative size leaves the buffer size as it was.
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    public void setRenderCropInfo(RenderCropInfo cropInfo) {
        this.cropInfo = cropInfo;
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public Bitmap takeSnapshot() {
        return null;
    }

    @Override
    public void release() {
        // Only the callback link is dropped, so later surface events are no longer forwarded; the
        // surface itself is left to the view.
        renderCallback = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    private static class Holder implements IRenderHolder {
        private final SurfaceHolder surfaceHolder;

        Holder(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void bindPlayer(IPlayer player) {
            if (player != null) {
                // A null player is ignored; the player gets the SurfaceHolder itself, not a
                // Surface.
                player.setDisplay(surfaceHolder);
            }
        }
    }
}
