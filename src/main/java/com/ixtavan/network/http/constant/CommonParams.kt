/*
 * Collects app and device attributes that are sent as common request parameters. The version code,
 * version name, model and device id are read lazily. Each getter fills its backing field only
 * while the field is still empty or zero and MMKVManager.getPrivateProtocol() returns true, so
 * before that returns true these read as "" or 0, and a later read picks up the real value. appId
 * is fixed once, when the object is initialised. toMap() reads every property through its getter
 * at call time.
 */
package com.ixtavan.network.http.constant

import android.os.Build
import android.provider.Settings

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.blankj.utilcode.util.AppUtils
import com.meituan.android.walle.WalleChannelReader

import java.util.concurrent.ConcurrentHashMap

object CommonParams {
    /**
     * 平台类型
     */
    val os:Int = 3
    val osVer = Build.VERSION.RELEASE

    private var appVerint2: Int = 0
    /**
     * A stored 0 counts as unset, so a value of 0 (set or not yet loaded) makes the next read with
     * getPrivateProtocol() true load AppUtils.getAppVersionCode() again.
     */
    var appVerint:Int
        get() {
            if(appVerint2 == 0&&MMKVManager.getPrivateProtocol()) {
                appVerint2 = AppUtils.getAppVersionCode()
            }
            return appVerint2
        }
        set(value) {
            appVerint2 = value
        }

    val appId:String
    /**
     * Runs once, on first access to CommonParams, so AppConfig.getApplication() must already
     * return the application. A null Walle channel falls back to AppConfig.getAppId().
     */
    init {
        val app_id = WalleChannelReader.getChannel(AppConfig.getApplication())
        if (app_id == null) {
            appId = AppConfig.getAppId()
        } else {
            appId = app_id
        }
    }

    //当前版本内容
    private var appVer2 = ""
    var appVer :String
        get() {
            if(appVer2.isEmpty()&&MMKVManager.getPrivateProtocol()) {
                appVer2 = AppUtils.getAppVersionName()
            }
            return appVer2
        }
        set(value) {
            appVer2 = value
        }

    private var deviceModel2 =""
    var deviceModel :String
        get() {
            if(deviceModel2.isEmpty()&&MMKVManager.getPrivateProtocol()) {
                deviceModel2 = Build.MODEL
            }
            return deviceModel2
        }
        set(value) {
            deviceModel2 = value
        }




    /**
     * size and resolution are never filled in here; toMap() sends "" until a caller assigns them.
     */
    var size: String = ""       //屏幕尺寸

    var resolution: String = ""   //分辨率


    val apptype:Int = 5

    /**
     * 用户设备标示(受隐私协议控制)
     */
    private var did2:String = ""
    /**
     * Holds ANDROID_ID, read only when getPrivateProtocol() returns true; an empty value is
     * retried on every read, and the setter can replace it.
     */
    var did :String
        get() {
            if(did2.isEmpty()&&MMKVManager.getPrivateProtocol())
                did2  = Settings.System.getString(AppConfig.getApplication().contentResolver, Settings.Secure.ANDROID_ID)
            return did2
        }
        set(value) {
            did2 = value
        }

    /**
     * 存储空间
     */
    private var storage2 = 0
    /**
     * storage and memory have no lazy loading and stay 0 until set by a caller.
     */
    var storage: Int
        get() = storage2
        set(value) { storage2=value }
    /**
     * 运行内存
     */
    private var memory2 = 0
    var memory: Int
        get() = memory2
        set(value) { memory2=value }




    /**
     * Builds a new map on each call with the same 12 keys, turning numeric fields into decimal
     * strings, for example os becomes "3" and apptype "5".
     */
    fun toMap():ConcurrentHashMap<String, String>{
        return ConcurrentHashMap<String, String>().apply{
            this["os"] = os.toString()
            this["osVer"] = CommonParams.osVer//系统版本
            this["appVerint"] = CommonParams.appVerint.toString()//app Int型版本号
            this["appId"]= CommonParams.appId
            this["appVer"] = CommonParams.appVer//app版本号
            this["did"] = CommonParams.did//用户设备标示
            this["deviceModel"] = CommonParams.deviceModel//设备品牌型号
            this["apptype"] = CommonParams.apptype.toString()//APP类型
            this["size"] = CommonParams.size//屏幕尺寸
            this["resolution"] = CommonParams.resolution//分辨率
            this["storage"] = CommonParams.storage.toString()//存储空间
            this["memory"] = CommonParams.memory.toString()//运行内存
        }
    }
}
