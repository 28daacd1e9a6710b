package com.valravia.android.zenberix_download.download;

import com.valravia.android.zenberix_download.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one download task: its key and tag, the file it writes, its sessions, the bytes
 * done and in all, and its status (a DLConstants.STATUS_* value).
 */
public class Progress {
    public String taskKey;
    public String tag;
    public String filePath;
    public List<SessionInfo> sessionInfos = new ArrayList<>();
    public long currentSize;
    public long totalSize;
    public int status = DLConstants.STATUS_NONE;

    /**
     * Done share between 0 and 1; 0 while the total size is unknown.
     */
    public float getFraction() {
        return totalSize <= 0 ? 0f : Math.min(1f, (float) currentSize / totalSize);
    }
}
