/*
 * Keeps the current user's state in one process-wide companion. User info, right info and level
 * are saved in the user MMKV store and decoded again on every read, so a write shows at once, and
 * a missing record reads as a default. The buy, VIP and experience flags and the banner set live
 * only in memory and are lost when the process ends. The home page path comes from the stored
 * right info, and banner hiding is keyed by the stored uid.
 */
package com.ixtavan.user

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.mmkv.MMKVManager

class UserConstants {
    companion object {
        //用户信息
        const val MMKV_USERINFO = "mmkv_userinfo"
        //用户权限信息
        const val MMKV_USER_RIGHT_INFO = "mmkv_user_right_info"
        //用户等级
        const val MMKV_USER_LEVEL = "mmkv_user_level"

        //是否已经购买
        var isBuy:Boolean=false
            /**
             * The renamed JVM accessors keep the property from clashing with the explicit isBuy()
             * and setBuy() functions below.
             */
            @JvmName("isBuyValue") get
            @JvmName("setBuyValue") set
        //是否拥有权益
        var isHasVip:Boolean=false
        //是否有体验权益
        var isHasExp = true
        //用于登录用户隐藏banner功能，元素是 uid
        val hideBannerUsers = mutableSetOf<String>()

        var userInfo: UserInfo
            /**
             * Renamed for the same reason as isBuy, so Java callers do not collide with
             * getUserInfo() and setUserInfo().
             */
            @JvmName("userInfoValue") get() {
                val userInfo = MMKVManager.userMMKV.decodeParcelable(MMKV_USERINFO, UserInfo::class.java)
                return userInfo ?: UserInfo()
            }
            @JvmName("userInfoValue") set(value) {
                MMKVManager.userMMKV.encode(MMKV_USERINFO, value)
            }

        // Callers use both forms: the property and the getter/setter call.
        fun getUserInfo(): UserInfo = userInfo

        fun setUserInfo(value: UserInfo) {
            userInfo = value
        }

        fun isBuy(): Boolean = isBuy

        fun setBuy(value: Boolean) {
            isBuy = value
        }

        fun setUserRightInfo(value: UserRightInfo) {
            userRightInfo = value
        }

        /**
         * Saves a default object instead of removing the key, so later reads return an empty
         * UserInfo.
         */
        fun clearUserInfo() {
            userInfo = UserInfo()
        }

        var userRightInfo:UserRightInfo
            @JvmName("userRightInfoValue") get() {
                var userRightInfo =
                    MMKVManager.userMMKV.decodeParcelable(MMKV_USER_RIGHT_INFO, UserRightInfo::class.java)
                        ?: UserRightInfo()

                // A stored record counts only when isUsed is true; otherwise callers get a fresh
                // default.
                return if(userRightInfo.isUsed){
                    userRightInfo
                }else{
                    UserRightInfo()
                }
            }
            @JvmName("userRightInfoValue") set(value) {
                MMKVManager.userMMKV.encode(MMKV_USER_RIGHT_INFO, value)
            }


        val userHomePageUrl: String
        get() {
            val userRightInfo = userRightInfo
            return if(userRightInfo.isUsed){
                // For example, pageStyleType 2 with ISPAD equal to 1 gives the math home; every
                // other path gives the standard home.
                when(userRightInfo.pageStyleType) {
                    1 -> { "ipad-pages/index.html#/home"}
                    2,3->{
                        if (RouterPath.ISPAD == 1) {
                            "ipad-pages/index.html#/mathHome"//iPad数学主页地址
                        } else{
                            "ipad-pages/index.html#/home"
                        }
                    }
                    else ->{"ipad-pages/index.html#/home"}//默认标准目录
                }
            }else{//默认标准目录
                if (RouterPath.ISPAD == 1) {
                    "ipad-pages/index.html#/home"
                } else{
                    "ipad-pages/index.html#/home"
                }
            }
        }


        /**
         * Reads -1 when no level has been stored.
         */
        var userLevel :Int
            get() = MMKVManager.userMMKV.decodeInt(MMKV_USER_LEVEL, -1)
            set(value) { MMKVManager.userMMKV.encode(MMKV_USER_LEVEL, value) }


        //当前用户是否已隐藏过banner
        fun hideBannerBefore(): Boolean {
            // The uid is read from the stored user info on each call, so switching users checks a
            // different key.
            return UserConstants.hideBannerUsers.contains(userInfo.uid)
        }

        fun recordHideBanner() {
            UserConstants.hideBannerUsers.add(userInfo.uid)
        }
    }

}
