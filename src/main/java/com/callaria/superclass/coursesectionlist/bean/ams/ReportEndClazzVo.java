/*
 * Holds a report's generation status, description and URL. An absent status parses to 0, which
 * equals STATUS_UN_GENERATE.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

public class ReportEndClazzVo {
    //生成状态，0未生成 1已生成
    public static final int STATUS_UN_GENERATE = 0;
    public static final int STATUS_GENERATED = 1;

    private int status;
    private String desc;
    private String url;

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
