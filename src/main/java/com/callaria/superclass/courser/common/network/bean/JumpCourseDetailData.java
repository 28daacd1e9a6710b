/*
 * Target of a course-detail jump; the JUMP_ constants name three kinds: in-app, H5 page and video
 * course detail.
 */
package com.callaria.superclass.courser.common.network.bean;

public class JumpCourseDetailData {
    public static final int JUMP_NATIVE = 1; // 跳转App内部
    public static final int JUMP_H5 = 2; // 跳转h5页面
    public static final int JUMP_VIDEO_DETAIL = 3; // 跳转视频课详情页

    public Action action;

    public static class Action {

        public int type;

        public String toastMessage;

        public String url;

        public int productType;
    }
}
