/*
 * Describes one piece of content: a kind string matching the type constants, its content, an
 * optional width and height style, a numeric type and a source. Gson fills the fields, and
 * toString guards the nullable style.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class SuperStringHolder {

    //存储类型
    public static final String TEXT_TYPE = "text";

    public static final String HTML_TYPE = "html";

    public static final String BR_TYPE = "br";

    public static final String IMAGE_TYPE = "image";

    public static final String LATEX_TYPE = "latex";

    public static final String TABLE_TYPE = "table";

    /**
     * Read from the JSON key "typeEnum"; it is separate from the int type read from the key
     * "type".
     */
    @SerializedName("typeEnum")
    public String textType;

    @SerializedName("content")
    public String content;

    @SerializedName("style")
    public Style style;

    @SerializedName("type")
    public int type;

    @SerializedName("source")
    public String source;

    @NotNull
    @Override
    public String toString() {
        return "SuperStringHolder{" +
                "textType='" + textType + '\'' +
                ", content='" + content + '\'' +
                ", style=" + (style == null ? "null" : style.toString()) +
                ", source='" + source + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Width and height are kept as strings, so any unit or format stays exactly as received.
     */
    public static class Style {
        @SerializedName(value = "width")
        public String width;

        @SerializedName(value = "height")
        public String height;

        @NotNull
        @Override
        public String toString() {
            return "Style{" +
                    "width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }


}
