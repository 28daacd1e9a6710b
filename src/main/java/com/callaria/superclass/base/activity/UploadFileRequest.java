package com.callaria.superclass.base.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds a multipart upload from a "type" parameter plus one part named "file". Each setFile call
 * replaces the previous part.
 */
public final class UploadFileRequest {
    private static final String PARAMETER_TYPE = "type";
    protected Map<String, Object> mParameters = new HashMap<>(2);

    @Nullable
    public MultipartBody.Part getFilePart() {
        return mFilePart;
    }

    @Nullable
    private MultipartBody.Part mFilePart;

    public Map<String, Object> getParameters() {
        return mParameters;
    }

    /**
     * Set file (Support file type is image or voice).
     * <p>The file type should be set before set file.</p>
     *
     * @param filePath File path.
     */
    public void setFile(@NonNull String filePath) {
        setFile(new File(filePath));
    }

    /**
     * @param fileType
     * @see {@link FileTye}
     */
    public void setType(@NonNull FileTye fileType) {
        mParameters.put(PARAMETER_TYPE, FileTye.getValue(fileType));
    }

    /**
     * Set file (Support file type is image or voice).
     * <p>The file type should be set before set file.</p>
     *
     * @param file File.
     */
    public void setFile(@NonNull File file) {
        // This overload does not read the type. The part is named after the file itself.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        mFilePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    /**
     * Set file (Support file type is image or voice).
     * <p>The file type should be set before set file.</p>
     *
     * @param file File.
     */
    public void setFile(@NonNull byte[] file) {
        Object fileTypeObj = mParameters.get(PARAMETER_TYPE);
        if (fileTypeObj == null) {
            // The byte-array overload has no file name, so it needs the type to build one.
            throw new IllegalStateException("please set call setType method before");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The name is the current millis plus the type's extension. For example, 1234 with JPG
        // gives "1234.jpg".
        String name = System.currentTimeMillis() + "." + fileTypeObj;
        mFilePart = MultipartBody.Part.createFormData("file", name, requestBody);
    }

    public enum FileTye {
        WAV("wav"),
        JPG("jpg");

        private FileTye(@NonNull String value) {
            mValue = value;
        }

        @NonNull
        private String mValue;

        /**
         * Static accessor for the extension string sent as the "type" parameter.
         */
        static String getValue(FileTye fileType) {
            return fileType.mValue;
        }
    }
}
