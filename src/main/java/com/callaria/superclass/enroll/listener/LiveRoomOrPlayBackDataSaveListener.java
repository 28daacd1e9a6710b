/*
 * Single callback that hands one open-course data entry to the code that stores it.
 */
package com.callaria.superclass.enroll.listener;

import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

/**
 * 从直播间进入成功的数据会在这些位置保存
 */
public interface LiveRoomOrPlayBackDataSaveListener {
    void save(ClassCourseDetailData.OpenCourseData data);
}
