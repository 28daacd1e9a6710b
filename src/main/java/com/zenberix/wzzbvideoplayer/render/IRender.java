package com.zenberix.wzzbvideoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import com.zenberix.wzzbvideoplayer.player.IPlayer;

/**
 * A view the player draws the video into (ZenbeRixPlayerView uses a TextureView or a SurfaceView
 * one). It sizes itself to the video by the aspect ratio asked, can show only a part of the video
 * (crop info, for a stream that carries courseware and camera side by side) and tells its callback
 * when its surface comes and goes; the holder it hands over binds the surface to a player.
 */
public interface IRender {

    int RENDER_TYPE_TEXTURE_VIEW = 0;
    int RENDER_TYPE_SURFACE_VIEW = 1;

    void setRenderCallback(IRenderCallback renderCallback);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void updateAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    /**
     * The part of the video to show; null shows all of it.
     */
    void setRenderCropInfo(RenderCropInfo cropInfo);

    View getRenderView();

    /**
     * The picture shown now; null where the view can't give it.
     */
    Bitmap takeSnapshot();

    void release();

    interface IRenderHolder {
        void bindPlayer(IPlayer player);
    }

    interface IRenderCallback {
        void onSurfaceCreated(IRenderHolder renderHolder, int width, int height);

        void onSurfaceChanged(IRenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder renderHolder);
    }
}
