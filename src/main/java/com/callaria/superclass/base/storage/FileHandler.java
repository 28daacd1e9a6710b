/*
 * A lazily created singleton runs file deletions on a cached thread pool and reports completion
 * through a Handler. deleteFiles wraps the path list and callback in a DeleteRunnable; after the
 * loop it posts onHandleCompleted to the Handler's looper. The Handler binds to the looper of
 * whichever thread first calls getInstance.
 */
package com.callaria.superclass.base.storage;

import android.os.Handler;
import android.os.Looper;

import com.callaria.superclass.base.utils.FileUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileHandler {

    private static FileHandler sInstance;
    private ExecutorService mService;

    /**
     * Looper.myLooper is read when the singleton is built, so completions go to the first caller's
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    private FileHandler() {
        // A cached pool starts threads as needed, so separate deleteFiles calls can run at the
        // same time in no set order.
        mService = Executors.newCachedThreadPool();
    }


    public static synchronized FileHandler getInstance() {
        if (sInstance == null) {
            sInstance = new FileHandler();
        }
        return sInstance;
    }

    public void deleteFiles(List<String> filePath, IFileHandlerCallback callback) {
        DeleteRunnable runnable = new DeleteRunnable(filePath, callback);
        mService.execute(runnable);
    }

    private static class DeleteRunnable implements Runnable {

        private List<String> files;
        private WeakReference<IFileHandlerCallback> callback;

        DeleteRunnable(List<String> files, IFileHandlerCallback callback) {
            this.files = files;
            // Held weakly so a pending deletion does not keep the callback alive; if it has been
            // collected, the completion is dropped.
            this.callback = new WeakReference<>(callback);
        }

        private void notifyDeleteCompleted() {
            FileHandler.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null || callback.get() == null) {
                        return;
                    }
                    IFileHandlerCallback cb = callback.get();
                    if (cb != null) {
                        cb.onHandleCompleted();
                    }
                }
            });
        }


        @Override
        public void run() {
            // A null list still reports completion.
            if (files == null) {
                notifyDeleteCompleted();
                return;
            }
            try {
                // An IOException from one path ends the loop and skips the remaining paths, but
                // completion is still reported.
                for (String path : files) {
                    FileUtil.deleteFolderFile(path, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            notifyDeleteCompleted();
        }
    }

    public interface IFileHandlerCallback {
        void onHandleCompleted();
    }
}
