/*
 * Keeps a generated lead id, the "fake source", for each source and sku pair, and regenerates it
 * once it is older than a day. getFakeSource and createFakeLeads read the pair's JSON entry and
 * call cacheNewFakeSource when it is missing, unreadable or stale. cacheNewFakeSource also
 * overwrites the top-level fields that getSource reads. createFakeLeads additionally reports the
 * ids through UploadHubbleStatistical. A separate in-memory guide source is set by
 * recordLearnGuideSource and handed out once by try2GetGuideSource.
 */
package com.callaria.superclass.common.util

import android.content.Context
import android.text.TextUtils
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.source.GUIDE_SOURCE_CACHE
import org.json.JSONObject

/**
 * Data lives in the "NAME_SOURCE" prefs. Each source/sku pair has its own entry under the key
 * "source_skuId", holding JSON with the source, create time, fake source and sku; the newest one's
 * source, create time and fake source are also kept at the top level, for getSource.
 */
object SourceUtils {
    private const val SOURCE_KEY = "KEY_SOURCE"

    private const val FAKE_SOURCE_KEY = "KEY_FAKE_SOURCE"

    private const val CREATE_TIME_KEY = "KEY_CREATE_TIME"

    private const val SKU_KEY = "SP_KEY_SKU"

    private const val PREF_NAME = "NAME_SOURCE"

    /**
     * Equals 86,400,000 ms. Past this age, the fake-source readers regenerate the entry and
     * getSource ignores the stored fake source.
     */
    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    const val CREATE_CID_FREE_SIGN_UP = "10042572948531200"

    const val CREATE_CID_CLZ_DETAIL = "10042576087050240"

    /**
     * Returns the top-level fake source only when both it and the source are non-empty and the
     * create time is within one day; otherwise it returns the plain source, or "" if none was
     * saved. Example: an id saved at time t and read at t plus two days yields the plain source.
     */
    fun getSource(ctx: Context): String {
        val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val millis = System.currentTimeMillis()
        val saveTime = sp.getLong(CREATE_TIME_KEY, -1)
        val source = sp.getString(SOURCE_KEY, "") ?: ""
        val fakeSource = sp.getString(FAKE_SOURCE_KEY, "")
        return when {
            // 首次不返回fakeSource
            saveTime == -1L -> source
            // 超时不返回fakeSource
            millis - saveTime > ONE_DAY_MILLIS -> source
            // 有fakeSource 返回fakeSource
            !TextUtils.isEmpty(fakeSource) && !TextUtils.isEmpty(source) -> "$fakeSource"
            else -> source
        }
    }

    /**
     * Returns "" without touching storage when either argument is empty.
     */
    fun getFakeSource(ctx: Context, source: String?, skuId: String?): String {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(skuId)) return ""
        val safeSource = source ?: ""
        val safeSkuId = skuId ?: ""
        val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val millis = System.currentTimeMillis()
        val cache = sp.getString("${safeSource}_${safeSkuId}", "")
        if (TextUtils.isEmpty(cache)) return cacheNewFakeSource(ctx, safeSource, safeSkuId)
        return try {
            val cacheJson = JSONObject(cache)
            val oldSource = cacheJson.optString(SOURCE_KEY, "")
            // A missing time reads as 0, so the age check below always exceeds a day and the entry
            // is regenerated.
            val saveTime = cacheJson.optLong(CREATE_TIME_KEY, 0)
            var fakeSource = cacheJson.optString(FAKE_SOURCE_KEY, "")
            when {
                // 首次缓存fakeSource
                saveTime == -1L -> {
                    fakeSource = cacheNewFakeSource(ctx, safeSource, safeSkuId)
                }
                // 超时重新缓存 fakeSource
                millis - saveTime > ONE_DAY_MILLIS -> {
                    fakeSource = cacheNewFakeSource(ctx, safeSource, safeSkuId)
                }
                else -> Unit
            }
            // A fresh entry's stored value is returned as is; unlike createFakeLeads, there is no
            // fallback to the source when it is empty.
            fakeSource
        } catch (e: Throwable) {
            e.printStackTrace()
            // Malformed JSON leads to regeneration, which overwrites the unreadable entry.
            cacheNewFakeSource(ctx, safeSource, safeSkuId)
        }
    }

    /**
     * create Fake source.
     */
    fun createFakeLeads(ctx: Context, source: String? = "", skuId: String? = "", skuType: String? = "", fromPage: String): String {
        // Empty inputs return "" and report nothing.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(skuId)) return ""
        val safeSource = source ?: ""
        val safeSkuId = skuId ?: ""
        val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val millis = System.currentTimeMillis()
        val cache = sp.getString("${safeSource}_${safeSkuId}", "") ?: ""
        return if (TextUtils.isEmpty(cache)) {
            // A first-time pair is generated and stored, then reported with the source passed in.
            val fakeSource = cacheNewFakeSource(ctx, safeSource, safeSkuId)
            UploadHubbleStatistical.getInstance().apply {
                put("source_id", safeSource)
                put("business_leads_id", fakeSource)
                put("sku_id", safeSkuId)
                put("skuType", skuType)
                commit(ctx, fromPage)
            }
            fakeSource
        } else {
            try {
                val cacheJson = JSONObject(cache)
                val oldSource = cacheJson.optString(SOURCE_KEY, "")
                val saveTime = cacheJson.optLong(CREATE_TIME_KEY, 0)
                var fakeSource = cacheJson.optString(FAKE_SOURCE_KEY, "")
                when {
                    // 首次缓存fakeSource
                    saveTime == -1L -> {
                        fakeSource = cacheNewFakeSource(ctx, safeSource, safeSkuId)
                    }
                    // 超时重新缓存 fakeSource
                    millis - saveTime > ONE_DAY_MILLIS -> {
                        fakeSource = cacheNewFakeSource(ctx, safeSource, safeSkuId)
                    }
                    // A fresh entry with an empty fake source falls back to the plain source. That
                    // fallback is returned and reported but not stored.
                    TextUtils.isEmpty(fakeSource) -> {
                        fakeSource = safeSource
                    }
                    else -> Unit
                }
                UploadHubbleStatistical.getInstance().apply {
                    // Reports the source read from the entry rather than the argument.
                    put("source_id", oldSource)
                    put("business_leads_id", fakeSource)
                    put("sku_id", safeSkuId)
                    put("skuType", skuType)
                    commit(ctx, fromPage)
                }
                fakeSource
            } catch (e: Throwable) {
                e.printStackTrace()
                // On a parse failure the entry is regenerated, but nothing is reported on this
                // path.
                cacheNewFakeSource(ctx, safeSource, safeSkuId)
            }
        }
    }

    private fun cacheNewFakeSource(ctx: Context, source: String?, skuId: String?): String {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(skuId)) return ""
        val millis = System.currentTimeMillis()

        // The id joins the source, device id, millis and sku with underscores. For example, source
        // "a" and sku "s1" at millis 1000 give "a_<deviceId>_1000_s1".
        val fakeSource = "${source}_${DeviceUtils.getDeviceId(ctx)}_${millis}_$skuId"

        val jsonObject = JSONObject().apply {
            put(SOURCE_KEY, source)
            put(CREATE_TIME_KEY, millis)
            put(FAKE_SOURCE_KEY, fakeSource)
            put(SKU_KEY, skuId)
        }

        val sharedPreferences = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // One edit writes both the pair entry and the top-level fields. getSource therefore
        // follows whichever pair was generated last.
        sharedPreferences.edit().putString("${source}_${skuId}", jsonObject.toString())
            .putString(SOURCE_KEY, source).putLong(CREATE_TIME_KEY, millis).putString(FAKE_SOURCE_KEY, fakeSource).apply()
        return fakeSource
    }

    // 最近一次学习引导链接
    private var guideSourceCache = GUIDE_SOURCE_CACHE

    // save the newest guide link.
    fun recordLearnGuideSource(source: String?) {
        // A null or blank source keeps the previous value.
        if (source.isNullOrBlank()) return
        guideSourceCache = source
    }

    // try to get Guide Source with One time.
    fun try2GetGuideSource(): String {
        // After a read clears the cache, calls fall back to GUIDE_SOURCE_CACHE until a new source
        // is recorded.
        if (TextUtils.isEmpty(guideSourceCache)) {
            return GUIDE_SOURCE_CACHE
        }
        // Returns the current value and then clears it, so each recorded source is handed out at
        // most once.
        return guideSourceCache.also {
            guideSourceCache = ""
        }
    }
}
