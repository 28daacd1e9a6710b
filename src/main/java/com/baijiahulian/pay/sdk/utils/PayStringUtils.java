/*
 * Turns a raw cookie header string into a JSON array of cookie objects, and holds static checks
 * for user input such as names, ID numbers, phone numbers and numeric codes. getCookieJsonArray
 * removes all spaces, splits on ';', splits each piece at its first '=', and gives every cookie
 * the same domain and path before Gson serialises the list. The validators are independent and
 * keep no state.
 */
package com.baijiahulian.pay.sdk.utils;

import android.text.TextUtils;

import com.baijiahulian.pay.sdk.api.model.CookieModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayStringUtils {

    public static String getCookieJsonArray(String cookie, String domain, String path) {
        // Removing every space also removes spaces inside values, e.g. "a=1; b=x y" becomes
        // "a=1;b=xy"; a null cookie throws here.
        String formatCookie = cookie.replace(" ", "").trim();
        String[] cookies = splitString(formatCookie);
        List<CookieModel> mCookieModels = new ArrayList<>();
        for (int i = 0; i < cookies.length; i++) {
            CookieModel mCookieModel = new CookieModel();
            // A piece with no '=' or one starting with '=' yields an empty name and value, and is
            // still added as an entry.
            String[] nameAndValue = getCookieNameAndValue(cookies[i]);
            mCookieModel.path = path;
            mCookieModel.domain = domain;
            mCookieModel.name = nameAndValue[0];
            mCookieModel.value = nameAndValue[1];
            mCookieModels.add(mCookieModel);
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(mCookieModels);
        return json;
    }

    /**
     * 提取cookie
     */
    private static String[] splitString(String cookieFormatValue) {
        // String.split drops trailing empty strings, so a trailing ';' adds no entry, while an
        // empty input still gives one empty piece.
        String[] result = cookieFormatValue.split(";");
        return result;
    }

    /**
     * 获取key: value键值对
     */
    private static String[] getCookieNameAndValue(String cookie) {
        String[] result;
        int index = cookie.indexOf("=");
        if (index < 1) {
            result = new String[]{"", ""};
        } else {
            // Splits at the first '=', so "k=a=b" gives name "k" and value "a=b".
            result = new String[]{cookie.substring(0, index), cookie.substring(index + 1)};
        }
        return result;
    }

    /**
     * 获取字符串后四位
     */
    public static String getLast4(String cardNum) {
        if (TextUtils.isEmpty(cardNum)) {
            return "";
        }
        // Strings shorter than 4 give "" rather than the whole string; "123456789" gives "6789".
        if (cardNum.length() < 4) {
            return "";
        }
        String last4 = cardNum.substring(cardNum.length() - 4);
        return last4;
    }

    public static boolean isValidCompanyName(String name) {
        if (name == null)
            return false;
        // find() succeeds as soon as one matching run is found anywhere in the trimmed name.
        String pattern = "([0-9a-zA-z\u4E00-\u9FA5]){1,30}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(name.trim());
        return m.find();
    }

    public static boolean isValidEntranceYear(int year) {
        // Accepts exactly the four-digit years, 1000 through 9999.
        if (year >= 1000 && year <= 9999) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidIdNumber(String idNumber) {
        if(TextUtils.isEmpty(idNumber)){
            return false;
        }
        // Only the length of 18 and the absence of spaces are checked, not which characters are
        // used.
        if(idNumber.length()!=18){
            return false;
        }
        return !idNumber.contains(" ");
    }

    public static boolean isValidInt(String value) {
        // The anchors make the whole trimmed string match: a positive integer with no leading
        // zero, so "0" and "012" fail.
        String pattern = "^[1-9][0-9]*$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(value.trim());
        return m.find();
    }

    public static boolean isValidName(String name) {
        if (name == null)
            return false;
        else {
            // The '+' needs at least one character, so a blank or all-whitespace name fails.
            String pattern = "^[\u4e00-\u9fa5]+$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(name.trim());
            return m.find();
        }
    }

    public static boolean isValidPhoneNumber(String number) {
        // matches() needs the whole untrimmed string to be 11 digits whose leading digits come
        // from one of the listed prefixes.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidateCode(String code) {
        // Unlike isValidInt, leading zeros are accepted, so "0042" and "0" pass.
        String check = "^[0-9][0-9]*$";
        Pattern p1 = Pattern.compile(check);
        Matcher matcher = p1.matcher(code.trim());
        return matcher.find();
    }
}
