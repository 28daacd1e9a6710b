package com.ixtavan.gtdownloader.utils;

import com.ixtavan.gtdownloader.connection.DownloadConnection;
import com.ixtavan.gtdownloader.connection.DownloadUrlConnection;

/**
 * Helpers of the download module.
 */
public class GTDownloadUtils {

    /**
     * The connection factory a dispatcher uses when none was set: HttpURLConnection.
     */
    public static DownloadConnection.Factory createDefaultConnectionFactory() {
        return new DownloadUrlConnection.Factory();
    }

    /**
     * Percent done, 0..100; 0 while the total is unknown.
     */
    public static int progressOf(long currentBytes, long totalBytes) {
        if (totalBytes <= 0 || currentBytes <= 0) {
            return 0;
        }
        return (int) Math.min(100L, currentBytes * 100L / totalBytes);
    }
}
