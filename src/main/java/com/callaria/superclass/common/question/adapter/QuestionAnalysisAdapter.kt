/*
 * ListView adapter for question-analysis rows: type 9 rows show a selection-data view, type 2 rows
 * with an audio URL show an audio bar, and any other row shows neither. Every audio row shares one
 * AudioPlayer, created the first time an audio row binds, and this adapter is registered as its
 * callback. Each position's PathAudio and seek listener are cached in SparseArrays keyed by list
 * position. Player callbacks find their row by looking up that PathAudio's key and mapping it to a
 * visible child. Call setListView to attach the list, setData to replace rows, onPause to pause
 * and onDestroy to release the player.
 */
package com.callaria.superclass.common.question.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.callaria.superclass.base.av.audio.AudioCallback
import com.callaria.superclass.base.av.audio.AudioPlayer
import com.callaria.superclass.base.av.audio.IAudio
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.adapter.holder.QuestionAnalysisItemViewHolder
import com.callaria.superclass.common.question.bean.AudioBean
import com.callaria.superclass.common.question.bean.ExerciseSelectData
import com.callaria.superclass.common.question.bean.PathAudio
import com.callaria.superclass.common.question.bean.QuestionTypeBean
import com.callaria.superclass.common.question.utils.TimeTransferUtils
import com.callaria.superclass.common.question.widget.AudioSeekBar
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent

/**
 * 问题解析适配器
 */
class QuestionAnalysisAdapter(private val context: Context?) : BaseAdapter(), AudioCallback {

    /**
     * Private copy of the rows; it stays null until the first setData, so getCount returns 0
     * before that.
     */
    private var dataList: MutableList<QuestionTypeBean>? = null
    // 按 item 位置缓存的音频
    private var pathAudios: SparseArray<PathAudio>? = null // key:index
    /**
     * One seek listener per position, so a recycled row that binds the same position again reuses
     * the same listener and PathAudio.
     */
    private var seekListeners: SparseArray<AudioSeekListener>? = null // key:index
    private var audioPlayer: AudioPlayer? = null
    /**
     * Needed to turn a position into a visible child view; while it is null, dispatchToItemView
     * does nothing.
     */
    private var listView: ListView? = null
    /**
     * Every listener in this set is handed to each audio row's seek bar when the row binds.
     */
    private var interceptListeners: MutableSet<IInterceptMoveTouchEvent>? = null

    override fun getCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun getItem(i: Int): Any? {
        // Out-of-range positions return null instead of throwing.
        return if (dataList == null || i < 0 || i >= dataList!!.size) {
            null
        } else dataList!![i]
    }

    override fun getItemId(i: Int): Long {
        // The position is the id, so ids do not follow a row across setData.
        return i.toLong()
    }

    /**
     * A recycled convertView keeps its holder in the tag, and both optional sections are hidden
     * before binding so a row never keeps the previous type's views.
     */
    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val holder: QuestionAnalysisItemViewHolder
        var cacheView = convertView
        if (cacheView == null) {
            cacheView = LayoutInflater.from(context).inflate(R.layout.adapter_item_question_answer_analysis, viewGroup, false)
            holder = QuestionAnalysisItemViewHolder(cacheView)
            cacheView!!.tag = holder
        } else {
            holder = cacheView.tag as QuestionAnalysisItemViewHolder
        }
        // 重置子view
        resetItemViews(holder)
        if (dataList != null && i >= 0 && i < dataList!!.size) {
            val questionTypeBean = dataList!![i]
            val type = questionTypeBean.type
            if (type != null && type == 9) { // 选择类
                bindSelectDataItem(holder, questionTypeBean.dataList)
            } else if (type != null && type == 2) { // 音频
                bindAudioItem(holder, questionTypeBean.audio, i)
            } else {
                resetItemViews(holder)
            }
        }
        return cacheView
    }

    /**
     * Also attaches this adapter, so no player callback reaches a row until this has been called.
     */
    fun setListView(listView: ListView) {
        this.listView = listView
        listView.adapter = this
    }

    /**
     * The caches are keyed by position, so they are cleared here; otherwise position 3 of the new
     * data would reuse the audio of the old row 3.
     */
    fun setData(dataList: List<QuestionTypeBean>) {
        if (this.dataList == null) {
            this.dataList = ArrayList<QuestionTypeBean>()
        }
        this.dataList!!.clear()
        this.dataList!!.addAll(dataList)
        pathAudios?.clear()
        seekListeners?.clear()
        notifyDataSetChanged()
    }

    fun addIInterceptMoveTouchEvent(event: IInterceptMoveTouchEvent) {
        if (interceptListeners == null) {
            // A HashSet with initial capacity 2, so adding the same listener twice keeps one
            // entry.
            interceptListeners = HashSet(2)
        }
        interceptListeners!!.add(event)
    }

    private fun resetItemViews(holder: QuestionAnalysisItemViewHolder) { // 需新增view，均默认是隐藏
        holder.mTvIvMixView.visibility=View.GONE
        holder.mLinearLayoutAudio.visibility=(View.GONE)
    }

    private fun bindSelectDataItem(holder: QuestionAnalysisItemViewHolder, selectDataList: List<ExerciseSelectData?>?) {
        if (selectDataList != null) {
            holder.mTvIvMixView.visibility=View.VISIBLE
            holder.mTvIvMixView.setExerciseSelectDatas(selectDataList)
        }
    }

    /**
     * Rows with a null bean or an empty URL leave the audio section hidden.
     */
    private fun bindAudioItem(holder: QuestionAnalysisItemViewHolder, audioBean: AudioBean?, index: Int) {
        if (audioBean != null && !audioBean.audioUrl.isNullOrEmpty()) {
            holder.mLinearLayoutAudio.visibility=(View.VISIBLE)
            // 初始化播放器
            if (audioPlayer == null) {
                // The singleton is initialised with the application context and registered once,
                // because audioPlayer is non-null on later binds.
                audioPlayer = AudioPlayer.getInstance()
                audioPlayer?.init(context!!.applicationContext)
                audioPlayer?.registerCallback(this)
            }
            // 按位置缓存PathAudio，避免重复创建；duration*1000转为毫秒
            if (pathAudios == null) {
                pathAudios = SparseArray()
            }
            var pathAudio = pathAudios!![index]
            if (pathAudio == null) {
                pathAudio = PathAudio.obtain(audioBean.audioUrl)
                // For example, a duration of 90 gives 90000 ms; onPrepared later overwrites this
                // with the player's value.
                pathAudio!!.totalDuration = audioBean.duration * 1000L
                pathAudios!!.put(index, pathAudio)
            }
            if (seekListeners == null) {
                seekListeners = SparseArray()
            }
            var listener: AudioSeekListener? = seekListeners!![index]
            if (listener == null) {
                listener = AudioSeekListener(index, pathAudio)
                seekListeners!!.put(index, listener)
            }
            // 设置进度监听器
            holder.mAudioSeekBar.setOnChangedListener(listener)
            if (interceptListeners != null) { // 拦截listView touch事件
                // The whole set is passed on every bind of an audio row.
                holder.mAudioSeekBar.addIInterceptMoveTouchEvent(interceptListeners!!)
            }
            // 设置duration
            holder.mTvPlayedDuration.text = TimeTransferUtils.getTimeInMS(pathAudio!!.playedDuration)
            holder.mTvTotalDuration.text = TimeTransferUtils.getTimeInMS(pathAudio.totalDuration)
        }
    }

    /**
     * Unregistering before release stops further callbacks into this adapter, and clearing
     * listView makes any late dispatch return early.
     */
    fun onDestroy() {
        if (dataList != null) {
            dataList!!.clear()
        }
        if (audioPlayer != null) {
            audioPlayer!!.unRegisterCallback(this)
            audioPlayer!!.release()
        }
        if (pathAudios != null) {
            pathAudios!!.clear()
        }
        listView = null
    }

    fun onPause() {
        if (audioPlayer != null) {
            audioPlayer!!.pause()
        }
    }

    /**
     * Connects one position's seek bar gestures to the shared player, always acting on that
     * position's PathAudio.
     */
    private inner class AudioSeekListener(private val position:Int, private val audio:PathAudio) :AudioSeekBar.OnChangedListener {
        private var lastTouchTime = 0L
        /**
         * A touch that lasts up to 100 ms counts as a tap; a longer one counts as a drag.
         */
        private val tapTimeout = 100L //点击手势阈值
        override fun onStartTrackingTouch(audioSeekBar: AudioSeekBar) {
            lastTouchTime = System.currentTimeMillis()
        }
        override fun onProgressChanged(audioSeekBar: AudioSeekBar, progress: Int, fromUser: Boolean) {
            // While the user drags, onPlaying is blocked from moving the bar; onStopTrackingTouch
            // re-enables it.
            audio.setCanSetProgress(!fromUser)
            if (listView != null) {
                // Progress is treated as a percentage of the total: with a total of 90000 ms and
                // progress 50, the label shows the time for 45000 ms.
                val view = listView!!.getChildAt(position - listView!!.firstVisiblePosition)
                val tvPlayedDuration = view.findViewById<TextView>(R.id.question_answer_analysis_item_tv_played_duration)
                tvPlayedDuration.text = TimeTransferUtils.getTimeInMS(audio.totalDuration * progress / 100)
            }
        }

        override fun onStopTrackingTouch(audioSeekBar: AudioSeekBar) {
            audio.setCanSetProgress(true)
            if (audioPlayer != null) {
                val curTime = System.currentTimeMillis()
                // After a drag, a playing bar seeks and a stopped bar starts playback from the
                // dropped point; for example, progress 30 becomes 0.3f. After a tap, only a
                // playing bar seeks.
                if (curTime - lastTouchTime > tapTimeout) {
                    if (audioSeekBar.isPlay) {
                        audioPlayer?.seek(audioSeekBar.progress / 100.0f)
                    } else {
                        audioSeekBar.setIsPlay(true)
                        audioPlayer?.play(audio, audioSeekBar.progress / 100.0f)
                    }
                } else {
                    if (audioSeekBar.isPlay) {
                        audioPlayer?.seek(audioSeekBar.progress / 100.0f)
                    }
                }
            }
        }

        override fun onPlay(audioSeekBar: AudioSeekBar) {
            // Playback resumes from the bar's current fraction of the track.
            audioPlayer?.play(audio, audioSeekBar.progress / 100.0f)
        }

        override fun onPause(audioSeekBar: AudioSeekBar) {
            // Pauses the shared player, whichever audio it is playing.
            audioPlayer?.pause()
        }

    }

    /**
     * Finds the row of an audio with a linear reverse lookup in pathAudios;
     * SparseArray.indexOfValue compares with ==, so only the cached instance matches.
     */
    private fun dispatchToItemView(audio: IAudio, callback: ItemViewCallback) {
        if (pathAudios != null && listView != null) {
            val index = pathAudios!!.indexOfValue(audio as PathAudio)
            if (index < 0) {
                // The audio is no longer cached, for example after setData cleared the caches.
                return
            }
            val position = pathAudios!!.keyAt(index)
            if (position == -1) { // 无效位置不分发
                return
            }
            // For position 7 with firstVisiblePosition 5 this is child 2; when the row is off
            // screen the child is null and nothing is updated.
            val itemView = listView!!.getChildAt(position - listView!!.firstVisiblePosition)
            if (itemView != null) {
                val tvPlayedDuration = itemView.findViewById<TextView>(R.id.question_answer_analysis_item_tv_played_duration)
                val tvTotalDuration = itemView.findViewById<TextView>(R.id.question_answer_analysis_item_tv_total_duration)
                val audioSeekBar = itemView.findViewById<AudioSeekBar>(R.id.question_answer_analysis_item_audio_seek_bar)
                callback.onFind(tvPlayedDuration, tvTotalDuration, audioSeekBar)
            }
        }
    }

    /**
     * Replaces the total computed at bind time; the total label picks up this value the next time
     * the row binds.
     */
    override fun onPrepared(audio: IAudio, duration: Long) {
        (audio as PathAudio).totalDuration = duration
    }

    override fun onPreparing(audio: IAudio) {
        // Shown while the player is still loading the audio.
        ToastManager.getInstance().showToast(context, "正在获取语音")
    }

    /**
     * After a toast, the row's bar goes back to the not-playing state so it can be started again.
     */
    override fun onPrepareError(audio: IAudio, throwable: Throwable) {
        ToastManager.getInstance().showToast(context, "无法播放该语音")
        dispatchToItemView(audio, object : ItemViewCallback {
            override fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar) {
                audioSeekBar.setIsPlay(false)
            }
        })
    }

    /**
     * percent is scaled to bar progress, so 0.25 becomes 25; the update is skipped while the user
     * is dragging.
     */
    override fun onPlaying(audio: IAudio, playedDuration: Long, percent: Float) {
        dispatchToItemView(audio, object : ItemViewCallback {
            override fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar) {
                if ((audio as PathAudio).canSetProgress()) {
                    audioSeekBar.progress = (percent * 100).toInt()
                }
            }
        })
    }

    override fun onPlayError(audio: IAudio, what: Int) {
        ToastManager.getInstance().showToast(context, "无法播放该语音")
        dispatchToItemView(audio, object : ItemViewCallback {
            override fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar) {
                audioSeekBar.setIsPlay(false)
            }
        })
    }

    override fun onStop(audio: IAudio) {
        // Only the playing flag is cleared; progress and played time stay as they were.
        dispatchToItemView(audio, object : ItemViewCallback {
            override fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar) {
                audioSeekBar.setIsPlay(false)
            }
        })
    }

    /**
     * Rewinds the label, the bar and the stored played duration so the next play starts from 0.
     */
    override fun onFinished(audio: IAudio) { // 播放完毕时重置状态
        dispatchToItemView(audio, object : ItemViewCallback {
            override fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar) {
                tvPlayedDuration.text = TimeTransferUtils.getTimeInMS(0)
                audioSeekBar.setIsPlay(false)
                audioSeekBar.progress = 0
                (audio as PathAudio).playedDuration = 0
            }
        })
    }

    /**
     * Receives the played label, total label and seek bar of the row that dispatchToItemView
     * found.
     */
    interface ItemViewCallback {
        fun onFind(tvPlayedDuration: TextView, tvTotalDuration: TextView, audioSeekBar: AudioSeekBar)
    }
}
