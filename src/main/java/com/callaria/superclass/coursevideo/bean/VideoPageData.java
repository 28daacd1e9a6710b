/*
 * Holds one page of video classes split into unfinished and finished lists plus a more-pages flag,
 * and merges the two lists for display with unfinished classes first.
 */
package com.callaria.superclass.coursevideo.bean;

import com.callaria.superclass.homepage.bean.StudyCenterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPageData implements Serializable {
    /**
     * This flag is static, so every instance shares it. Once any getVideoClazzList call has marked
     * a first finished class, later calls on any page skip the marking until something sets the
     * flag back to true.
     */
    public static boolean canSetFinish = true;
    private List<VideoInfo> unfinishedVideoClazzList;
    private List<VideoInfo> finishedVideoClazzList;
    private boolean hasMore;

    public List<VideoInfo> getVideoClazzList() {
        List<VideoInfo> list = new ArrayList<>();
        if (unfinishedVideoClazzList != null) {
            list.addAll(unfinishedVideoClazzList);
        }

        if (finishedVideoClazzList != null) {
            list.addAll(finishedVideoClazzList);
        }

        // The merged list is new but holds the same VideoInfo objects, so the mark set here shows
        // through it. With no finished classes the flag stays true, and a later page can still
        // mark its first finished entry.
        if (canSetFinish) {
            if (finishedVideoClazzList != null && finishedVideoClazzList.size() > 0) {
                finishedVideoClazzList.get(0).setFirstFinished(true);
                canSetFinish = false;
            }
        }
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }


    public static class VideoInfo {
        public StudyCenterData.ClazzInfo getClazzInfo() {
            return videoClazzInfo;
        }

        public List<String> getTaskLabelList() {
            return taskLabelList;
        }

        private StudyCenterData.ClazzInfo videoClazzInfo;
        private List<String> taskLabelList;
        //标记第一个已完结课程
        private boolean isFirstFinished;

        /**
         * This setter is package-private, so only code in this package, such as getVideoClazzList,
         * can set the mark.
         */
        void setFirstFinished(boolean firstFinished) {
            isFirstFinished = firstFinished;
        }

        public boolean isFirstFinished() {
            return isFirstFinished;
        }
    }
}
