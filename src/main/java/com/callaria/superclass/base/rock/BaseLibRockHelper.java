/*
 * Reads remote switch values synchronously from the RockClient singleton. Each boolean reader
 * fetches the CommonParams toggle through getSyncToggle and checks one key in its parameter map.
 * Each falls back to true when the toggle is missing, disallowed or has no parameters.
 */
package com.callaria.superclass.base.rock;

import android.text.TextUtils;

import com.ixtavan.rock.RockClient;
import com.ixtavan.rock.http.pojo.Toggle;

import java.util.HashMap;

/**
 * Base层ROCK开关读取工具
 */
public class BaseLibRockHelper {
    private static final String TRUE_STR = "true";

    /**
     * Returns null instead of throwing when the name or its string is null, or when the client
     * lookup throws, so callers only need a null check.
     */
    public static Toggle getSyncToggle(RockToggleName toggleName) {
        if (toggleName == null || toggleName.getValue() == null) {
            return null;
        } else {
            try {
                return RockClient.getInstance().getToggle(toggleName.getValue());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 读取公共参数中的 hookFixToast，开关或参数缺失时默认返回 true
     */
    public static boolean isHookFixToast(){
        Toggle commonToggle = getSyncToggle(RockToggleName.CommonParams);
        // A failed lookup and a disallowed toggle both give true, so the behaviour stays on unless
        // an allowed toggle says otherwise.
        if (commonToggle == null) return true;
        if (!commonToggle.isAllow()) return true;
        HashMap<String,String> params = commonToggle.getParams();
        if (params == null) {
            return true;
        }
        // Only the exact string "true" gives true. A map without the key gives false because get
        // returns null, and "TRUE" also gives false because the comparison is case-sensitive.
        return TextUtils.equals("true",params.get("hookFixToast"));
    }

    /**
     * Ignores remote configuration and always returns true.
     */
    public static boolean isFixSubjectIdZero() {
        return true;
    }

    /**
     * 读取公共参数中的 isTrackSubject，开关或参数缺失时默认返回 true
     */
    public static boolean isTrackSubject() {
        Toggle commonToggle = getSyncToggle(RockToggleName.CommonParams);
        if (commonToggle == null) return true;
        if (!commonToggle.isAllow()) return true;
        HashMap<String,String> params = commonToggle.getParams();
        if (params == null) {
            return true;
        }
        return TextUtils.equals("true",params.get("isTrackSubject"));
    }

    /**
     * 读取公共参数中的 uniqueDid，开关或参数缺失时默认返回 true
     */
    public static boolean isUniqueDid() {
        Toggle commonToggle = getSyncToggle(RockToggleName.CommonParams);
        if (commonToggle == null) return true;
        if (!commonToggle.isAllow()) return true;
        HashMap<String,String> params = commonToggle.getParams();
        if (params == null) {
            return true;
        }
        return TextUtils.equals("true",params.get("uniqueDid"));
    }
    /**
     * 读取公共参数中的 isSmoothInLow，开关或参数缺失时默认返回 true
     */
    public static boolean isSmoothInLow(){
        Toggle commonToggle = getSyncToggle(RockToggleName.CommonParams);
        if (commonToggle == null) return true;
        if (!commonToggle.isAllow()) return true;
        HashMap<String,String> params = commonToggle.getParams();
        if (params == null) {
            return true;
        }
        return TextUtils.equals("true",params.get("isSmoothInLow"));
    }
}
