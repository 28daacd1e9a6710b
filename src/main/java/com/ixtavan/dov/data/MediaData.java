/*
 * Wraps a native media data source behind a lazily created singleton. Construction loads the
 * native library once, and init parses a string config map and creates the native handle. The
 * load, preload, play-URL, cache-reset and remove calls then forward that handle to static native
 * methods. State records whether init produced a handle; close releases it, flushes pending
 * monitor data to the error listener, clears listeners and drops the singleton. Path-based loads
 * are first filtered by optional protocol, extension and load-type white lists from the config,
 * and report() gathers per-fid values in a Monitor for the error listener.
 */
package com.ixtavan.dov.data;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.ixtavan.dov.data.listener.OnDemoteListener;
import com.ixtavan.dov.data.listener.OnReportErrorListener;
import com.ixtavan.dov.data.listener.OnReportLogListener;
import com.ixtavan.dov.data.report.Monitor;
import com.ixtavan.dov.data.report.ReportMonitor;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaData {

    private static final String TAG = "datasource";

    /**
     * INIT is set by the constructor, AVAIL or UNAVAIL by init depending on whether a handle was
     * created, and UNAVAIL again by close; only load(String, String, int) checks it, while the
     * other native-forwarding methods test the handle directly.
     */
    public enum State {
        DATA_SOURCE_INIT,
        DATA_SOURCE_AVAIL,
        DATA_SOURCE_UNAVAIL,
    }

    // singleton
    private static MediaData INSTANCE = null;
    /**
     * Default loader: loads by absolute path or by library name through System, and because
     * updateLibrary returns null, loadLibrariesOnce always falls back to loading by name.
     */
    private static final LibLoader mLibLoader = new LibLoader() {
        @Override
        public void load(String path)
                throws UnsatisfiedLinkError, SecurityException {
            System.load(path);
        }

        @Override
        public void loadLibrary(String libName)
                throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libName);
        }

        @Override
        public String updateLibrary() throws IOException {
            return null;
        }
    };
    /**
     * Written under the class lock but read by init without it, hence volatile.
     */
    private static volatile boolean mIsLibLoaded = false;

    /**
     * Opaque native handle from _init, where 0 means no usable source; most forwarding methods
     * return early on 0, but close passes it to _close regardless.
     */
    private long mNativeObject;
    private State mState;
    private Monitor mMonitor;
    private ReportMonitor mReportMonitor;
    private OnReportErrorListener mReportErrorListener;
    /**
     * Keyed by the fid's decimal string, so each fid holds at most one listener and a later set
     * replaces the earlier one.
     */
    private HashMap<String, OnDemoteListener> mDemoteListeners;

    //format white list
    private List<String> mFormatWhiteList;
    //protocol white list
    private List<String> mProtocolWhiteList;
    //support load type
    private List<String> mSupportLoadType;

    //whether use noblock http, default is false
    private boolean mNoblockHttp;

    private OnReportLogListener mReportLogListener;

    /**
     * A failed library load here leaves mIsLibLoaded false, so init later skips _init and ends in
     * DATA_SOURCE_UNAVAIL.
     */
    private MediaData() {
        loadLibrariesOnce(mLibLoader);
        mState = State.DATA_SOURCE_INIT;
        mMonitor = new Monitor();
        mReportMonitor = new ReportMonitor();
        mDemoteListeners = new HashMap<>();
        mFormatWhiteList = null;
        mProtocolWhiteList = null;
        mSupportLoadType = null;
        mNoblockHttp = false;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; after close clears
     * INSTANCE, the next call builds a new object without reloading the library, since the loaded
     * flag stays set.
     */
    public static synchronized MediaData getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new MediaData();
        }
        return INSTANCE;
    }

    public State getState() {
        return mState;
    }

    public void init(String cachePath, long freeSize, Map<String, String> configMap) {
        int blockSize = 0;
        int preBufferSize = 0;
        int playBufferSize = 0;
        boolean saveToDisk = false;
        int perAllocSize = 0;
        int catonThreshold = 0;
        int maxPreloadNum = 0;

        // Unknown keys are ignored and missing keys keep their 0/false defaults. Numeric values go
        // through Integer.parseInt, so a non-numeric value throws NumberFormatException before any
        // native handle exists. List values split on commas with no trimming, e.g. "http, https"
        // yields "http" and " https".
        for (String key : configMap.keySet()) {
            if (key.equals("block_size")) {
                blockSize = Integer.parseInt(configMap.get(key));
            } else if (key.equals("preload_size")) {
                preBufferSize = Integer.parseInt(configMap.get(key));
            } else if (key.equals("play_size")) {
                playBufferSize = Integer.parseInt(configMap.get(key));
            } else if (key.equals("save_to_disk")) {
                // Exact, case-sensitive comparison: only the string "true" enables it, and the
                // same holds for noblock_http.
                saveToDisk = configMap.get(key).equals("true");
            } else if (key.equals("format_white_list")) {
                String format = configMap.get(key);
                mFormatWhiteList = Arrays.asList(format.split(","));
            } else if (key.equals("protocol_white_list")) {
                String protocol = configMap.get(key);
                mProtocolWhiteList = Arrays.asList(protocol.split(","));
            } else if (key.equals("support_load_type")) {
                String loadType = configMap.get(key);
                mSupportLoadType = Arrays.asList(loadType.split(","));
            } else if (key.equals("noblock_http")) {
                mNoblockHttp = configMap.get(key).equals("true");
            } else if (key.equals("per_alloc_size")) {
                perAllocSize = Integer.parseInt(configMap.get(key));
            } else if (key.equals("caton_threshold")) {
                catonThreshold = Integer.parseInt(configMap.get(key));
            } else if (key.equals("max_preload_num")) {
                maxPreloadNum = Integer.parseInt(configMap.get(key));
            }
        }

        // Without a loaded library no native call is made and the handle stays 0, which the next
        // line turns into DATA_SOURCE_UNAVAIL.
        mNativeObject = mIsLibLoaded ? _init(cachePath, freeSize, blockSize,preBufferSize, 
                playBufferSize, saveToDisk, perAllocSize, catonThreshold, maxPreloadNum) : 0;
        mState = mNativeObject != 0? State.DATA_SOURCE_AVAIL :
                State.DATA_SOURCE_UNAVAIL;
    }

    /**
     * Uses the external storage root as the cache path and the byte budget computed by
     * getFreeSpace.
     */
    public void init(Map<String, String> configMap) {
        int freeSize = getFreeSpace();
        String cachePath = getStoragePath();
        init(cachePath, freeSize, configMap);
    }

    /**
     * Returns null without a handle or for a fid of 0 or less; otherwise returns whatever the
     * native call gives.
     */
    public String getPlayUrl(int fid) {
        if (mNativeObject == 0) {
            return null;
        }

        String url = null;
        Log.d(TAG, "getPlayUrl, fid: " + fid);
        if (fid > 0) {
            url = _getPlayUrl(mNativeObject, fid);
        }

        return url;
    }

    /**
     * Checks run in order and return -1 unless init reached DATA_SOURCE_AVAIL, -2 for a null path
     * or key, and -3 when isSupport rejects; otherwise the native result is returned.
     */
    public int load(String path, String key, int loadType) {
        Log.d(TAG, "load start");
        if (State.DATA_SOURCE_AVAIL != mState) {
            return -1;
        }

        if (path == null || key == null) {
            return -2;
        }

        if (!isSupport(path, loadType)) {
            Log.d(TAG, "url not support!!!");
            return -3;
        }

        return _load(mNativeObject, path, key, loadType);
    }

    /**
     * Forces load type 0, which isSupport() calls "preload", and overwrites whatever the caller
     * set. No filter check is made here, and -1 is returned when there is no native handle.
     */
    public int preload(VideoFileInfo videoInfo) {
        Log.d(TAG, "preload start");
        if (mNativeObject == 0) {
            return -1;
        }
        videoInfo.mLoadType = 0;
        videoInfo.mBlockFlag = 1;
        return _load(mNativeObject, videoInfo);
    }

    public int load(VideoFileInfo videoInfo) {
        Log.d(TAG, "load start");
        if (mNativeObject == 0) {
            return -1;
        }
        // Same as preload but forces load type 1, which isSupport calls "play"; the caller's
        // values are overwritten and the white lists are not applied.
        videoInfo.mLoadType = 1;
        videoInfo.mBlockFlag = 1;
        return _load(mNativeObject, videoInfo);
    }

    public void resetCache(int fid) {
        Log.d(TAG, "reset cache, fid: " + fid);
        if (fid > 0 && mNativeObject != 0) {
            _resetCache(mNativeObject, fid);
        }
    }

    public void removeDownload(int fid, boolean isSync) {
        Log.d(TAG, "removeDownload start");
        if (fid > 0 && mNativeObject != 0) {
            _remove(mNativeObject, fid, isSync);
        }
    }

    public void close() {
        Log.d(TAG, "close start");

        // The field and state are cleared before _close so later calls see 0 and skip native work;
        // _close still gets the old value, which is 0 if init never produced a handle.
        long tmpNativeObject = mNativeObject;
        mNativeObject = 0;
        mState = State.DATA_SOURCE_UNAVAIL;
        _close(tmpNativeObject);

        // Flushes whatever the monitor holds under the key "0" before listeners are cleared below.
        if (mReportErrorListener != null &&
                !mMonitor.isEmpty()) {
            mReportErrorListener.onReportError(
                    mMonitor.getReportInfo(String.valueOf(0)));
        }

        resetListeners();
        // A later getInstance returns a new object in DATA_SOURCE_INIT that must be initialized
        // again.
        INSTANCE = null;
    }

    /**
     * A null listener is only logged and leaves any existing entry for that fid in place;
     * removeOnDemoteListener is the way to clear one.
     */
    public void setOnDemoteListener(int fid, OnDemoteListener listener) {
        if (listener != null) {
            mDemoteListeners.put(String.valueOf(fid), listener);
        } else {
            Log.d(TAG, "set null OnDemoteListener");
        }
    }

    public void removeOnDemoteListener(int fid) {
        mDemoteListeners.remove(String.valueOf(fid));
    }

    public void setOnReportErrorListener(OnReportErrorListener listener) {
        if (listener != null) {
            mReportErrorListener = listener;
        } else {
            Log.d(TAG, "set null OnReportErrorListener");
        }
    }

    /**
     * Clears the error and demote listeners but leaves the report-log listener set.
     */
    public void resetListeners() {
        mReportErrorListener = null;
        mDemoteListeners.clear();
    }

    public void setOnReportLogListener(OnReportLogListener listener) {
        if (listener != null) {
            mReportLogListener = listener;
        } else {
            Log.d(TAG, "set null OnReportLogListener");
        }
    }

    private static void loadLibrariesOnce(LibLoader libLoader) {
        // Only one thread loads at a time. Any Throwable is printed and swallowed, leaving the
        // flag false so a later construction tries again. The library name loaded is the TAG
        // string.
        synchronized (MediaData.class) {
            if (!mIsLibLoaded) {
                LibLoader lib = (libLoader == null)? mLibLoader: libLoader;

                try {
                    String updatePath = lib.updateLibrary();
                    if (updatePath != null) {
                        lib.load(updatePath);
                    } else {
                        lib.loadLibrary(TAG);
                    }
                    mIsLibLoaded = true;
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    public int report(int fid, int type, int msg, String value) {
        // Only type 6 is handled: the value is stored under the fid with the message name looked
        // up by msg. When msg is 13 or more and an error listener exists, the fid's collected info
        // is passed to it and then removed from the monitor. Other types do nothing, and 0 is
        // returned either way.
        if (type == 6) {
            mMonitor.setValue(String.valueOf(fid), value, ConstValue.report_message[msg]);
            if (mReportErrorListener != null &&
                    msg >= 13) {
                mReportErrorListener.onReportError(
                        mMonitor.getReportInfo(String.valueOf(fid)));
                mMonitor.removeMap(String.valueOf(fid));
            }
        }

        return 0;
    }

    public static int reportInvoke(int fid, int type, int msg, String value) {
        // Only logs the message name and fields and returns 0; nothing is stored or forwarded.
        Log.d(TAG, "reportInvoke");
        String message = ConstValue.report_message[msg];
        Log.d(TAG, "fid: " + fid + ",info: " + type + 
                ",message: " + message + ",data: " + value);

        return 0;
    }

    private String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // 取SD卡空闲空间
    private int getFreeSpace() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statfs = new StatFs(path);
        // block大小
        long blockSize = statfs.getBlockSize();
        // block总数
        long blockCount = statfs.getBlockCount();
        // 可用block个数
        long availBlocks = statfs.getAvailableBlocks();
        // SD卡总大小
        long totalSize = blockSize * blockCount;
        // SD卡可用空间
        long availSize = blockSize * availBlocks;
        Log.d(TAG, "totalSize:" + totalSize + ",availableSze:" + availSize);
        // Budget rule in bytes: 600 MB or more available gives a fixed 400 MB; from 200 MB up to
        // 600 MB gives the available amount minus 200 MB, e.g. 350 MB free yields 150 MB; below
        // 200 MB gives 0. totalSize feeds only the log line.
        if (availSize >= 600 * 1024 * 1024) {
            return 400 * 1024 * 1024;
        } else if (availSize >= 200 * 1024 * 1024) {
            return (int) availSize - 200 * 1024 * 1024;
        } else {
            return 0;
        }
    }

    // protocol white list, format white list and load type filter
    private boolean isSupport(String path, int loadType) {
        // Each filter applies only when its list was set in init, and the method returns false at
        // the first filter that fails.
        boolean isProprtySupport;
        boolean isFormatSupport;
        boolean isLoadTypeSupport;

        //rule protocol
        isProprtySupport = true;
        if (mProtocolWhiteList != null) {
            int index = path.indexOf(":");
            isProprtySupport = false;
            for (String format : mProtocolWhiteList) {
                // a path without a scheme counts as a local file
                if((index == -1 && format.equals("file")) || 
                        (index != -1 && format.equals(path.substring(0, index)))) {
                    isProprtySupport = true;
                }
            }

            if (!isProprtySupport) {
                return false;
            }            
        }

        //rule format
        isFormatSupport = true;
        if (mFormatWhiteList != null) {
            int index = path.lastIndexOf(".");
            if (index >= 0) {
                isFormatSupport = false;
                for (String format : mFormatWhiteList) {
                    if(format.equals(path.substring(index + 1))) {
                        isFormatSupport = true;
                    }
                }
            } else {
                isFormatSupport = false;
            }

            if (!isFormatSupport) {
                return false;
            }
        }

        // load type filter
        isLoadTypeSupport = true;
        if(mSupportLoadType != null) {
            String strLoadType = null;
            // Only 1 and 0 have names; any other load type leaves strLoadType null and fails
            // whenever the load-type list is set.
            switch (loadType) {
                case 1:
                    strLoadType = "play";
                    break;
                case 0:
                    strLoadType = "preload";
                    break;
            }

            isLoadTypeSupport = false;
            if (strLoadType != null) {
                for (String type : mSupportLoadType) {
                    if (strLoadType.equals(type)) {
                        isLoadTypeSupport = true;
                    }
                }
            }
        }

        // The earlier filters have already returned on failure, so here only the load-type result
        // can make this false.
        if(!isProprtySupport || !isFormatSupport || !isLoadTypeSupport) {
            return false;
        }

        return true;
    }

    /**
     * Static natives take the handle explicitly; init treats a 0 return from _init as failure.
     */
    private static native long _init(String savePath, long freeSize,
            int blockSize, int preBufferSize, int playBufferSize, boolean saveToDisk,
            int perAllocSize, int catonThreshold, int maxPreloadNum);
    private static native void _close(long nativeObject);
    private static native String _getPlayUrl(long nativeObject, int fid);
    private static native int _load(long nativeObject, String path,
            String key, int loadType);
    private static native int _load(long nativeObject, VideoFileInfo info);
    private static native void _resetCache(long nativeObject, int fid);
    private static native void _remove(long nativeObject, int fid, boolean isSync);
}
