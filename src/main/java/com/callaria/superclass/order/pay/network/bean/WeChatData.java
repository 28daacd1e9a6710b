/*
 * Holds display data read by Gson: a status code, a show flag, toast text, source, path and app
 * id, an optional FollowWxTip with a QR code image, and a list of title and description tips.
 * Field initializers give the defaults used when keys are absent.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeChatData {
    public static class FollowWxTip {
        @SerializedName("tip_paragraph")
        public String tipParagraph;

        @SerializedName("wx_name")
        public String wx_name;

        @SerializedName("wx_qr_type")
        public int wx_qr_type;

        @SerializedName("wx_qrcode_image")
        public ImageInfo wx_qrcode_image;
    }

    public static class BottomTipsList{

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;
    }

    /**
     * The initializers apply because Gson builds this class through its implicit no-arg
     * constructor, so an absent finalStatus stays 1 and an absent isShow stays true; an explicit
     * JSON null on a string key still replaces its empty default with null.
     */
    @SerializedName("finalStatus")
    public int finalStatus = 1;

    @SerializedName("isShow")
    public boolean isShow =true;

    @SerializedName("showToast")
    public String showToast="";

    @SerializedName("source")
    public String source="";

    @SerializedName("path")
    public String path="";

    @SerializedName("appId")
    public String appId="";

    @SerializedName("followWxTip")
    public FollowWxTip followWxTip;

    /**
     * Has no initializer, unlike the string fields, so it is null when bottomTipsList is absent.
     */
    @SerializedName("bottomTipsList")
    public List<BottomTipsList> bottomTipsListList;

}
