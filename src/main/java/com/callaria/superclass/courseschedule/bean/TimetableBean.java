/*
 * Mutable holder pairing a month value with its list of living days. It has plain setters and
 * getters and no Gson name mappings.
 */
package com.callaria.superclass.courseschedule.bean;

import java.util.List;

public class TimetableBean {
    private List<TimetableData.LivingDayListInfo> livingDayList;
    private long month;

    public List<TimetableData.LivingDayListInfo> getLivingDayList() {
        return livingDayList;
    }

    public long getMonth() {
        return month;
    }

    public void setLivingDayList(List<TimetableData.LivingDayListInfo> livingDayList) {
        this.livingDayList = livingDayList;
    }

    public void setMonth(long month) {
        this.month = month;
    }
}
