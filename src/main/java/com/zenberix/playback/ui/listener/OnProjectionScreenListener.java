package com.zenberix.playback.ui.listener;

import android.content.Context;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

/**
 * Gives the guide dialog shown when the screen-casting icon is tapped.
 */
public interface OnProjectionScreenListener {

    BaseDialogFragment projectionScreenGuideIconClick(Context context, int playStatus);
}
