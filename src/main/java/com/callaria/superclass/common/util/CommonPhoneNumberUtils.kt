/*
 * Phone-number helpers that treat a region code equal to "+86" as China and every other code as
 * international. When no region code is passed, most of them fall back to getCountryCodeInSp,
 * which reads the region code from the login data JSON in preferences and defaults to "+86".
 * filterRegionCode normalises a code ("+" to "00", spaces removed) before it is matched as a
 * prefix or prepended. The masking, stripping and prefixing functions decide their path by
 * combining isChinaPhone with an 11-character length check.
 */
package com.callaria.superclass.common.util

import android.content.Context
import android.text.TextUtils

import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.common.account.LoginData
import com.google.gson.Gson

import java.util.regex.Pattern

object CommonPhoneNumberUtils {

    /**
     * Fallback result of getCountryCodeInSp when there is no context, no stored login data or an
     * empty stored region code.
     */
    const val CHINA_PHONE_CODE = "+86"

    /**
     * Inclusive bounds, with the next constant, on the length of a non-Chinese number after its
     * spaces are removed in isPhoneNumber.
     */
    const val MIN_COUNTRY_PHONE_LENGTH = 7

    const val MAX_COUNTRY_PHONE_LENGTH = 20

    /**
     * 对区号编码进行处理，
     * 1、“+” 替换为 “00”
     * 2、去掉所有空格字符
     */
    fun filterRegionCode(originCode: String?): String {
        // Example: "+852" becomes "00852" and "+1 " becomes "001"; null gives "".
        return originCode?.replace("+", "00")?.replace(" ", "") ?: ""
    }

    /**
     * 从SP获取上次存储的区号
     */
    fun getCountryCodeInSp(context: Context?): String {
        context ?: return CHINA_PHONE_CODE

        val logDataJson = CommonPrefHelper.getInstance(context).loginData ?: return CHINA_PHONE_CODE
        val loginData = Gson().fromJson(logDataJson, LoginData::class.java)
        return if (loginData != null && !TextUtils.isEmpty(loginData.regionCode)) {
            loginData.regionCode
        } else CHINA_PHONE_CODE
    }

    /**
     * 获取脱敏后的手机号，国内第4~7位脱敏，国际不脱敏
     * @param regionCode 为空时取登录信息中的区号
     */
    fun getDisplayPhone(originPhone: String?, regionCode: String?): String {
        return getDisplayPhone(originPhone, regionCode, true)
    }

    /**
     * 获取去掉区号的手机号
     * @param regionCode 当前用户的国际区号
     */
    fun getPurePhone(originPhone: String?, regionCode: String?): String {
        var pureNumber = originPhone
        // An 11-character number under a Chinese code is returned unchanged. Otherwise a leading
        // normalised region code is stripped: with "+852", "0085212345678" gives "12345678", while
        // "+85212345678" stays as it is because it does not start with "00852".
        if (!isChinaPhone(regionCode) || originPhone == null || originPhone.length != 11) {
            val curRegionCode = filterRegionCode(if (TextUtils.isEmpty(regionCode)) getCountryCodeInSp(Env.getApplicationContext()) else regionCode)
            pureNumber = if (originPhone != null && originPhone.startsWith(curRegionCode) && originPhone.length > curRegionCode.length) {
                originPhone.substring(curRegionCode.length, originPhone.length)
            } else {
                originPhone ?: ""
            }
        }
        // pureNumber cannot be null here, because the skipped branch requires a non-null
        // 11-character number and the other branch always assigns a non-null value.
        return pureNumber!!
    }

    /**
     *  是否中国号码
     */
    fun isChinaPhone(regionCode: String?): Boolean {
        // The comparison is literal against "+86", so "0086" or "86" counts as international.
        return if (TextUtils.isEmpty(regionCode)) {
            TextUtils.equals(getCountryCodeInSp(Env.getApplicationContext()), CHINA_PHONE_CODE)
        } else {
            TextUtils.equals(regionCode, CHINA_PHONE_CODE)
        }
    }

    /**
     * 通用的判断手机号的方法
     * @param regionCode 当前用户的国际区号
     */
    fun isPhoneNumber(originPhone: String?, regionCode: String?): Boolean {
        val isChina = isChinaPhone(regionCode)
        if (!isChina) {
            // A null number is rejected. Spaces are ignored only on this international path.
            val originPhoneLength = originPhone?.replace(" ", "")?.length ?: return false
            return originPhoneLength in MIN_COUNTRY_PHONE_LENGTH..MAX_COUNTRY_PHONE_LENGTH
        }
        if (originPhone == null || originPhone.isEmpty()) {
            return false
        }
        // Chinese numbers must be exactly 11 digits starting with 1, with no spaces allowed.
        val regex = "^(1)\\d{10}$"
        return Pattern.matches(regex, originPhone)
    }
    /**
     * 转换手机号
     * 如果是国际电话号则前面加上区号
     * 如果是国内，则原样输出
     * @param originalRegionCode  原手机区号
     */
    fun transformToAreaPhone(origianlPhone: String?, originalRegionCode: String?): String {
        if (origianlPhone == null) {
            return ""
        }
        var phoneNumber = origianlPhone
        // A null code leaves the number unchanged, with no fallback to the stored code. An empty
        // code passes here only when the stored code is non-Chinese.
        if (originalRegionCode != null && !CommonPhoneNumberUtils.isChinaPhone(originalRegionCode)) {
            val regionCode = filterRegionCode(originalRegionCode)
            val syncToggle = RockUtils.getSyncToggle(RockToggleName.GTAreaCountrySwitch)
            // With the toggle allowed, the code is prepended even if it is already there. For "+1"
            // and "0012025550100", toggle off leaves the number as it is and toggle on gives
            // "0010012025550100". Spaces are removed only when prepending.
            if ((syncToggle != null && syncToggle.isAllow) || !origianlPhone.startsWith(regionCode)) {
                phoneNumber = regionCode + origianlPhone.replace(" ", "")
            }
        }
        return phoneNumber
    }

    /**
     * 默认以登录信息的区号转换
     */
    fun transformToPhoneByLoginArea(origianlPhone: String?): String {
        return transformToAreaPhone(origianlPhone, getCountryCodeInSp(Env.getApplicationContext()))
    }

    fun getDisplayPhone(originPhone: String?, regionCode: String?, showCountryCode: Boolean): String {
        // Example of masking: "13812345678" gives "138****5678". For other numbers,
        // showCountryCode true returns the input unchanged, and false strips the region prefix
        // through getPurePhone.
        return if (isChinaPhone(regionCode) && originPhone != null && originPhone.length == 11) {
            originPhone.substring(0, 3) + "****" + originPhone.substring(7, 11)
        } else if (showCountryCode) {
            originPhone ?: ""
        } else {
            getPurePhone(originPhone, regionCode)
        }
    }
}
