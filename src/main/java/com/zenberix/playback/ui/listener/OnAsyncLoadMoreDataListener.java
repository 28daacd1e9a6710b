package com.zenberix.playback.ui.listener;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Asked to load the items around the current one (the caller then updates the playback view's list).
 */
public interface OnAsyncLoadMoreDataListener {

    void onLoadMoreData(IVideoInfoParams current);
}
