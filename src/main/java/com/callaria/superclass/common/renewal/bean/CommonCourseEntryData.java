/*
 * Holds the renewal entry data for a course: the page URL, a countdown, a status code and the
 * renewal start time. It also decides from the status whether the entry view is shown.
 */
package com.callaria.superclass.common.renewal.bean;

import java.io.Serializable;

public class CommonCourseEntryData implements Serializable {

    public static final int COMMON_COURSE_STATUS_FREE = 1;
    public static final int COMMON_COURSE_STATUS_PRICE = 2;
    public static final int COMMON_COURSE_STATUS_NO_START = 3;
    public static final int COMMON_COURSE_STATUS_DEPOSIT = 4;
    public static final int COMMON_COURSE_STATUS_HAS_FORECASTED = 5;

    public String renewalUrl;
    public long countdown;
    public int status;
    public long renewalStartTime;

    /**
     * True for FREE, PRICE, DEPOSIT and HAS_FORECASTED. NO_START and any other value, such as 0,
     * give false.
     */
    public static boolean displayCommonCourseEntryView(int status) {
        return status == COMMON_COURSE_STATUS_FREE
                || status == COMMON_COURSE_STATUS_PRICE
                || status == COMMON_COURSE_STATUS_DEPOSIT
                || status == COMMON_COURSE_STATUS_HAS_FORECASTED;
    }
}
