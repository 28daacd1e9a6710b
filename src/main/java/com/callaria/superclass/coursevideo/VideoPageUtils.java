/*
 * Maps the video list's status filter labels to numeric codes, and subject names to subject ids.
 */
package com.callaria.superclass.coursevideo;

import com.callaria.superclass.coursevideo.bean.VideoFilterData;

import java.util.ArrayList;
import java.util.List;

public class VideoPageUtils {

    public static final String FINISH = "已完结";
    public static final String UN_FINISH = "未完结";

    /**
     * Unfinished maps to 1 and finished to 2; anything else, including the "全部" label and null,
     * maps to 0.
     */
    public static int getClazzStatus(String filterStatus) {
        int status = 0;
        if (UN_FINISH.equals(filterStatus)) {
            status = 1;
        } else if (FINISH.equals(filterStatus)) {
            status = 2;
        }
        return status;
    }


    /**
     * A new list is built on each call in the order all, unfinished, finished, so each index
     * equals its getClazzStatus code 0, 1, 2.
     */
    public static List<String> getStatusList() {
        List<String> statusList = new ArrayList<>();
        statusList.add("全部");
        statusList.add(UN_FINISH);
        statusList.add(FINISH);
        return statusList;
    }

    /**
     * Returns -1 for a null or empty list, 0 when no entry's name matches, and otherwise the id of
     * the first match; null entries are skipped.
     */
    public static int getSubjectId(String name, List<VideoFilterData.SubjectInfo> subjectInfoList) {
        if (subjectInfoList == null || subjectInfoList.size() <= 0) {
            return -1;
        }

        for (VideoFilterData.SubjectInfo subjectInfo : subjectInfoList) {
            if (subjectInfo != null && subjectInfo.getName().equals(name)) {
                return subjectInfo.getSubjectId();
            }
        }
        return 0;
    }

}
