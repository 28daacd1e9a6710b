/*
 * A chat emoji read from JSON through the serialized keys below, and handed to the UI as an
 * IExpressionModel.
 */
package com.zenberix.livecore.models;

import com.zenberix.livecore.models.imodels.IExpressionModel;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天表情: key 是消息里 "[key]" 的内容
 */
public class LPExpressionModel extends LPDataModel implements IExpressionModel {
    /**
     * Matched against the text between the brackets of "[key]" in a message.
     */
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("name_en")
    public String nameEn;
    @SerializedName("url")
    public String url;
    @SerializedName("text")
    public String text;

    /**
     * Each getter returns its field as parsed, so it is null when the JSON lacked that key.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameEn() {
        return nameEn;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getText() {
        return text;
    }
}
