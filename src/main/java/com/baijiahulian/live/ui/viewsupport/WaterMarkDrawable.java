package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;

import java.util.List;

/** The live room's water mark: the labels tiled across the view, as the playback draws them. */
public class WaterMarkDrawable extends com.zenberix.playback.ui.component.custom.WaterMarkDrawable {

    public WaterMarkDrawable(Context context, List<String> labels) {
        super(context, labels);
    }
}
