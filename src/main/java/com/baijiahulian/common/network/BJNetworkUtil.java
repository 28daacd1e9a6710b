/*
 * Wraps a BJNetRequestManager to send GET, form-encoded POST, multipart upload and file download
 * requests, and turns each reply into listener callbacks. Each request method builds a BJNetCall
 * from RequestParams, marks the params as started, and runs the call asynchronously. When the call
 * completes, it marks them finished. The three non-download request methods report through
 * onResponseSucc or onResponseFailure. Success, failure and progress can be posted to the main
 * thread through one shared Handler. getInstance keeps one process-wide instance; setNetworkClient
 * swaps the request manager, and release cancels calls through it.
 */
package com.baijiahulian.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.network.model.BaseStringModel;
import com.baijiahulian.common.network.model.IBaseModel;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.common.networkv2.NetworkHubbleListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MediaType;

public class BJNetworkUtil {

    private static final String TAG = "BJNetworkUtil";

    /**
     * Process-wide instance, set on the first getInstance call and never cleared by the code here.
     */
    private static BJNetworkUtil mNetworkUtil = null;
    /**
     * Holds the application context rather than the one passed in, so the static instance does not
     * keep an Activity alive.
     */
    private Context context = null;
    private Gson mGson;

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread the
     * network callback arrives on; static, so all instances share it.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each request method reads this field when it starts, so replacing it affects only requests
     * issued afterwards.
     */
    private BJNetRequestManager mNetRequestManager;

    public BJNetworkUtil(Gson mGson, Context context) {
        this(mGson, context, false, null);
    }

    /**
     * context must be non-null because getApplicationContext is called on it, while mGson may be
     * null. mGson is assigned before initialize runs because initialize checks it and substitutes
     * a default Gson.
     */
    public BJNetworkUtil(Gson mGson, Context context, boolean enableLog, NetworkHubbleListener listener) {

        this.mGson = mGson;
        this.context = context.getApplicationContext();
        initialize(enableLog, listener);
    }

    public static BJNetworkUtil getInstance(Gson mGson, Context context) {

        return getInstance(mGson, context, false, null);
    }

    /**
     * Lazy singleton: only the first call's arguments take effect. Later calls return the same
     * object and ignore their gson, context, enableLog and listener. For example, a first call
     * with enableLog false followed by one with true still leaves logging off.
     */
    public static BJNetworkUtil getInstance(Gson mGson, Context context, boolean enableLog, NetworkHubbleListener listener) {

        if (mNetworkUtil == null) {
            // 单例模式
            mNetworkUtil = new BJNetworkUtil(mGson, context, enableLog, listener);
        }

        return mNetworkUtil;
    }

    public static BJNetworkUtil getInstance(Gson mGson, Context context, NetworkHubbleListener listener) {
        return getInstance(mGson, context, false, listener);
    }

    /**
     * Builds the client with the same 60-second connect, read and write timeouts, and wires the
     * optional log and hubble settings into it.
     */
    private void initialize(boolean enableLog, NetworkHubbleListener listener) {
        if (mGson == null) {
            //为空就new一个
            mGson = new Gson();
        }

        BJNetworkClient networkClient = new BJNetworkClient
                .Builder()
                .setConnectTimeoutAtSeconds(DEFAULT_TIME_OUT_LENGTH)
                .setReadTimeoutAtSeconds(DEFAULT_TIME_OUT_LENGTH)
                .setWriteTimeoutAtSeconds(DEFAULT_TIME_OUT_LENGTH)
                .setEnableLog(enableLog)           //设置是否打印Log
                .setEnableHubble(listener)         //设置上传上报Log
                .build();

        //获取请求类并初始化
        mNetRequestManager = new BJNetRequestManager(networkClient);

    }

    /**
     * In seconds; used for all three client timeouts.
     */
    public static final int DEFAULT_TIME_OUT_LENGTH = 60;

    public void setConnectionTimeOut(int timeOutSeconds) {
        // 空实现，超时时间在 initialize 中固定设置
    }

    /**
     * Lets a caller supply a differently configured client, for example with other timeouts, by
     * wrapping it in a new request manager.
     */
    public void setNetworkClient(BJNetworkClient client) {
        this.mNetRequestManager = new BJNetRequestManager(client);
    }

    /**
     * Shorthand that always delivers callbacks on the main thread.
     */
    public <T extends IBaseModel> RequestCall doNetworkRequest(
            RequestParams requestParams,
            final INetRequestListener<T> listener,
            final Class<T> resultClass) {
        return doNetworkRequest(requestParams, listener, resultClass, true);
    }

    /**
     * Flattens OkHttp headers into a map, returning null rather than an empty map when there are
     * none, so listeners must null-check. For a name that appears several times, Headers.get
     * returns the last value, so only that one is kept.
     */
    private Map<String, String> getHeaders(Headers headers) {

        if (headers == null) {
            return null;
        }
        if (headers.size() == 0) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }

        return map;
    }

    /**
     * The body is written to file, so success passes a null model and no result class is taken.
     * Success, failure and progress are always delivered on the main thread.
     */
    public <T extends IBaseModel> RequestCall doDownloadResource(final RequestParams requestParams,
                                                                 final INetRequestListener<T> listener,
                                                                 File file) {

        // Download is a plain GET; query parameters are appended to the URL.
        BJNetCall call = mNetRequestManager.newDownloadCall(requestParams.getUrlWithParams(), file, requestParams.getRequestHeaders());
        // The start is marked before the call runs, so the finish mark made in any callback always
        // follows it.
        requestParams.markStartRequest();
        call.executeAsync(null, new BJDownloadCallback() {
            @Override
            public void onDownloadFinish(final BJResponse bjResponse, File downloadedFile) {
                requestParams.markFinishRequest();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Headers come from the underlying OkHttp response of the finished
                        // download.
                        listener.onSuccess(null, getHeaders(bjResponse.getResponse().headers()), requestParams);
                    }
                });
            }

            @Override
            public void onFailure(HttpException e) {
                requestParams.markFinishRequest();
                onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, true);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (listener instanceof INetRequestProgressListener) {
                    final long read = bytesRead, all = contentLength;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((INetRequestProgressListener) listener).onProgress(read, all);
                        }
                    });
                }
            }
        });

        return new RequestCall(call);
    }

    /**
     * Unlike the four-argument doNetworkRequest, this method handles any number of multipart
     * files. A single file uses the single-file form builder; several files are split into a file
     * map and a content-type map keyed by field name.
     */
    public <T extends IBaseModel> RequestCall doFileNetworkRequest(
            final RequestParams requestParams,
            final INetRequestListener<T> listener,
            final Class<T> resultClass, final boolean transToMainThreadCallback) {
        BJNetCall call = null;

        // For GET, file parameters are ignored and only the URL parameters are sent.
        if (requestParams.getMethod() == RequestParams.HttpMethod.GET) {
            call = mNetRequestManager.newGetCall(requestParams.getUrlWithParams(), requestParams.getRequestHeaders());
        } else {
            BJRequestBody requestBody;
            if (requestParams.isMultipart()) {
                Map<String, RequestParams.FileWrapper> fileParams = requestParams.getFileParams();
                // Example: entries "a" and "b" give fileMap {a→fileA, b→fileB} and mediaTypeMap
                // {a→typeA, b→typeB}. An empty file map also takes this branch, with both maps
                // empty.
                if (fileParams.size() == 1) {
                    String key = fileParams.keySet().iterator().next();
                    RequestParams.FileWrapper wrapper = fileParams.get(key);
                    requestBody = BJRequestBody.createWithMultiForm(requestParams.getUrlParams(), key, wrapper.file, wrapper.contentType);
                } else {
                    Map<String, MediaType> mediaTypeMap = new HashMap<>();
                    // ConcurrentHashMap rejects null values, so a FileWrapper with a null file
                    // throws NullPointerException here. The HashMap for content types accepts
                    // null.
                    Map<String, File> fileMap = new ConcurrentHashMap<>();
                    for (Map.Entry<String, RequestParams.FileWrapper> entrySet : fileParams.entrySet()) {
                        fileMap.put(entrySet.getKey(), entrySet.getValue().file);
                        mediaTypeMap.put(entrySet.getKey(), entrySet.getValue().contentType);
                    }
                    requestBody = BJRequestBody.createWithMultiForm(requestParams.getUrlParams(), fileMap, mediaTypeMap);
                }
            } else {
                requestBody = BJRequestBody.createWithFormEncode(requestParams.getUrlParams());
            }
            // POST uses the bare URL because the parameters travel in the body.
            call = mNetRequestManager.newPostCall(requestParams.getUrl(), requestBody, requestParams.getRequestHeaders());
        }

        requestParams.markStartRequest();
        call.executeAsync(null, new BJProgressCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (listener instanceof INetRequestProgressListener) {
                    final long read = bytesRead, all = contentLength;
                    // When false, the listener runs directly on the network library's callback
                    // thread.
                    if (transToMainThreadCallback) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((INetRequestProgressListener) listener).onProgress(read, all);
                            }
                        });
                    } else {
                        ((INetRequestProgressListener) listener).onProgress(bytesRead, all);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e) {
                requestParams.markFinishRequest();
                onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, transToMainThreadCallback);
            }

            @Override
            public void onResponse(BJResponse bjResponse) {
                requestParams.markFinishRequest();
                // If the response reports failure, its status code and message go to the listener
                // and the body is never read.
                if (!bjResponse.isSuccessful()) {
                    onResponseFailure(new NetResponseError(bjResponse.code(), bjResponse.message()),
                            listener, requestParams, transToMainThreadCallback);
                } else {
                    onResponseSucc(listener, bjResponse, resultClass, requestParams, transToMainThreadCallback);
                }
            }
        });

        return new RequestCall(call);
    }

    //请求返回失败
    private <T extends IBaseModel> void onResponseFailure(final NetResponseError error,
                                                          final INetRequestListener<T> listener,
                                                          final RequestParams requestParams, boolean transToMainThreadCallback) {
        // Picks the thread for the failure callback: posted to the main looper, or run inline on
        // the caller's thread.
        if (transToMainThreadCallback) {
            //返回主线程失败
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(error, requestParams);
                }
            });
        } else {
            listener.onFailure(error, requestParams);
        }

    }

    //请求返回成功
    private <T extends IBaseModel> void onResponseSucc(INetRequestListener<T> listener, final BJResponse response,
                                                       Class<T> tClass, final RequestParams requestParams,
                                                       boolean transToMainThreadCallback) {

        // The body is read once as a string. A BaseStringModel target bypasses Gson, so non-JSON
        // bodies still succeed. Other targets are parsed by Gson, and a syntax error becomes a
        // failure with code -1. An IOException while reading the body is caught by the outer
        // handler and also reported as code -1.
        try {

            // Reading the body may throw IOException, which the outer catch turns into a failure.
            String result = response.getResponseString();
            if (tClass == BaseStringModel.class) {
                // The unchecked (T) casts below hold because tClass is BaseStringModel.class in
                // this branch, so T is BaseStringModel.
                final BaseStringModel model = new BaseStringModel(result);

                if (transToMainThreadCallback) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //成功
                            listener.onSuccess((T) model, getHeaders(response.getResponse().headers()), requestParams);
                        }
                    });
                } else {
                    //成功
                    listener.onSuccess((T) model, getHeaders(response.getResponse().headers()), requestParams);
                }

                // Returning here stops the same body from also being parsed by Gson.
                return;
            }

            try {
                final T entityObject = mGson.fromJson(result, tClass);
                //成功
                if (transToMainThreadCallback) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //成功
                            listener.onSuccess(entityObject, getHeaders(response.getResponse().headers()), requestParams);
                        }
                    });
                } else {
                    listener.onSuccess(entityObject, getHeaders(response.getResponse().headers()), requestParams);
                }

            } catch (JsonSyntaxException e) {
                // JSON解析错误
                e.printStackTrace();
                // The parser's message is passed on so the listener can see why parsing failed.
                onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, transToMainThreadCallback);
            }
        } catch (IOException e) {
            // 网络出错
            //获取错误内容失败
            onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, transToMainThreadCallback);
        }
    }

    /**
     * 支持上传多个文件
     */
    public <T extends IBaseModel> RequestCall doBatchUploadFileNetworkRequest(
            String fieldName,
            final RequestParams requestParams,
            final INetRequestListener<T> listener,
            final Class<T> resultClass, final boolean transToMainThreadCallback) {
        // Unlike doFileNetworkRequest, every batch file is sent under the single fieldName instead
        // of its own key.
        BJNetCall call = null;

        if (requestParams.getMethod() == RequestParams.HttpMethod.GET) {
            call = mNetRequestManager.newGetCall(requestParams.getUrlWithParams(), requestParams.getRequestHeaders());
        } else {
            BJRequestBody requestBody = null;
            if (requestParams.isBatchUpload()) {
                List<RequestParams.FileWrapper> wrapperList = requestParams.getBatchFileParams();
                List<File> files = new ArrayList<>();
                List<MediaType> mediaTypes = new ArrayList<>();
                // files and mediaTypes are filled in the same order, so index i pairs each file
                // with its type. For example, three wrappers give [f0,f1,f2] and [t0,t1,t2].
                for (int i = 0; i < wrapperList.size(); i++) {
                    RequestParams.FileWrapper wrapper = wrapperList.get(i);
                    files.add(wrapper.file);
                    mediaTypes.add(wrapper.contentType);
                }
                requestBody = BJRequestBody.batchUploadFileForm(requestParams.getUrlParams(), fieldName, files, mediaTypes);

            } else {
                // When the params are not a batch upload, any file parameters are ignored and the
                // body is form-encoded.
                requestBody = BJRequestBody.createWithFormEncode(requestParams.getUrlParams());
            }
            call = mNetRequestManager.newPostCall(requestParams.getUrl(), requestBody, requestParams.getRequestHeaders());
        }

        requestParams.markStartRequest();
        call.executeAsync(null, new BJProgressCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (listener instanceof INetRequestProgressListener) {
                    final long read = bytesRead, all = contentLength;
                    if (transToMainThreadCallback) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((INetRequestProgressListener) listener).onProgress(read, all);
                            }
                        });
                    } else {
                        ((INetRequestProgressListener) listener).onProgress(bytesRead, all);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e) {
                requestParams.markFinishRequest();
                onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, transToMainThreadCallback);
            }

            @Override
            public void onResponse(BJResponse bjResponse) {
                requestParams.markFinishRequest();
                if (!bjResponse.isSuccessful()) {
                    onResponseFailure(new NetResponseError(bjResponse.code(), bjResponse.message()), listener, requestParams, transToMainThreadCallback);
                } else {
                    onResponseSucc(listener, bjResponse, resultClass, requestParams, transToMainThreadCallback);
                }
            }
        });

        return new RequestCall(call);
    }

    public void release() {
        // The instance stays usable after this call; later requests go through the same manager,
        // and the singleton field is kept.
        mNetRequestManager.cancelCalls(null); //取消所有的请求
    }

    public BJNetRequestManager getNetRequestManager() {
        return mNetRequestManager;
    }

    /**
     * For multipart, only the first entry of getFileParams is sent, and any further files are
     * dropped; doFileNetworkRequest sends several files. Because next() is called on the key
     * iterator, an empty file map throws NoSuchElementException.
     */
    public <T extends IBaseModel> RequestCall doNetworkRequest(
            final RequestParams requestParams,
            final INetRequestListener<T> listener,
            final Class<T> resultClass, final boolean transToMainThreadCallback) {

        BJNetCall call = null;

        if (requestParams.getMethod() == RequestParams.HttpMethod.GET) {
            call = mNetRequestManager.newGetCall(requestParams.getUrlWithParams(), requestParams.getRequestHeaders());
        } else {
            BJRequestBody requestBody;
            if (requestParams.isMultipart()) {
                // Raw Map, so the key and the value are cast to String and FileWrapper by hand.
                Map fileParams = requestParams.getFileParams();
                String fileKey = (String) fileParams.keySet().iterator().next();
                RequestParams.FileWrapper wrapper = (RequestParams.FileWrapper) fileParams.get(fileKey);
                requestBody =
                        BJRequestBody.createWithMultiForm(requestParams.getUrlParams(),
                                fileKey, wrapper.file, wrapper.contentType);
            } else {
                requestBody =
                        BJRequestBody.createWithFormEncode(requestParams.getUrlParams());
            }
            call = mNetRequestManager.newPostCall(requestParams.getUrl(), requestBody, requestParams.getRequestHeaders());
        }

        requestParams.markStartRequest();
        call.executeAsync(null, new BJProgressCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (listener instanceof INetRequestProgressListener) {
                    final long read = bytesRead, all = contentLength;
                    if (transToMainThreadCallback) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((INetRequestProgressListener) listener).onProgress(read, all);
                            }
                        });
                    } else {
                        ((INetRequestProgressListener) listener).onProgress(bytesRead, all);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e) {
                requestParams.markFinishRequest();
                onResponseFailure(new NetResponseError(-1, e.getMessage()), listener, requestParams, transToMainThreadCallback);
            }

            @Override
            public void onResponse(BJResponse bjResponse) {
                requestParams.markFinishRequest();
                if (!bjResponse.isSuccessful()) {
                    onResponseFailure(new NetResponseError(bjResponse.code(), bjResponse.message()),
                            listener, requestParams, transToMainThreadCallback);
                } else {
                    onResponseSucc(listener, bjResponse, resultClass, requestParams, transToMainThreadCallback);
                }
            }
        });

        return new RequestCall(call);
    }

    /**
     * Typing the listener as INetRequestProgressListener makes the instanceof checks in the
     * request callbacks pass, so upload progress is always reported. As with doNetworkRequest,
     * only the first multipart file is sent.
     */
    public <T extends IBaseModel> RequestCall doUploadResource(
            RequestParams requestParams,
            INetRequestProgressListener<T> listener,
            Class<T> tClass,
            boolean transToMainThreadCallback) {
        return doNetworkRequest(requestParams, listener, tClass, transToMainThreadCallback);
    }

    public void setUploadLogConfigListener(IUploadLogConfig iUploadLogConfig) {
        // 空实现
    }
}
