/*
 * Groups two thumbnail states for a lesson's flag marks, one for the slide view and one for the
 * mark view, each with identical fields and getters.
 */
package com.callaria.superclass.coursesectiondetail.bean;

import java.io.Serializable;

public class MarkFlagThumbnail implements Serializable {

    public PowerpointViewData powerpointView;
    public MarkViewData markView;


    public static class PowerpointViewData implements Serializable {
        /**
         * -1 is the value when never assigned, which keeps it apart from a real status of 0.
         */
        private int status = -1;  // 插旗上传状态
        private int size = 0;       // 文件大小
        private String coverUrl = ""; // 插旗截图
        private String errorMsg = "";  // 错误卡片时候展示给学生的错误提示文案

        public int getStatus() {
            return status;
        }

        public int getSize() {
            return size;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }

    public static class MarkViewData implements Serializable {
        /**
         * Same defaults as PowerpointViewData: status -1, size 0, empty strings.
         */
        private int status = -1;  // 插旗上传状态
        private int size = 0;       // 文件大小
        private String coverUrl = ""; // 插旗截图
        private String errorMsg = "";  // 错误卡片时候展示给学生的错误提示文案

        public int getStatus() {
            return status;
        }

        public int getSize() {
            return size;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
