/*
 * Caches remote audio files under the app's files directory and plays them, either from the cached
 * copy or by streaming the URL while a download runs. startLoadSingleFile derives a cache file
 * name from the URL, plays the local file if it exists, and otherwise starts or resumes a download
 * tracked in cacheDataList. Each tracked download carries a listener that updates its status and
 * progress, reports results through onCacheList, retries open-file failures and drops the entry on
 * success or network failure. deleteFileByWeek prunes cached files by age, and total holds the
 * current clip's length for playback events.
 */
package com.callaria.superclass.homework.common.speecheval

import android.text.TextUtils
import android.util.Log
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.base.utils.StringUtils
import com.callaria.superclass.base.utils.VoicePlayerUtils
import com.callaria.superclass.homework.common.speecheval.data.DownLoadFileData
import com.callaria.superclass.homework.common.speecheval.event.AudioPlayEvent
import com.callaria.superclass.homework.common.speecheval.impl.VoicePlayerListenerImpl
import com.callaria.superclass.homework.common.speecheval.statistic.onCacheList
import com.callaria.superclass.network.okhttp.CallBackUtil
import com.callaria.superclass.network.okhttp.OkhttpUtil
import com.callaria.superclass.ui.toast.ToastManager
import java.io.File
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * 下载音频主类
 * 需要调用 loadUrlList 接口来缓存音频
 */
object AudioCacheManager {
    /**
     * Compared against a difference of System.currentTimeMillis values, so it is read in
     * milliseconds: 604,800,000 ms is seven days.
     */
    private const val TIME_7_DAYS_IN_MICROSECONDS = 604_800_000L
    private const val TAG = "AudioCacheManager"
    private val PATH = Env.getApplication().filesDir.absolutePath + "audio"
    /**
     * Downloads in flight or awaiting retry, matched by the pair of URL and cache file name;
     * entries leave on success (status 2) or download failure (status 3) but stay after open-file
     * failures (status 4).
     */
    private val cacheDataList: ArrayList<DownLoadFileData> = arrayListOf()
    /**
     * Length in seconds of the clip last started by playMusic or startLoadAudio; stopPlayAudio
     * resets it to 0.
     */
    var total = 0f

    /**
     * 下载监听器
     */
    interface DownLoadFinishListener {
        /**
         * 回调方法
         * @param status  1 --> 正在下载， 2 --> 下载完成， 3 --> 下载失败， 4 --> 打开下载文件错误
         * @param progress 当前下载进度
         */
        fun onFinish(status: Int, progress: Int)
    }

    /**
     * 下载完成后，根据状态不同，更新不同的监听器状态
     */
    internal fun setListenerType(listener: DownLoadFinishListener?, type: Int) {
        if (listener == null) {
            return
        }
        // Only final states reach the listener here: 2 reports progress 100, 3 and 4 report 0, and
        // any other value, including 1, is ignored.
        when (type) {
            2 -> listener.onFinish(type, 100)
            3, 4 -> listener.onFinish(type, 0)
            else -> {
            }
        }
    }

    /**
     * 下载单个文件
     */
    private fun downLoadFile(url: String, distName: String, listener: DownLoadFinishListener?) {
        Log.d(TAG, "downLoadFile: $url")
        // Status 1 is reported before the request starts, so the entry reads as in progress while
        // the download runs, which lets executeContainDownload skip duplicate starts.
        listener?.onFinish(1, 0)
        OkhttpUtil.okHttpDownloadFile(url, object : CallBackUtil.CallBackFile(PATH, distName) {
            public override fun onProgress(progress: Float, total: Long) {
                super.onProgress(progress, total)
                listener?.onFinish(1, progress.toInt())
            }

            public override fun onFailure(call: Call, e: Exception) {
                Log.d(TAG, "onFailure: file download fail e == $e")
                setListenerType(listener, 3)
            }

            public override fun onResponse(response: File?) {
                try {
                    // A null file is reported as status 4, which the tracking listener retries,
                    // unlike a network failure (status 3).
                    if (response == null) {
                        setListenerType(listener, 4)
                        return
                    }
                    val distFile = getAudioPath(distName)
                    // Only a successful move to the cache path built from distName counts as
                    // status 2; a failed rename is reported as status 3, the same as a network
                    // failure.
                    if (response.renameTo(distFile)) {
                        setListenerType(listener, 2)
                    } else {
                        setListenerType(listener, 3)
                    }
                } catch (e: Exception) {
                    setListenerType(listener, 3)
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 已在缓存列表中的任务，未在下载中或已下载完成时重新下载
     */
    internal fun executeContainDownload(url: String, distName: String) {
        val data = getDownLoadClickData(url, distName)
        if (data != null) {
            // Restarts only when the entry is not mid-download: status 4 after an open-file error
            // restarts, status 1 with progress 40 is skipped, and status 1 with progress 100
            // restarts. The entry's existing listener is reused, so its retry count carries over.
            if (data.status != 1 || data.progress == 100) {
                downLoadFile(url, distName, data.listener)
            }
        }
    }

    /**
     * 新建下载任务并加入缓存列表
     */
    private fun executeNotContainDownload(url: String, distName: String) {
        val data = DownLoadFileData()
        data.url = url
        data.fileName = distName
        data.listener = object : DownLoadFinishListener {
            override fun onFinish(status: Int, progress: Int) {
                // The listener writes back into the entry it belongs to, so executeContainDownload
                // sees the latest status.
                data.status = status
                data.progress = progress
                if (status == 3) {
                    // Dropping the entry means the next request for this URL creates a new entry
                    // through executeNotContainDownload.
                    removeFileFromList(url, distName)
                    onCacheList("0", "download file fail", data.url)
                    Log.e(TAG, "executeNotContainDownload: download file fail --> " + data.url)
                } else if (status == 4) {
                    Log.e(TAG, "executeNotContainDownload: open file fail --> " + data.url)
                    data.addAgainCount()
                    // 最多重试3次
                    if (data.againCount >= 3) {
                        onCacheList("0", "again download fail", data.url)
                        Log.e(TAG, "executeNotContainDownload: again download fail!")
                    } else {
                        executeContainDownload(url, distName)
                    }
                } else if (status == 2) {
                    onCacheList("1", "success", data.url)
                    removeFileFromList(url, distName)
                    Log.d(TAG, "executeNotContainDownload: download file success --> " + data.url)
                }
            }
        }
        // Added before the download starts so that a retry from the listener, or a repeated
        // request, finds this entry by URL and file name.
        cacheDataList.add(data)
        downLoadFile(url, distName, data.listener)
    }

    internal fun getAudioPath(fileName: String): File {
        return File(PATH, fileName)
    }

    private fun getDownLoadClickData(url: String, fileName: String): DownLoadFileData? {
        for (data in cacheDataList) {
            if (data != null && data.url != null && data.fileName != null) {
                if (url == data.url && fileName == data.fileName) {
                    return data
                }
            }
        }
        return null
    }

    private fun getFileType(filename: String): String {
        // Takes everything after the last dot of the whole string: "a/b.mp3" gives ".mp3",
        // "a/b.mp3?v=2" gives ".mp3?v=2", and a string with no dot gives "".
        val typeIndex = filename.lastIndexOf(".")
        return if (typeIndex == -1) {
            ""
        } else "." + filename.substring(typeIndex + 1)
    }

    private fun isContainData(url: String, fileName: String): Boolean {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return false
        }
        // Matches on both URL and file name, the same rule getDownLoadClickData uses.
        for (data in cacheDataList) {
            if (data != null && data.url != null && data.fileName != null) {
                if (url == data.url && fileName == data.fileName) {
                    return true
                }
            }
        }
        return false
    }

    private fun playMusic(path: String) {
        // A clip already playing is stopped first, which also resets total before it is recomputed
        // below.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopPlayAudio()
        }
        VoicePlayerUtils.getInstance().playVoice(path)
        // The duration is divided by 1000, so a duration of 3500 gives total 3.5, and the posted
        // event carries that value.
        total = VoicePlayerUtils.getInstance().duration / 1000.0f
        EventBus.getDefault().post(AudioPlayEvent(1, total))
        VoicePlayerUtils.getInstance().setVoicePlayerListener(VoicePlayerListenerImpl())
    }

    /**
     * 停止播放音频
     */
    fun stopPlayAudio() {
        total = 0f
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            VoicePlayerUtils.getInstance().stopPlayVoice()
        }
    }

    /**
     * 下载完成后移除列表，防止占用内存
     */
    internal fun removeFileFromList(url: String, fileName: String) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return
        }
        for (data in cacheDataList) {
            if (data != null && data.url != null && data.fileName != null) {
                if (url == data.url && fileName == data.fileName) {
                    // Returning right after remove ends the for-each loop before the iterator
                    // advances, so the ArrayList never throws ConcurrentModificationException;
                    // only the first match is removed.
                    cacheDataList.remove(data)
                    return
                }
            }
        }
    }

    private fun startLoadAudio(url: String) {
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopPlayAudio()
        }
        // Streams straight from the URL while the caching download runs separately, so the first
        // playback does not wait for the file.
        VoicePlayerUtils.getInstance().playNetVoice(url)
        total = VoicePlayerUtils.getInstance().duration / 1000.0f
        EventBus.getDefault().post(AudioPlayEvent(1, total))
        VoicePlayerUtils.getInstance().setVoicePlayerListener(VoicePlayerListenerImpl())
    }

    private fun startLoadFileList(urlList: List<String?>) {
        for (url in urlList) {
            // Null and empty entries are skipped; each remaining URL is cached without playback.
            if (!TextUtils.isEmpty(url)) {
                startLoadSingleFile(url!!, false)
            }
        }
    }

    /**
     * 清空一周以外的音频文件，防止内存过大
     */
    fun deleteFileByWeek() {
        val file = File(PATH)
        if (!file.exists()) {
            return
        }
        // listFiles returns null on an I/O error or when the path is not a directory, which ends
        // the cleanup.
        val files = file.listFiles() ?: return
        for (childFile in files) {
            // Only regular files are checked; subdirectories and their contents are left in place.
            if (childFile.isFile && childFile.exists()) {
                val name = childFile.name
                val old = childFile.lastModified()
                val gone = System.currentTimeMillis() - old
                // Age is measured from the last-modified time: a file untouched for eight days is
                // deleted, and one touched six days ago is kept.
                if (gone > TIME_7_DAYS_IN_MICROSECONDS) {
                    val delete = childFile.delete()
                    Log.d(TAG, "deleteFileByWeek: file = $name delete =  $delete")
                }
            }
        }
    }

    /**
     * 下载音频方法
     *
     * @param urlList 需要下载的音频oss列表
     */
    fun loadUrlList(urlList: List<String?>?) {
        Log.d(TAG, "loadUrlList start")
        // A null or empty list shows a centered toast and caches nothing.
        if (urlList == null || urlList.isEmpty()) {
            ToastManager.getInstance().showToastCenter(Env.getApplicationContext(), "链接为空")
            return
        }
        startLoadFileList(urlList)
    }

    /**
     * 下载+播放单个音频，如果参数needPlay为true不仅下载，同时播放
     *
     * @param url      音频地址
     * @param needPlay 不仅下载同时播放
     */
    fun startLoadSingleFile(url: String, needPlay: Boolean) {
        Log.d(TAG, "startLoadSingleFile: $url")
        // The MD5 gives each URL its own name, so repeating a URL maps to the same cache file and
        // hits the exists() check below.
        val md5 = MD5Util.MD5Encode(url, "UTF-8")
        val chinese = StringUtils.getChinese(url)
        // The cache name is the text StringUtils.getChinese extracts from the URL, then the full
        // MD5 of the URL, then the URL's extension. For example, "单词" + md5 + ".mp3" gives
        // "单词<md5>.mp3".
        val saveName = chinese + md5 + getFileType(url)
        val audioPath = getAudioPath(saveName)
        // A cached file is never downloaded again; with needPlay false this branch only logs.
        if (audioPath.exists()) {
            Log.e(TAG, "file already exist: $url")
            if (needPlay) {
                playMusic(audioPath.absolutePath)
            }
        } else {
            // Playback streams the URL at once, while the download below fills the cache for the
            // next request.
            if (needPlay) {
                startLoadAudio(url)
            }
            Log.d(TAG, "isContainData: " + isContainData(url, saveName))
            // An existing entry is restarted only if it is not mid-download; otherwise a new
            // tracked entry is created.
            if (isContainData(url, saveName)) {
                executeContainDownload(url, saveName)
            } else {
                executeNotContainDownload(url, saveName)
            }
        }
    }
}
