/*
 * Sizes the regions of a live classroom screen. A 16:9 live area is fitted inside the activity's
 * content view. The courseware part takes three quarters of its width, the teacher part takes the
 * rest, and the comment area lies below the teacher part. Content size is read as landscape, with
 * the longer side as width. While setIsLive has set the static flag and the live SDK's notify
 * object supplies layout params, those params override the computed widths, heights and top
 * margin. The Context-taking helpers compute only for an Activity, and otherwise, or after a
 * logged exception, return their default.
 */
package com.callaria.superclass.liveutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.hubble.HermesReportHelper;

/**
 * 计算直播间各区域（直播区、课件区、讲师区、评论区）的尺寸，直播区域按16:9计算
 */
public final class LiveScreenUtils {
    /**
     * 直播区域宽高比为16:9
     */
    private static final float LIVE_AREA_WIDTH_HEIGHT_RATIO = 16.0f / 9.0f;
    /**
     * 讲师区的高宽比3:4，课件区占直播区宽度的3/4
     */
    private static final float LIVE_TEACHER_AREA_HEIGHT_WIDTH_RATIO = 3.0f / 4.0f;

    /**
     * 课件区的宽高比4/3
     */
    private static final float LIVE_COURSEWARE_AREA_WIDTH_HEIGHT_RATIO = 4.0f / 3.0f;

    /**
     * Shared by every caller; while false, all sizes come from the content view even if layout
     * params exist.
     */
    private static boolean isLive = false;


    private LiveScreenUtils() {
    }

    /**
     * 获取直播信息层评论区的高度.
     *
     * @param activity {@link Activity}.
     * @return 评论区的高度
     */
    public static int getCommentAreaHeight(@NonNull Activity activity) {
        // Example, 2400x1080 content: live height 1080 minus teacher height 360 leaves a 720 px
        // comment area.
        return getLiveAreaHeight(activity) - getTeacherAreaHeight(activity);
    }

    /**
     * 获取直播信息层评论区的MarginTop.
     *
     * @param activity {@link Activity}.
     * @return 评论区的MarginTop
     */
    public static int getCommentAreaMarginTop(@NonNull Activity activity) {
        // Equal to the teacher height, so the comment area starts right under the teacher area.
        return getTeacherAreaHeight(activity);
    }

    /**
     * 获取直播信息层评论区的宽度.
     *
     * @param activity {@link Activity}.
     * @return 评论区的宽度
     */
    public static int getCommentAreaWidth(@NonNull Activity activity) {
        return getTeacherAreaWidth(activity);
    }

    /**
     * Activity content区域高度.
     *
     * @param activity 获取高度的Activity
     * @return 高度px
     */
    private static int getContentHeight(@NonNull Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        Point windowDisplay = DisplayUtils.getWindowDisplaySize(activity);
        if (content != null) {
            // The shorter side is the height whatever the orientation. A 0, as before layout,
            // falls back to the window display's x size, and a missing content view gives 0.
            int height = Math.min(content.getHeight(), content.getWidth());

            if (height == 0) {
                height = windowDisplay.x;
            }
            return height;
        } else {
            return 0;
        }
    }

    /**
     * 获取Activity的content宽度.
     *
     * @param activity 获取宽度的Activity
     * @return 宽度px
     */
    private static int getContentWidth(@NonNull Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        Point windowDisplay = DisplayUtils.getWindowDisplaySize(activity);
        if (content != null) {
            // The longer side is the width, and a 0 falls back to the window display's y size.
            int width = Math.max(content.getWidth(), content.getHeight());

            if (width == 0) {
                width = windowDisplay.y;
            }

            return width;
        } else {
            return 0;
        }
    }

    /**
     * 教学区的高度.
     *
     * @param activity 全局的 Activity
     * @return 高度
     */
    public static int getCoursewareAreaHeight(@NonNull Activity activity) {
        return getLiveAreaHeight(activity);
    }

    /**
     * 教学区的宽度.
     *
     * @param activity 全局的 Activity
     * @return 宽度
     */
    public static int getCoursewareAreaWidth(@NonNull Activity activity) {
        if (isLive && getLayoutParamsLeft() != null) { //直播最高优先级
            return getLayoutParamsLeft().width;
        }
        // Example: live width 1921 gives 1440.75, truncated to 1440.
        return (int) (getLiveAreaWidth(activity) * LIVE_TEACHER_AREA_HEIGHT_WIDTH_RATIO);
    }

    private static RelativeLayout.LayoutParams getLayoutParamsLeft() {
        // Each call fetches the notify object again, so one size calculation may read params more
        // than once.
        LiveSDKWithUI.LPAppNotify lpAppNotify = HermesReportHelper.getLPAppNotify();
        if (lpAppNotify == null) {
            return null;
        }
        return lpAppNotify.getLayoutParamsLeft();
    }

    private static RelativeLayout.LayoutParams getLayoutParamsRight() {
        LiveSDKWithUI.LPAppNotify lpAppNotify = HermesReportHelper.getLPAppNotify();
        if (lpAppNotify == null) {
            return null;
        }
        return lpAppNotify.getLayoutParamsRight();
    }

    /**
     * 直播窗口在父布局居中的边距.
     *
     * @param activity Activity
     * @return 直播区域底部的边距大小
     */
    public static int getLiveAreaMarginBottom(Activity activity) {
        // Half the vertical slack, giving equal top and bottom margins; live params do not
        // override this one, unlike the top margin.
        return (getContentHeight(activity) - getLiveAreaHeight(activity)) >> 1;
    }

    /**
     * 获取直播视频的高度.
     *
     * @param activity {@link Activity}.
     * @return 直播区域尺寸高度
     */
    public static int getLiveAreaHeight(@NonNull Activity activity) {
        if (isLive && getLayoutParamsLeft() != null && getLayoutParamsLeft() != null) {

            // In live mode the height is the left params' height plus its top and bottom margins.
            return getLayoutParamsLeft().height + getLayoutParamsLeft().topMargin + getLayoutParamsLeft().bottomMargin;

        }
        // height 高度是否需要处理状态栏的高度问题
        int height = getContentHeight(activity);
        int width = getContentWidth(activity);

        int returnHeight;
        // Ratios wider than 16:9 take the height-limited branch. Example: 2400x1080 keeps the
        // full height. 1280x800 (ratio 1.6) gives 1280 /
        // (16/9), about 720.
        if (height != 0 && (float) width / height > LIVE_AREA_WIDTH_HEIGHT_RATIO) {
            returnHeight = height;
        } else {
            returnHeight = (int) (width / LIVE_AREA_WIDTH_HEIGHT_RATIO);
        }

        return returnHeight;
    }

    /**
     * 直播窗口在父布局居中的边距.
     *
     * @param activity Activity
     * @return 直播区域靠近App结束的边距大小
     */
    public static int getLiveAreaMarginEnd(@NonNull Activity activity) {
        return getLiveAreaMarginStart(activity);
    }

    /**
     * 直播窗口在父布局居中的边距.
     *
     * @param activity Activity
     * @return 直播区域靠近App起始的边距大小
     */
    public static int getLiveAreaMarginStart(@NonNull Activity activity) {
        // Half the horizontal slack. Example: 2400 wide content with a 1921 live width gives 479
        // >> 1 = 239.
        return (getContentWidth(activity) - getLiveAreaWidth(activity)) >> 1;
    }

    /**
     * 直播窗口在父布局居中的上边距.
     *
     * @param activity Activity
     * @return 直播区域的上边距大小
     */
    public static int getLiveAreaMarginTop(Activity activity) {
        if (isLive && getLayoutParamsRight() != null) { //直播中优先获取lp的值
            // These right params are the same ones that give the teacher area's size in live mode.
            return getLayoutParamsRight().topMargin;
        }
        return (getContentHeight(activity) - getLiveAreaHeight(activity)) >> 1;
    }

    /**
     * 获取直播视频的宽度.
     *
     * @param activity {@link Activity}.
     * @return 直播区域尺寸宽度
     */

    public static int getLiveAreaWidth(@NonNull Activity activity) {
        if (isLive && getLayoutParamsLeft() != null && getLayoutParamsRight() != null) {
            // 直播 兼容自定义布局的
            return getLayoutParamsLeft().width + getLayoutParamsRight().width;
        }

        int height = getContentHeight(activity);
        int width = getContentWidth(activity);


        // Same ratio test as getLiveAreaHeight. The height-limited width is height ×
        // 16/9 plus 1 before truncation. Example: 1080 gives 1921.
        if (height != 0 && (float) width / height > LIVE_AREA_WIDTH_HEIGHT_RATIO) {
            return (int) (height * LIVE_AREA_WIDTH_HEIGHT_RATIO + 1);
        } else {
            return width;
        }
    }

    /**
     * 获PPT区最左。
     */
    public static int getPPTLeft(Context context) {
        int left = 0;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                left = LiveScreenUtils.getLiveAreaMarginStart(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return left;
    }

    /**
     * PPT区最右。
     */
    public static int getPPTRight(Context context, int defValue) {
        int right = defValue;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The courseware's right edge is its start margin plus its width. Example: 239 +
                // 1440 = 1679.
                right = LiveScreenUtils.getLiveAreaMarginStart(activity) + LiveScreenUtils.getCoursewareAreaWidth(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return right;
    }

    /**
     * 讲师区高度
     */
    public static int getTeacherAreaHeight(@NonNull Activity activity) {
        if (isLive && getLayoutParamsRight() != null) {
            //直播优先
            return getLayoutParamsRight().height;
        }
        // Example: teacher width 481 gives 360.75, truncated to 360.
        return (int) (getTeacherAreaWidth(activity) * LIVE_TEACHER_AREA_HEIGHT_WIDTH_RATIO);
    }

    /**
     * 讲师区宽度
     */
    public static int getTeacherAreaWidth(@NonNull Activity activity) {
        if (isLive && getLayoutParamsRight() != null) {
            //直播优先
            return getLayoutParamsRight().width;
        }
        // The teacher area takes what the courseware leaves: 1921 − 1440 = 481.
        return getLiveAreaWidth(activity) - getCoursewareAreaWidth(activity);
    }

    //评论区宽度加右边距。
    public static int getWidthFromRightToPPT(Context context, int defaultValue) {
        int right = defaultValue;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Example: end margin 239 plus comment width 481 gives 720.
                right = LiveScreenUtils.getLiveAreaMarginEnd(activity) + LiveScreenUtils.getCommentAreaWidth(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return right;
    }


    public static void setIsLive(boolean isLive) {
        LiveScreenUtils.isLive = isLive;
    }

    public static int getContentHeight(Context context, int defValue) {
        int right = defValue;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // With an Activity-typed argument this call resolves to the private overload, so
                // it does not recurse.
                right = getContentHeight(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return right;
    }

    public static int getContentWidth(Context context, int defValue) {
        int right = defValue;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                right = getContentWidth(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return right;
    }
}
