// Stand-in for the render engine's manager (com.norsaro.rendermanager.RenderManager), which binds renders to media
// streams. It keeps the bindings; no stream is decoded or drawn.
package com.norsaro.rendermanager;

import android.content.Context;

import com.norsaro.rendermanager.videoRender.IRender;

import java.util.HashMap;
import java.util.Map;

public class RenderManager {
    private final Map<String, IRender> renders = new HashMap<>();

    public RenderManager(Context context) { }

    public void bindRenderWithStream(IRender render, String streamId) { renders.put(streamId, render); }

    public IRender getRender(String streamId) { return renders.get(streamId); }

    public void unbindRenderWithStream(IRender render) { renders.values().remove(render); }

    public void destroyRender(IRender render) { renders.values().remove(render); }

    public void destroy() { renders.clear(); }
}
