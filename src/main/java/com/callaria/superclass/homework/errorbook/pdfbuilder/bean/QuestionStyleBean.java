/*
 * Describes one styled element of question content: typeEnum holds one of the type constants
 * (text, image, latex, html, table or br), and content holds its payload.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.bean;

public class QuestionStyleBean {
    /**
     * 纯文字
     */
    public static final String TEXT_QUESTION_TYPE = "text";
    /**
     * 图片
     */
    public static final String IMAGE_QUESTION_TYPE = "image";
    /**
     * latex
     */
    public static final String LATEX_QUESTION_TYPE = "latex";
    /**
     * html
     */
    public static final String HTML_QUESTION_TYPE = "html";

    /**
     * table
     */
    public static final String TABLE_QUESTION_TYPE = "table";


    public static final String BR_QUESTION_TYPE = "br";//换行

    /**
     * 类型，比如 text、image
     */
    public String typeEnum;

    public String source;

    /**
     * 元素内容、比如文字
     */
    public String content;

    /**
     * 排序
     */
    public String idx;
    /**
     * Width and height stay as unparsed strings, and style is null when nothing sets it.
     */
    public StyleBean style;

    public static class StyleBean {
        public String width;
        public String height;
    }
}
