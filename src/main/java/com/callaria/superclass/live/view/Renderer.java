/*
 * Base for canvas renderers: render passes the byte data and size straight to onRender, and
 * drawBackground is a separate abstract hook.
 */
package com.callaria.superclass.live.view;

import android.graphics.Canvas;

public abstract class Renderer {

    public void render(Canvas canvas, byte[] data, int width, int height) {
        onRender(canvas, data, width, height);
    }

    public abstract void drawBackground(Canvas canvas, int width, int height);

    public abstract void onRender(Canvas canvas, byte[] data, int width, int height);
}
