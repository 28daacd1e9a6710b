/*
 * Exposes a native settings store as a process-wide singleton. Each getInstance variant creates
 * the native object through _getInstance and then fills it, either from a local file or from a
 * URL. A URL is fetched on a background thread, and the downloaded body is passed to
 * _updateSettingData. All value calls go through the static mNativeObject handle. close and the
 * fetch thread both synchronize on SettingModel.class, so a fetch that finishes late sees a zero
 * handle instead of a closed one.
 */
package com.ixtavan.dov.settings;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SettingModel {
    private static final String TAG = "settingmodel";
    private static SettingModel INSTANCE = null;
    /**
     * Static, so it is shared by every instance; it is 0 after close.
     */
    private static long mNativeObject;
    private String mUrl;

    static {
        // Loads the native library behind all the _ methods below before any of them can be
        // called.
        System.loadLibrary(TAG);
    }

    private SettingModel(String dataPath) {
        mNativeObject = _getInstance(dataPath);
    }
    public static SettingModel getInstance(String dataPath) {
        if (INSTANCE == null) {
            // With no instance yet and a null path, nothing is created and null is returned.
            if (dataPath != null) {
                INSTANCE = new SettingModel(dataPath);
            }
            if (INSTANCE != null) {
                INSTANCE.loadFromFile(dataPath);
            }
        }
        return INSTANCE;
    }
    public static SettingModel getInstance(Context context, String remoteUrl) throws IOException, InterruptedException {
        if (INSTANCE == null) {
            File dir = context.getFilesDir();
            INSTANCE = new SettingModel(dir.getAbsolutePath());
            INSTANCE.loadFromUrl(remoteUrl);
        }
        return INSTANCE;
    }
    public static SettingModel getInstance(Context context, String filePath, String url) throws IOException, InterruptedException {
        // A null or empty filePath falls back to the app's internal files directory.
        if (filePath == null || filePath.length() == 0) {
            return getInstance(context, url);
        }
        if (INSTANCE == null) {
            INSTANCE = new SettingModel(filePath);
            INSTANCE.loadFromUrl(url);
        }

        return INSTANCE;
    }
    private int loadFromFile(String dataPath) {
        return _loadFromFile(mNativeObject, dataPath);
    }
    private int loadFromUrl(String url) throws IOException, InterruptedException {
        mUrl = url;
        // Waits at most 1500 ms for the download. If the download takes longer, this returns 0
        // anyway and the thread keeps running. The thread applies the data later unless close has
        // zeroed the handle first.
        Thread l_thread = new Thread(()->run());
        l_thread.start();
        l_thread.join(1500);
        return 0;
    }
    private int resetStoragePath(String dataPath) {
        return _resetStoragePath(mNativeObject, dataPath);
    }

    public void close() {
        synchronized (SettingModel.class) {
        // The handle is cleared before _close under the class lock, so a fetch thread that
        // finishes afterwards sees 0 and skips the update.
        long object = mNativeObject;
        mNativeObject = 0;
        _close(object);
        // A later getInstance builds a new native object.
        INSTANCE = null;
        }
    }

    public int getValue(String appName) {
        int error = _getValue(mNativeObject, appName);
        // A -1 from the native call is returned as 0, the same as a stored 0.
        if (-1 == error){
            error = 0;
        }
        return error;
    }

    public int regIntVal(String appName, int defaultVal) {
        return _regIntVal(mNativeObject, appName, defaultVal);
    }

    public int regStrVal(String appName, String defaultVal) {
        return _regStrVal(mNativeObject, appName, defaultVal);
    }

    public int setValue(String appName, int val) {
        return _setValue(mNativeObject, appName, val);
    }

    private static native long _getInstance(String dataPath);

    private static native int _resetStoragePath(long object, String dataPath);

    private static native int _loadFromFile(long object, String dataPath);

    private static native void _close(long object);

    private static native int _getValue(long object, String appName);

    private static native int _regIntVal(long object, String appName, int defaultVal);

    private static native int _regStrVal(long object, String appName, String defaultVal);

    private static native int _setValue(long object, String appName, int val);

    private static native int _updateSettingData(long object, String settingData);

    private void run() {
        try {
            URL url = new URL(mUrl);
            URLConnection conn = url.openConnection();
            InputStream in = conn.getInputStream();
            String s;
            try {

            // getContentLength() is -1 when the server sends no length, and then the loop reads
            // 4096-byte chunks until end of stream. With a length of 10000, it asks for 4096, then
            // 4096, then 1808 bytes.
            int contentLength = conn.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (contentLength < 0 || out.size() < contentLength) {
                int want = contentLength < 0 ? buf.length : Math.min(buf.length, contentLength - out.size());
                int read = in.read(buf, 0, want);
                // stream ended, possibly before the announced length
                if (read < 0) {
                    break;
                }
                out.write(buf, 0, read);
            }
            s = new String(out.toByteArray(), "UTF-8");
            System.out.println(s);
            } finally {
                in.close();
            }
            synchronized (SettingModel.class) {
            if(0 != mNativeObject){
                // An empty body leaves the native settings unchanged.
                if (s.length() != 0) {
                    _updateSettingData(mNativeObject, s);
                }
            } else {
                System.out.println("loadfromurl timeout");
            }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
