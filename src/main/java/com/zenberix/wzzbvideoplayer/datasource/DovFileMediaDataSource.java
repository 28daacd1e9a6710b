package com.zenberix.wzzbvideoplayer.datasource;

import java.io.File;

/**
 * Media read from a local file, as it lies.
 */
public class DovFileMediaDataSource extends BaseMediaDataSource {
    private final File mediaFile;

    public DovFileMediaDataSource(String path) {
        this.mediaFile = new File(path);
    }

    @Override
    protected File getMediaFile() {
        return mediaFile;
    }
}
