/*
 * Describes a companion live block: a title, button text, live id and type, a cap on how many
 * entries to show, and a list of Companion entries, each with a status and display strings.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanionVO {


    /**
     * An absent liveType parses to 0, which equals LIVE_TYPE_NOT_BEGIN.
     */
    public static final int LIVE_TYPE_NOT_BEGIN = 0;
    public static final int LIVE_TYPE_ON_GOING = 1;

    @SerializedName("companionList")
    private List<Companion> companionList;

    @SerializedName("liveButtonDesc")
    private String liveButtonDesc;

    @SerializedName("liveId")
    private String liveId;

    @SerializedName("liveType")
    private int liveType;

    @SerializedName("title")
    private String title;

    /**
     * The default of 3 holds when the key is absent, because Gson builds the object through the
     * implicit no-argument constructor, which runs this initializer. An explicit 5 or 0 in the
     * JSON overrides it.
     */
    @SerializedName("liveMaxShowCount")
    private int liveMaxShowCount = 3;

    public List<Companion> getCompanionList() {
        return companionList;
    }

    public String getLiveButtonDesc() {
        return liveButtonDesc;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLiveMaxShowCount() {
        return liveMaxShowCount;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getTitle() {
        return title;
    }

    public static class Companion {

        public static final int STATUS_NOT_BEGIN = 0;
        public static final int STATUS_ON_GOING = 1;
        public static final int STATUS_FINISHED = 2;

        // 陪伴开启状态: 0 - 未开始, 1 - 正在直播, 2 - 已结束
        @SerializedName("status")
        private int status;

        @SerializedName("statusDesc")
        private String statusDesc;

        @SerializedName("timeDesc")
        private String timeDesc;

        /**
         * An absent status reads 0, the same value as STATUS_NOT_BEGIN.
         */
        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getTimeDesc() {
            return timeDesc;
        }
    }

}
