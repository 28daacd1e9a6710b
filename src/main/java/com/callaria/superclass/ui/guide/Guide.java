/*
 * Entry point for guide overlays: with() returns a GuideStep that collects a context, an optional
 * target container, a background color string, a layout-params flag and a queue of guide screens.
 * start() checks that the context is a live Activity with at least one queued screen. It then
 * falls back to the window's decor view if no container was set and hands everything to a
 * GuideLayout, which runs the guide. The container is looked up as soon as container() is called,
 * so the target view must already exist at that point.
 */
package com.callaria.superclass.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.content.IGuideContent;
import com.callaria.superclass.ui.guide.layout.GuideLayout;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <p>
 *     引导图入口类
 * </p>
 */
public final class Guide {

    private Guide() {

    }

    /**
     * 原始页面容器，引导层将添加在根view
     *
     * @param context context
     * @return GuideStep
     */
    public static GuideStep with(@NonNull Context context) {
        return new GuideStep(context);
    }

    public static final class GuideStep {
        @NonNull
        private Context context;
        private boolean layoutParamsEnabled;
        private String bgColor;
        public boolean mCanClickToNextGuide;
        @Nullable
        private GuideContainer container;
        @Nullable
        private Queue<IGuideContent> contentQueue;

        private GuideStep(@NonNull Context context) {
            this.context = context;
        }

        public GuideStep hasLayoutParams(boolean enable) {
            layoutParamsEnabled = enable;
            return this;
        }

        public GuideStep bgColor(String color) {
            bgColor = color;
            return this;
        }

        /**
         * 当前是否可以点击跳转到下一屏
         * @param enable 是否可以
         * @return 当前对象
         */
        @NonNull
        public GuideStep canClickToNextGuide(boolean enable) {
            mCanClickToNextGuide = enable;
            return this;
        }

        /**
         * 引导层添加到指定容器view
         *
         * @param containerId 容器view ID
         * @return GuideStep
         */
        @NonNull
        public GuideStep container(int containerId) {
            // Resolves the view at once, so a non-Activity context, a missing id or a container
            // that is neither a RelativeLayout nor a FrameLayout throws here rather than in start.
            container = GuideContainer.newInstance(context, containerId);
            return this;
        }

        /**
         * 引导层添加到指定容器view
         *
         * @param containerView 容器view
         * @return GuideStep
         */
        @NonNull
        public GuideStep container(@NonNull View containerView) {
            container = GuideContainer.newInstance(containerView);
            return this;
        }

        /**
         * 配置引导层内容：添加一屏引导内容
         *
         * @param guideContent 引导内容
         * @return GuideStep
         */
        @NonNull
        public GuideStep next(@NonNull IGuideContent guideContent) {
            // The queue is created on the first call, so a GuideStep with no next() calls keeps it
            // null and start() shows nothing.
            if (contentQueue == null) {
                contentQueue = new LinkedList<>();
            }

            // Screens are queued in call order, and duplicates are kept.
            contentQueue.add(guideContent);

            return this;
        }

        /**
         * 开启引导层（若未指定容器view默认添加到decor view）
         */
        public void start() {
            // A non-Activity context or a finishing Activity makes start return silently.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }

            if (contentQueue == null) {  // 没有添加引导内容，不展示引导
                return;
            }

            if (container == null) {  // 防护，如果没有指定容器就添加到decor view
                container = GuideContainer.newDecorViewInstance(context);
            }

            GuideLayout guideLayout = new GuideLayout(context, contentQueue, container,
                    bgColor, layoutParamsEnabled);
            guideLayout.startToGuide();
        }
    }
}
