/*
 * Converts values for the video player: signed second counts to "HH:MM:SS" text, dates to compact
 * report timestamps, and definition names to and from VideoDefinition values. It also reads the
 * navigation bar height and the full screen size from the Android framework. sortDefaultDefinition
 * is the entry point for reordering: it checks a remote flag and its inputs, parses the name with
 * tellVideoDefinitionFromStr, then calls sortDefinition. sortDefinition moves the chosen
 * definition and its PlayItem to the front of two parallel lists. All methods are static and keep
 * no state.
 */
package com.zenberix.wzzbvideoplayer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.zenberix.wzzbvideoplayer.bean.PlayItem;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoUtils {
    private static final String Tag = "VideoUtils";

    /**
     * The sign is set aside and the absolute value is split into hours, minutes and seconds. For
     * example, -3725 becomes 3725, giving hour 1, minute 125 / 60 = 2 and second 125 % 60 = 5, so
     * the result is "- 01:02:05".
     */
    public static String formatDuration(int sec) {
        int flag = 1;
        if (sec < 0)
            flag = -1;
        sec = Math.abs(sec);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 3600 % 60;
        if (flag == -1) {
            return "- " + String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatDuration(int sec, boolean isNeedHasFlag) {
        int flag = 1;
        if (sec < 0)
            flag = -1;
        sec = Math.abs(sec);
        // %02d only sets a minimum width, so hours are never wrapped: 360000 seconds gives
        // "100:00:00".
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 3600 % 60;
        if (flag == -1) {
            return "- " + String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    }

    public static String formatReportTime(Date date) {
        String reportTime = "";
        // Produces a 14-digit timestamp with no separators, using the default time zone and
        // locale. A new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        reportTime = format.format(date);
        return reportTime;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's own "navigation_bar_height" dimension by name in the "android"
        // package and returns its size in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取屏幕实际分辨率的大小（包含虚拟按键）
     *
     * @param context
     * @return int[]{ 宽度, 高度 }
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int realW = dm.widthPixels;
        int realH = dm.heightPixels;
        // getMetrics may leave out system decoration such as on-screen keys. getRealSize is called
        // through reflection so that it can replace those values. If the lookup or the call
        // throws, the metrics values are kept.
        try {
            Point size = new Point();
            Method mRealSizeMethod = Display.class.getMethod("getRealSize", new Class[]{Point.class});
            mRealSizeMethod.invoke(display, new Object[]{size});
            realW = size.x;
            realH = size.y;
        } catch (Exception e) {
            // 这里不做任何处理即可
        }
        return new int[]{realW, realH};
    }

    public static boolean isStartNativeVideoCourseDetail(String url) {
        // Matches the path anywhere in the URL, not only at its end. The url must not be null.
        return (url.indexOf("/video_course/getcourseshowdetail") > -1) ? true : false;
    }

    /**
     * 作默认清晰度排序
     *
     * @param defaultDefinition
     * @param defs
     * @param playItems
     */

    public static void sortDefaultDefinition(String defaultDefinition, List<VideoDefinition> defs, List<PlayItem> playItems) {
        // When the remote flag is off, the lists are left in their order and only a log line is
        // written.
        if (!LiveInjectRockManager.INSTANCE.getTellDefaultDefinition()
        ) {
            //没有命中灰度
            BJFileLog.d(VideoUtils.class, "tellDefaultDefinition false");
            return;
        }

        if (TextUtils.isEmpty(defaultDefinition) || defs == null || playItems == null) {
            return;
        }

        BJFileLog.d(VideoUtils.class, "start tellDefaultDefinition");

        // An unrecognised name becomes UNKNOWN, which sortDefinition treats as "do nothing".
        VideoDefinition videoDefinition = tellVideoDefinitionFromStr(defaultDefinition);
        sortDefinition(videoDefinition, defs, playItems);
    }


    /**
     * defs and playItems are parallel lists: index i in one describes index i in the other. The
     * first match of definition is moved to index 0 in both lists. For example, with defs [SD, HD,
     * 720P] and definition HD, the index is 1, so defs becomes [HD, SD, 720P] and the PlayItem at
     * index 1 moves to the front the same way.
     */
    public static void sortDefinition(VideoDefinition definition, List<VideoDefinition> defs, List<PlayItem> playItems) {
        if (definition == null || defs == null || playItems == null) return;
        if (definition == VideoDefinition.UNKNOWN) {
            return;
        }
        if (playItems.size() <= 0) {
            return;
        }
        if (defs.size() <= 0) {
            return;
        }
        // If the sizes differ the index pairing cannot hold, so nothing is moved.
        if (playItems.size() != defs.size()) {
            return;
        }
        // Already first, so no reorder is needed.
        if (defs.get(0) == definition) {
            return;
        }
        int definitionIndex = -1;
        for (int i = 0; i < defs.size(); i++) {
            VideoDefinition def = defs.get(i);
            if (def == definition) {
                definitionIndex = i;
                break;
            }
        }
        if (definitionIndex != -1) {
            // Both lists must support remove and add; a fixed-size list would throw here.
            VideoDefinition def = defs.remove(definitionIndex);
            defs.add(0, def);
            if (definitionIndex < playItems.size()) {
                PlayItem playItem = playItems.remove(definitionIndex);
                playItems.add(0, playItem);
            }
        }
    }

    /**
     * Maps the player's text names to definitions ("low" to SD, "high" to HD, "superHD" to SHD).
     * Empty or unknown text gives UNKNOWN. This is the inverse of tellVideoDefinitionName.
     */
    public static VideoDefinition tellVideoDefinitionFromStr(String definitionStr) {
        if (TextUtils.isEmpty(definitionStr)) {
            return VideoDefinition.UNKNOWN;
        }
        VideoDefinition definition;
        switch (definitionStr) {
            case "audio":
                definition = VideoDefinition.Audio;
                break;
            case "low":
                definition = VideoDefinition.SD;
                break;
            case "superHD":
                definition = VideoDefinition.SHD;
                break;
            case "high":
                definition = VideoDefinition.HD;
                break;
            case "720p":
                definition = VideoDefinition._720P;
                break;
            case "1080p":
                definition = VideoDefinition._1080P;
                break;
            default:
                definition = VideoDefinition.UNKNOWN;
                break;
        }
        return definition;
    }

    /**
     * Reverse of tellVideoDefinitionFromStr. Null, UNKNOWN and any unmapped value give "".
     */
    public static String tellVideoDefinitionName(VideoDefinition definition) {
        if (definition == null) {
            return "";
        }
        String definitionStr;
        switch (definition) {
            case Audio:
                definitionStr = "audio";
                break;
            case SD:
                definitionStr = "low";
                break;
            case SHD:
                definitionStr = "superHD";
                break;
            case HD:
                definitionStr = "high";
                break;
            case _720P:
                definitionStr = "720p";
                break;
            case _1080P:
                definitionStr = "1080p";
                break;
            default:
                definitionStr = "";
                break;
        }
        return definitionStr;
    }

}
