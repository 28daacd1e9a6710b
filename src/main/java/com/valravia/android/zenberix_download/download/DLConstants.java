package com.valravia.android.zenberix_download.download;

/**
 * Constants of the download module.
 */
public class DLConstants {
    /**
     * The server environment the downloads are fetched from.
     */
    public enum DLDeployType {
        Test,
        Beta,
        Product
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;
}
