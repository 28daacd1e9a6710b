// Stand-in for the render engine's SurfaceView render (com.norsaro.rendermanager.videoRender.VideoView); it draws no frames.
package com.norsaro.rendermanager.videoRender;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView implements IRender {
    private RenderModel renderModel = RenderModel.RENDER_MODEL_AUTO;

    public VideoView(Context context, Point sourceSize, float x, float y, float z) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs, float x, float y, float z) {
        super(context, attrs);
    }

    @Override
    public void setRenderModel(RenderModel model) { renderModel = model; }
}
