/*
 * Holds the app's single React Native host and the one-time native setup it depends on. The host
 * is built lazily on first access to mReactNativeHost, runs Hermes with the new architecture, and
 * takes its modules from the lazily built packages list. ensureInitialized starts SoLoader and the
 * new-architecture entry point once, guarded by a volatile flag and a lock. init runs that setup
 * and then asks ReactViewCachePool to prefill views, skipping the prefill if setup failed. A
 * synchronized map separately tracks fragments by key through weak references.
 */
package com.callaria.superclass

import android.app.Application
import androidx.fragment.app.Fragment
import com.BV.LinearGradient.LinearGradientPackage
import com.airbnb.android.react.lottie.LottiePackage
import com.corbt.keepawake.KCKeepAwakePackage
import com.dylanvann.fastimage.FastImageViewPackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.common.SurfaceDelegateFactory
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.callaria.rnvideo.ReactVideoPackage
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.components.MyMainPackageConfig
import com.callaria.superclass.packages.GTAccountInfoPackage
import com.callaria.superclass.packages.GTAppInfoPackage
import com.callaria.superclass.packages.GTLiveRNApiPackage
import com.callaria.superclass.packages.GTNativeIntentPackage
import com.callaria.superclass.packages.GTNetworkPackage
import com.callaria.superclass.packages.GTReanimatedPackage
import com.callaria.superclass.packages.GTTrackerPackage
import com.callaria.superclass.packages.GTWeChatPackage
import com.callaria.superclass.rnproxy.GTSurfaceDelegateFactory
import com.callaria.xzwebview.ReactXzWebViewPackage
import com.horcrux.svg.SvgPackage
import com.oblador.vectoricons.VectorIconsPackage
import com.reactnative.pulltorefresh.PullToRefreshPackage
import com.reactnativepagerview.PagerViewPackage
import com.rnfs.RNFSPackage
import com.rnim.rn.audio.ReactNativeAudioPackage
import com.pelvanex.SvgaPackage
import com.rnziparchive.RNZipArchivePackage
import com.shopify.reactnative.flash_list.ReactNativeFlashListPackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.zmxv.RNSound.RNSoundPackage
import io.sentry.react.RNSentryPackage
import org.reactnative.maskedview.RNCMaskedViewPackage
import org.wonday.orientation.OrientationPackage
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedHashMap

object ReactNativeManager {

    /**
     * Built once, on first read, from IAppContext.application; ReactViewCachePool starts every
     * root view with this host's reactInstanceManager.
     */
    val mReactNativeHost: DefaultReactNativeHost by lazy {
        object : DefaultReactNativeHost(IAppContext.application) {
            override fun getUseDeveloperSupport(): Boolean {
                return Env.isDebug
            }

            override fun getPackages(): List<ReactPackage> {
                return ReactNativeManager.packages
            }

            override fun getJSMainModuleName(): String {
                return "/src/accessories/modo/index"
            }

            override fun getBundleAssetName(): String? {
                return super.getBundleAssetName()
            }

            override val isNewArchEnabled: Boolean
                get() = true

            override val isHermesEnabled: Boolean
                get() = true

            override fun getSurfaceDelegateFactory(): SurfaceDelegateFactory? {
                return GTSurfaceDelegateFactory()
            }

            override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory {
                return HermesExecutorFactory()
            }
        }
    }

    /**
     * Each package here exposes its native modules and views to JavaScript; the list is built
     * once, and getPackages returns that same instance on every call.
     */
    val packages: List<ReactPackage> by lazy {
        listOf<ReactPackage>(
            MyMainPackageConfig(null),
            GTNativeIntentPackage(),
            GTNetworkPackage(),
            GTAppInfoPackage(),
            GTAccountInfoPackage(),
            GTTrackerPackage(),
            GTLiveRNApiPackage(),
            GTWeChatPackage(),
            ReactNativeFlashListPackage(),
            LinearGradientPackage(),
            SafeAreaContextPackage(),
            RNScreensPackage(),
            VectorIconsPackage(),
            SvgPackage(),
            SvgaPackage(),
            OrientationPackage(),
            RNGestureHandlerPackage(),
            PagerViewPackage(),
            RNSentryPackage(),
            ReactVideoPackage(),
            LottiePackage(),
            RNSoundPackage(),
            GTReanimatedPackage(),
            RNCMaskedViewPackage(),
            FastImageViewPackage(),
            PullToRefreshPackage(),
            RNFSPackage(),
            RNZipArchivePackage(),
            ReactNativeAudioPackage(),
            ReactXzWebViewPackage(),
            KCKeepAwakePackage(),
        )
    }

    /**
     * Values are weak references, so an entry can outlive its fragment and then yield null from
     * get(). The map locks on each single call, but iterating it still needs a lock on the map
     * itself. LinkedHashMap keeps the keys in insertion order.
     */
    @JvmField
    val currentFragmentMap = Collections.synchronizedMap(LinkedHashMap<String, WeakReference<Fragment>>())

    fun addFragment(key: String, fragment: Fragment) {
        // Adding under an existing key replaces the earlier reference.
        currentFragmentMap[key] = WeakReference(fragment)
    }

    fun removeFragment(key: String) {
        // Removing an absent key does nothing.
        currentFragmentMap.remove(key)
    }

    @Volatile
    private var initialized = false

    /**
     * 初始化 SoLoader 与新架构入口，只执行一次
     */
    fun ensureInitialized(context: Application) {
        // This is the fast path without locking; because the flag is volatile, a write made inside
        // the lock is visible here.
        if (initialized) return
        synchronized(this) {
            // The flag is checked again because another thread may have finished setup while this
            // one waited for the lock.
            if (initialized) return
            try {
                MyLogger.d("tester", "RN 初始化")
                Tracker.d("RN 初始化").trackToBizTable()
                // SoLoader has to be initialized before any native code loads, so this call comes
                // first.
                SoLoader.init(context, false)
                DefaultNewArchitectureEntryPoint.load(true, false)
                // The flag is set only after both calls succeed. A failure leaves it false, so the
                // next call retries the whole setup.
                initialized = true
            } catch (e: Exception) {
                if (Env.isDebug) {
                    e.printStackTrace()
                }
                // The error is reported rather than rethrown, so callers learn about success only
                // through the flag.
                BuglyUtil.postCatchedException(e)
            }
        }
    }

    /**
     * ensureInitialized 之后预热 ReactRootView 缓存池
     */
    @Synchronized
    fun init(context: Application) {
        // Both this method and ensureInitialized lock on this object, so their setup steps never
        // run at the same time. The lock is reentrant, so the nested call does not block.
        ensureInitialized(context)
        // Prefilling is skipped after a failed setup.
        if (initialized) {
            try {
                ReactViewCachePool.preLoad()
            } catch (e: Exception) {
                if (Env.isDebug) {
                    e.printStackTrace()
                }
                BuglyUtil.postCatchedException(e)
            }
        }
    }
}
