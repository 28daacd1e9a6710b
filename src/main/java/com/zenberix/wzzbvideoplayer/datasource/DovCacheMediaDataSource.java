package com.zenberix.wzzbvideoplayer.datasource;

import java.io.File;

/**
 * The video of a downloaded session: the file tag+sessionId in the session's folder rootDir,
 * videoSize bytes long. The mask the player works out for the file is kept with the source; this
 * source reads the file's bytes as they lie and applies no mask.
 */
public class DovCacheMediaDataSource extends BaseMediaDataSource {
    private final File mediaFile;
    private final long videoSize;
    private final char[] mask;

    public DovCacheMediaDataSource(String rootDir, String tag, String sessionId, long videoSize, char[] mask) {
        this.mediaFile = new File(rootDir, (tag == null ? "" : tag) + sessionId);
        this.videoSize = videoSize;
        this.mask = mask;
    }

    @Override
    protected File getMediaFile() {
        return mediaFile;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
