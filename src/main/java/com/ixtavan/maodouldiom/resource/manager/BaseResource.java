package com.ixtavan.maodouldiom.resource.manager;

/**
 * A resource package the app keeps on disk: which type it is, which version, and where its file
 * lives. Loaders report on it through {@link ResourceListener}.
 */
public abstract class BaseResource {

    /** Row id of the resource in the resource database; 0 when it has none yet. */
    private int id;
    private String typeName;
    private String version;
    private String filePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** What a finished load produced. */
    public static class ResourceResult {
        private final String filePath;
        private final String unzipPath;
        private final boolean fromCache;

        public ResourceResult(String filePath, String unzipPath, boolean fromCache) {
            this.filePath = filePath;
            this.unzipPath = unzipPath;
            this.fromCache = fromCache;
        }

        public String getFilePath() {
            return filePath;
        }

        /** Folder the package was unpacked to, or null when it was not unpacked. */
        public String getUnzipPath() {
            return unzipPath;
        }

        public boolean isFromCache() {
            return fromCache;
        }
    }

    /**
     * Load callbacks, called on the loader's worker thread. progress is a fraction from 0 to 1.
     */
    public interface ResourceListener {
        default void onResourceStart(BaseResource resource) {
        }

        default void onResourceProgressChanged(BaseResource resource, float progress) {
        }

        default void onResourceSuccess(BaseResource resource, ResourceResult result) {
        }

        default void onResourceFail(BaseResource resource, int errorCode, String msg) {
        }
    }
}
