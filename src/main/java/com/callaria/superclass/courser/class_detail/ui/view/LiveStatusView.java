/*
 * Shows a looping live-status animation loaded from a remote icon URL. If that load fails it falls
 * back to a bundled SVGA asset, and it hides itself when both fail. executeLiveAnimator makes the
 * view visible and calls the no-argument startLivingAnimation, which either replays the cached
 * drawable or creates the SVGAParser and starts the load. A successful load is cached in
 * mDrawable, so later calls replay it without loading again.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.class_detail.ui.data.CourseDetailLIveStatus;
import com.callaria.superclass.courser.homepage.util.FloatWindowManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.Nullable;

public class LiveStatusView extends SVGAImageView {
    /**
     * Supplies the icon URL; while it is null the animation never starts.
     */
    private CourseDetailLIveStatus courseDetailLIveStatus;
    /**
     * Created before the first load, because the failure path of createSvgAnimatorDrawable decodes
     * the fallback asset with it.
     */
    private SVGAParser parser;
    private Drawable mDrawable;

    public LiveStatusView(@Nullable Context context) {
        super(context);
        init();
    }

    public LiveStatusView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveStatusView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LiveStatusView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToLiveSellPage();
            }
        });
    }

    /**
     * Ignores a null drawable; otherwise caches it and plays it with the same loop setting used
     * for replays.
     */
    private void startLivingAnimation(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        mDrawable = drawable;
        setImageDrawable(mDrawable);
        setLoops(-1);
        startAnimation();
    }

    /**
     * An empty URL returns without loading anything, so no fallback runs and the view stays
     * visible with no animation.
     */
    private void createSvgAnimatorDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CommonDataUtils.getLoadImageDrawable(getContext(), url, new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable drawable) {
               startLivingAnimation(drawable);
            }

            @Override
            public void onFail() {
                super.onFail();
                // Reached only when the remote load fails; if the bundled asset also fails to
                // decode, the view is set to GONE.
                parser.decodeFromAssets("live_sell.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        startLivingAnimation(drawable);
                    }

                    @Override
                    public void onError() {
                        setVisibility(GONE);
                    }
                });
            }
        });
    }

    /**
     * Order matters: the cached drawable wins, and the parser is created before
     * createSvgAnimatorDrawable because its failure callback uses it.
     */
    private void startLivingAnimation() {
        if (courseDetailLIveStatus == null) {
            return;
        }
        if (mDrawable != null) {
            setImageDrawable(mDrawable);
            setLoops(-1);
            startAnimation();
            return;
        }
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        createSvgAnimatorDrawable(courseDetailLIveStatus.liveIconUrl);
    }

    public void executeLiveAnimator() {
        // When the float window manager reports hidden icons, nothing changes, including
        // visibility.
        if (FloatWindowManager.getInstance().isHideIcon()) {
            return;
        }
        setVisibility(VISIBLE);
        startLivingAnimation();
    }

    private void jumpToLiveSellPage() {

    }

    private String getActivityNumber() {
        if (getContext() instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) getContext()).getActivityNumber();
        }
        return "";
    }
}
