/*
 * Checks address-form input (recipient name, phone number, street address and region) and returns
 * a message for the first problem found, or null when the input passes. Name and address limits
 * count characters. The phone check depends on whether the area code is exactly "+86".
 */
package com.callaria.superclass.common.address;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.R;

/**
 * 姓名验证、地址验证、手机号的验证
 */

public class StringVerifyHelper {

    public static final String CHINA_PHONE_CODE = "+86";

    @Nullable
    public static String verifyAddressName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "请填写收货人姓名";
        } else if (name != null && name.length() < 2) {
            return context.getResources().getString(R.string.str_address_name_input_limit_length_hint);
        } else if (!StringUtils.isNikenameCorrect(name, 8)) {
            return context.getResources().getString(R.string.str_address_name_input_limit_code);
        } else {
            return null;
        }
    }

    @Nullable
    public static String verifyMobileNumber(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "请填写正确的手机号";
        }

        // Any other area code, including null, sends the number to the foreign-mobile check.
        boolean isChinaCode = CHINA_PHONE_CODE.equals(areaCode);

        if ((isChinaCode && !StringUtils.isMobileNum(phone)) ||
                (!isChinaCode && !StringUtils.isForeignMobile(phone))) {
            return "请输入正确的手机号";
        } else {
            return null;
        }
    }

    @Nullable
    public static String verifyAddress(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            return "请填写详细地址";
        } else if (address.length() < 6) {
            return context.getResources().getString(R.string.str_address_input_limit_length_hint);
        } else {
            return null;
        }
    }

    @Nullable
    public static String verifyLocation(Context context, String province, String city, String district) {
        // The location fails if any one of the three parts is null or empty.
        return TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district) ? "请选择所在地区" : null;
    }
}
