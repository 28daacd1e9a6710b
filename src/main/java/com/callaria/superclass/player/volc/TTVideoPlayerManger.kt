/*
 * Keeps the video engine SDK set up for the app, and all playback-side calls go through one flag.
 * init reads the app id and license URI, creates a cache folder, starts the SDK environment, sets
 * the user id on the log instance and only then marks itself ready. Until that succeeds, enable()
 * is false, so every other method except release (which relies on its helpers' checks) returns or
 * does nothing. configPreload turns video models into direct-URL strategy sources, picking the
 * H.265 URL when hardware decoding is allowed. release clears strategies first, then caches.
 */
package com.callaria.superclass.player.volc

import android.widget.FrameLayout
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.AppUtil
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.model.PlayVideoModel
import com.pandora.common.applog.AppLogWrapper
import com.pandora.common.env.config.Config
import com.pandora.common.env.config.VodConfig
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.TTVideoEngineInterface
import com.ss.ttvideoengine.source.DirectUrlSource
import com.ss.ttvideoengine.source.strategy.CodecStrategy
import com.ss.ttvideoengine.strategy.StrategyManager
import com.ss.ttvideoengine.strategy.source.StrategySource
import java.io.File

object TTVideoPlayerManger {

    /**
     * Set only as the last step of a successful init and never reset, so release does not disable
     * the other methods.
     */
    private var initialized = false

    private val logTag = "TTVideoPlayerManger"

    private fun clearCaches() {
        if (!enable()) return
        TTVideoEngine.clearAllCaches(true)
    }

    private fun clearStrategies() {
        if (!enable()) return
        TTVideoEngine.clearAllStrategy()
    }

    fun configPreRender() {
        if (!enable()) return
        MyLogger.d(logTag, "configPreRender")
    }

    /**
     * With append false the new list replaces the engine's strategy sources; with true it is added
     * to them; an empty list or an uninitialized manager only logs and returns.
     */
    fun configPreload(list: List<PlayVideoModel>, append: Boolean = false) {
        if (!enable() || list.isEmpty()) {
            MyLogger.d(logTag, "try configPreload not size: ${list.size}")
            return
        }
        MyLogger.d(logTag, "configPreload list: $list")
        try {
            //策略预取的时候是否预加载
            TTVideoEngine.enableEngineStrategy(1, 0)
            val sources: List<StrategySource> = list.map { video ->
                val url = if (isSupportH265Hardware() && video.urlH265.isNotBlank())
                    video.urlH265 else video.url
                // Each source is keyed by the video id and holds one URL item whose cache key is
                // the MD5 of the chosen URL, so the H.265 and plain URLs of one video are cached
                // under different keys.
                DirectUrlSource.Builder()
                    .setVid(video.id)
                    .addItem(
                        DirectUrlSource.UrlItem.Builder()
                            .setUrl(url)
                            .setCacheKey(TTVideoEngine.computeMD5(url))
                            .build()
                    )
                    .build()
            }
            if (append) {
                TTVideoEngine.addStrategySources(sources)
            } else {
                TTVideoEngine.setStrategySources(sources)
            }
        } catch (e: Exception) {
            // Failures while building or setting sources are swallowed and logged, so a preload
            // problem never reaches the caller.
            e.printStackTrace()
            MyLogger.d(logTag, "configPreload exception: ${e.message}")
        }
    }

    fun enable(): Boolean = initialized

    /**
     * A blank app id or license URI, or any exception, returns before initialized is set, so the
     * manager stays disabled and init can be called again.
     */
    fun init(userUniqueId: String) {
        try {
            val appId = IAppContext.get().getTTVideoAppId()
            val licenseUri = IAppContext.get().getTTVideoLicenseUri()
            if (appId.isBlank() || licenseUri.isBlank()) {
                MyLogger.d(logTag, "init appId is blank")
                return
            }
            MyLogger.d(logTag, "init $appId $licenseUri")
            StrategyManager.setVersion(2)

            val application = IAppContext.getApplication()

            //初始化缓存, 存储到应用沙盒中
            val cachePath = File(application.cacheDir, "video_cache")
            if (!cachePath.exists()) {
                cachePath.mkdirs()
            }
            // 800 * 1024 * 1024 is 838,860,800 bytes, which still fits in an Int.
            val vodConfig = VodConfig.Builder(application)
                .setCacheDirPath(cachePath.absolutePath)
                .setMaxCacheSize(800 * 1024 * 1024)
                .build()

            com.pandora.common.env.Env.init(
                Config.Builder()
                    .setApplicationContext(application)
                    .setAppID(appId)
                    .setAppName(IAppContext.get().getAppLabel())
                    .setAppVersion(AppUtil.getVersionNameDirectly(application))
                    .setAppChannel(Env.getChannel())
                    .setLicenseUri(licenseUri)
                    .setVodConfig(vodConfig)
                    .build()
            )
            // The user id is set only when the log instance exists and the id is non-blank; a
            // blank id leaves it unset until onUserLogin.
            val instance = AppLogWrapper.getAppLogInstance()
            if (instance != null) {
                if (userUniqueId.isNotBlank())
                    instance.setUserUniqueID(userUniqueId)
            }
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
            MyLogger.d(logTag, "init failed ${e.message}")
        }
    }

    fun initDebugTool(container: FrameLayout) {

    }

    fun isSupportH265Hardware(): Boolean {
        MyLogger.d(logTag, "isSupportH265Hardware:  switchH265 = ${CommonRockHelper.switchH265()}")
        // Returns false before init or when the remote switch is off, without asking the decoder.
        if (!enable() || !CommonRockHelper.switchH265()) {
            return false
        }
        return CodecStrategy.Decoder.isSupport(CodecStrategy.Dimension.h265_HARDWARE)
    }

    fun setTTVideoEngine(engine: TTVideoEngineInterface) {

    }

    fun onUserLogin(userUniqueId: String) {
        if (!enable()) return
        AppLogWrapper.getAppLogInstance()?.setUserUniqueID(userUniqueId)
    }

    fun onUserLogout() {
        if (!enable()) return
        // Logging out clears the user id by setting it to null.
        AppLogWrapper.getAppLogInstance()?.setUserUniqueID(null)
    }

    /**
     * Needs no enable check of its own, because each helper returns early before init.
     */
    fun release() {
        clearStrategies()
        clearCaches()
    }

    fun releaseDebugTool() {

    }
}
