/*
 * Builds the home tab list from a downloaded package bundle and a JSON tab config kept in shared
 * preferences and refreshed from a remote API. loadTabFromCms resolves the bundle through the
 * stored config's packageId and starts an asynchronous request for a newer config. It returns tabs
 * only when the stored config's packageVersion matches the bundle version. A config fetched by
 * that request is saved for later calls; the call that started it does not use it.
 */
package com.valdenix.tab.logic

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.tab.api.TabApiService
import com.valdenix.tab.data.CmsTabConfig
import com.valdenix.tab.data.TabEntity
import com.callaria.pkgmanager.GTPkgManager
import com.callaria.pkgmanager.bundle.GTBundle
import com.callaria.superclass.JsonUtils
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.pkgmanager.PackageManager
import kotlinx.coroutines.launch
import java.io.File

object CmsTabManager {

    private const val LOG_TAG = "CmsTabManager"
    private const val LOCAL_CONFIG_KEY = "local_cms_config"
    /**
     * Cached bundle, reused while bundleLoaded is true and the package manager reports it has
     * initialised.
     */
    private var cmsBundle: GTBundle? = null
    private var bundleLoaded: Boolean = false
    private val remoteDataSource: TabApiService by lazy {
        APIFactory.getMoshiApiService(TabApiService::class.java)
    }

    /**
     * In-memory config, set only by saveLocalConfig; while it is null, getLocalConfig parses
     * preferences again on every call.
     */
    private var localConfig: CmsTabConfig? = null


    /**
     * Returns an empty list when the bundle is missing, disabled or has a blank path, or the path
     * is not a directory. It also does so when the stored config is absent or its packageVersion
     * differs from the bundle version, for example config 3 against bundle 4.
     */
    fun loadTabFromCms(context: Context): List<TabEntity> {
        val loadCmsBundle = loadCmsBundle()
        // This is started before the checks and not awaited, so its result cannot change this
        // call's return value.
        requestCmsTabApi(context)
        Log.e(LOG_TAG, "try to loadTabFromCms filePath = ${loadCmsBundle?.filePath}")

        if (loadCmsBundle != null && !loadCmsBundle.filePath.isNullOrBlank() && !loadCmsBundle.isDisable) {
            if (getLocalConfig() == null || getLocalConfig()?.packageVersion?.equals(loadCmsBundle.version) != true) {
                Log.e(LOG_TAG, "config is null or bundle version is not equal")
            } else if (File(loadCmsBundle.filePath!!).isDirectory) {
                Log.d(LOG_TAG, "load tab from cms")
                val localConfig = getLocalConfig()
                if (localConfig != null) {
                    return buildTabEntities(localConfig, context, loadCmsBundle)
                }
                return emptyList()
            }
        }

        Log.d(LOG_TAG, "loadTabFromLocal")
        return emptyList()
    }

    /**
     * Icon, selected icon and animation paths join the bundle directory with the config's relative
     * names, so filePath /data/pkg and tabIcon home.png give /data/pkg/home.png. The title colors
     * come from the shared tabConfig, so every tab gets the same pair.
     */
    private fun buildTabEntities(
        cmsTabConfig: CmsTabConfig,
        context: Context,
        bundle: GTBundle
    ): ArrayList<TabEntity> {

        val tabSpecialConfigList = cmsTabConfig.tabConfig.tabSpecialConfigList
        val tabEntityList = tabSpecialConfigList.map { config ->
            TabEntity().apply {
                tabTitle = config.tabTitle
                tabPage = config.tabPage
                tabFlag = config.tabFlag

                val iconPath = "${bundle.filePath}/${config.tabIcon}"
                val selectedIconPath = "${bundle.filePath}/${config.selectedIcon}"
                tabDisplayIcon = getSelectDrawable(config.tabFlag, selectedIconPath, iconPath)
                tabNameColor =
                    getSelectTextColor(cmsTabConfig.tabConfig.titleColor, cmsTabConfig.tabConfig.selectedTitleColor)
                // A blank selectedAnimation leaves tabDisplayAnimFile at its default instead of
                // pointing at the bundle directory itself.
                if (!config.selectedAnimation.isBlank()) {
                    val selectAnimationPath = "${bundle.filePath}/${config.selectedAnimation}"
                    tabDisplayAnimFile = getTabAnimation(config.tabFlag, selectAnimationPath)
                }
            }
        }

        val tabList = ArrayList<TabEntity>()
        tabEntityList.mapNotNullTo(tabList) {
            if (isFragmentInstantiable(context, it)) {
                it
            } else {
                null
            }
        }
        return tabList
    }

    /**
     * Tests the page by actually creating a Fragment from the class name. Any exception, such as a
     * missing class or no public no-arg constructor, yields false. An empty tabPage fails without
     * trying.
     */
    private fun isFragmentInstantiable(context: Context, tabEntity: TabEntity): Boolean {
        if (TextUtils.isEmpty(tabEntity.tabPage)) {
            return false
        } else {
            return try {
                Fragment.instantiate(context, tabEntity.tabPage)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private fun loadCmsBundle(): GTBundle? {
        // Re-queries while the package manager is not yet initialised, so a lookup made before
        // init is retried. The packageId comes from the stored config and is null when none has
        // been saved.
        if (!bundleLoaded || !PackageManager.alreadyInit) {
            Log.d(LOG_TAG,"cmsTabConfig?.packageId = ${  getLocalConfig()?.packageId}")
            cmsBundle = GTPkgManager.getPkg(getLocalConfig()?.packageId)
        }
        Log.d(LOG_TAG,"cmsBundle is null = ${cmsBundle== null}")
        bundleLoaded = true
        return cmsBundle
    }

    private fun requestCmsTabApi(context: Context) {
        if (context is LifecycleOwner){
            // Runs in the lifecycle's coroutine scope, so the request is cancelled if the owner is
            // destroyed; a context that is not a LifecycleOwner sends no request.
            context.lifecycle.coroutineScope.launch{
                val configVersion = getLocalConfig()?.configVersion ?: ""
                val result = apiCall {
                    getTabApiService().getCmsConfigData(configVersion = configVersion)
                }
                if(result is Success){
                    val cmsTabConfig = result.data
                    // Only a response flagged hasVersionChange with at least one tab entry
                    // replaces the stored config; failures and unchanged versions leave it as it
                    // is.
                    if (cmsTabConfig == null || !cmsTabConfig.hasVersionChange||cmsTabConfig.tabConfig.tabSpecialConfigList.isEmpty()) {
                        Log.e(LOG_TAG,"cmsTabConfig is null or tabSpecialConfigList is empty")
                    } else {
                        Log.d(LOG_TAG,"requestCmsTabApi success save to local")
                        saveLocalConfig(cmsTabConfig)
                    }
                }
            }
        }
    }

    private fun getTabApiService() = remoteDataSource


    private fun getLocalConfig(): CmsTabConfig? {
        return localConfig ?: run {
            // Newlines are stripped before parsing, a missing key reads as an empty string, and a
            // parse result that is not a CmsTabConfig becomes null.
            val localJsonStr = Storage.getCommonPrefs().getString(LOCAL_CONFIG_KEY, "").replace("\n", "")
            val cmsTabConfig = JsonUtils.getObjectByJsonString(localJsonStr, CmsTabConfig::class.java) as? CmsTabConfig
            Log.e(LOG_TAG,"local tab is null = ${cmsTabConfig == null}")
            cmsTabConfig
        }
    }

    private fun saveLocalConfig(value: CmsTabConfig) {
        // Setting the field first lets later getLocalConfig calls return this object without
        // reading preferences.
        localConfig = value
        Storage.getCommonPrefs().putString(LOCAL_CONFIG_KEY, JsonUtils.getJsonStringByObject(value))
    }
}
