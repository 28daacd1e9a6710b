/*
 * Holds one preset emoji's five strings, set once in the constructor and read through getters. The
 * constructor checks nothing, so any field may be null.
 */
package com.valravia.android.zenberix_basesdk.emoji;

/**
 * 本地预置表情: key, 图片地址, 中文名, 英文名, 文本
 */
public class LocalEmojiModel {
    private final String key;
    private final String url;
    private final String name;
    private final String nameEn;
    private final String text;

    /**
     * The arguments go to the fields in the same order: key, url, name, nameEn, text.
     */
    public LocalEmojiModel(String key, String url, String name, String nameEn, String text) {
        this.key = key;
        this.url = url;
        this.name = name;
        this.nameEn = nameEn;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getText() {
        return text;
    }
}
