// Stand-in for IRenderView of Aliyun's player demo "expand" module: a view that owns the render
// surface and reports its life to callbacks.
package com.aliyun.player.alivcplayerexpand.widget;

import android.view.Surface;
import android.view.View;

public interface IRenderView {
    interface IRenderCallback {
        void onSurfaceCreate(Surface surface);
        void onSurfaceChanged(int width, int height);
        void onSurfaceDestroyed();
    }

    View getView();

    void addRenderCallback(IRenderCallback callback);
}
