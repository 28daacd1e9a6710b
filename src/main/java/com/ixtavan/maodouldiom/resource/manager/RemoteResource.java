package com.ixtavan.maodouldiom.resource.manager;

/**
 * A resource fetched from a URL: where to put it, how to check it (md5) and whether to unpack it.
 */
public class RemoteResource extends BaseResource {

    /** Folder the download goes to when no filePath is set. */
    public enum DownloadDirectory {
        /** The app's files folder. */
        DOCUMENT,
        /** The app's external files folder, for installable packages. */
        APP,
        /** The app's cache folder. */
        CACHE
    }

    private String url;
    private String md5 = "";
    private boolean needUnzip;
    private DownloadDirectory downloadDirectory = DownloadDirectory.DOCUMENT;
    private boolean useCache = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    // Callers read the flag as needUnzip and as isNeedUnzip.
    public boolean getNeedUnzip() {
        return needUnzip;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    public DownloadDirectory getDownloadDirectory() {
        return downloadDirectory;
    }

    public void setDownloadDirectory(DownloadDirectory downloadDirectory) {
        this.downloadDirectory = downloadDirectory;
    }

    /** True lets a file already at filePath whose md5 matches stand in for a new download. */
    public boolean getUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }
}
