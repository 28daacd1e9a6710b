package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

/**
 * What the server read of the content: the text it evaluated.
 */
public class ContentInfo {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
