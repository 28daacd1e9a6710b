/*
 * Describes one exercise attachment being uploaded: its kind, its local source and the nested
 * image or audio record, plus the URL, checksum and fid returned by the upload. The type
 * predicates compare fileType with the constants, and the setters use them to decide which nested
 * record receives upload results.
 */
package com.callaria.superclass.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;

public class UploadFileData {
    /**
     * Values for fileType; the constructor's 0 matches none of them, so every predicate is false
     * until fileType is assigned.
     */
    public static final int EXERCISE_TYPE_AUDIO = 2;
    public static final int EXERCISE_TYPE_IMAGE = 1;
    public static final int EXERCISE_TYPE_TEXT = 3;
    public static final int EXERCISE_TYPE_VIDEO = 4;
    public PostAudioInfo audioData;
    public String commentTag;
    public String filePath;
    public int fileType;
    public ImageInfo imageData;
    public boolean isLocalSource;
    public boolean isSuccess;
    public String questionId;
    public String text;
    public String uploadedChecksum;
    public String uploadedFid;
    public String uploadedUrl;

    public UploadFileData() {
        this.isSuccess = false;
        this.fileType = 0;
        this.filePath = "";
    }

    /**
     * Text (EXERCISE_TYPE_TEXT) has no predicate.
     */
    public boolean isAudioData() {
        return this.fileType == EXERCISE_TYPE_AUDIO;
    }

    public boolean isImageData() {
        return this.fileType == EXERCISE_TYPE_IMAGE;
    }

    public boolean isVideoData() {
        return this.fileType == EXERCISE_TYPE_VIDEO;
    }

    /**
     * Ignored unless the data is an image and imageData is present; for example, with fileType 2
     * (audio) nothing changes.
     */
    public void setThumbnail(ImageInfo thumbnail) {
        ImageInfo imageInfo;
        if (isImageData() && (imageInfo = this.imageData) != null) {
            imageInfo.thumbnail = thumbnail;
        }
    }

    public void setUploadedFid(String uploadedFid) {
        this.uploadedFid = uploadedFid;
    }

    /**
     * Writes the result into the nested record that matches the type, skipping a null record, and
     * then always stores it in uploadedUrl and uploadedChecksum, including for text and video.
     */
    public void setUrl(String url, String checksum) {
        if (isImageData()) {
            ImageInfo imageInfo = this.imageData;
            if (imageInfo != null) {
                imageInfo.url = url;
                imageInfo.checksum = checksum;
            }
        } else if (isAudioData()) {
            PostAudioInfo postAudioInfo = this.audioData;
            if (postAudioInfo != null) {
                postAudioInfo.url = url;
                postAudioInfo.checksum = checksum;
            }
        }
        this.uploadedUrl = url;
        this.uploadedChecksum = checksum;
    }
}
