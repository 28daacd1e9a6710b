/*
 * Maps the text of an exception to an integer tag by scanning its lines in order. The first line
 * that names one of two external packages, or a module under the base package, decides the result.
 * Module names are looked up in TAG_MAP, where several modules share one tag. Empty input, no
 * deciding line or any exception during the scan gives TAG_DEFAULT.
 */
package com.callaria.superclass.base.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class BuglyTagger {


    /**
     * 默认的tag
     */
    private static final int TAG_DEFAULT = 171301;




    private static final String BJ_LIVE_PKG = "com.baijiahulian.live";
    private static final String BJ_LIVEBACK_PKG = "com.dralania.liveback";

    /** 直播包 */
    private static final int TAG_BJ_LIVE = 171056;
    /** 回放包 */
    private static final int TAG_BJ_LIVEBACK = 171397;

    private static final String BASE_PKG = "com.callaria.superclass.";
    /**
     * Filled once by the static block and only read afterwards; its keys are the exact segment
     * that follows BASE_PKG.
     */
    private static final Map<String, Integer> TAG_MAP = new HashMap<>();

    // 模块名到tag的映射
    static {
        // The infrastructure modules share one tag, and "order" and "pay" share another, so those
        // modules cannot be told apart by tag.
        Integer baseTag = 171066;
        TAG_MAP.put("base", baseTag);
        TAG_MAP.put("common", baseTag);
        TAG_MAP.put("launch", baseTag);
        TAG_MAP.put("network", baseTag);
        TAG_MAP.put("persistence", baseTag);
        TAG_MAP.put("gtpicker", baseTag);
        TAG_MAP.put("ui", baseTag);
        TAG_MAP.put("course", 171065);
        TAG_MAP.put("cart", 171064);
        TAG_MAP.put("courser", 171063);
        TAG_MAP.put("homework", 171062);
        TAG_MAP.put("materials", 171061);
        TAG_MAP.put("message", 171060);
        TAG_MAP.put("offline", 171059);
        Integer orderTag = 171058;
        TAG_MAP.put("order", orderTag);
        TAG_MAP.put("pay", orderTag);
        TAG_MAP.put("study", 171057);
        TAG_MAP.put("live", 171055);
    }

    public static int getBuglyTag(String exception) {

        if (TextUtils.isEmpty(exception)) {
            return TAG_DEFAULT;
        }
        try {
            final String[] lines = exception.split("\n");
            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    // Both external packages are checked before the base package on each line, so
                    // a line naming both is tagged as the external package.
                    if (line.contains(BJ_LIVE_PKG)) {
                        return TAG_BJ_LIVE;
                    } else if (line.contains(BJ_LIVEBACK_PKG)) {
                        return TAG_BJ_LIVEBACK;
                    }
                    final int index = line.indexOf(BASE_PKG);
                    if (index != -1) {
                        // The module is the segment right after the base package. For example, "at
                        // com.callaria.superclass.study.ui.X.run" gives "study". An unmapped
                        // module returns the default tag at once instead of scanning further.
                        int startIndex = index + BASE_PKG.length();
                        // When no dot follows the module segment, this line decides nothing and
                        // the scan moves on to the next line.
                        int endIndex = line.indexOf(".", startIndex);
                        if (endIndex != -1) {
                            final String sub = line.substring(startIndex, endIndex);
                            // The match is exact, so "course" and "courser" get different tags
                            // even though one name is a prefix of the other.
                            return TAG_MAP.get(sub) == null ? TAG_DEFAULT : TAG_MAP.get(sub);
                        }
                    }
                }
            }
        } catch (final Exception ignored) {
        }
        return TAG_DEFAULT;
    }


}
