package com.zenberix.playback.statistic

/**
 * description: 记录通报时间点
 */
class PBStatisticData {

    /**
     * activity 创建开始
     */
    var recordActivityCreateStart = 0L

    /**
     * enter flow
     */
    var recordEnterPB = 0L

    /**
     * 开始加载
     */
    var recordStartLoad = 0L

    /**
     * activity 开始创建
     */
    var recordStartActivity = 0L

    /**
     * 加载 flow 数据
     */
    var recordPBLoadData = 0L
}
