package com.zenberix.playback.ui.listener;

import android.widget.SeekBar;

/**
 * Progress changes and drags of the playback seek bar (the one with marked points).
 */
public interface OnSBStateChangeListener extends SeekBar.OnSeekBarChangeListener {
}
