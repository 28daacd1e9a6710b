package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天表情: key 是消息里 "[key]" 的内容
 */
public class LPExpressionModel extends LPDataModel {
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("name_en")
    public String nameEn;
    @SerializedName("url")
    public String url;
}
