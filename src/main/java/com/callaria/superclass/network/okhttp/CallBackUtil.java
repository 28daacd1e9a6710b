package com.callaria.superclass.network.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of an {@link OkhttpUtil} request. The response is turned into T on OkHttp's thread
 * (onParseResponse); onResponse, onFailure and onProgress then run on the main thread.
 */
public abstract class CallBackUtil<T> {

    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Called with the download progress in percent (0-100) and the total size in bytes. */
    public void onProgress(float progress, long total) {
    }

    void onError(final Call call, final Exception e) {
        MAIN_HANDLER.post(() -> onFailure(call, e));
    }

    void onSuccess(Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (Exception e) {
            onError(call, e);
            return;
        } finally {
            response.close();
        }
        MAIN_HANDLER.post(() -> onResponse(result));
    }

    /** Turns the (successful) response into the result; runs on OkHttp's thread. */
    public abstract T onParseResponse(Call call, Response response) throws IOException;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /** The body as a string. */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        }
    }

    /** The body decoded as a bitmap (null if it is no image). */
    public abstract static class CallBackBitmap extends CallBackUtil<Bitmap> {
        @Override
        public Bitmap onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            try (InputStream in = body.byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The body saved as the file destFileName in the folder destFileDir (created if missing). */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        public File onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body");
            }
            File dir = new File(destFileDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + destFileDir);
            }
            File file = new File(dir, destFileName);
            final long total = body.contentLength();
            long sum = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    if (total > 0) {
                        final float progress = sum * 100f / total;
                        MAIN_HANDLER.post(() -> onProgress(progress, total));
                    }
                }
                out.flush();
            }
            return file;
        }
    }
}
