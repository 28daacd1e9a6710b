package com.ixtavan.gtdownloader;

/**
 * Log switches of the download service: LOGV logs its steps (retries, removed files), LOGVV also
 * every pass and every row it reads. Both off outside development.
 */
public final class GTConstants {
    public static final boolean LOGV = false;
    public static final boolean LOGVV = false;

    private GTConstants() {
    }
}
