/*
 * Preloads media URLs through the Aliyun MediaLoader and turns its listener callbacks into a
 * boolean result for each call. Callers waiting on the same URL are grouped in mConverterMap.
 * notifyAll resumes the whole group at once and passes the outcome on to onPlayListener. URLs that
 * loaded successfully are kept in mPreloadRecordMap, so later calls for them return true straight
 * away. That record is saved by record() and read back when the object is first initialised.
 */
package com.ixtavan.syrabex.course.utils

import androidx.media3.datasource.DataSource
import com.aliyun.loader.MediaLoader
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.manager.LivePreLoadListener
import java.util.concurrent.ConcurrentHashMap

object AliPreloadUtil {
    const val TAG = "AliPreloadUtil"

    /**
     * Each URL maps to every converter waiting on it, so a second call for a URL already loading
     * joins the same set and gets the same outcome.
     */
    private val mConverterMap = ConcurrentHashMap<String, HashSet<MyAsyncToSyncConverter<Boolean>>>()
    /**
     * Only key presence matters; every stored value is true.
     */
    private val mPreloadRecordMap= ConcurrentHashMap<String, Boolean>()
    /**
     * The listener is attached on first access, so no callbacks arrive until a load or cancel
     * first touches mediaLoader.
     */
    private val mediaLoader by lazy { MediaLoader.getInstance().setOnLoadStatusListener(mListener); MediaLoader.getInstance() }
    private var cacheFactory: DataSource.Factory? = null

    /**
     * Seeds the record from the string set written by record(), so URLs preloaded in an earlier
     * session return true without loading.
     */
    init {
        MMKVManager.configMMKV.decodeStringSet("live_preload_record")?.let {
            for (url in it) {
                mPreloadRecordMap[url] = true
            }
        }
    }

    /**
     * Only a true result is recorded; a failed URL stays eligible for another attempt.
     */
    fun loadVideoToPrepared(url: String, preloadTime: Long = 5000, overTimeLong: Long = Integer.MAX_VALUE.toLong()): Boolean {
        mPreloadRecordMap[url]?.let { return true }
        val res = innerLoadVideoToPrepared(url, preloadTime, overTimeLong)
        if (res) {
            mPreloadRecordMap[url] = true
        }
        return res
    }

    private fun innerLoadVideoToPrepared(url: String, preloadTime: Long = 5000, overTimeLong: Long = Integer.MAX_VALUE.toLong()): Boolean {
        // Empty or "-" URLs fail without reaching the loader, and notifyAll still resumes any
        // caller already waiting on that URL and informs onPlayListener.
        if (url.isEmpty() || url == "-") {
            notifyAll(url, false)
            return false
        }
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared -> url=$url")
        val converter = MyAsyncToSyncConverter<Boolean>()
        // The converter is registered before load starts, so a callback fired during load can
        // already find it.
        addConverter(url, converter)
        // Returns whatever asyncToSync yields for the load call and overTimeLong, with null taken
        // as false.
        return converter.asyncToSync({
            try {
                mediaLoader.load(url, preloadTime)
            } catch (e: Exception) {
                XLog.d("loadVideoToPrepared", "loadVideoToPrepared error")
                // A load that throws is settled as a failure for every caller waiting on this URL.
                notifyAll(url, false)
            }
        }, overTimeLong) ?: false
    }


    internal val mListener = object : MediaLoader.OnLoadStatusListener {
        override fun onError(url: String, code: Int, msg: String) {
            XLog.d("loadVideoToPrepared", "loadVideoToPrepared onError $url : $msg $code")
            // error code -300 still counts as loaded
            if (code == -300) {
                notifyAll(url, true)
            } else {
                notifyAll(url, false)
            }
        }

        override fun onCompleted(url: String) {
            XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCompleted $url")
            notifyAll(url, true)
        }

        override fun onCanceled(url: String) {
            XLog.d("AliPreloadUtil", "loadVideoToPrepared onCanceled $url ")
            notifyAll(url, false)
        }

    }

    /**
     * Shares the object lock with notifyAll, so a converter cannot be added while its URL's set is
     * being resumed and removed.
     */
    @Synchronized
    private fun addConverter(url: String, myAsyncToSyncConverter: MyAsyncToSyncConverter<Boolean>) {
        if (!mConverterMap.containsKey(url)) {
            mConverterMap.put(url, HashSet())
        }
        mConverterMap[url]?.add(myAsyncToSyncConverter)
    }

    @Synchronized
    internal fun notifyAll(url: String, success: Boolean) {
        mConverterMap[url]?.forEach {
            it.resume(success)
        }
        // After removal, a late callback for the same URL finds no converters but still reaches
        // onPlayListener.
        mConverterMap.remove(url)
        onPlayListener?.onPreloadFinished(url, success)
    }

    /**
     * Room id of the live course that is being played first in this session.
     */
    var firstPlayLiveId: String = ""

    /**
     * Told of each finished preload while a live course is open.
     */
    var onPlayListener: LivePreLoadListener? = null

    /**
     * The live course whose media the preloads are for.
     */
    var nextRoomId: LiveCourseInfoDto? = null

    /**
     * Cancels every preload still in progress; its waiting callers resume with false.
     */
    fun stopPreLoad() {
        XLog.d(TAG, "stopPreLoad ${mConverterMap.keys.size}")
        // Keys are copied first because notifyAll removes entries during the loop.
        for (url in mConverterMap.keys.toList()) {
            mediaLoader.cancel(url)
            notifyAll(url, false)
        }
    }
    fun record() {
        // Persists only the URLs; loadVideoToPrepared reads nothing but their presence.
        MMKVManager.configMMKV.encode("live_preload_record", mPreloadRecordMap.keys)
    }

    fun clearRecord() {
        // Empties both the in-memory record and the stored set, so every URL loads again.
        mPreloadRecordMap.clear()
        MMKVManager.configMMKV.encode("live_preload_record", HashSet<String>())
    }
}
