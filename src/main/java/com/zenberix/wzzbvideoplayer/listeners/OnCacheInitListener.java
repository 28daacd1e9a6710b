package com.zenberix.wzzbvideoplayer.listeners;

import java.util.List;
import com.valravia.android.zenberix_download.model.SessionInfo;

/**
 * The sessions of a downloaded playback are known, and which one plays.
 */
public interface OnCacheInitListener {
    void onCacheInit(List<SessionInfo> sessionInfos, String currentSessionId);
}
