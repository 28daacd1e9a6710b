/*
 * Audio upload record with length, checksum, tag and URLs; only localFilePath carries @Expose.
 */
package com.callaria.superclass.bean;

import com.google.gson.annotations.Expose;

public class PostAudioInfo {
    public float audio_length;
    public String checksum;
    @Expose
    public String localFilePath;
    public String tag;
    public String url;
}
