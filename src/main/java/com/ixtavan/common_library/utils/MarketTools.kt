package com.ixtavan.common_library.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager

/**
 * @Description : 跳转应用市场工具类
 */
object MarketTools {

    /**
     * The target app's package name is appended to this prefix to form the details URI.
     */
    private const val schemaUrl = "market://details?id="

    // 钉钉
    const val SCHEMA_URL_DINGDING = "com.alibaba.android.rimet"

    const val TAG = "MarketTools"

    const val ANZHI_PACKAGE_NAME = "com.goapk.market"
    const val PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant"
    const val QH360_PACKAGE_NAME = "com.qihoo.appstore"
    const val WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2"
    const val ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market"
    const val OPPO_PACKAGE_NAME = "com.oppo.market"
    const val OPPO_PACKAGE_NAME2 = "com.heytap.market"
    const val HUAWEI_PACKAGE_NAME = "com.huawei.appmarket"
    const val XIAOMI_PACKAGE_NAME = "com.xiaomi.market"
    const val MEIZU_PACKAGE_NAME = "com.meizu.mstore"
    const val VIVO_PACKAGE_NAME = "com.bbk.appstore"
    const val LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore"
    const val GOOGLE_PACKAGE_NAME = "com.android.vending"
    const val MEITU_PACKAGE_NAME = "com.android.mobile.appstore"
    const val NIUBIA_PACKAGE_NAME = "com.nubia.neostore"
    const val TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader"
    const val BAIDU_PACKAGE_NAME = "com.baidu.appsearch"
    const val ZTE_PACKAGE_NAME = "zte.com.market"
    /**
     * Holds the same package as GOOGLE_PACKAGE_NAME.
     */
    const val SUONI_PACKAGE_NAME = "com.android.vending"

    /**
     * getBrandName matches brands with its own string literals, not with these constants, so
     * editing a value here does not change that mapping. ZUK and HTC have no entry there and map
     * to an empty package.
     */
    const val ZUK_BRAND = "ZUK"
    const val SONY_BRAND = "SONY"
    const val HTC_BRAND = "HTC"
    const val VIVO_BRAND = "VIVO"
    const val OPPO_BRAND = "OPPO"
    const val ONE_PLUS_BRAND = "ONEPLUS"
    const val HONOR_BRAND = "HONOR"
    const val HUAWEI_BRAND = "HUAWEI"
    const val XIAOMI_BRAND = "XIAOMI"
    const val MEIZU_BRAND = "MEIZU"
    const val QH360_BRAND = "360"
    const val LENOVO_BRAND = "LENOVO"
    const val GOOGLE_BRAND = "GOOGLE"
    const val MEITU_BRAND = "MEITU"
    const val ZTE_BRAND = "ZTE"
    const val NIUBIA_BRAND = "NUBIA"
    const val XIAOLAJIAO_BRAND = "XIAOLAJIAO"


    /**
     * Returns true only when the channel's store is installed and startActivity succeeded. A
     * channel that matches no branch returns false.
     */
    fun gotoAppStore(channel: String, context: Context, packageName: String = context.packageName): Boolean{
        // A channel listed in this stored set is blocked from store jumps, but only when the
        // target package is this app's own.
        val set = MMKVManager.configMMKV.decodeStringSet("market_list")
        var isGotoAppStore = false
        var isStartTruelyMarket = false
        if(set != null && set.contains(channel) && packageName == AppConfig.application.packageName){ // 不允许跳转应用商店的情况
            XLog.d("Market","don't gotoAppStore $channel")
            return false
        }
        when(channel){
            "ydyingyongbao" ->{
                isGotoAppStore = isCheckMarket(TENCENT_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, TENCENT_PACKAGE_NAME)
                }
            }
            "ydbaidu" ->{
                isGotoAppStore = isCheckMarket(BAIDU_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, BAIDU_PACKAGE_NAME)
                }
            }
            "ydxiaomi" ->{
                isGotoAppStore = isCheckMarket(XIAOMI_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, XIAOMI_PACKAGE_NAME)
                }
            }
            "ydvivo" ->{
                isGotoAppStore = isCheckMarket(VIVO_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, VIVO_PACKAGE_NAME)
                }
            }
            "ydoppo" ->{
                // Either OPPO store package counts as installed. Example: with only
                // com.heytap.market present, the first openMarket fails because no activity is
                // found, returns false, and the second package is tried.
                isGotoAppStore = isCheckMarket(OPPO_PACKAGE_NAME,context) || isCheckMarket(OPPO_PACKAGE_NAME2,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, OPPO_PACKAGE_NAME)
                    if(!isStartTruelyMarket)
                        isStartTruelyMarket = openMarket(context, packageName, OPPO_PACKAGE_NAME2)
                }
            }
            "ydhuawei" ->{
                isGotoAppStore = isCheckMarket(HUAWEI_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, HUAWEI_PACKAGE_NAME)
                }
            }
            "ydmeizu" ->{
                isGotoAppStore = isCheckMarket(MEIZU_PACKAGE_NAME,context)
                if(isGotoAppStore){
                    isStartTruelyMarket = openMarket(context, packageName, MEIZU_PACKAGE_NAME)
                }
            }
        }

        XLog.d(TAG, "check go to appstore $isGotoAppStore , channel : $channel  open : $isStartTruelyMarket")
        return isGotoAppStore && isStartTruelyMarket
    }

    /**
     * Returns true when the Play store app is installed and asked to open the page. Returns false
     * when the details page is opened as a web URL in a browser instead.
     */
    fun startGooglePlay(mContext: Context, mPackageName: String): Boolean {
        return if (isCheckMarket(GOOGLE_PACKAGE_NAME, mContext)) {
            startMarket(mContext, mPackageName, GOOGLE_PACKAGE_NAME)
            true
        } else {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$mPackageName"))
            mContext.startActivity(browserIntent)
            false

        }
    }

    /**
     * Targets the calling context's own package and drops the Boolean result.
     */
    fun startMarket(mContext: Context) {
        var mPackageName = mContext.packageName
        startMarket(mContext, mPackageName)
    }

    /**
     * Returns false only when no brand is readable or an exception escapes. The three-argument
     * startMarket catches its own errors, so once it is called this method returns true whether or
     * not a store opened.
     */
    fun startMarket(mContext: Context, mPackageName: String): Boolean {
        try {
            // The brand is upper-cased so that values such as "Xiaomi" match the upper-case keys
            // in getBrandName.
            var phone = getDeviceBrand().uppercase()
            if (TextUtils.isEmpty(phone)) {
                XLog.e(TAG, "没有读取到手机厂商~~")
                return false
            }
            var packageName = getBrandName(phone)
            // For an unmapped brand, Baidu is tried first and then Tencent. If neither is
            // installed, execution falls through to the call below with the empty package name.
            if (packageName.isEmpty()) {
                if (isCheckMarket(BAIDU_PACKAGE_NAME, mContext)) {
                    startMarket(mContext, mPackageName, BAIDU_PACKAGE_NAME)
                    return true
                }

                if (isCheckMarket(TENCENT_PACKAGE_NAME, mContext)) {
                    startMarket(mContext, mPackageName, TENCENT_PACKAGE_NAME)
                    return true
                }
            }
            startMarket(mContext, mPackageName, packageName)
            return true
        } catch (anfe: ActivityNotFoundException) {
            XLog.e(TAG, "要跳转的应用市场不存在!")
            return false

        } catch (e: Exception) {
            XLog.e(TAG, "其他错误：" + e.message)
            return false

        }
    }

    /**
     * Ignores openMarket's result, so callers cannot tell whether a store opened.
     */
    fun startMarket(mContext: Context, mPackageName: String, marketPackageName: String) {
        try {
            openMarket(mContext, mPackageName, marketPackageName)
        } catch (anfe: ActivityNotFoundException) {
            XLog.e(TAG, "要跳转的应用市场不存在!")
        } catch (e: Exception) {
            XLog.e(TAG, "其他错误：" + e.message)
        }

    }

    /**
     * setPackage limits resolution to the chosen store. For three stores, setClassName also names
     * a specific activity. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent.
     * Any exception is logged and gives false.
     */
    fun openMarket(mContext: Context, mPackageName: String, marketPackageName: String) : Boolean {
        try {
            val uri = Uri.parse(schemaUrl + mPackageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(marketPackageName)
            setClassName(intent, marketPackageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
            return true
        } catch (anfe: ActivityNotFoundException) {
            XLog.e(TAG, "要跳转的应用市场不存在!")
        } catch (e: Exception) {
            XLog.e(TAG, "其他错误：" + e.message)
        }
        return false
    }

    /**
     * Only the Tencent, Xiaomi and Meizu stores get an explicit component. Other stores are
     * resolved by package and URI alone.
     */
    private fun setClassName(intent: Intent, marketPackageName: String) {
        when (marketPackageName) {
            TENCENT_PACKAGE_NAME ->
                intent.setClassName(TENCENT_PACKAGE_NAME, "com.tencent.pangu.link.LinkProxyActivity")
            XIAOMI_PACKAGE_NAME ->
                intent.setClassName(XIAOMI_PACKAGE_NAME, "com.xiaomi.market.ui.AppDetailActivity")
            MEIZU_PACKAGE_NAME ->
                intent.setClassName(MEIZU_PACKAGE_NAME, "com.meizu.flyme.appcenter.activitys.AppMainActivity")
        }
    }

    fun isCheckMarket(mPackageName: String, mContext: Context): Boolean {
        var mGooglePackageName = mPackageName
        return isInstalled(mGooglePackageName, mContext)
    }

    /**
     * An empty name returns false without a lookup. Otherwise the package counts as installed when
     * getPackageInfo with flags 0 finds it, and NameNotFoundException means false.
     */
    fun isInstalled(mPackageName: String, mContext: Context): Boolean {
        if (mPackageName.isEmpty()) {
            return false
        } else {
            var packageInfo: PackageInfo?
            try {
                packageInfo = mContext.packageManager.getPackageInfo(mPackageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                packageInfo = null
            }

            return if (packageInfo == null) {
                false
            } else {
                true
            }
        }
    }

    /**
     * Expects an upper-case brand. Some brands share a store: ONEPLUS maps to the OPPO store, SONY
     * to Google Play, HONOR to Huawei's store, and XIAOLAJIAO to the Zhuoyi store. Unknown brands
     * give an empty string.
     */
    fun getBrandName(brandName: String): String {
        var packageName = ""
        packageName = when (brandName) {
            "XIAOMI" -> XIAOMI_PACKAGE_NAME
            "ONEPLUS" -> OPPO_PACKAGE_NAME
            "360" -> QH360_PACKAGE_NAME
            "ZTE" -> ZTE_PACKAGE_NAME
            "LENOVO" -> LIANXIANG_PACKAGE_NAME
            "OPPO" -> OPPO_PACKAGE_NAME
            "VIVO" -> VIVO_PACKAGE_NAME
            "SONY" -> GOOGLE_PACKAGE_NAME
            "GOOGLE" -> GOOGLE_PACKAGE_NAME
            "MEITU" -> MEITU_PACKAGE_NAME
            "HUAWEI" -> HUAWEI_PACKAGE_NAME
            "HONOR" -> HUAWEI_PACKAGE_NAME
            "MEIZU" -> MEIZU_PACKAGE_NAME
            "NUBIA" -> NIUBIA_PACKAGE_NAME
            "XIAOLAJIAO" -> ZHUOYI_PACKAGE_NAME
            else -> ""
        }
        return packageName
    }

    private fun getDeviceBrand(): String {
        var phone: String
        // A null brand becomes an empty string, which startMarket treats as an unreadable
        // manufacturer.
        if (Build.BRAND == null) {
            phone = ""
        } else {
            phone = Build.BRAND
        }
        return phone
    }

}
