/*
 * One content block of a question: typeEnum names its kind, content holds its payload, and style
 * holds its size, thumbnail and media duration. It is Serializable so that it can travel inside
 * CommonSingleQuestionInfo.
 */
package com.callaria.superclass.common.question.bean;

import java.io.Serializable;

public class ExerciseSelectData implements Serializable {

    /**
     * String kinds a block can have, kept apart from the int type field.
     */
    public static final String VIDEO_QUESTION_TYPE = "video";
    public static final String AUDIO_QUESTION_TYPE = "audio";
    public static final String IMAGE_QUESTION_TYPE = "image";

    public static final String TEXT_QUESTION_TYPE = "text";

    public static final String HTML_QUESTION_TYPE = "html";
    public static final String BR_QUESTION_TYPE = "br";

    public static final String LATEX_QUESTION_TYPE = "latex";
    public static final String TABLE_QUESTION_TYPE = "table";
    public StyleData style;
    public String content;
    public String idx;
    public String typeEnum;
    public int type;

    /**
     * Width and height are kept as strings, exactly as received.
     */
    public static class StyleData implements Serializable {
        public String width;
        public String height;
        public String thumbnailUrl;

        public long duration;                       // 音频和视频时长
    }
}
