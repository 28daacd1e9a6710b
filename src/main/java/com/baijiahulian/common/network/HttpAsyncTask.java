/*
 * Downloads a URL into a file on an AsyncTask background thread, using the OkHttpClient passed to
 * execute, and reports progress and the outcome to a listener. doInBackground builds a request
 * with no method set, which OkHttp sends as GET, from the RequestParams headers and URL. It
 * streams a 200 response body into mDownloadFile and records any error in mError. onPostExecute
 * then calls onSuccess with a null model, or onFailure with that error. setCancel stops both the
 * OkHttp call and the task.
 */
package com.baijiahulian.common.network;

import android.os.AsyncTask;
import android.os.Handler;

import com.baijiahulian.common.network.model.IBaseModel;
import com.baijiahulian.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HttpAsyncTask extends AsyncTask<OkHttpClient, Void, Boolean> {
    private NetResponseError mError;
    private RequestParams requestParams;

    private Call call;
    private File mDownloadFile;
    private INetRequestListener<? extends IBaseModel> mListener;
    /**
     * Built without a looper argument, so it binds to the looper of the thread that initializes
     * the class; progress Runnables run on that thread.
     */
    private static final Handler mHandler = new Handler();

    public HttpAsyncTask(RequestParams requestParams, INetRequestListener<? extends IBaseModel> listener,
                         File downlaodFile) {
        this.requestParams = requestParams;
        this.mDownloadFile = downlaodFile;
        this.mListener = listener;
    }

    /**
     * Only listeners implementing INetRequestProgressListener get updates, one per buffer read. A
     * 10000-byte body read in full 4096-byte buffers gives 0, 4096, 8192, 10000.
     */
    private void publishProgress(final INetRequestListener<? extends IBaseModel> listener,
                                 final long downlaoded, final long target) {
        if (listener == null || !(listener instanceof INetRequestProgressListener)) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((INetRequestProgressListener<?>) listener).onProgress(downlaoded, target);
            }
        });
    }

    /**
     * call is null until doInBackground has created it. cancel(true) interrupts the task and makes
     * isCancelled true, which the copy loop checks after each chunk.
     */
    protected void setCancel() {
        if (call != null) {
            call.cancel();
        }
        this.cancel(true);
    }

    @Override
    protected Boolean doInBackground(OkHttpClient... clients) {
        if (requestParams == null) {
            throw new NullPointerException("RequestParams 不能为 NULL");
        }

        if (requestParams.getUrl() == null) {
            throw new NullPointerException("请求 url 不能为 NULL");
        }

        Request.Builder builder = new Request.Builder();

        // Removed so OkHttp negotiates and decodes compression itself; a caller-set
        // Accept-Encoding would leave the body undecoded. This also changes the caller's
        // RequestParams.
        requestParams.removeRequestHeader("Accept-Encoding");
        if (requestParams.getRequestHeaders() != null) {
            for (Map.Entry<String, String> e : requestParams.getRequestHeaders().entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        builder.url(requestParams.getUrlWithParams());

        Request request = builder.build();

        // Only the first client passed to execute is used.
        call = clients[0].newCall(request);

        Response response = null;
        try {
            response = call.execute();
            // NO.200 表示获取成功
            if (response.code() == 200) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    byte buf[] = new byte[1024 * 4];
                    int len = 0;
                    long totalfileLength = response.body().contentLength();
                    fos = new FileOutputStream(mDownloadFile); // 保存到指定路径
                    long downLoaded = 0;
                    publishProgress(mListener, 0, totalfileLength);

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        downLoaded += len;
                        publishProgress(mListener, downLoaded, totalfileLength);
                        if (isCancelled()) {
                            mError = new NetResponseError(0, "数据读写失败");
                            break;
                        }
                    }

                    // A length of -1 means the server gave no length, so the download counts as
                    // complete once the stream ends.
                    if (totalfileLength == -1) {
                        return true;
                    }

                    // With a known length, success requires every byte to have arrived; for
                    // example, 3000 of 5000 bytes returns false.
                    return downLoaded == totalfileLength ? true : false;
                } catch (Exception e) {
                    e.printStackTrace();
                    mError = new NetResponseError(404, "数据读写失败");
                    return false;
                } finally {
                    IOUtils.closeSilently(fos);
                    IOUtils.closeSilently(is);
                }
            } else {
                mError = new NetResponseError(response.code(), "网络异常");
                // Closing the unread body releases the connection.
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            mError = new NetResponseError(404, "发起请求失败");
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mListener == null) {
            return;
        }
        if (result) {
            ((INetRequestListener<IBaseModel>) mListener).onSuccess(null, null, requestParams);
        } else {
            ((INetRequestListener<IBaseModel>) mListener).onFailure(mError, requestParams);
        }
    }

}
