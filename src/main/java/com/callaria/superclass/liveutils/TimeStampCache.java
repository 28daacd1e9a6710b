package com.callaria.superclass.liveutils;

/**
 * Description: 集中缓存多处使用的打点时间戳.
 */

public class TimeStampCache {
    /**
     * 快问快答 记录答题展示的起始时间
     * */
    public static long startQuizTimeStamp;

    /**
     * 课堂互动 记录互动操作的起始时间
     * */
    public static long startInteractiveTimeStamp;
}
