/*
 * Loads the knowledge points for a playback session, caches them by session id, and tracks which
 * point the playback position falls in. Each point's end time is taken from the next point's
 * start, and the last point ends at the video duration. Tapping a point calls selectKnowledge,
 * which posts a seek target and sets isSeekComplete to false. Until onVideoSeekComplete runs,
 * updateKnowledgePosition ignores progress updates. mItemChangeLiveData carries a single row whose
 * selection changed, so the list can refresh only that row.
 */
package com.zenberix.playback.flow.knowledge

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_network.OkCore
import com.valravia.android.zenberix_network.callback.OkResSubscribe
import com.valravia.android.zenberix_network.convert.JsonConvert
import com.valravia.android.zenberix_network.model.OkRequestBody
import com.zenberix.pbvm.utils.LPJsonUtils
import com.zenberix.playback.logic.SessionModel
import com.zenberix.playback.util.PBConstants
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants

class KnowLedgeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Cache of loaded lists keyed by session id, kept until the ViewModel is cleared.
     */
    private val knowLedgeMap: MutableMap<String, KnowLedgeModel> = LinkedHashMap()
    val mDataGetLiveData = MutableLiveData<KnowLedgeModel>()
    val mVideoSeekLiveData = MutableLiveData<Int>() //通知视频跳转
    var mItemChangeLiveData = MutableLiveData<PointInfoDTO>() // 那个item发生了改变
    var hasCurrentSelectPoint = MutableLiveData<Boolean>() // 当前播放位置是否落在某个知识点内
    var isSeekComplete = true // 视频是否seek完毕
    /**
     * Holds either the tapped point's start time or the latest playback time. It decides which
     * point starts selected when a list loads.
     */
    var mSelectedStartTime = 0 // 选择的
    var currentSelectPoint: PointInfoDTO? = null // 当前选中的条目
    var mSelectedPoint: PointInfoDTO? = null // 选择的
    /**
     * The latest duration passed to updateKnowledgePosition, used as the end of the last point.
     */
    var mVideoDuration = 0
    companion object{
        const val TAG = "KnowLedge"
    }
    
    /**
     * Also sets pureName as a side effect. With labels "A", "" and "B" and pointSort 3, pureName
     * is "A;B" and the name is "3.A;B". A null label list gives "3.".
     */
    private fun buildName(pointInfoDTO: PointInfoDTO): String {
        val labelStr = pointInfoDTO.labelInfoDTOList?.filter {
            !it.labelName.isNullOrBlank()
        }?.joinToString(";") {
            it.labelName ?: ""
        } ?: ""
        pointInfoDTO.pureName = labelStr
        return "${pointInfoDTO.pointSort}.${pointInfoDTO.pureName}"
    }

    /**
     * Returns 0 when no point is current or no list is loaded, and -1 when the current point is
     * not in the loaded list.
     */
    fun findCurrentPosition(): Int {
        var position = 0
        if (currentSelectPoint == null) return 0
        mDataGetLiveData.value?.pointInfoDTOList?.also {
            for (dto in it) {
                if (dto == currentSelectPoint) {
                    return position
                }
                position++
            }
            return -1
        }
        return position
    }

    fun getKnowLedgeList(sessionModel: SessionModel?) {
        if (null == sessionModel) return
        val sessionId = sessionModel.sessionId
        if (sessionId.isNullOrBlank()) return
        // A cache hit reposts the same objects, which still hold their selection state from
        // earlier use.
        if (knowLedgeMap.containsKey(sessionId) && knowLedgeMap[sessionId] != null) {
            mDataGetLiveData.postValue(knowLedgeMap[sessionId])
            return
        }
        val knowLedgeRequest = KnowLedgeRequest(sessionModel.entityNumber, sessionId,
                clazzLessonNumber = sessionModel.lessonNumber, videoId = sessionModel.videoId)

        OkCore.post<KnowLedgeModel>(
                PBConstants.HOST_ILIVE[PlayerConstants.PLAYER_ENV.type] + "/coursewareManage/mis/playbackManagement/listPlaybackPoint")
                .upRequestBody(OkRequestBody.createWithJson(LPJsonUtils.toString(knowLedgeRequest)))
                .converter(JsonConvert(KnowLedgeModel::class.java))
                .execute(object : OkResSubscribe<KnowLedgeModel>() {
                    override fun onSuccess(data: KnowLedgeModel?) {
                        data?.apply {
                            // With starts 0, 60 and 150 and mVideoDuration 300, the end times
                            // become 60, 150 and 300. If no duration has arrived yet, the last end
                            // is 0 until updateKnowledgePosition sets it.
                            pointInfoDTOList?.filterNotNull()?.forEachIndexed { index, item ->
                                if (index < (pointInfoDTOList?.size ?: 0) - 1) {
                                    item.endTime = pointInfoDTOList?.get(index + 1)?.startTime ?: 0
                                } else {
                                    item.endTime = mVideoDuration
                                }
                                // Selection here uses the range (start, end], so
                                // mSelectedStartTime 60 selects the first point, not the second.
                                item.isSelect = mSelectedStartTime > item.startTime && mSelectedStartTime <= item.endTime
                                item.name = this@KnowLedgeViewModel.buildName(item)
                            }
                        }
                        // Only successful results are cached. A failure posts null and leaves no
                        // entry, so the next call requests again.
                        data?.apply { knowLedgeMap.put(sessionId, data) }
                        mDataGetLiveData.postValue(data)
                    }

                    override fun onFailed(code: Long, message: String) {
                        mDataGetLiveData.postValue(null)
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        knowLedgeMap.clear()
    }

    fun onVideoSeekComplete(currentPosition: Int) {
        isSeekComplete = true
        mItemChangeLiveData.postValue(mSelectedPoint) //通知那个item
    }

    /**
     * Clears the row last posted as changed, marks the tapped one, and blocks position tracking
     * until the seek finishes.
     */
    fun selectKnowledge(item: PointInfoDTO) {
        isSeekComplete = false
        mSelectedStartTime = item.startTime
        //取消上一个变化条目的选中状态
        mItemChangeLiveData.value?.apply { isSelect = false }
        item.isSelect = true
        mVideoSeekLiveData.postValue(item.startTime) //自己去seek自己的，没有知识点的更新了
        mSelectedPoint = item
        currentSelectPoint = mSelectedPoint
        Tracker4Flow.clickKnowledgeItem(item.startTime, item.endTime, item.missionPointId ?: "", item.name)
    }

    /**
     * The duration is recorded even while a seek is pending. The position is only recorded when
     * data observers are active.
     */
    fun updateKnowledgePosition(currentTime: Int, videoDuration: Int) {
        mVideoDuration = videoDuration
        if (!isSeekComplete) { //滑动的时候 知识点要闭嘴
            return
        }
        mSelectedStartTime = currentTime
        if (!mDataGetLiveData.hasActiveObservers()) return
        var changeItem: PointInfoDTO? = null
        currentSelectPoint = null
        mDataGetLiveData.value?.pointInfoDTOList?.filterNotNull()?.forEachIndexed { index, item ->
            if (index == mDataGetLiveData.value?.pointInfoDTOList?.size!! - 1) {
                item.endTime = mVideoDuration
            }
            // Here the range is [start, end), so currentTime 60 with ends 60, 150 and 300 falls in
            // the second point.
            if (currentTime >= item.startTime && currentTime < item.endTime) {
                if (!item.isSelect) {
                    item.isSelect = true
                    changeItem = item //更新选择状态的
                }
                currentSelectPoint = item   //当前播放在那个地方
            } else if (item.isSelect) {
                item.isSelect = false
                changeItem = item
            }
        }
        // If several rows change in one pass, only the one later in the list is posted.
        changeItem?.apply {
            mItemChangeLiveData.postValue(this)
        }
        // Posts only when the flag differs from its current value, to avoid repeated emissions on
        // each tick.
        if (currentSelectPoint != null) {  //当前选中知识点
            if (hasCurrentSelectPoint.value != true) {
                hasCurrentSelectPoint.postValue(true)
            }
        } else {  //当前未选中知识点
            if (hasCurrentSelectPoint.value != false) {
                hasCurrentSelectPoint.postValue(false)
            }
        }
    }
}
