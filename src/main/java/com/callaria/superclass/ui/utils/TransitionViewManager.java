/*
 * Records the on-screen bounds of a view under a string key, then animates another view from or to
 * those bounds by driving its alpha, layout width and height, and margins together. A caller
 * records bounds with addOriginView, selects the record with bindTag, binds the view to move with
 * a bindChildViewType method, adds animators with the add methods, then starts them with
 * playTogether. Records live in a static map shared by every instance, so the instance that
 * records bounds need not be the one that animates.
 */
package com.callaria.superclass.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.callaria.superclass.base.extensions.ViewExtensionsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 组合动画管理类
 */
public class TransitionViewManager {
    /**
     * Keyed by tag; a later addOriginView with the same tag replaces the earlier record, and no
     * method here removes entries.
     */
    private static final Map<String, ViewParams> originViewParamsMap = new HashMap<>();
    /**
     * Stays null after the no-argument constructor, and every update listener then skips its
     * layout change.
     */
    private Context context;
    private boolean reverse; // 为 true 时动画从原始视图的参数开始，否则以原始视图的参数结束
    private ObjectAnimator alphaAnimator;
    private ValueAnimator scaleXAnimator;
    private ValueAnimator scaleYAnimator;
    private ValueAnimator translateXAnimator;
    private ValueAnimator translateYAnimator;
    /**
     * Set by the bind methods and read by addAlpha and the update listeners, so binding must come
     * before adding animators.
     */
    private View targetView;
    /**
     * The stored record for the bound tag; while it is null, every add method except addAlpha
     * returns without creating an animator.
     */
    private ViewParams originParams;
    /**
     * Must be set with bindTag before a bind method runs, since the bind methods look it up in the
     * map.
     */
    private String tag;

    public TransitionViewManager() {
    }

    public TransitionViewManager(Context context, boolean reverse) {
        this.reverse = reverse;
        this.context = context;
    }

    /**
     * Uses getLocationInWindow, so x and y are window coordinates that include the status bar
     * area; the methods that build margins subtract that bar's height. A null view, or one without
     * layout params, records nothing and leaves any earlier entry for the tag in place.
     */
    public TransitionViewManager addOriginView(View origin, String tag) {
        ViewParams p = new ViewParams();

        if (origin == null || origin.getLayoutParams() == null) {
            return this;
        }

        int[] location = new int[2];
        origin.getLocationInWindow(location);

        int offsetX = location[0];
        int offsetY = location[1];
        p.x = offsetX;
        p.y = offsetY;
        p.width = origin.getWidth();
        p.height = origin.getHeight();
        originViewParamsMap.put(tag, p);
        return this;
    }

    /**
     * An unknown tag returns before either field is set, so later add calls keep whatever an
     * earlier bind stored.
     */
    public TransitionViewManager bindChildViewType(View size) {
        ViewParams p = originViewParamsMap.get(tag);
        if (p == null) {
            return this;
        }

        originParams = p;

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(p.width, p.height);
        // Converts window y to a margin: with y 300 and a 60 px status bar, the top margin is 240.
        lp.topMargin = p.y - getStatusBarHeight(context);
        lp.leftMargin = p.x;
        targetView = size;
        return this;
    }

    /**
     * Same as bindChildViewType, but it keeps the raw window y, which matches
     * addTranslateYByFillScreen.
     */
    public TransitionViewManager bindChildViewTypeByFillScreen(View size) {
        ViewParams p = originViewParamsMap.get(tag);
        if (p == null) {
            return this;
        }

        originParams = p;

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(p.width, p.height);
        lp.topMargin = p.y;
        lp.leftMargin = p.x;
        targetView = size;
        return this;
    }

    public TransitionViewManager bindTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Animates the bound view's alpha property. playTogether builds its set around this animator,
     * so it should be added before playing.
     */
    public TransitionViewManager addAlpha(float from, float to) {
        alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", from, to);
        return this;
    }

    /**
     * When reverse is set, it runs from the recorded width to end; otherwise it runs from end to
     * the recorded width.
     */
    public TransitionViewManager addScaleX(final int end) {
        if (originParams == null) {
            return this;
        }

        // Example: a recorded width of 200 and an end of 1080 run 200 to 1080 with reverse, and
        // 1080 to 200 without it.
        if (reverse) {
            scaleXAnimator = ValueAnimator.ofInt(originParams.width, end);
        } else {
            scaleXAnimator = ValueAnimator.ofInt(end, originParams.width);
        }
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (context == null) {
                    return;
                }

                // Each frame writes the value straight into the layout width and requests a
                // layout, so the view is resized rather than scaled.
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();
                targetView.requestLayout();
            }
        });
        return this;
    }


    /**
     * Mirrors addScaleX for height: reverse runs from the recorded height to end, otherwise from
     * end to the recorded height.
     */
    public TransitionViewManager addScaleY(final int end) {
        if (originParams == null) {
            return this;
        }

        if (reverse) {
            scaleYAnimator = ValueAnimator.ofInt(originParams.height, end);
        } else {
            scaleYAnimator = ValueAnimator.ofInt(end, originParams.height);
        }
        scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (context == null) {
                    return;
                }

                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                lp.height = (int) animation.getAnimatedValue();
                targetView.requestLayout();
            }
        });
        return this;
    }

    /**
     * Moves the view by animating its left margin between the recorded window x and end, in the
     * direction that reverse picks.
     */
    public TransitionViewManager addTranslateX(final int end) {
        if (originParams == null) {
            return this;
        }

        if (reverse) {
            translateXAnimator = ValueAnimator.ofInt(originParams.x, end);
        } else {
            translateXAnimator = ValueAnimator.ofInt(end, originParams.x);
        }
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (context == null) {
                    return;
                }

                // The cast requires the target's layout params to be RelativeLayout.LayoutParams;
                // any other type throws ClassCastException on the first frame.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                lp.leftMargin = (int) animation.getAnimatedValue();
                targetView.requestLayout();
            }
        });
        return this;
    }

    /**
     * The recorded y is shifted up by the status bar height to turn it into a margin. With y 300
     * and a 60 px bar, reverse runs from 240 to end.
     */
    public TransitionViewManager addTranslateY(final int end) {
        if (originParams == null) {
            return this;
        }

        if (reverse) {
            translateYAnimator = ValueAnimator.ofInt(originParams.y - getStatusBarHeight(context), end);
        } else {
            translateYAnimator = ValueAnimator.ofInt(end, originParams.y - getStatusBarHeight(context));
        }
        translateYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (context == null) {
                    return;
                }

                ViewExtensionsKt.updateMargin(targetView, null, (int) animation.getAnimatedValue(), null, null);
                targetView.requestLayout();
            }
        });
        return this;
    }

    /**
     * Both the start value for reverse and the end value for the non-reverse case use the raw y,
     * without subtracting the status bar height.
     */
    public TransitionViewManager addTranslateYByFillScreen(final int end) {
        if (originParams == null) {
            return this;
        }

        if (reverse) {
            translateYAnimator = ValueAnimator.ofInt(originParams.y, end);
        } else {
            translateYAnimator = ValueAnimator.ofInt(end, originParams.y);
        }
        translateYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (context == null) {
                    return;
                }

                ViewExtensionsKt.updateMargin(targetView, null, (int) animation.getAnimatedValue(), null, null);
                targetView.requestLayout();
            }     
        });
        return this;
    }

    /**
     * Builds params that place a view over the recorded bounds for tag, with the top margin
     * shifted up by the status bar height. It returns null when nothing was recorded for that tag.
     */
    public static ViewGroup.MarginLayoutParams getChildViewParams(Context context, String tag) {

        ViewParams p = originViewParamsMap.get(tag);
        if (p == null) {
            return null;
        }

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(p.width, p.height);
        lp.topMargin = p.y - getStatusBarHeight(context);
        lp.leftMargin = p.x;
        return lp;
    }

    /**
     * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when the
     * name is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    /**
     * The alpha animator anchors the group and the others join it through with(), so all of them
     * start together under one shared duration. Any exception while building or starting is
     * printed and swallowed, and nothing plays then.
     */
    public void playTogether(long duration) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();

            AnimatorSet.Builder group = animatorSet.play(alphaAnimator);

            if (translateXAnimator != null) {
                group.with(translateXAnimator);
            }
            if (translateYAnimator != null) {
                group.with(translateYAnimator);
            }
            if (scaleXAnimator != null) {
                group.with(scaleXAnimator);
            }
            if (scaleYAnimator != null) {
                group.with(scaleYAnimator);
            }
            animatorSet.setDuration(duration);
            animatorSet.start();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 注册监听的动画回调方法
     *
     * @param duration 播放的时长
     */
    public void playTogether(long duration, final AnimationListener animationListener) {
        // Same grouping as the one-argument version, plus listener callbacks; a null listener is
        // allowed.
        try {
            AnimatorSet animatorSet = new AnimatorSet();

            AnimatorSet.Builder group = animatorSet.play(alphaAnimator);

            if (translateXAnimator != null) {
                group.with(translateXAnimator);
            }
            if (translateYAnimator != null) {
                group.with(translateYAnimator);
            }
            if (scaleXAnimator != null) {
                group.with(scaleXAnimator);
            }
            if (scaleYAnimator != null) {
                group.with(scaleYAnimator);
            }

            animatorSet.setDuration(duration);
            // onFinish also runs after a cancel, since a cancelled Animator reports onAnimationEnd
            // after onAnimationCancel; repeat events are ignored.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onFinish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 动画接口类
     */
    public static class AnimationListener {

        /**
         * 动画开始  对应 onAnimationStart
         */
        public void onStart() {
        }

        /**
         * 动画结束 对应 onAnimationEnd
         */
        public void onFinish() {
        }
    }

    /**
     * Origin bounds in pixels: width and height from getWidth and getHeight, x and y from
     * getLocationInWindow.
     */
    public static class ViewParams {
        int width;
        int height;
        int x;
        int y;
    }
}
