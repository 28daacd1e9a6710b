package com.zenberix.playback.ui.listener;

import android.content.Context;

import com.zenberix.playback.model.PBShareModel;

import java.util.ArrayList;

/**
 * Supplies the share panel's entries and shares when one is tapped.
 */
public interface OnShareListener {

    ArrayList<PBShareModel> getShareList();

    void onShareClicked(Context context, int type);

    void onShareCallback(Context context, long shareId);
}
