// Stand-in for the render engine's render contract (com.norsaro.rendermanager.videoRender.IRender): a view frames are drawn to.
package com.norsaro.rendermanager.videoRender;

public interface IRender {
    enum RenderModel {
        RENDER_MODEL_AUTO,
        RENDER_MODEL_FIT,
        RENDER_MODEL_CUT,
    }

    void setRenderModel(RenderModel model);
}
