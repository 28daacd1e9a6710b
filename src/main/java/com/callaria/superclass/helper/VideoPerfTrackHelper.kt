/*
 * Tracks play ids and one start/end timing pair for video performance reporting. Play ids are MD5
 * hashes of the url, video time and device id, kept apart for the recommend list and the detail
 * page so the two do not share one, and each read of them is logged. tryCalculateStartByRecommend
 * records and reports a start time only once until resetCalculateStartByRecommend, and
 * trackCalculateEndByRecommend reports the time since that start and clears it.
 */
package com.callaria.superclass.helper

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.statistic.calculateEndByRecommend
import com.callaria.superclass.statistic.calculateStartByRecommend

object VideoPerfTrackHelper {
  /**
   * 0 means no start is pending; trackCalculateEndByRecommend ignores calls then.
   */
  private var calculateStartTime:Long = 0
  private var shouldCalculateStart = true
  private var _videoDetailPlayId = ""

  private var _recommendPlayId = ""
  var recommendPlayId:String
    get() {
      MyLogger.d("video_perf","getRecommendPlayId = $_recommendPlayId")
      return _recommendPlayId
    }
    private set(value) { _recommendPlayId = value }
  var videoDetailPlayId:String
    get() {
      MyLogger.d("video_perf","getVideoDetailPlayId = $_videoDetailPlayId")
      return _videoDetailPlayId
    }
    private set(value) { _videoDetailPlayId = value }

//分享推荐列表和视频详情页,可以提前生成播放id创建方法例如分享推荐列表、视频详情页，不然直接获取其中一个可能共用一份播放id
  fun createRecommendPlayId(url:String, videoTime: Long): String {
    // The same url, video time and device always give the same id.
    val target = MD5Util.MD5Encode(url + videoTime + DeviceUtils.getDeviceId(IAppContext.application),"UTF-8")
    recommendPlayId = target
    MyLogger.d("video_perf","createRecommendPlayId = $target")
    return target
  }

  fun createVideoDetailPlayId(url:String, videoTime: Long): String {
    val target = MD5Util.MD5Encode(url + videoTime + DeviceUtils.getDeviceId(IAppContext.application),"UTF-8")
    videoDetailPlayId = target
    MyLogger.d("video_perf","createVideoDetailPlayId = $target")
    return target
  }

  fun resetCalculateStartByRecommend() {
    MyLogger.d("video_perf","resetCalculateStartByRecommend")
    shouldCalculateStart = true
    calculateStartTime = 0L
  }

  /**
   * Clears both ids to empty strings; the timing state is left as is.
   */
  fun resetPlayId() {
    recommendPlayId = ""
    videoDetailPlayId = ""
  }

  fun trackCalculateEndByRecommend(position:Int) {
    if (calculateStartTime == 0L) {
      return
    }
    // For example, a start at 1000 ms and an end at 3500 ms report 2500.
    val duration = System.currentTimeMillis() - calculateStartTime
    MyLogger.d("video_perf","trackCalculateEndByRecommend position = $position duration = $duration")
    calculateEndByRecommend(position, duration)
    //一次事件开始对应一次结束事件，发送后需要重置
    calculateStartTime = 0L
  }

  /**
   * 视频开始播放上报开始事件，因为时间可能会被用户拖动回到最开始，所以要做判断，只有首次才能上报
   */
  fun tryCalculateStartByRecommend(){
    if (!shouldCalculateStart) {
      return
    }
    // shouldCalculateStart stays false after the end is reported, so a new start needs
    // resetCalculateStartByRecommend first.
    calculateStartTime = System.currentTimeMillis()
    MyLogger.d("video_perf","tryCalculateStartByRecommend calculateStartTime = $calculateStartTime")
    calculateStartByRecommend(calculateStartTime)
    shouldCalculateStart = false
  }


}
