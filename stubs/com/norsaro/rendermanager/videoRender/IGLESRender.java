// Stand-in for the render engine's (com.norsaro.rendermanager) GL renderer contract that GLESRenderThread drives and
// VideoTextureViewRgba implements; only the calls GLESRenderThread makes. Written from those two.
package com.norsaro.rendermanager.videoRender;

public interface IGLESRender {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void onDestorySurface();
}
