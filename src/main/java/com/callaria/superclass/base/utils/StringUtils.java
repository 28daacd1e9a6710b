/*
 * Stateless string helpers for form validation, masking phone numbers, parsing URL query strings
 * into maps, and small formatting tasks. Each method builds its regex on every call and keeps no
 * state. The two query parsers split keys and values the same way but take the query from
 * different places: getRequestParamMap uses the text after the first '?', and
 * getInteractiveQuizParamMap uses the text after the last one.
 */
package com.callaria.superclass.base.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Full-width forms U+FF01 to U+FF5E sit 65248 above their ASCII counterparts, so 'Ａ' (U+FF21)
     * becomes 'A' (U+0041). A null input throws.
     */
    public static String convert2DBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';//全角空格统一转成半角
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                //全角中除空格外的字符转为半角
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Keeps only ASCII letters, digits and CJK ideographs and joins every run, so "a-b中!" gives
     * "ab中".
     */
    public static String getChinese(String content) {
        String regex = "[a-zA-Z0-9\\u4E00-\\u9FA5]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        String result = "";
        while (matcher.find()) {
            result += matcher.group(0);
        }

        return result;
    }

    public static boolean isEmpty(Object obj) {
        // The literal text "null" in any case, such as "NULL", also counts as empty.
        if (obj == null || "".equals(obj) || "null".equals(obj.toString().toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * 非空且长度在7到20之间视为海外手机号
     */
    public static boolean isForeignMobile(String nikename) {
        if (TextUtils.isEmpty(nikename)) {
            return false;
        } else {
            // Only the length is checked, not the content, so "abcdefg" passes.
            int len = nikename.length();
            if (len < 7 || len > 20) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 判断字符串长度不小于len且同时包含数字和字母
     */
    public static boolean isLetterDigit(String nickname, int len) {
        if (TextUtils.isEmpty(nickname)) {
            return false;
        } else {
            if (nickname.length() >= len) {
                boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
                boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
                for (int i = 0; i < nickname.length(); i++) { // 循环遍历字符串
                    // Character.isDigit and isLetter are Unicode-aware, so CJK characters count as
                    // letters and full-width digits count as digits.
                    if (Character.isDigit(nickname.charAt(i))) { // 用char包装类中的判断数字的方法判断每一个字符
                        isDigit = true;
                    } else if (Character.isLetter(nickname.charAt(i))) { // 用char包装类中的判断字母的方法判断每一个字符
                        isLetter = true;
                    }
                }
                return isDigit && isLetter;
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // An empty string returns true, and a null one throws.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isMobileNum(String mobiles) {
        // matches() must cover the whole string: exactly 11 digits with a leading 1.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    public static final boolean isPasswordCorrect(String password) {
        // The lookaheads reject strings that are all digits or all letters, so "abc123" passes but
        // "123456" and "abcdef" fail.
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static boolean isTrueNameCorrect(String trueName) {
        return isTrueNameCorrect(trueName, 8);
    }

    /***
     * 由字母、汉字和空白组成，长度不超过charLength且不全为空格
     */
    public static boolean isTrueNameCorrect(String trueName, int charLength) {
        // isAllEmpty counts only ' ' as blank, so a name made only of tabs still reaches the
        // regex.
        if (!TextUtils.isEmpty(trueName) && (trueName.length() <= charLength) && !isAllEmpty(trueName)) {
            // The {2,n} repetition needs at least two characters, so "Li" passes and "L" fails.
            Pattern p = Pattern.compile("([a-zA-Z\u4e00-\u9fa5\\s]+){2," + charLength + "}");
            Matcher m = p.matcher(trueName);
            return m.matches();
        } else {
            return false;
        }
    }

    public static final boolean isNikenameCorrect(String nikename) {
        return isNikenameCorrect(nikename, 8);
    }

    /***
     * 由字母、数字、点、汉字和空白组成，长度不超过charLength且不全为空格
     */
    public static final boolean isNikenameCorrect(String nikename, int charLength) {
        if (!TextUtils.isEmpty(nikename) && nikename.length() <= charLength && !isAllEmpty(nikename)) {
            // Works the same way as isTrueNameCorrect, with digits and '.' also allowed.
            Pattern p = Pattern.compile("([a-zA-Z0-9.\u4e00-\u9fa5\\s]+){2," + charLength + "}");
            Matcher m = p.matcher(nikename);
            return m.matches();
        } else {
            return false;
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Every whitespace run is removed, so " a b\n" gives "ab"; a null input gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static final boolean isAllIllegal(String validate) {
        // True for null, empty or whitespace-only input.
        String newS = replaceBlank(validate);
        if (TextUtils.isEmpty(newS)) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isAllEmpty(String str) {
        // Every one-character string is non-empty, so this returns false at the first character
        // that is not a space; an empty string returns true.
        for (int i = 0; i < str.length(); i++) {
            String s = String.valueOf(str.charAt(i));
            if (!TextUtils.isEmpty(s) && !s.equals(" ")) {
                return false;
            }
        }
        return true;
    }


    /**
     * 手机号码中间字符串改为*
     */
    public static String getDesensitizedNumber(String prefix, String number) {
        // Either argument being empty returns the number unchanged.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(number)) return number;
        int numberLength = number.length();
        // With "+86", "13812345678" gives "138****5678". A +86 number of any other length takes
        // the general branch below.
        if ("+86".equals(prefix) && numberLength == 11) {
            StringBuilder builder = new StringBuilder();
            String start = number.substring(0, 3);
            String end = number.substring(7, 11);
            builder.append(start).append("****").append(end);
            number = builder.toString();
        } else {
            StringBuilder tempBuilder = new StringBuilder();
            // Only the last four characters survive. For example, prefix "+44" with number
            // "00447700900123" (14 characters): endPosition is 10, countryPrefix is "0044", stars
            // are 10-4=6, and the result is "******0123". Numbers of four or fewer characters come
            // back unmasked.
            int endPosition = Math.max(numberLength - 4, 0);
            int starCount = endPosition;
            String countryPrefix = prefix.replace("+", "00");
            // 号码带国家前缀时，星号数量扣除前缀长度
            if (number.startsWith(countryPrefix) && endPosition >= countryPrefix.length()) {
                starCount = endPosition - countryPrefix.length();
            }
            for (int i = 0; i < starCount; i++) {
                tempBuilder.append("*");
            }
            String tempStr =  number.substring(endPosition);
            tempBuilder.append(tempStr);
            number = tempBuilder.toString();
        }
        return number;
    }

    /**
     * 将号码前3位与后4位之间的字符替换为*
     */
    public static String hidePhoneNo(String context) {

        if (TextUtils.isEmpty(context)) {
            return context;
        }

        int length = context.length();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i++) {
            // Keeps the first three and last four characters, so "123456789" gives "123**6789".
            // Strings of seven characters or fewer come back unchanged.
            if (i >= 3 && i < length - 4) {
                sb.append("*");
            } else {
                sb.append(context.charAt(i));
            }
        }
        return sb.toString();
    }

    // [\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]
    public static final boolean isContainsEmoji(String validate) {
        String regExUnicode = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern emoji = Pattern.compile(regExUnicode, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(validate);
        // find() succeeds if a single matching character appears anywhere in the string.
        if (emojiMatcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提取有用的http参数
     */
    public static HashMap<String,String> getInteractiveQuizParamMap(String urlParam) {
        HashMap<String, String> maps = new HashMap<>();

        //字符串分割，去最后一个问号剩下的字符串
        String quest = truncateLastQuestionMark(urlParam);

        // A null from truncateLastQuestionMark also ends here, giving an empty map.
        if (TextUtils.isEmpty(quest)) return maps;

        //字符串以&分割
        String[] valueParams = quest.split("[&]");
        //  以=分割，生成Map表
        for (String param : valueParams) {
            // Only the piece between the first and second '=' becomes the value, so "a=b=c" maps a
            // to "b". "x=" maps x to "" because split drops trailing empty strings, "=v" is
            // skipped, and a repeated key keeps its last value.
            String[] map = param.split("[=]");
            if (map.length > 1) {
                String key = map[0];
                if (!TextUtils.isEmpty(key)) {
                    String value = map[1];
                    maps.put(key, value);
                }
            } else {
                String key = map[0];
                if (!TextUtils.isEmpty(key)) {
                    maps.put(key, "");
                }
            }
        }
        return maps;
    }

    public static String getStringWithDefault(String origin, String _default){
        if(TextUtils.isEmpty(origin)){
            return _default;
        }
        return origin;
    }

    /**
     * longStr字段转为数字
     */
    public static long getLongByString(String longStr) {
        long value = 0;
        // The trimmed text must be all digits, so "-5" or "1.5" gives 0. A digit string beyond the
        // long range makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(longStr) && TextUtils.isDigitsOnly(longStr.trim())) {
            value = Long.parseLong(longStr.trim());
        }
        return value;
    }


    /**
     * 提取有用的http参数
     */
    public static HashMap<String,String> getRequestParamMap(String urlParam) {
        HashMap<String, String> maps = new HashMap<>();

        //字符串分割，取第一个问号后的字符串
        String quest = truncateUrlPage(urlParam);

        if (TextUtils.isEmpty(quest)) return maps;

        //字符串以&分割
        String[] valueParams = quest.split("[&]");
        //  以=分割，生成Map表
        for (String param : valueParams) {
            String[] map = param.split("[=]");
            if (map.length > 1) {
                String key = map[0];
                if (!TextUtils.isEmpty(key)) {
                    String value = map[1];
                    maps.put(key, value);
                }
            } else {
                String key = map[0];
                if (!TextUtils.isEmpty(key)) {
                    maps.put(key, "");
                }
            }
        }
        return maps;
    }

    /**
     * 获取最后一个？后的字符串
     */
    private static String truncateLastQuestionMark(String quest) {
        if (TextUtils.isEmpty(quest)) return "";
        String questTemp = quest.trim();
        String[] strs = questTemp.split("\\?");
        // A one-character input gives null. "a?b?c=1" gives "c=1", while text with no '?' or
        // ending in '?' gives null because split drops the trailing empty piece.
        if (!(questTemp.length() > 1)) return null;
        return ((strs.length > 1) && !TextUtils.isEmpty(strs[strs.length - 1])) ? strs[strs.length - 1] : null;
    }

    /**
     * 得到URL？后的参数字符串
     */
    private static String truncateUrlPage(String strURL) {
        if (TextUtils.isEmpty(strURL)) return "";
        String strAllParam = null;
        String strUrlTemp = strURL.trim();
        // Takes the piece between the first and second '?', so "p?a=1?b=2" gives "a=1"; text with
        // no '?' returns null.
        String[] arrSplit = strUrlTemp.split("\\?");
        if (strUrlTemp.length() > 1) {
            if (arrSplit.length > 1) {
                if (!TextUtils.isEmpty(arrSplit[1])) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    public static String getRandomString(int length){
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<length;i++){
            // nextInt(36) picks evenly across the 36-character alphabet. A length of zero or less
            // gives "".
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    public static String getDeadlineTime(long second) {
        StringBuffer sb = new StringBuffer();
        // Minutes are not folded into hours: 3700 gives "61分40秒" and 45 gives "45秒". A negative
        // input such as -30 gives "-30秒".
        if(second / 60 > 0) {
            sb.append(second / 60);
            sb.append("分");
            sb.append(second % 60);
            sb.append("秒");
        } else {
            sb.append(second  % 60);
            sb.append("秒");
        }
        return sb.toString();
    }
    public static String getJid(String xmppCreateJid){
        // Drops everything from the first '/', so "user@host/res" gives "user@host". A null input
        // throws.
        int stringIndex = xmppCreateJid.indexOf("/");
        String jid = xmppCreateJid;
        if(stringIndex!=-1){
            jid = xmppCreateJid.substring(0,stringIndex);
        }
        return jid;
    }
}
