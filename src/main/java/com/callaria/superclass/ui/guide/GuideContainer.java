/*
 * Wraps the view group that a guide overlay is added to, resolved once in the constructor from one
 * of three sources: the Activity's decor view, a given view, or a view id looked up in the
 * Activity. Each factory passes the constructor a different mode. The result is accepted only when
 * it is a RelativeLayout or FrameLayout, subclasses included.
 */
package com.callaria.superclass.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 *     引导层容器封装
 * </p>
 */
public final class GuideContainer {

    @NonNull
    private ViewGroup viewGroup;

    /**
     * containerId is read only when isDecorView is false and no view is given; the decor and id
     * paths both cast the context to Activity, so any other context throws ClassCastException.
     */
    private GuideContainer(@NonNull Context context, boolean isDecorView, int containerId, @Nullable View containerView) {
        if (isDecorView) {
            Window window = ((Activity) context).getWindow();
            containerView = window != null ? window.getDecorView() : null;
        } else {
            if (containerView == null) {
                containerView = ((Activity) context).findViewById(containerId);
            }
        }

        if (containerView == null) {
            throw new NullPointerException(isDecorView ? "can not get decor view." : "can not get container view from the activity");
        }

        if (containerView instanceof RelativeLayout || containerView instanceof FrameLayout) {  // 当前只支持添加到RelativeLayout,FrameLayout
            viewGroup = (ViewGroup) containerView;
        } else {
            throw new RuntimeException("only support RelativeLayout and FrameLayout as container");
        }
    }

    /**
     * 添加到decor view
     */
    public static GuideContainer newDecorViewInstance(@NonNull Context context) {
        return new GuideContainer(context, true, 0, null);
    }

    /**
     * 添加到指定容器view
     *
     * @param containerView 容器view
     * @return GuideContainer
     */
    public static GuideContainer newInstance(@NonNull View containerView) {
        // Uses the view's own context; the id argument is not used because a view is supplied.
        return new GuideContainer(containerView.getContext(), false, 0, containerView);
    }

    /**
     * 添加到指定容器view
     *
     * @param context 上下文
     * @param containerId 容器view ID
     * @return GuideContainer
     */
    public static GuideContainer newInstance(@NonNull Context context, int containerId) {
        return new GuideContainer(context, false, containerId, null);
    }

    @NonNull
    public ViewGroup get() {
        return viewGroup;
    }
}
