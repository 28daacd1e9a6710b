/*
 * Search hot-word lists parsed from JSON; words and defaultWords share the WordData type, and each
 * word may carry advertising details in KeywordAdVO.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotWordDatas{
    public static final int STATUS_NORMAL_WORD    = 0;
    public static final int STATUS_RECOMMEND_WORD = 1;

    @SerializedName("words")
    public List<WordData> words;

    @SerializedName("defaultWords")
    public List<WordData> defaultWords;

    public static class WordData{
        @SerializedName("keyword")
        public String key_word; //热词搜索关键字
        @SerializedName("type")
        public int    type; //1 热词，0 普通
        /**
         * Stays 1 when the key is absent, because Gson builds the object through its no-argument
         * constructor, which runs this initializer.
         */
        @SerializedName("sort")
        public int    sort = 1;
        @SerializedName("status")
        public int    status;
        @SerializedName("isDefault")
        public boolean isDefault;
        @SerializedName("keywordAdVO")
        public KeywordAdVO keywordAdVO;
    }

    public static class KeywordAdVO {
        /**
         * These defaults hold only for missing keys; an explicit JSON null still sets the object
         * fields to null.
         */
        @SerializedName("adId")
        public Long adId = 0L;
        @SerializedName("source")
        public String source = "";
        @SerializedName("adsenseId")
        public int adsenseId = 0;
        @SerializedName("adName")
        public String adName = "";
    }
}
