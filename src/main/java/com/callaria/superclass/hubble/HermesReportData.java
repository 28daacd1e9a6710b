/*
 * Holds the class id, sub-class-group id and room type that HermesReportHelper caches and reads;
 * this class has getters only and no setters.
 */
package com.callaria.superclass.hubble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HermesReportData {

    /**
     * SOURCE retention drops the annotation at compile time; its constants are used only as
     * strings, compared by HermesReportHelper.isParentMeeting and isQA1v6.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveRoomType {
        // 3：家长会    5：1v6轻答疑
        String QA_1_V_6 = "5";
        String PARENT_MEETING = "3";
    }

    //普通班的Id
    private String clazzNumber;
    //子班群Id
    private String subClazzNumber;
    /**
     * 房间类型
     */
    private String liveRoomType;

    public String getClazzNumber() {
        return clazzNumber;
    }

    public String getLiveRoomType() {
        return liveRoomType;
    }

    /**
     * 子班群Id
     *
     * @return
     */
    public String getSubClazzNumber() {
        return subClazzNumber;
    }
}
