package com.callaria.superclass.network.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The callback of an OkhttpUtil request: the response is turned into T on the request's thread
 * (onParseResponse), then onResponse, onFailure and onProgress run on the main thread.
 */
public abstract class CallBackUtil<T> {
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Download progress (0..1) and the total bytes; called by CallBackFile.
     */
    public void onProgress(float progress, long total) {
    }

    void onError(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(Call call, Response response) {
        final T result;
        boolean keepOpen = false;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            result = onParseResponse(call, response);
            keepOpen = result == response;
        } catch (Exception e) {
            onError(call, e);
            return;
        } finally {
            if (!keepOpen) {
                response.close();
            }
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    protected abstract T onParseResponse(Call call, Response response) throws Exception;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * The response as it came.
     */
    public abstract static class CallBackDefault extends CallBackUtil<Response> {
        @Override
        protected Response onParseResponse(Call call, Response response) {
            return response;
        }
    }

    /**
     * The body as text.
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        protected String onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    /**
     * The body decoded as a picture.
     */
    public abstract static class CallBackBitmap extends CallBackUtil<Bitmap> {
        @Override
        protected Bitmap onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body");
            }
            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
            if (bitmap == null) {
                throw new IOException("not a picture");
            }
            return bitmap;
        }
    }

    /**
     * The body saved as the file destFileName in destFileDir (the folder is made if needed), with
     * progress along the way.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        protected File onParseResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body");
            }
            File dir = new File(destFileDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("can not create " + dir);
            }
            File file = new File(dir, destFileName);
            final long total = body.contentLength();
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        final float progress = (float) done / total;
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgress(progress, total);
                            }
                        });
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            return file;
        }
    }
}
