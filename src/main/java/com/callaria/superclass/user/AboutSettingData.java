/*
 * Gson model of about-page settings: the JSON pageList array maps to items that each carry a
 * title, a url, a subtitle and a title-bar caption.
 */
package com.callaria.superclass.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AboutSettingData implements Serializable {

    @SerializedName("pageList")
    public List<AboutSettingItem> list;

    public static class AboutSettingItem implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("subTitle")
        public String subTitle;
        /**
         * Without an annotation, Gson maps this field by its own name, h5Title.
         */
        public String h5Title;//标题栏标题
    }
}
