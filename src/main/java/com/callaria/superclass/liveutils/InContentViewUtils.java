/*
 * Places views into the Activity's android.R.id.content container, either filling it or sized to
 * the live or courseware area whose size and margins LiveScreenUtils reports. The addViewTo*
 * methods take a plain View and skip a non-Activity Context silently. The loadTo* methods wrap
 * loadToContent: they store the parent type on a BaseInContentViewView, re-attach its layout view
 * and call performLayout, and they throw for a non-Activity Context. removeFromContent detaches
 * views again, and the create* methods build the layout params the add paths use.
 */
package com.callaria.superclass.liveutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.view.BaseInContentViewView;

/**
 * @功能 放视图到根部的工具类
 */
public final class InContentViewUtils {
    private InContentViewUtils() {
    }

    /**
     * 直接添加 view到 activity content  直播区域 课件区域占不满的部位自己进行处理
     *
     * @param context context
     * @param v       视图
     */
    public static void addViewToAndroidContent(Context context, View v) {
        // A non-Activity Context is ignored without error, so the view is simply not shown.
        if (!(context instanceof Activity)) {
            return;
        }
        // 强制获取有效的 content
        View contentView = ((Activity) context).findViewById(android.R.id.content);
        // v must not already have a parent, since addView throws IllegalStateException for an
        // attached view; nothing is removed first here.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(v, createAndroidContentLayoutParams());
        }
    }

    /**
     * 添加到课件区域(包括在出现直播区域操作的时候)
     *
     * @param context context
     * @param v       视图
     */
    public static void addViewToCourseWare(Context context, View v) {
        if (!(context instanceof Activity)) {
            return;
        }
        // 强制获取有效的 content
        Activity activity = (Activity) context;
        View contentView = activity.findViewById(android.R.id.content);
        // Courseware width and height paired with the live area's margins, built by
        // createCourseWareLayoutParams.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(v, createCourseWareLayoutParams(activity));
        }
    }

    /**
     * 添加到直播区域
     *
     * @param v 视图
     */
    public static void addViewToLiveContentView(Context context, View v) {
        if (!(context instanceof Activity)) {
            return;
        }
        // 获取当前的界面区域 宽高 进行跟随布局
        Activity activity = (Activity) context;
        // Gives the same params that loadToContent builds for parentType 1 and 2.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LiveScreenUtils.getLiveAreaWidth(activity), LiveScreenUtils.getLiveAreaHeight(activity));
        params.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(activity);
        // 屏幕右侧到直播区域的距离
        params.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(activity);
        // 屏幕顶部到直播区域的距离
        params.topMargin = LiveScreenUtils.getLiveAreaMarginTop(activity);
        // 屏幕底部到直播区域的距离
        params.bottomMargin = LiveScreenUtils.getLiveAreaMarginBottom(activity);
        // 强制获取有效的 content
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(v, params);
        }
    }

    /**
     * Fills the whole content container; parentType 0 in loadToContent builds the same size.
     */
    public static ViewGroup.LayoutParams createAndroidContentLayoutParams() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        return layoutParams;
    }

    /**
     * 创建课件区域的布局参数
     *
     * @param activity activity
     * @return ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams createCourseWareLayoutParams(Activity activity) {
        // The size comes from the courseware area, but all four margins come from the live area.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LiveScreenUtils.getCoursewareAreaWidth(activity), LiveScreenUtils.getCoursewareAreaHeight(activity));
        // 屏幕左侧到直播区域的距离
        params.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(activity);
        // 屏幕右侧到直播区域的距离
        params.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(activity);
        // 屏幕顶部到直播区域的距离
        params.topMargin = LiveScreenUtils.getLiveAreaMarginTop(activity);
        // 屏幕底部到直播区域的距离
        params.bottomMargin = LiveScreenUtils.getLiveAreaMarginBottom(activity);
        return params;
    }

    public static void loadToAndroidContent(@NonNull Context context, @NonNull BaseInContentViewView view) {
        // parentType 0 fills the whole content container.
        loadToContent(context, view, 0);
    }

    // parentType: 0 整个 content，1 直播区域，2 回放区域，3 课件区域
    private static void loadToContent(@NonNull Context context, @NonNull BaseInContentViewView view, int parentType) {
        // A missing layout view returns before the Context check, so a non-Activity Context only
        // throws when there is a view to add.
        View root = view.getLayoutView();
        if (root == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        Activity activity = (Activity) context;
        // The parent type is stored on the view before it is attached and laid out.
        view.setParentType(parentType);
        ViewGroup.MarginLayoutParams params = null;
        // The public wrappers pass only 0, 1, 2 or 3; any other value would leave params null.
        switch (parentType) {
            case 0:
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            // Live (1) and playback (2) share the live area's size and margins.
            case 1:
            case 2:
                // 获取当前的界面区域 宽高 进行跟随布局
                params = new ViewGroup.MarginLayoutParams(LiveScreenUtils.getLiveAreaWidth(activity), LiveScreenUtils.getLiveAreaHeight(activity));
                // 屏幕左侧到直播区域的距离
                params.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(activity);
                // 屏幕右侧到直播区域的距离
                params.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(activity);
                // 屏幕顶部到直播区域的距离
                params.topMargin = LiveScreenUtils.getLiveAreaMarginTop(activity);
                // 屏幕底部到直播区域的距离
                params.bottomMargin = LiveScreenUtils.getLiveAreaMarginBottom(activity);
                break;
            // Courseware size with live-area margins, the same result as
            // createCourseWareLayoutParams(activity).
            case 3:
                params = new ViewGroup.MarginLayoutParams(LiveScreenUtils.getCoursewareAreaWidth(activity), LiveScreenUtils.getCoursewareAreaHeight(activity));
                // 屏幕左侧到直播区域的距离
                params.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(activity);
                // 屏幕右侧到直播区域的距离
                params.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(activity);
                // 屏幕顶部到直播区域的距离
                params.topMargin = LiveScreenUtils.getLiveAreaMarginTop(activity);
                // 屏幕底部到直播区域的距离
                params.bottomMargin = LiveScreenUtils.getLiveAreaMarginBottom(activity);
                break;
        }
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) contentView;
            // A root already in the content container is removed first. Re-adding applies the new
            // params, puts the view above its siblings, and keeps addView from throwing. A root
            // that belongs to any other parent must be detached by the caller.
            int indexOfChild = group.indexOfChild(root);
            if (indexOfChild != -1) {
                group.removeView(root);
            }
            group.addView(root, params);
            // performLayout and the log entry run only when the content container was found and
            // the view was added.
            view.performLayout();
            LiveLog.record("View", "视图添加完成");
        }
    }

    public static void loadToCourseWare(@NonNull Context context, @NonNull BaseInContentViewView view) {
        loadToContent(context, view, 3);
    }

    public static void loadToLiveContent(@NonNull Context context, @NonNull BaseInContentViewView view) {
        loadToContent(context, view, 1);
    }

    public static void loadToPlaybackContent(@NonNull Context context, @NonNull BaseInContentViewView view) {
        loadToContent(context, view, 2);
    }

    public static void removeFromContent(@NonNull Context context, @NonNull BaseInContentViewView view) {
        // Same order as loadToContent: a null layout view returns before the Activity check.
        View root = view.getLayoutView();
        if (root == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        View contentView = ((Activity) context).findViewById(android.R.id.content);
        // Removing a view that is not a child of the container leaves the container unchanged.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).removeView(root);
        }
    }

    /**
     * Params that are already MarginLayoutParams are changed in place and returned, keeping their
     * other fields; any other value, null included, is replaced by a new object. Either way width,
     * height and all four margins are overwritten, with the courseware size and live-area margins.
     */
    public static ViewGroup.LayoutParams createCourseWareLayoutParams(ViewGroup.LayoutParams params, Activity activity) {
        ViewGroup.MarginLayoutParams props = null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            props = (ViewGroup.MarginLayoutParams) params;
            props.width = (LiveScreenUtils.getCoursewareAreaWidth(activity));
            props.height = (LiveScreenUtils.getCoursewareAreaHeight(activity));
        } else {
            props = new ViewGroup.MarginLayoutParams(LiveScreenUtils.getCoursewareAreaWidth(activity), LiveScreenUtils.getCoursewareAreaHeight(activity));
        }
        // 屏幕左侧到直播区域的距离
        props.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(activity);
        // 屏幕右侧到直播区域的距离
        props.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(activity);
        // 屏幕顶部到直播区域的距离
        props.topMargin = LiveScreenUtils.getLiveAreaMarginTop(activity);
        // 屏幕底部到直播区域的距离
        props.bottomMargin = LiveScreenUtils.getLiveAreaMarginBottom(activity);
        return props;
    }

    public static void removeFromContent(@NonNull Context context, @NonNull View v){
        // Unlike addViewTo*, a non-Activity Context throws here instead of being skipped.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        View contentView = ((Activity) context).findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).removeView(v);
        }
    }
}
