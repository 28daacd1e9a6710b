/*
 * Plays decorative animations inside an Activity. Two view-animation helpers replay XML alpha or
 * rotate resources. The FlyGroupView paths compute window-coordinate start and target Points,
 * configure a FlyHolder.Builder, add a new full-size FlyGroupView to a given parent or to the
 * content view, and post a fly or stay call. The coin path copies its settings into a
 * FlyAnimationConfig and derives a duration from the horizontal distance. A FlyTimerTask then adds
 * one ImageView per timer tick on the main thread, reusing finished views until the count is
 * reached, and then tears everything down. PK bar targets are summed from LiveScreenUtils area
 * offsets and sizes plus a fixed dp margin.
 */
package com.callaria.superclass.liveutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.model.Point;
import com.callaria.superclass.live.view.model.PointBezierTypeEvaluation;
import com.callaria.superclass.live.view.model.PointLineTypeEvaluator;
import com.callaria.superclass.livegroup.FlyGroupView;
import com.callaria.superclass.livegroup.FlyHolder;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AnimHelper {

    /**
     * Restarts the alpha_anim resource on the view. clearAnimation first drops any running view
     * animation, so the new one starts from its beginning. REVERSE only changes playback if the
     * resource itself sets a repeat count. A null view is ignored.
     */
    public static void animAlpha(Context context, View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_anim);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnim);
    }

    /**
     * Same flow as animAlpha but with the rotate_anim resource: clear, load, set REVERSE, start. A
     * null view is ignored.
     */
    public static void animRotate(Context context, View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Adds an empty RelativeLayout filling the Activity's content view and returns it as a host
     * for coin animations; a non-Activity context gives null. When this layout is the parent
     * handed to FlyTimerTask, the end listener there can detach it from the content view once the
     * final coins finish.
     */
    public static ViewGroup createAnimFlayCoinViewGroup(Context context) {
        if (context instanceof Activity) {
            ViewGroup decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);

            RelativeLayout relativeLayout = new RelativeLayout(context);

            decorView.addView(relativeLayout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return relativeLayout;
        }
        return null;
    }

    /**
     * Creates a MATCH_PARENT FlyGroupView and attaches it to the given parent, or to the
     * Activity's content view when the parent is null. Returns null only for a non-Activity
     * context; if the content view is not a ViewGroup, the new view is returned unattached.
     */
    private static FlyGroupView inflateFlayView(Context context, ViewGroup flayParentViewGroup) {
        if (!(context instanceof Activity))
            return null;

        FlyGroupView flyGroupView = new FlyGroupView(context);

        Activity activity = (Activity) context;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (flayParentViewGroup != null)
            flayParentViewGroup.addView(flyGroupView, layoutParams);
        else {
            View flayParentView = activity.findViewById(android.R.id.content);
            if (flayParentView instanceof ViewGroup)
                ((ViewGroup) flayParentView).addView(flyGroupView, layoutParams);
        }

        return flyGroupView;
    }

    /**
     * Flies eight copies of the drawable over 1000 ms with a line evaluator. They go from the
     * centre of the start view to the top-left corner of the end view, both in window coordinates.
     * Returns with no effect if the context or either view is null, or if the context is not an
     * Activity. Measured sizes are used, so a start view not yet measured yields its top-left
     * corner instead of its centre.
     */
    public static void liveFlyAnim(Context context, View flayStartView, View flayEndView, ViewGroup flayParentViewGroup, Drawable flayDrawable) {
        if (context == null || flayStartView == null || flayEndView == null)
            return;

        int[] location = new int[2];

        flayStartView.getLocationInWindow(location);

        Point start = new Point();

        // Example: a start view at window (100, 400) measured 80 by 60 gives a start of (140,
        // 430).
        start.x = location[0] + flayStartView.getMeasuredWidth() / 2f;

        start.y = location[1] + flayStartView.getMeasuredHeight() / 2f;

        Point target = new Point();

        flayEndView.getLocationInWindow(location);

        // The target takes the end view's corner as is, with no size adjustment.
        target.x = location[0];
        target.y = location[1];

        FlyHolder.Builder builder = new FlyHolder.Builder();

        // Size 65 is passed without dp conversion, unlike the open-box paths, which convert their
        // sizes through DisplayUtils.
        builder.setCount(8)
                .setStart(start)
                .setTarget(target)
                .setSize(65)
                .setDrawable(flayDrawable)
                .setDuration(1000)
                .setMaxColumn(3)
                .setMaxRow(2)
                .isSupportFlyRandom(true)
                .setFlyTypeEvaluator(new PointLineTypeEvaluator());

        FlyGroupView flyGroupView = inflateFlayView(context, flayParentViewGroup);

        if (flyGroupView == null)
            return;

        // post defers the fly call until the newly added view is attached, so it runs after this
        // method has returned.
        flyGroupView.post(new Runnable() {
            @Override
            public void run() {
                flyGroupView.fly(builder.build());
            }
        });

    }

    /**
     * dp offset added below the bottom of the teacher area to get the y of both PK bar flight
     * targets.
     */
    private static final int PK_BAR_ENERGY_TOP = 16;

    /**
     * Passes a null parent, so the flight view is added to the Activity's content view.
     */
    public static void liveFlyAnimToPkBar(View flayStartView) {
        liveFlyAnimToPkBar(flayStartView, null);
    }

    /**
     * Flies count copies of the drawable along a Bezier curve for 3000 ms. The flight starts at
     * the PK bar point computed below and ends at the given start point shifted 40 dp right and 30
     * dp up. The passed Point is modified in place, so calling twice with the same object shifts
     * it twice. A null or non-Activity context returns before anything changes.
     */
    public static void liveOpenBoxFlyAnim(Context context, Point start, ViewGroup flayParentViewGroup, Drawable flayDrawable, int count) {

        if (context == null)
            return;

        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;

        Point target = new Point();

        // PK bar target: content x offset plus courseware width plus one third of teacher width; y
        // is the teacher area bottom plus 16 dp. Example: zero margin, courseware 1200 px and
        // teacher width 600 px give x = 1200 + 200 = 1400.
        target.x = LiveScreenUtils.getLiveAreaMarginStart(activity)
                + LiveScreenUtils.getCoursewareAreaWidth(activity)
                + LiveScreenUtils.getTeacherAreaWidth(activity) / 3;

        target.y = LiveScreenUtils.getLiveAreaMarginTop(activity)
                + LiveScreenUtils.getTeacherAreaHeight(activity)
                + DisplayUtils.dpToPx(activity, PK_BAR_ENERGY_TOP);

        start.x += DisplayUtils.dip2px(40);

        start.y -= DisplayUtils.dip2px(30);

        // Control point sits 100 dp right of the shifted start and 40 dp above the bar target,
        // bending the path between them.
        Point controlPoint3 = new Point();
        controlPoint3.x = start.x + DisplayUtils.dp2px(context, 100);
        controlPoint3.y = target.y - DisplayUtils.dp2px(context, 40);

        FlyHolder.Builder builder = new FlyHolder.Builder();

        // Start and target are passed as target and start, so the flight begins at the bar and
        // ends at the shifted point. It uses a one by one grid with randomness off.
        builder.setCount(count)
                .setStart(target)
                .setTarget(start)
                .setSize(DisplayUtils.dp2px(context, 35))
                .setDrawable(flayDrawable)
                .setDuration(3000)
                .setMaxColumn(1)
                .setMaxRow(1)
                .isSupportFlyRandom(false)
                .setFlyTypeEvaluator(new PointBezierTypeEvaluation(controlPoint3));

        FlyGroupView flyGroupView = inflateFlayView(context, flayParentViewGroup);

        if (flyGroupView == null)
            return;

        flyGroupView.post(() -> {
            flyGroupView.fly(builder.build());
        });
    }

    /**
     * Shows ten copies of the drawable through stay, at the given point lifted 40 dp, in a 4 by 2
     * grid at 30 dp size. The Point is modified in place. No duration or evaluator is set, so the
     * Builder's own defaults apply.
     */
    public static void setOpenBoxCoin(Context context, Point start, ViewGroup flayParentViewGroup, Drawable flayDrawable) {

        if (context == null)
            return;

        if (!(context instanceof Activity))
            return;

        start.y -= DisplayUtils.dip2px(40);

        FlyHolder.Builder builder = new FlyHolder.Builder();

        builder.setCount(10)
                .setStart(start)
                .setTarget(start)
                .setSize(DisplayUtils.dip2px(30))
                .setDrawable(flayDrawable)
                .setMaxColumn(4)
                .setMaxRow(2)
                .isSupportFlyRandom(false);

        FlyGroupView flyGroupView = inflateFlayView(context, flayParentViewGroup);

        if (flyGroupView == null)
            return;

        flyGroupView.post(() -> {
            flyGroupView.stay(builder.build());
        });
    }

    /**
     * Computes the centre of the start view in window coordinates and delegates to the Point
     * overload. The context comes from the view, so it must be an Activity for anything to show.
     */
    public static void liveFlyAnimToPkBar(View flayStartView, ViewGroup flayParentViewGroup) {
        if (flayStartView == null)
            return;

        Context context = flayStartView.getContext();

        int[] location = new int[2];

        flayStartView.getLocationInWindow(location);

        Point start = new Point();

        start.x = location[0] + flayStartView.getMeasuredWidth() / 2f;

        start.y = location[1] + flayStartView.getMeasuredHeight() / 2f;

        liveFlyAnimToPkBar(context, start, flayParentViewGroup);
    }

    /**
     * Flies eight live_icon_sun drawables over 1000 ms with a line evaluator, from start to the PK
     * bar target. A null context also returns here, since instanceof rejects null.
     */
    public static void liveFlyAnimToPkBar(Context context, Point start, ViewGroup flayParentViewGroup) {
        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;

        Point target = new Point();

        target.x = LiveScreenUtils.getLiveAreaMarginStart(activity)
                + LiveScreenUtils.getCoursewareAreaWidth(activity)
                + LiveScreenUtils.getTeacherAreaWidth(activity) / 3;

        target.y = LiveScreenUtils.getLiveAreaMarginTop(activity)
                + LiveScreenUtils.getTeacherAreaHeight(activity)
                + DisplayUtils.dpToPx(activity, PK_BAR_ENERGY_TOP);


        FlyHolder.Builder builder = new FlyHolder.Builder();
        builder.setCount(8)
                .setStart(start)
                .setTarget(target)
                .setSize(65)
                .setDrawable(context.getResources().getDrawable(R.drawable.live_icon_sun))
                .setDuration(1000)
                .setMaxColumn(3)
                .setMaxRow(2)
                .isSupportFlyRandom(true)
                .setFlyTypeEvaluator(new PointLineTypeEvaluator());

        FlyGroupView flyGroupView = inflateFlayView(context, flayParentViewGroup);

        if (flyGroupView == null)
            return;

        flyGroupView.post(new Runnable() {
            @Override
            public void run() {
                flyGroupView.fly(builder.build());
            }
        });

    }

    /**
     * Upper bound on coins per startCoinFlyToPKBarAnimation call; larger counts are clamped to it.
     */
    private static final int MAX_COIN_COUNT = 10;

    /**
     * Milliseconds of flight per 20 px of horizontal travel; startFlyAnimation turns it into a
     * total duration.
     */
    private static final long X_20_PX_DURATION = 20; // ms

    /**
     * Timer period in ms between adding successive coins.
     */
    private static final long ADD_VIEW_GAP_DURATION = 100; // ms

    /**
     * End size of a PK bar coin (15 dp wide, 12 dp tall); the following margins offset the landing
     * point from the teacher area corner.
     */
    private static final int PK_BAR_COIN_HEIGHT_IN_DP = 12;

    private static final int PK_BAR_COIN_WIDTH_IN_DP = 15;

    private static final int PK_BAR_COIN_MARGIN_TOP_DP = 5;

    private static final int PK_BAR_COIN_MARGIN_START_DP = 9;

    /**
     * Posts a LivePkGainCoinEvent on the default EventBus, then flies up to ten copies of the
     * image view's drawable toward the PK bar, shrinking them to the 15 by 12 dp coin size. The
     * event is posted before every check. Subscribers therefore receive it even when the animation
     * is disabled, the count is null or zero, or the parent has not been laid out.
     */
    public static void startCoinFlyToPKBarAnimation(boolean enableFlayCoinAnim, @Nullable ImageView flayCoinImageView, ViewGroup coinAnimParentView, @Nullable Integer flayCoinCount) {

        EventBus.getDefault().post(new LivePkGainCoinEvent());

        // A null or non-positive count would make FlyAnimationConfig.Builder.build throw, so it is
        // filtered out here.
        if (!enableFlayCoinAnim
                || flayCoinImageView == null
                || flayCoinCount == null
                || flayCoinCount <= 0)
            return;

        Context context = flayCoinImageView.getContext();

        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;

        // A zero width or height means the parent has not been laid out; the start fallbacks below
        // rely on its measured size.
        if (coinAnimParentView == null
                || coinAnimParentView.getWidth() == 0
                || coinAnimParentView.getHeight() == 0)
            return;

        // Landing x is the content start offset plus courseware width plus 9 dp. Landing y is the
        // content top plus teacher area height plus 5 dp.
        int coinEndViewMarginStart = LiveScreenUtils.getLiveAreaMarginStart(activity)
                + LiveScreenUtils.getCoursewareAreaWidth(activity)
                + DisplayUtils.dpToPx(activity, PK_BAR_COIN_MARGIN_START_DP); // dp

        int coinEndViewMarginTop = LiveScreenUtils.getLiveAreaMarginTop(activity)
                + LiveScreenUtils.getTeacherAreaHeight(activity)
                + DisplayUtils.dpToPx(activity, PK_BAR_COIN_MARGIN_TOP_DP); // dp

        int[] start = new int[2];
        flayCoinImageView.getLocationInWindow(start);

        // A window coordinate of exactly 0 is treated as unknown and replaced with the parent's
        // centre on that axis, so a view truly at the window edge also starts from the centre.
        int coinStartViewMarginStart = start[0] == 0 ? coinAnimParentView.getMeasuredWidth() / 2 : start[0];
        int coinStartViewMarginTop = start[1] == 0 ? coinAnimParentView.getMeasuredHeight() / 2 : start[1];

        int startWidth = flayCoinImageView.getWidth();
        int startHeight = flayCoinImageView.getHeight();
        int endWidth = DisplayUtils.dpToPx(flayCoinImageView.getContext(), PK_BAR_COIN_WIDTH_IN_DP);
        int endHeight = DisplayUtils.dpToPx(flayCoinImageView.getContext(), PK_BAR_COIN_HEIGHT_IN_DP);

        // Translations are end minus start. Example: start (600, 800) and end (1000, 300) give
        // translationX 400 and translationY -500, and with 20 ms per 20 px the flight lasts 400
        // ms. A count of 25 is clamped to 10. If the image view has no drawable, build throws
        // IllegalArgumentException.
        AnimHelper.FlyAnimationConfig config = new AnimHelper.FlyAnimationConfig.Builder(coinAnimParentView)
                .setImageViewResourceId(flayCoinImageView.getDrawable())
                .setImageViewStartWidth(startWidth)
                .setImageViewStartHeight(startHeight)
                .setImageViewEndWidth(endWidth)
                .setImageViewEndHeight(endHeight)
                .setImageViewMarginStart(coinStartViewMarginStart)
                .setImageViewMarginTop(coinStartViewMarginTop)
                .setMoveTranslationX(coinEndViewMarginStart - coinStartViewMarginStart)
                .setMoveTranslationY(coinEndViewMarginTop - coinStartViewMarginTop)
                .setX20pxDuration(X_20_PX_DURATION)
                .setAddViewGapDuration(ADD_VIEW_GAP_DURATION)
                .setCount(flayCoinCount <= MAX_COIN_COUNT ? flayCoinCount : MAX_COIN_COUNT)
                .build();

        startFlyAnimation(config);
    }

    /**
     * Starts a new Timer that runs a FlyTimerTask at once and then once per add-view gap; each
     * tick adds one flying view until the count is reached. Duration is |translationX| / 20 times
     * the per-20-px time, truncated to long. Example: translationX -250 with 20 ms gives 250 ms.
     * Vertical distance is ignored, so a purely vertical move gets duration 0.
     */
    public static void startFlyAnimation(@NonNull FlyAnimationConfig flyAnimationConfig) {

        long duration = (long) (Math.abs((float) FlyAnimationConfig.getMoveTranslationX(flyAnimationConfig)) / 20.0f * FlyAnimationConfig.getX20pxDuration(flyAnimationConfig));

        Timer flyTimer = new Timer();

        FlyTimerTask flyTimerTask = new FlyTimerTask(flyTimer,
                FlyAnimationConfig.getViewGroup(flyAnimationConfig),
                FlyAnimationConfig.getImageViewDrawable(flyAnimationConfig),
                FlyAnimationConfig.getImageViewStartWidth(flyAnimationConfig),
                FlyAnimationConfig.getImageViewStartHeight(flyAnimationConfig),
                FlyAnimationConfig.getImageViewEndWidth(flyAnimationConfig),
                FlyAnimationConfig.getImageViewEndHeight(flyAnimationConfig),
                FlyAnimationConfig.getImageViewMarginStart(flyAnimationConfig),
                FlyAnimationConfig.getImageViewMarginTop(flyAnimationConfig),
                FlyAnimationConfig.getMoveTranslationX(flyAnimationConfig),
                FlyAnimationConfig.getMoveTranslationY(flyAnimationConfig),
                FlyAnimationConfig.getCount(flyAnimationConfig),
                duration);

        // The first tick fires immediately. The Timer thread only posts work to the main looper,
        // and the task cancels this Timer itself when done.
        flyTimer.schedule(flyTimerTask, 0, FlyAnimationConfig.getAddViewGapDuration(flyAnimationConfig));
    }

    /**
     * Holds an unchanging copy of a Builder's values, read by startFlyAnimation through
     * package-level static getters. It can only be made by Builder.build, which requires a
     * positive count and a non-null drawable.
     */
    public static final class FlyAnimationConfig {

        @NonNull
        private ViewGroup mViewGroup;

        @NonNull
        private Drawable mImageViewDrawable;

        private int mImageViewStartWidth;

        private int mImageViewStartHeight;

        private int mImageViewEndWidth;

        private int mImageViewEndHeight;

        private int mImageViewMarginStart;

        private int mImageViewMarginTop;

        /**
         * Pixel offsets from the start margins to the landing point, later applied as translationX
         * and translationY.
         */
        private int mMoveTranslationX;

        private int mMoveTranslationY;

        private int mCount;

        /**
         * Flight time in ms per 20 px of horizontal travel.
         */
        private long mX20pxDuration;

        /**
         * Timer period in ms between adding views.
         */
        private long mAddViewGapDuration;

        static ViewGroup getViewGroup(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mViewGroup;
        }

        static Drawable getImageViewDrawable(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewDrawable;
        }

        static int getImageViewStartWidth(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewStartWidth;
        }

        static int getImageViewStartHeight(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewStartHeight;
        }

        static int getImageViewEndWidth(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewEndWidth;
        }

        static int getImageViewEndHeight(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewEndHeight;
        }

        static int getImageViewMarginStart(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewMarginStart;
        }

        static int getImageViewMarginTop(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mImageViewMarginTop;
        }

        static int getMoveTranslationX(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mMoveTranslationX;
        }

        static int getMoveTranslationY(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mMoveTranslationY;
        }

        static int getCount(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mCount;
        }

        static long getX20pxDuration(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mX20pxDuration;
        }

        static long getAddViewGapDuration(FlyAnimationConfig flyAnimationConfig) {
            return flyAnimationConfig.mAddViewGapDuration;
        }

        /**
         * Copies each Builder field, so later setter calls on the Builder do not affect this
         * config.
         */
        private FlyAnimationConfig(@NonNull Builder builder) {
            mViewGroup = Builder.getViewGroup(builder);
            mImageViewDrawable = Builder.getImageViewDrawable(builder);
            mImageViewStartWidth = Builder.getImageViewStartWidth(builder);
            mImageViewStartHeight = Builder.getImageViewStartHeight(builder);
            mImageViewEndWidth = Builder.getImageViewEndWidth(builder);
            mImageViewEndHeight = Builder.getImageViewEndHeight(builder);
            mImageViewMarginStart = Builder.getImageViewMarginStart(builder);
            mImageViewMarginTop = Builder.getImageViewMarginTop(builder);
            mCount = Builder.getCount(builder);
            mMoveTranslationX = Builder.getMoveTranslationX(builder);
            mMoveTranslationY = Builder.getMoveTranslationY(builder);
            mX20pxDuration = Builder.getX20pxDuration(builder);
            mAddViewGapDuration = Builder.getAddViewGapDuration(builder);
        }

        /**
         * Collects fly settings through chained setters. Every field except the parent ViewGroup
         * stays zero or null until set.
         */
        public static final class Builder {

            @NonNull
            private ViewGroup mViewGroup;

            private Drawable mImageViewDrawable;

            private int mImageViewStartWidth;

            private int mImageViewStartHeight;

            private int mImageViewEndWidth;

            private int mImageViewEndHeight;

            private int mImageViewMarginStart;

            private int mImageViewMarginTop;

            private int mMoveTranslationX;

            private int mMoveTranslationY;

            private int mCount;

            private long mX20pxDuration;

            private long mAddViewGapDuration;

            public Builder(@NonNull ViewGroup viewGroup) {
                mViewGroup = viewGroup;
            }

            /**
             * Stores the Drawable that each flying view shows; build rejects null.
             */
            public Builder setImageViewResourceId(@NonNull Drawable imageViewDrawable) {
                mImageViewDrawable = imageViewDrawable;
                return this;
            }

            public Builder setImageViewStartWidth(int imageViewStartWidth) {
                mImageViewStartWidth = imageViewStartWidth;
                return this;
            }

            public Builder setImageViewStartHeight(int imageViewStartHeight) {
                mImageViewStartHeight = imageViewStartHeight;
                return this;
            }

            public Builder setImageViewEndWidth(int imageViewEndWidth) {
                mImageViewEndWidth = imageViewEndWidth;
                return this;
            }

            public Builder setImageViewEndHeight(int imageViewEndHeight) {
                mImageViewEndHeight = imageViewEndHeight;
                return this;
            }

            public Builder setImageViewMarginStart(int imageViewMarginStart) {
                mImageViewMarginStart = imageViewMarginStart;
                return this;
            }

            public Builder setImageViewMarginTop(int imageViewMarginTop) {
                mImageViewMarginTop = imageViewMarginTop;
                return this;
            }

            public Builder setMoveTranslationX(int moveTranslationX) {
                mMoveTranslationX = moveTranslationX;
                return this;
            }

            public Builder setMoveTranslationY(int moveTranslationY) {
                mMoveTranslationY = moveTranslationY;
                return this;
            }

            /**
             * Number of views to add; build rejects zero or negative values.
             */
            public Builder setCount(int count) {
                mCount = count;
                return this;
            }

            public Builder setX20pxDuration(long x20pxDuration) {
                mX20pxDuration = x20pxDuration;
                return this;
            }

            public Builder setAddViewGapDuration(long addViewGapDuration) {
                mAddViewGapDuration = addViewGapDuration;
                return this;
            }

            static ViewGroup getViewGroup(Builder builder) {
                return builder.mViewGroup;
            }

            static Drawable getImageViewDrawable(Builder builder) {
                return builder.mImageViewDrawable;
            }

            static int getImageViewStartWidth(Builder builder) {
                return builder.mImageViewStartWidth;
            }

            static int getImageViewStartHeight(Builder builder) {
                return builder.mImageViewStartHeight;
            }

            static int getImageViewEndWidth(Builder builder) {
                return builder.mImageViewEndWidth;
            }

            static int getImageViewEndHeight(Builder builder) {
                return builder.mImageViewEndHeight;
            }

            static int getImageViewMarginStart(Builder builder) {
                return builder.mImageViewMarginStart;
            }

            static int getImageViewMarginTop(Builder builder) {
                return builder.mImageViewMarginTop;
            }

            static int getMoveTranslationX(Builder builder) {
                return builder.mMoveTranslationX;
            }

            static int getMoveTranslationY(Builder builder) {
                return builder.mMoveTranslationY;
            }

            static int getCount(Builder builder) {
                return builder.mCount;
            }

            static long getX20pxDuration(Builder builder) {
                return builder.mX20pxDuration;
            }

            static long getAddViewGapDuration(Builder builder) {
                return builder.mAddViewGapDuration;
            }

            /**
             * Throws IllegalArgumentException with no message when the count is not positive or no
             * drawable was set. Sizes, margins and durations are not checked.
             */
            public FlyAnimationConfig build() {
                if (mCount <= 0 || mImageViewDrawable == null) {
                    throw new IllegalArgumentException();
                }
                return new FlyAnimationConfig(this);
            }
        }
    }

    /**
     * Timer task that, on each tick, posts to the main thread to add or reuse one ImageView. The
     * view is animated from its start margins by the configured translation while its size moves
     * from start to end. After the last view, teardown waits until no AnimatorSet is running and
     * then stops the Timer. All view, stack and set access happens in the posted Runnable, so it
     * stays on the main thread even though the Timer thread calls run.
     */
    private static final class FlyTimerTask extends TimerTask {

        /**
         * Set to null once cancelled; the null checks guard each cancel call.
         */
        @Nullable
        private Timer mTimer;

        /**
         * Weak, so a discarded parent can be collected; a cleared reference makes the next tick
         * cancel the timer and drop state.
         */
        @NonNull
        private WeakReference<ViewGroup> mWeakViewGroup;

        @NonNull
        private Drawable mImageViewDrawable;

        private int mImageViewStartWidth;

        private int mImageViewStartHeight;

        private int mImageViewEndWidth;

        private int mImageViewEndHeight;

        private int mViewMarginStart;

        private int mViewMarginTop;

        private int mTranslationX;

        private int mTranslationY;

        /**
         * Number of views to add, taken from the config count.
         */
        private int mCoinCount;

        /**
         * Ticks handled so far. It is incremented before the comparison with mCoinCount, so ticks
         * 1 to mCoinCount add views and any later tick tries to finish.
         */
        private int mCount;

        private long mDuration;

        /**
         * Set on the first tick past mCoinCount. Animation end listeners read it to choose between
         * pooling a view and removing it together with its parent.
         */
        private volatile boolean mCanRemoveFromViewGroup = false;

        /**
         * Main-looper Handler that moves each tick's work off the Timer thread.
         */
        @NonNull
        private Handler mHandler;

        /**
         * Pool of finished ImageViews, hidden but still attached, reused before new ones are
         * created.
         */
        @NonNull
        private Stack<ImageView> mViewStack;

        /**
         * Every AnimatorSet started by this task; teardown waits until none of them is running.
         */
        @NonNull
        private Set<AnimatorSet> mAnimatorSet;

        static Timer getTimer(FlyTimerTask task) {
            return task.mTimer;
        }

        static void setTimer(FlyTimerTask task, Timer timer) {
            task.mTimer = timer;
        }

        static WeakReference<ViewGroup> getWeakViewGroup(FlyTimerTask task) {
            return task.mWeakViewGroup;
        }

        static Drawable getImageViewDrawable(FlyTimerTask task) {
            return task.mImageViewDrawable;
        }

        static int getImageViewStartWidth(FlyTimerTask task) {
            return task.mImageViewStartWidth;
        }

        static int getImageViewStartHeight(FlyTimerTask task) {
            return task.mImageViewStartHeight;
        }

        static int getImageViewEndWidth(FlyTimerTask task) {
            return task.mImageViewEndWidth;
        }

        static int getImageViewEndHeight(FlyTimerTask task) {
            return task.mImageViewEndHeight;
        }

        static int getViewMarginStart(FlyTimerTask task) {
            return task.mViewMarginStart;
        }

        static int getViewMarginTop(FlyTimerTask task) {
            return task.mViewMarginTop;
        }

        static int getTranslationX(FlyTimerTask task) {
            return task.mTranslationX;
        }

        static int getTranslationY(FlyTimerTask task) {
            return task.mTranslationY;
        }

        static int getCoinCount(FlyTimerTask task) {
            return task.mCoinCount;
        }

        static int getCount(FlyTimerTask task) {
            return task.mCount;
        }

        static void setCount(FlyTimerTask task, int count) {
            task.mCount = count;
        }

        static long getDuration(FlyTimerTask task) {
            return task.mDuration;
        }

        static boolean getCanRemoveFromViewGroup(FlyTimerTask task) {
            return task.mCanRemoveFromViewGroup;
        }

        static void setCanRemoveFromViewGroup(FlyTimerTask task, boolean canRemoveFromViewGroup) {
            task.mCanRemoveFromViewGroup = canRemoveFromViewGroup;
        }

        static Stack getViewStack(FlyTimerTask task) {
            return task.mViewStack;
        }

        static Set getAnimatorSet(FlyTimerTask task) {
            return task.mAnimatorSet;
        }

        /**
         * Built only by startFlyAnimation with values from a FlyAnimationConfig. The Handler is
         * bound to the main looper explicitly, so construction may happen on any thread.
         */
        private FlyTimerTask(
                @NonNull Timer timer,
                @NonNull ViewGroup viewGroup,
                @NonNull Drawable imageViewDrawable,
                int imageViewStartWidth,
                int imageViewStartHeight,
                int imageViewEndWidth,
                int imageViewEndHeight,
                int viewMarginStart,
                int viewMarginTop,
                int translationX,
                int translationY,
                int coinCount,
                long duration) {

            mTimer = timer;

            mHandler = new Handler(Looper.getMainLooper());

            mViewStack = new Stack<>();

            mAnimatorSet = new HashSet<>();

            mWeakViewGroup = new WeakReference<>(viewGroup);

            mImageViewDrawable = imageViewDrawable;

            mImageViewStartWidth = imageViewStartWidth;

            mImageViewStartHeight = imageViewStartHeight;

            mImageViewEndWidth = imageViewEndWidth;

            mImageViewEndHeight = imageViewEndHeight;

            mViewMarginStart = viewMarginStart;

            mViewMarginTop = viewMarginTop;

            mTranslationX = translationX;

            mTranslationY = translationY;

            mCoinCount = coinCount;

            mDuration = duration;
        }

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    ViewGroup viewGroup = getWeakViewGroup(FlyTimerTask.this).get();

                    // The parent was collected: stop the timer and drop pooled views and animators
                    // without touching the UI.
                    if (viewGroup == null) {

                        if (getTimer(FlyTimerTask.this) != null) {
                            getTimer(FlyTimerTask.this).cancel();
                            setTimer(FlyTimerTask.this, null);
                        }

                        getViewStack(FlyTimerTask.this).clear();

                        getAnimatorSet(FlyTimerTask.this).clear();

                        return;
                    }

                    setCount(FlyTimerTask.this, getCount(FlyTimerTask.this) + 1);

                    // Example with 3 coins and a 100 ms gap: ticks at 0, 100 and 200 ms add coins.
                    // The tick at 300 ms is the fourth and enters teardown, returning early while
                    // any set still runs, so later ticks retry every 100 ms.
                    if (getCount(FlyTimerTask.this) > getCoinCount(FlyTimerTask.this)) {

                        setCanRemoveFromViewGroup(FlyTimerTask.this, true);

                        // Returning here keeps the Timer alive, so a later tick can retry
                        // teardown.
                        for (AnimatorSet set : (Set<AnimatorSet>) getAnimatorSet(FlyTimerTask.this)) {
                            if (set.isRunning())
                                return;
                        }

                        if (getTimer(FlyTimerTask.this) != null) {
                            getTimer(FlyTimerTask.this).cancel();
                            setTimer(FlyTimerTask.this, null);
                        }

                        getAnimatorSet(FlyTimerTask.this).clear();

                        // Removes only pooled views. Views whose animation ended after
                        // mCanRemoveFromViewGroup was set have already removed themselves.
                        for (Object imageView : getViewStack(FlyTimerTask.this)) {
                            viewGroup.removeView((View) imageView);
                        }

                        getViewStack(FlyTimerTask.this).clear();

                        return;
                    }

                    ImageView imageView;

                    // A pooled view keeps the margins set at creation. That works because every
                    // view in this task shares the same start margins.
                    if (getViewStack(FlyTimerTask.this).empty()) {
                        imageView = new ImageView(viewGroup.getContext());

                        imageView.setImageDrawable(getImageViewDrawable(FlyTimerTask.this));

                        viewGroup.addView(imageView, getImageViewStartWidth(FlyTimerTask.this), getImageViewStartHeight(FlyTimerTask.this));

                        // The cast needs the parent's generated layout params to be
                        // MarginLayoutParams, as with the RelativeLayout from
                        // createAnimFlayCoinViewGroup. The margins place the view's top-left at
                        // the start point, and the translations are relative to it.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        marginLayoutParams.setMargins(getViewMarginStart(FlyTimerTask.this), getViewMarginTop(FlyTimerTask.this), 0, 0);
                    } else imageView = (ImageView) getViewStack(FlyTimerTask.this).pop();

                    // A reused view was GONE and still carries its end translation and size.
                    // Visibility and translation are reset here, and the size animators restart
                    // from the start size.
                    imageView.setVisibility(View.VISIBLE);

                    imageView.setTranslationX(0);

                    imageView.setTranslationY(0);

                    ObjectAnimator transformX = ObjectAnimator.ofFloat(imageView, "translationX", 0, getTranslationX(FlyTimerTask.this));
                    transformX.setDuration(getDuration(FlyTimerTask.this));

                    ObjectAnimator transformY = ObjectAnimator.ofFloat(imageView, "translationY", 0, getTranslationY(FlyTimerTask.this));
                    transformY.setDuration(getDuration(FlyTimerTask.this));
                    // X keeps the default ease-in-out interpolator while Y accelerates, so the
                    // path bends instead of following a straight line.
                    transformY.setInterpolator(new AccelerateInterpolator());

                    ValueAnimator widthAnim = ValueAnimator.ofInt(
                            getImageViewStartWidth(FlyTimerTask.this),
                            getImageViewEndWidth(FlyTimerTask.this));

                    // Width is animated through layout params, which relays out the view each
                    // frame rather than scaling it.
                    widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = (int) valueAnimator.getAnimatedValue();
                            imageView.setLayoutParams(layoutParams);
                        }
                    });

                    ValueAnimator heightAnim = ValueAnimator.ofInt(
                            getImageViewStartHeight(FlyTimerTask.this),
                            getImageViewEndHeight(FlyTimerTask.this)
                    );

                    heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = (int) valueAnimator.getAnimatedValue();
                            imageView.setLayoutParams(layoutParams);
                        }
                    });

                    AnimatorSet animatorSet = new AnimatorSet();
                    // AnimatorSet.setDuration overrides the durations of all four child animators,
                    // including the size animators, which set none.
                    animatorSet.setDuration(getDuration(FlyTimerTask.this));
                    animatorSet.play(transformX).with(transformY).with(widthAnim).with(heightAnim);

                    // Checks mCanRemoveFromViewGroup when the animation ends. Before the last
                    // tick, views are hidden and pooled for reuse. After it, each finishing view
                    // is removed, and the parent itself is detached from its own parent.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            if (getCanRemoveFromViewGroup(FlyTimerTask.this)) {
                                ViewGroup viewGroup = getWeakViewGroup(FlyTimerTask.this).get();
                                if (viewGroup != null) {
                                    viewGroup.removeView(imageView);
                                    ViewGroup parent = (ViewGroup) viewGroup.getParent();
                                    if(parent != null){
                                        parent.removeView(viewGroup);
                                    }
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                                getViewStack(FlyTimerTask.this).add(imageView);
                            }
                        }
                    });
                    animatorSet.start();
                    // Registered so that teardown ticks can see whether this set is still running.
                    getAnimatorSet(FlyTimerTask.this).add(animatorSet);
                }
            });
        }
    }
}
