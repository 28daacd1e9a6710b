// Stand-in for the render engine's TextureView render (com.norsaro.rendermanager.videoRender.VideoTextureView); it draws no
// frames, so handleSnapshot (called by the engine's draw loop) never runs here.
package com.norsaro.rendermanager.videoRender;

import android.content.Context;
import android.graphics.Point;
import android.view.TextureView;

public class VideoTextureView extends TextureView implements IRender {
    protected int _oriViewWidth;
    protected int _oriViewHeight;
    private RenderModel renderModel = RenderModel.RENDER_MODEL_AUTO;

    public VideoTextureView(Context context, Point sourceSize, float x, float y, float z, float w, boolean eglSharedCtx) {
        super(context);
        _oriViewWidth = sourceSize.x;
        _oriViewHeight = sourceSize.y;
    }

    @Override
    public void setRenderModel(RenderModel model) { renderModel = model; }

    protected void handleSnapshot() { }

    /** The engine pauses and resumes its draw loop here; no loop runs in this stand-in. */
    public void onPause() { }

    public void onResume() { }
}
