/*
 * Stages .so files into a private lib directory and then has LoadLibrary add that directory to the
 * app's native search path, reporting the outcome to a LoadLibraryCallBack.
 * installNativeLibraryABI(List) creates the directory, clears the per-run name sets, deletes old
 * .so files and copies new ones from each source folder. It then calls the no-argument
 * installNativeLibraryABI, which applies the class-loader change on the main thread. The
 * loadedSoNames and failedSoNames sets are shared across these steps, and onSuccess receives these
 * live sets, which the next staging call clears.
 */
package com.callaria.android.util.soloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * SO 加载本地管理
 */
public class LoadLibraryManager {

    private static final String TAG = "LoadLibraryManager";
    private final Context context;
    private final File soDir;
    /**
     * Names whose copy failed and names copied successfully in the current staging run; both are
     * cleared when a run starts.
     */
    private final HashSet<String> failedSoNames;
    private final HashSet<String> loadedSoNames;
    private final LoadLibraryCallBack callback;

    /**
     * A nullable flag read by logMessage: errors are logged only while it is not Boolean.TRUE,
     * which includes when it was never set.
     */
    public Boolean isDebug;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Executor callbackExecutor = executor;

    /**
     * 构造方法
     *
     * @param context  {@link Context}
     * @param callback {@link LoadLibraryCallBack}
     */
    public LoadLibraryManager(Context context, LoadLibraryCallBack callback) {
        this.context = context;
        this.callback = callback;

        // 获取 SO 文件路径
        File configDir = LoadLibraryHelper.getDirectory(context);
        // Libraries are staged in the lib subfolder of the directory returned by
        // LoadLibraryHelper.getDirectory.
        this.soDir = new File(configDir, "lib");

        this.loadedSoNames = new HashSet<>();
        this.failedSoNames = new HashSet<>();
    }

    /**
     * 将本地 so 目录注入 ClassLoader，仅在非主线程调用时投递到主线程执行
     */
    public void installNativeLibraryABI() {
        Context context = this.context;
        File library = this.soDir;
        // With no .so file in soDir, this returns without calling either callback method.
        if (!this.hasLocalSoFiles()) return;
        Runnable install = new Runnable() {
            @Override
            public void run() {
                Error error = LoadLibrary.installNativeLibraryABI(context, library);
                if (error == null) {
                    LoadLibraryManager.this.notifySuccess();
                } else {
                    LoadLibraryManager.this.logError("loadLibrary", error);
                    LoadLibraryManager.this.notifyFailure("error", error);
                }
            }
        };
        // Off the main thread the install is posted and this method returns before it runs, so the
        // callbacks arrive later on the main thread. On the main thread it runs synchronously.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            new Handler(Looper.getMainLooper()).post(install);
        } else {
            install.run();
        }
    }

    /**
     * Each failing step stops the sequence and reports through onFailure. Deleting runs before
     * copying so that libraries from an earlier run do not remain beside the new ones.
     */
    public void installNativeLibraryABI(List<String> folders) {
        if (!this.soDir.exists() && !this.soDir.mkdirs()) {
            this.reportError("error", "installNativeLibraryABI: mkdirs error: " + this.soDir.getPath());
        } else {
            this.loadedSoNames.clear();
            this.failedSoNames.clear();
            if (!this.deleteAllSoFiles()) {
                this.reportError("error", "remove so failure ");
            } else if (!this.copySoFilesFromList(folders)) {
                this.reportError("error", "copy so failure");
            } else {
                installNativeLibraryABI();
            }
        }
    }

    public Boolean isValidSoFile(String filename) {
        // Accepts any name that contains ".so" anywhere, such as "libx.so.1"; a null or empty name
        // gives FALSE.
        return TextUtils.isEmpty(filename) ? Boolean.FALSE : filename.contains(".so");
    }

    private Boolean hasLocalSoFiles() {
        if (!this.soDir.exists()) {
            return Boolean.FALSE;
        } else {
            // getAllFiles matches on the suffix "so", so a hit means at least one regular file
            // whose name ends in so.
            List<File> files = LibraryFileHelper.getAllFiles(this.soDir.getPath(), "so");
            return files != null && files.size() > 0 ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    private void notifyFailure(String monitorPoint, Error error) {
        if (error != null) {
            if (this.callback != null) {
                // onFailure receives a new set that merges both name sets, whereas onSuccess
                // receives the sets themselves.
                HashSet<String> soFiles = new HashSet();
                soFiles.addAll(this.loadedSoNames);
                soFiles.addAll(this.failedSoNames);
                this.callback.onFailure(monitorPoint, error, soFiles);
            }
        }
    }

    private void notifySuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(this.loadedSoNames, this.failedSoNames);
        }

    }

    /**
     * Returns TRUE when there is nothing to delete. Otherwise it tries every file, keeps going
     * after a failure, and returns FALSE if any deletion failed.
     */
    private Boolean deleteAllSoFiles() {
        if (!this.soDir.exists()) {
            return Boolean.TRUE;
        } else {
            List<File> soFiles = LibraryFileHelper.getAllFiles(this.soDir.getPath(), "so");
            if (soFiles == null) {
                return Boolean.TRUE;
            } else {
                Boolean result = Boolean.TRUE;
                Iterator iterator = soFiles.iterator();

                while (iterator.hasNext()) {
                    File soFile = (File) iterator.next();
                    Boolean removeResult = this.deleteSoFile(soFile);
                    if (!removeResult) {
                        result = Boolean.FALSE;
                    }
                }

                return result;
            }
        }
    }

    /**
     * Every folder is processed even after one fails, and the result is FALSE if any folder
     * failed.
     */
    private Boolean copySoFilesFromList(List<String> folders) {
        Boolean result = Boolean.TRUE;
        Iterator iterator = folders.iterator();

        while (iterator.hasNext()) {
            String folder = (String) iterator.next();
            Boolean copyResult = this.copySoFilesFromDir(folder);
            if (!copyResult) {
                result = Boolean.FALSE;
            }
        }

        return result;
    }

    private Boolean copySoFilesFromDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return Boolean.TRUE;
        } else {
            List<File> soFiles = LibraryFileHelper.getAllFiles(dir, "so");
            if (soFiles == null) {
                return Boolean.TRUE;
            } else {
                Boolean result = Boolean.TRUE;
                Iterator iterator = soFiles.iterator();

                while (iterator.hasNext()) {
                    File soFile = (File) iterator.next();
                    // The first file that cannot be copied is recorded in failedSoNames and ends
                    // this folder's loop, so later files in the same folder are neither copied nor
                    // recorded. Files copied before it stay in loadedSoNames.
                    Boolean copyResult = this.copySoFile(soFile);
                    if (!copyResult) {
                        result = Boolean.FALSE;
                        String soFileName = soFile.getName();
                        this.failedSoNames.add(soFileName);
                        break;
                    }

                    String soFileName = soFile.getName();
                    this.loadedSoNames.add(soFileName);
                }

                return result;
            }
        }
    }

    private void reportError(String monitorPoint, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Error err = new Error(errorMsg);
            this.notifyFailure(monitorPoint, err);
        }
    }

    /**
     * Rejects null and names without ".so", then writes the file into soDir under the same name. A
     * file with that name staged earlier from another folder is overwritten.
     */
    private Boolean copySoFile(File file) {
        if (file == null) {
            return Boolean.FALSE;
        } else {
            String filename = file.getName();
            if (!this.isValidSoFile(filename)) {
                return Boolean.FALSE;
            } else {
                File saveFile = new File(this.soDir, filename);
                Boolean result = Boolean.FALSE;

                // Makes up to three copy attempts; the first attempt that returns null ends the
                // loop.
                for (int i = 0; i < 3; ++i) {
                    Error error = LibraryFileHelper.copyFile(file, saveFile);
                    if (error == null) {
                        result = Boolean.TRUE;
                        break;
                    }
                }

                return result;
            }
        }
    }

    private void logError(String monitorPoint, Error error) {
        if (error != null) {
            this.logMessage(monitorPoint, error.getMessage());
        }

    }

    private void logMessage(String monitorPoint, String errorMsg) {
        // Only the Log output depends on this flag; the callback still receives the error.
        if (!Boolean.TRUE.equals(this.isDebug)) {
            if (!TextUtils.isEmpty(errorMsg)) {
                String log = monitorPoint + ":  " + errorMsg;
                Log.e(TAG, log);
            }
        }
    }

    private Boolean deleteSoFile(File file) {
        Boolean result = Boolean.FALSE;

        // All three attempts run, with no early exit. Because deleteFiles also returns true for a
        // missing file, one successful delete makes the result TRUE.
        for (int i = 0; i < 3; ++i) {
            boolean deleteResult = LibraryFileHelper.deleteFiles(file);
            if (deleteResult) {
                result = Boolean.TRUE;
            }
        }

        return result;
    }
}
