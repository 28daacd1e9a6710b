package com.zenberix.livecore.wrapper.model;

import com.zenberix.livecore.wrapper.impl.LPPlayerView;

/**
 * A remote user's video on the xstream player: the view it plays in, whether its streams are bound
 * to that view, and whether its first frame came before the view.
 */
public class LPXStream {

    public LPPlayerView view;

    public boolean isBind;

    public boolean isFirstFrameArrived;
}
