package com.zenberix.playback.ui.component.guide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

/**
 * Guide layer over the player; a tap on it releases it (the container then removes it).
 */
public class GuideComponent extends BaseComponent {

    public GuideComponent(Context context) {
        super(context);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    protected void onInitListeners() {
        getView().setOnClickListener(v -> releaseComponent());
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.GUIDE_COMPONENT;
    }
}
