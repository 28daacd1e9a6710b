package com.valravia.android.zenberix_network.model;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.model.body.UploadingFileRequestBody;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求体: json, 表单, 多部分表单(可带一个文件)
 */
public class OkRequestBody {

    public static final MediaType MEDIA_TYPE_JSON = OkParams.MEDIA_TYPE_JSON;
    public static final MediaType MEDIA_TYPE_STREAM = OkParams.MEDIA_TYPE_STREAM;

    private final RequestBody requestBody;

    private OkRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * 没有请求体(GET)
     */
    public static OkRequestBody empty() {
        return new OkRequestBody(null);
    }

    public static OkRequestBody createWithJson(String json) {
        return new OkRequestBody(RequestBody.create(json == null ? "" : json, MEDIA_TYPE_JSON));
    }

    public static OkRequestBody createWithFormEncode(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new OkRequestBody(builder.build());
    }

    public static OkRequestBody createWithMultiForm(Map<String, String> params) {
        return new OkRequestBody(multiFormBuilder(params).build());
    }

    /**
     * 多部分表单, 文件放在 fileKey 字段; 上传进度(0-100)回调给 listener
     */
    public static OkRequestBody createWithMultiForm(Map<String, String> params, String fileKey, File file,
                                                    MediaType mediaType, final OnProgressListener listener) {
        MultipartBody.Builder builder = multiFormBuilder(params);
        if (file != null) {
            final long total = file.length();
            UploadingFileRequestBody fileBody = new UploadingFileRequestBody(file, mediaType, bytesTransferred -> {
                if (listener == null) return;
                final int progress = total <= 0 ? 100 : (int) (bytesTransferred * 100 / total);
                OkCore.getInstance().getHandler().post(() -> listener.onProgress(progress));
            });
            builder.addFormDataPart(fileKey, file.getName(), fileBody);
        }
        return new OkRequestBody(builder.build());
    }

    private static MultipartBody.Builder multiFormBuilder(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
