/*
 * Keeps a singleton that preloads videos through MediaData and tracks the preloaded entries in an
 * LRU cache, keyed by the caller's key or else by the URL. The init block runs on first access: it
 * reads a remote toggle. Only when that toggle is allowed and has a non-blank allow_page does it
 * initialize MediaData and size the cache. preLoadVideo checks the page type against allow_page,
 * asks MediaData for a download id and a play URL, and caches the result. getPreloadUrl only reads
 * that cache. Evicting an entry removes its MediaData download.
 */
package com.callaria.superclass.manager

import android.os.Environment
import android.os.StatFs
import android.util.LruCache

import com.ixtavan.dov.data.MediaData
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.model.PreLoadCacheData

object VideoPreloadCacheManager {

    private const val TAG = "VideoPreloadCacheManager"

    /**
     * 100 MiB, which is 104,857,600 bytes; it is both the fallback when StatFs fails and the cap
     * on the storage budget.
     */
    private const val DEFAULT_ROM_SIZE = 100 * 1024 * 1024L

    /**
     * The starting capacity of 20 is replaced by max_preload_num during init; sizeOf returns 1, so
     * capacity counts entries rather than bytes.
     */
    private val videoLruCache = object : LruCache<String, PreLoadCacheData>(20) {
        override fun entryRemoved(evicted: Boolean, key: String?, oldValue: PreLoadCacheData?, newValue: PreLoadCacheData?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            // Runs on eviction, replacement or removal; the old entry's fid is used to remove its
            // download from MediaData.
            oldValue?.let { data ->
                MediaData.getInstance().removeDownload(data.fid, true)
            }
            MyLogger.d("PreloadDebug","entryRemoved: key=$key, oldValue=$oldValue newValue=$newValue")
        }

        override fun sizeOf(key: String, value: PreLoadCacheData): Int {
            return 1
        }
    }

    @Volatile
    private var careToggle: Toggle? = null

    @Volatile
    private var initialized = false

    private fun getAvailableRomSize(): Long {
        return try {
            StatFs(Environment.getDataDirectory().path).let {
                // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
                // gives 4,096,000.
                it.availableBlocksLong * it.blockSizeLong
            }
        } catch (e: Exception) {
            if (Env.isDebug) {
                e.printStackTrace()
            }
            DEFAULT_ROM_SIZE
        }
    }

    init {
        val availROMSize: Long
        val path = (IAppContext.application.filesDir?.absolutePath ?: "") + "/CareDOVLog"
        MyLogger.d(TAG, "initDovCache: path=$path")
        // The budget is the smaller of the free space and 100 MiB: 2 GiB free gives 100 MiB, while
        // 50 MiB free gives 50 MiB.
        availROMSize = getAvailableRomSize().coerceAtMost(DEFAULT_ROM_SIZE)
        MyLogger.d(TAG, "initDovCache: path=$path, availROMSize=$availROMSize")
        careToggle = RockUtils.getSyncToggle(RockToggleName.Care_Data_Source_Setting)
        if(allowToggle()){
            careToggle?.params?.let {
                MyLogger.d(TAG,"initDovCache: params=${CommonDataUtils.getJsonStringByObject(it)}")
                MediaData.getInstance().init(path, availROMSize, it)
                //更新缓存key个数
                val cacheSize = (it["max_preload_num"] ?: "5").toIntOrNull() ?: 5
                videoLruCache.resize(cacheSize)
                // This flag is set only on this path; otherwise preLoadVideo always returns null.
                initialized = true
            }
        }else{
            MyLogger.d(TAG, "initDovCache: fail , rock is false")
        }
    }


    private fun isPreloadTypeAllowed(type: String): Boolean {
        // A blank type is rejected first, because every string contains the empty string.
        if(type.isBlank()){
           return false
        }
        // This is a substring match, so the type "home" is accepted when allow_page is
        // "homepage,detail".
        return (careToggle?.params?.get("allow_page") ?: "").let {
            careToggle?.isAllow() == true && it.contains(type)
        }
    }

    fun allowToggle(): Boolean {
        return (careToggle?.params?.get("allow_page") ?: "").let {
            careToggle?.isAllow() == true && it.isNotBlank()
        }
    }

    val hasInitialized: Boolean
        get() = initialized

    fun getPreloadUrl(url: String, key: String? = null): String? {
        if (url.isBlank()) {
            return null
        }
        // A hit returns the cached play URL rather than the original, and it also counts as a use
        // in LRU order.
        return videoLruCache[key ?: url]?.url
    }

    @JvmOverloads
    fun preLoadVideo(url: String, type: String, key: String? = null): PreLoadCacheData? {
        if (!initialized || !isPreloadTypeAllowed(type) || url.isBlank()) {
            return null
        }
        val k = key ?: url
        // A repeated call with the same key returns the existing entry without starting another
        // load.
        videoLruCache[k]?.let {
            return it
        }
        val fid: Int
        val cacheUrl: String
        try {
            // The MD5 of the key, or of the URL, is passed to load; debug builds rethrow any
            // error, while other builds return null.
            fid = MediaData.getInstance().load(url,MD5Util.MD5Encode(key ?: url,"UTF-8"),0)
            cacheUrl = MediaData.getInstance().getPlayUrl(fid) ?: ""
        } catch (err: Exception) {
            if (Env.isDebug) {
                throw err
            }
            return null
        }
        // A negative fid or a blank play URL counts as not cached, and nothing is stored.
        if (fid < 0 || cacheUrl.isBlank()) {
            MyLogger.d("PreloadDebug ","没有缓存")
            return null
        }
        MyLogger.d("PreloadDebug","preLoadVideo: fid=$fid, cacheUrl=$cacheUrl originUrl=$url")
        // The original URL is appended to the play URL as a url query parameter before the entry
        // is cached under the key.
        val data = PreLoadCacheData(fid, "$cacheUrl&url=$url")
        videoLruCache.put(k, data)
        return data
    }


}
