/*
 * Runs each load of a RemoteResource on a pool of three threads. asyncGetResource queues
 * getResource, which sets a file path when none is given. It reuses a file already there when
 * caching is on and its md5 matches; otherwise it downloads over HttpURLConnection into a sibling
 * .download file and renames that into place. After the md5 check, finish unpacks the file when
 * asked and reports success, and failures go to onResourceFail with an ERROR_ code. One instance
 * per process holds the application context and also looks up stored type rows through
 * DatabaseManager.
 */
package com.ixtavan.maodouldiom.resource.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.common_library.utils.FileUtils;
import com.ixtavan.common_library.utils.Md5Util;
import com.ixtavan.common_library.utils.XLog;
import com.ixtavan.maodouldiom.resource.bean.ResourceType;
import com.ixtavan.maodouldiom.resource.database.DatabaseManager;
import com.ixtavan.resource_download.utils.ZipUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads resource packages: downloads a {@link RemoteResource} to its file, checks its md5, unpacks
 * it when asked, and reports through {@link BaseResource.ResourceListener}. Also answers where each
 * resource type lives on disk.
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";

    /**
     * Codes passed to onResourceFail: 1 for an empty url, 2 for a non-200 response, 3 for an md5
     * mismatch, 4 for network, file and unzip errors.
     */
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_MD5 = 3;
    public static final int ERROR_IO = 4;

    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built object.
     */
    private static volatile ResourceManager instance;

    private final Context context;
    /**
     * At most three loads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ResourceManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call builds the instance; later calls' contexts are ignored.
     */
    public static ResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager(context);
                }
            }
        }
        return instance;
    }

    /** The stored row of a resource type (its zip folder and file name); a default row when none. */
    public ResourceType getResourceTypeInfo(String typeName) {
        return DatabaseManager.Companion.getInstance().getResourceTypeInfoByTypeName(typeName);
    }

    /** Starts loading on a worker thread and returns at once. */
    public void asyncGetResource(RemoteResource resource, BaseResource.ResourceListener listener) {
        // getResource runs on a pool thread, so its listener callbacks arrive there and not on the
        // caller's thread.
        executor.execute(() -> getResource(resource, listener));
    }

    private void getResource(RemoteResource resource, BaseResource.ResourceListener listener) {
        // Start is reported before any check, so a resource with no url gets start and then fail.
        listener.onResourceStart(resource);
        String url = resource.getUrl();
        if (TextUtils.isEmpty(url)) {
            listener.onResourceFail(resource, ERROR_NO_URL, "no url");
            return;
        }
        if (TextUtils.isEmpty(resource.getFilePath())) {
            resource.setFilePath(new File(directoryOf(resource), new File(url).getName()).getAbsolutePath());
        }
        File file = new File(resource.getFilePath());
        // Cache hit: the file is used without a request and reported as fromCache. With an empty
        // md5, any existing file counts as a hit.
        if (resource.getUseCache() && file.isFile() && md5Matches(resource, file)) {
            XLog.INSTANCE.d(TAG, "use cached " + file);
            finish(resource, file, true, listener);
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates the target folder so the .download file can be opened in it.
            parent.mkdirs();
        }
        // The body goes to a side file first, so a half-written download never sits at filePath.
        File part = new File(file.getAbsolutePath() + ".download");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for connecting and for each read. A timeout throws and ends as
            // ERROR_IO.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onResourceFail(resource, ERROR_HTTP, "http " + code);
                return;
            }
            // This is -1 when the server sends no length; then progress is reported only once, as
            // the final 1.
            long total = conn.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8 * 1024];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, 4096 of 16384 bytes reports 0.25.
                        listener.onResourceProgressChanged(resource, (float) done / total);
                    }
                }
            }
            // What renameTo does over an existing target depends on the platform, so the old file
            // is removed first.
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                listener.onResourceFail(resource, ERROR_IO, "can't move download to " + file);
                return;
            }
            // The check runs on the renamed file at filePath.
            if (!md5Matches(resource, file)) {
                listener.onResourceFail(resource, ERROR_MD5, "md5 mismatch");
                return;
            }
            // Progress reaches 1 even when the length was unknown.
            listener.onResourceProgressChanged(resource, 1f);
            finish(resource, file, false, listener);
        } catch (Exception e) {
            XLog.INSTANCE.d(TAG, "download failed " + e.getMessage());
            // Drops the partial side file before reporting the error.
            part.delete();
            listener.onResourceFail(resource, ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(RemoteResource resource, File file, boolean fromCache,
            BaseResource.ResourceListener listener) {
        String unzipPath = null;
        if (resource.isNeedUnzip()) {
            unzipPath = FileUtils.INSTANCE.removeFileNameExtension(file.getAbsolutePath());
            try {
                ZipUtilKt.unZipTo(file, unzipPath);
            } catch (Exception e) {
                // An unzip error is reported as ERROR_IO, and no success follows.
                listener.onResourceFail(resource, ERROR_IO, "unzip failed " + e.getMessage());
                return;
            }
        }
        // unzipPath stays null when no unpacking was asked for.
        listener.onResourceSuccess(resource, new BaseResource.ResourceResult(file.getAbsolutePath(), unzipPath, fromCache));
    }

    private boolean md5Matches(RemoteResource resource, File file) {
        String expected = resource.getMd5();
        // A null or empty md5 skips the check, so any file passes.
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        // Case is ignored, so an upper-case expected hash matches a lower-case one.
        return expected.equalsIgnoreCase(Md5Util.INSTANCE.getFileMD5String(file));
    }

    private File directoryOf(RemoteResource resource) {
        switch (resource.getDownloadDirectory()) {
            case APP: {
                File dir = context.getExternalFilesDir(null);
                // getExternalFilesDir returns null when shared storage is unavailable, so APP then
                // falls back to the internal files folder.
                return dir != null ? dir : context.getFilesDir();
            }
            case CACHE:
                return context.getCacheDir();
            case DOCUMENT:
            // DOCUMENT and any other value use the internal files folder.
            default:
                return context.getFilesDir();
        }
    }
}
