/*
 * Reports classroom interaction events to the view model under the Interaction event scene. Each
 * public handler builds a RequestParamsBusinessEventBody holding one interact type code, then
 * passes it to viewModel.reportAndCheckFragmentDrop together with the context and the scene code.
 * Only the raise-hand handler removes duplicates: it stores the last micRollId in prefs storage
 * and skips a call that repeats it. After destroy clears the context, every handler stops
 * reporting.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context
import android.util.Log
import com.callaria.superclass.backpack.api.model.EventScene
import com.callaria.superclass.backpack.api.model.InteractType
import com.callaria.superclass.backpack.api.model.RequestParamsBusinessEventBody
import com.callaria.superclass.base.storage.v2.PrefsStorage
import com.zenberix.livecore.context.LPConstants

/**
 * @description: 互动事件场景
 */
class InteractionManager(private val viewModel: FragmentDropViewModel, context: Context?) : IEventScene {

    /**
     * Held as a nullable var so that destroy can clear it; every report goes through
     * mContext?.let, so a cleared context turns each handler into a no-op.
     */
    private var mContext: Context? = context

    companion object {
        const val TAG = "InteractionManager"
        private const val PREF_KEY_LAST_MIC_ROLL_ID = "key_last_mic_roll_id"
    }

    // SharedPreferences实例，懒加载
    private val prefsStorage by lazy {
        // Built on first access using mContext!!, so the first read must happen while the context
        // is set; onLinkUpRaiseHand checks for null before it reaches getLastMicRollId.
        PrefsStorage(mContext!!.applicationContext, "interaction_manager_prefs")
    }

    /**
     * 获取上次记录的micRollId
     */
    private fun getLastMicRollId(): String? {
        val stored = prefsStorage.getString(PREF_KEY_LAST_MIC_ROLL_ID, "")
        // An empty string, which is also the default when nothing is stored, counts as no previous
        // id, so the first id seen is never treated as a duplicate.
        return if (stored.isEmpty()) null else stored
    }

    /**
     * 保存micRollId到SharedPreferences
     */
    private fun saveLastMicRollId(micRollId: String) {
        prefsStorage.putString(PREF_KEY_LAST_MIC_ROLL_ID, micRollId)
    }

    override fun destroy() {
        super.destroy()
        mContext = null
    }

    override fun getEventScene(): Int {
        return EventScene.Interaction.code
    }

    /**
     * 收到连麦请求 举手
     */
    fun onLinkUpRaiseHand(type: LPConstants.MicrollType, micRollId: String) {
        Log.d(TAG, "${TAG}.onLinkUpRaiseHand: type=$type, micRollId=$micRollId")
        if (mContext == null) return
        
        // 检查是否与上次处理的micRollId相同
        val lastMicRollId = getLastMicRollId()
        // Only the latest id is kept. The sequence "A", "A" skips the second call, but "A", "B",
        // "A" reports all three.
        if (lastMicRollId == micRollId) {
            Log.d(TAG, "${TAG}.onLinkUpRaiseHand: 重复的micRollId，跳过处理")
            return
        }
        
        // 保存本次处理的micRollId
        saveLastMicRollId(micRollId)
        
        // The id was saved before this report, so if this report fails, the same id is still
        // skipped when it arrives again.
        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.LinkUpRaiseHand.code)
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }

    /***
     * 台上张贴收到题，答案
     */
    fun onPhotoDisplaySuccess() {
        Log.d(TAG, "${TAG}.onPhotoDisplaySuccess")

        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.PhotoOnTheWall.code)
        // This handler and the ones below have no duplicate check, so each call sends a report.
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }

    /**
     * 台上张贴答案开麦说话
     */
    fun onStartTalk() {
        Log.d(TAG, "${TAG}.onStartTalk")
        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.StartTalk.code)
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }

    /**
     * 视频张贴答案
     */
    fun onVideoShow() {
        Log.d(TAG, "${TAG}.onVideoShow")

        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.VideoOnTheWall.code)
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }

    /**
     * 台上张贴视频答案 开麦说话
     */
    fun onVideoStartTalk() {
        Log.d(TAG, "${TAG}.onVideoStartTalk")

        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.StartVideoTalk.code)
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }

    /**
     * 填写卡片答案提交
     */
    fun onInteractCardSubmit() {
        Log.d(TAG, "${TAG}.onInteractCardSubmit")

        val bodyRequest = RequestParamsBusinessEventBody(interactType = InteractType.InteractCardSubmit.code)
        mContext?.let { viewModel.reportAndCheckFragmentDrop(it, getEventScene(), bodyRequest) }
    }
}
