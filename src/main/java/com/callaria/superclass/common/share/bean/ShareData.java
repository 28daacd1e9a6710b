/*
 * Share payload mapped by Gson. @SerializedName ties the JSON keys to the Java fields, for example
 * "weChatToken" to we_chat_token and "linkContent" to link_content. Fields without the annotation
 * are matched by their own names. Unlike the other beans here, it is not Serializable.
 */
package com.callaria.superclass.common.share.bean;

import com.google.gson.annotations.SerializedName;

public class ShareData {

    /**
     * iconUrl
     */
    @SerializedName("image")
    public String image;

    /**
     * shareTitle
     */
    @SerializedName("title")
    public String title;

    /**
     * shareContent
     */
    @SerializedName("content")
    public String content;

    /**
     * shareUrl
     */
    @SerializedName("url")
    public String url;

    @SerializedName("weChatToken")
    public String we_chat_token;

    /**
     * 分享Link
     */
    @SerializedName("linkContent")
    public String link_content;

    /**
     * With no annotation, the JSON key must be exactly "pageFrom".
     */
    public String pageFrom;

    public CommunityPosterInfo communityPosterInfo;

    /**
     * 黑名单
     */
    public boolean block;
    public String blockStatus;

    public boolean against;
    public String againstUrl;

    public String blacklistedPosterNumber;
}
