/*
 * Plain mutable holder of strings that describe shared content, with no behavior.
 */
package com.callaria.superclass.ui.teacher.model;

public class TeacherShareData {

    public String image;
    public String title;
    public String content;
    public String url;
    public String linkContent;
    public String longUrl;

}
