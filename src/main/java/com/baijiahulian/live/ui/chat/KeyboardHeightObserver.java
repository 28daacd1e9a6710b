package com.baijiahulian.live.ui.chat;

/**
 * Told by KeyboardHeightProvider when the soft keyboard's height changes (0 when it closes).
 * Written from KeyboardHeightProvider.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height);
}
