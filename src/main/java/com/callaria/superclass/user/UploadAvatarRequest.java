package com.callaria.superclass.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects the pieces of an avatar upload: form params in a map ("sid" and "type") and one
 * multipart file part. The two getters match the two arguments of
 * UserCenterApiService.uploadUserAvatar.
 */
public class UploadAvatarRequest {
    protected Map<String, Object> mParameters = new HashMap<>(2);
    private MultipartBody.Part mFilePart;

    @Nullable
    public MultipartBody.Part getFilePart() {
        return mFilePart;
    }

    public Map<String, Object> getParameters() {
        return mParameters;
    }

    public void setFile(@NonNull String filePath) {
        setFile(new File(filePath));
    }

    /**
     * Setting the same key again overwrites the earlier value.
     */
    public void setSid(String sid) {
        mParameters.put("sid", sid);
    }

    public void setType(String type) {
        mParameters.put("type", type);
    }

    /**
     * The file goes in a form field named "file" under its own file name, typed as generic binary
     * data; a later call replaces the earlier part.
     */
    public void setFile(@NonNull File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.mFilePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }
}
