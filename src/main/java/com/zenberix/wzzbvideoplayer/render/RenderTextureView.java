/*
 * Forwards the TextureView's surface-texture events to the IRenderCallback, with a Holder that
 * wraps the current texture in one cached Surface and hands it to the player through setSurface.
 * Sizing uses a shared RenderMeasure unless crop info is set; then the view takes its parent's
 * offer and a transform matrix picks the part shown. With take-over on, the destroyed event keeps
 * texture and Surface alive and the next available event swaps the kept texture back in; release
 * frees both.
 */
package com.zenberix.wzzbvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zenberix.wzzbvideoplayer.player.IPlayer;

/**
 * The TextureView render. With crop info it shows only that part of the video, scaled to the
 * view. When it takes over the surface texture, the texture outlives the view's detaching, so the
 * player keeps drawing into it and the picture comes back when the view is attached again.
 */
public class RenderTextureView extends TextureView implements IRender {
    private final RenderMeasure measure = new RenderMeasure();
    private IRenderCallback renderCallback;
    private RenderCropInfo cropInfo;
    /**
     * Read in onSurfaceTextureDestroyed, so it must be set before the texture goes away to keep
     * it.
     */
    private boolean takeOverSurfaceTexture;
    private SurfaceTexture ownSurfaceTexture;
    private Surface surface;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // On a new attach the view brings a new texture; putting the kept one back keeps
                // the Surface the player already draws into in use. Without take-over, or the
                // first time, the new texture is remembered instead.
                if (takeOverSurfaceTexture && ownSurfaceTexture != null && ownSurfaceTexture != surfaceTexture) {
                    setSurfaceTexture(ownSurfaceTexture);
                } else {
                    ownSurfaceTexture = surfaceTexture;
                }
                if (renderCallback != null) {
                    renderCallback.onSurfaceCreated(new Holder(), width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                // The crop matrix depends on the view's width and height, so it is rebuilt when
                // the size changes.
                applyCrop();
                if (renderCallback != null) {
                    renderCallback.onSurfaceChanged(new Holder(), 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceDestroy(new Holder());
                }
                // Kept (not released by the view) while the render takes it over.
                if (!takeOverSurfaceTexture) {
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    ownSurfaceTexture = null;
                }
                // Returning false tells TextureView not to release the texture itself; true lets
                // it do so.
                return !takeOverSurfaceTexture;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    public void setTakeOverSurfaceTexture(boolean takeOver) {
        this.takeOverSurfaceTexture = takeOver;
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
        requestLayout();
    }

    @Override
    public void setRenderCropInfo(RenderCropInfo cropInfo) {
        this.cropInfo = cropInfo;
        applyCrop();
    }

    /**
     * Scales the picture so that the crop's part fills the view.
     */
    private void applyCrop() {
        int width = getWidth();
        int height = getHeight();
        // Without crop info, with a zero-size view or a non-positive ratio, the identity transform
        // is set and the whole video shows.
        if (cropInfo == null || width == 0 || height == 0 || cropInfo.getWidthRatio() <= 0 || cropInfo.getHeightRatio() <= 0) {
            setTransform(null);
            return;
        }
        Matrix matrix = new Matrix();
        float scaleX = 1f / cropInfo.getWidthRatio();
        float scaleY = 1f / cropInfo.getHeightRatio();
        matrix.setScale(scaleX, scaleY);
        // Example: the right half (x 0.5, y 0, width 0.5, height 1) in a 400x300 view scales x by
        // 2 and shifts by -0.5 × 400 × 2 = -400, so the picture's right half lands on the view.
        matrix.postTranslate(-cropInfo.getXRatio() * width * scaleX, -cropInfo.getYRatio() * height * scaleY);
        setTransform(matrix);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public Bitmap takeSnapshot() {
        return getBitmap();
    }

    @Override
    public void release() {
        renderCallback = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (ownSurfaceTexture != null) {
            ownSurfaceTexture.release();
            ownSurfaceTexture = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cropInfo != null) {
            // With a crop the view fills its parent's offer rather than the video's shape, since
            // the matrix decides which part is seen.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.getMeasuredWidth(), measure.getMeasuredHeight());
    }

    private class Holder implements IRenderHolder {
        @Override
        public void bindPlayer(IPlayer player) {
            SurfaceTexture texture = ownSurfaceTexture != null ? ownSurfaceTexture : getSurfaceTexture();
            if (player == null || texture == null) {
                return;
            }
            // One Surface is created and reused for later binds; it is cleared only when the
            // texture is let go in onSurfaceTextureDestroyed or in release.
            if (surface == null) {
                surface = new Surface(texture);
            }
            player.setSurface(surface);
        }
    }
}
