/*
 * Gson model for the timetable response. It holds the days that have live classes, each with its
 * date and class entries, plus the lesson list. All three classes implement Serializable, so
 * instances can go through Java serialization.
 */
package com.callaria.superclass.courseschedule.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimetableData implements Serializable {

    @SerializedName("livingDayList")
    private List<LivingDayListInfo> livingDayList;

    @SerializedName("timetableClazzLessonInfoList")
    private List<TimetableListInfo> timetableListInfoList;

    public List<LivingDayListInfo> getLivingDayList() {
        return livingDayList;
    }

    public List<TimetableListInfo> getTimetableListInfoList() {
        return timetableListInfoList;
    }


    public static class LivingDayListInfo implements Serializable{

        @SerializedName("dateTime")
        private Long dateTime;

        /**
         * These entries are what TimeTableModel.getTimeTableList sends back as livingClazzList.
         */
        @SerializedName("livingClazzList")
        private List<LivingClazzListInfo> livingClazzList;

        /**
         * Returns 0 when dateTime is missing from the JSON, so callers never unbox a null.
         */
        public long getDateTime() {
            return dateTime == null ? 0 : dateTime;
        }

        public List<LivingClazzListInfo> getLivingClazzList() {
            return livingClazzList;
        }
    }

    public static class LivingClazzListInfo implements Serializable{

        @SerializedName("number")
        private String number;
        @SerializedName("type")
        private Integer type;

        public String getNumber() {
            return number;
        }

        /**
         * Returns 0 when type is missing from the JSON.
         */
        public int getType() {
            return type == null ? 0 : type;
        }
    }





}
