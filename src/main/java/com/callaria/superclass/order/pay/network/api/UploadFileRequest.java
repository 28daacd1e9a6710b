/*
 * Uploads one file as a multipart part plus a parameter map. A setFile overload builds the part
 * named file, and setType records the suffix under the type key. getRequestObservable fails fast
 * when no file was set. The byte-array overload needs setType first, because it builds the file
 * name from that suffix.
 */
package com.callaria.superclass.order.pay.network.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.network.ValdeNixMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.pay.network.bean.UploadFileResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadFileRequest extends ValdeNixMapRequest<UploadFileResult> {
    /**
     * Null until a setFile overload runs, and getFilePart returns it as it is.
     */
    @Nullable
    private MultipartBody.Part filePart;

    @NonNull
    public MultipartBody.Part getFilePart() {
        //noinspection ConstantConditions
        return filePart;
    }

    @Override
    protected int getMaxParameterCount() {
        return 2;
    }

    private static final String TYPE_KEY = "type";

    /**
     * Each constant carries the lowercase suffix that setType stores and that the byte-array
     * setFile appends to its generated name.
     */
    public enum FileTye {
        WAV("wav"),
        JPG("jpg");

        @NonNull
        private String mValue;

        FileTye(@NonNull final String value) {
            mValue = value;
        }

        static String getValue(final FileTye fileType) {
            return fileType.mValue;
        }
    }

    public Map<String, Object> getParams() {
        return mParameters;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        // 未设置文件时抛出空指针异常
        //noinspection ConstantConditions
        filePart.getClass();
        return APIFactory.Companion.getApiService(OrderApiService.class).uploadFile(filePart, mParameters);
    }

    @NonNull
    @Override
    public TypeToken<UploadFileResult> getResponseTypeToken() {
        return new TypeToken<UploadFileResult>() {
        };
    }

    public void setFile(@NonNull final String filePath) {
        setFile(new File(filePath));
    }

    /**
     * 设置要上传的文件类型
     */
    public void setType(@NonNull final FileTye fileType) {
        mParameters.put(TYPE_KEY, FileTye.getValue(fileType));
    }

    public void setFile(@NonNull final File file) {
        // Sent as octet-stream whatever the file's real type, and OkHttp reads the file when the
        // body is written, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    public void setFile(@NonNull final byte[] fileData) {
        final Object fileSuffix = mParameters.get(TYPE_KEY);
        if (fileSuffix == null) {
            throw new IllegalStateException("please set call setType method before");
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), fileData);
        // Names the part with the current millisecond count and the stored suffix, so for example
        // a count of 1234 with JPG gives 1234.jpg.
        filePart = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "." + fileSuffix, requestFile);
    }


}
