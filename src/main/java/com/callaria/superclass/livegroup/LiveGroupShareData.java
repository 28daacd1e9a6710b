/*
 * Gson model for the group result share response: student, grade, subject, lesson and avatar
 * details, an MVP flag, and a list of achievement items. Each item carries an int type code, a
 * value and a record string. The nested annotation holds the type codes that
 * LiveGroupShareScoreAdapter switches on.
 */
package com.callaria.superclass.livegroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LiveGroupShareData implements Serializable {
    @SerializedName("achievmentList")
    public List<AchievmentItem> achievmentList;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @SerializedName("grade")
    public String grade;

    @SerializedName("isMvp")
    public boolean isMvp;

    @SerializedName("lessonName")
    public String lessonName;

    @SerializedName("lessonTime")
    public String lessonTime;

    @SerializedName("studentName")
    public String studentName;

    @SerializedName("subject")
    public String subject;

    public static class AchievmentItem implements Serializable {

        /**
         * SOURCE retention only, so the annotation is a holder of int constants. type is a plain
         * int, so codes outside 1..4 still deserialize and are simply not displayed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ACHIEVMENT_TYPE {
            // 上课时长
            int TIME_COUNT = 1;
            // 提问数量
            int QUESTION_COUNT = 2;
            // 点赞数量次数
            int PRAISE_COUNT = 3;
            // 获得机器猫币数量
            int COIN_COUNT = 4;
        }

        @SerializedName("record")
        public String record;

        @SerializedName("type")
        public int type;

        /**
         * The number shown on the card; LiveGroupShareScoreAdapter drops items whose value is 0.
         */
        @SerializedName("value")
        public int value;
    }
}
