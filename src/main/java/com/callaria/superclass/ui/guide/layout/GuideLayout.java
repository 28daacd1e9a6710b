/*
 * Full-screen overlay that shows queued guide contents one at a time. startToGuide calls
 * nextGuide, which polls the queue and skips items that are not addable or not
 * AbstractGuideContent. For each item it keeps, it hands the container to the clip areas and sets
 * this layout as the content's callback, then posts renderContent. renderContent adds the overlay
 * to the container's view once, waits until a margin is measured, and swaps in the content view.
 * onDraw lets the current clip areas draw on the canvas, taps advance or go to the content, and
 * detaching empties the queue.
 */
package com.callaria.superclass.ui.guide.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.GuideCallback;
import com.callaria.superclass.ui.guide.GuideContainer;
import com.callaria.superclass.ui.guide.area.AbstractGuideClipArea;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;
import com.callaria.superclass.ui.guide.content.IGuideContent;

import java.util.Queue;

/**
 * 蒙层控件
 */

public final class GuideLayout extends FrameLayout implements GuideCallback, View.OnClickListener {

    /**
     * Consumed one item per nextGuide call; emptied in onDetachedFromWindow.
     */
    @NonNull
    private Queue<IGuideContent> contentQueue;

    /**
     * Null before the first nextGuide, after the queue runs out and after detach; onClick and
     * onDraw do nothing while it is null.
     */
    @Nullable
    private IGuideContent currentContent;

    /**
     * When true the content view is added with default params, so the measured margin is only
     * checked for the unmeasured value and never applied.
     */
    private boolean noTopMargin;

    /**
     * Makes renderContent add the overlay to the container's view only on the first render.
     */
    private boolean attached;

    @NonNull
    private GuideContainer container;

    public GuideLayout(@NonNull Context context,
                       @NonNull Queue<IGuideContent> queue,
                       @NonNull GuideContainer container, @Nullable String backgroundColor, @NonNull boolean noTopMargin) {
        this(context, null, queue, container, backgroundColor, noTopMargin);
    }

    GuideLayout(@NonNull Context context,
                @Nullable AttributeSet attrs,
                @NonNull Queue<IGuideContent> contents,
                @NonNull GuideContainer container, @Nullable String backgroundColor, @NonNull boolean noTopMargin) {
        this(context, attrs, 0, contents, container, backgroundColor, noTopMargin);
    }

    GuideLayout(@NonNull Context context,
                @Nullable AttributeSet attrs,
                int defStyleAttr,
                @NonNull Queue<IGuideContent> contentQueue,
                @NonNull GuideContainer container, @Nullable String backgroundColor, @NonNull boolean noTopMargin) {
        super(context, attrs, defStyleAttr);
        this.noTopMargin = noTopMargin;
        this.contentQueue = contentQueue;
        this.container = container;
        // Color.parseColor accepts strings such as "#80000000" and throws IllegalArgumentException
        // for unknown formats; null or empty gives a transparent background.
        if (!TextUtils.isEmpty(backgroundColor)) {
            setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Listening to its own clicks is what routes taps on the overlay into onClick.
        setOnClickListener(this);
    }

    private void renderContent(@NonNull IGuideContent guideContent) {
        if (!attached) {
            // MATCH_PARENT on both axes makes the overlay cover the whole container view.
            container.get()
                    .addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            attached = true;
        }
        if (guideContent == null) {
            if (container.get() != null) {
                container.get().removeView(this);
            }
            return;
        }
        // The posted retry below captures guideContent, so it keeps retrying the same item until
        // getMarginTop returns anything other than the sentinel.
        int mt = guideContent.getMarginTop();
        // margin not measured yet: retry on the next frame
        if (mt == IGuideContent.UN_MEASURE_MARGIN_TOP) {
            post(new Runnable() {
                @Override
                public void run() {
                    renderContent(guideContent);
                }
            });
            return;
        }
        // Clears the previous step's view so only the current content is a child.
        removeAllViews();
        if (noTopMargin) {
            addView(guideContent.getGuideView());
        } else {
            // Width fills the overlay and height wraps; with mt = 120 the content's top sits 120
            // px below the overlay's top edge.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = mt;
            addView(guideContent.getGuideView(), lp);
        }
    }

    @Override
    public void nextGuide() {
        // poll returns null on an empty queue, which ends the guide by removing the overlay.
        currentContent = contentQueue.poll();
        if (currentContent == null) {
            container.get().removeView(this);
            return;
        }

        // Each skip consumes one item, so the recursion stops at the first usable item or when the
        // queue is empty.
        if (!currentContent.canBeAddedInGuideLayout()) {
            nextGuide();
            return;
        }

        if (currentContent instanceof AbstractGuideContent) {
            IGuideClipArea[] gcAreas = currentContent.getGuideClipAreas();
            if (gcAreas != null && gcAreas.length > 0) {
                for (IGuideClipArea area : gcAreas) {
                    // Null entries are ignored; any other clip area must extend
                    // AbstractGuideClipArea, otherwise a RuntimeException is thrown before the
                    // content is shown.
                    if (area != null && !(area instanceof AbstractGuideClipArea)) {
                        throw new RuntimeException("guide clip area must extends AbstractGuideClipArea");
                    }
                    if (area != null) {
                        ((AbstractGuideClipArea) area).setGuideContainer(container);
                    }
                }
            }

            ((AbstractGuideContent) currentContent).setGuideCallback(this);
        } else {
            // Contents that do not extend AbstractGuideContent are skipped the same way as
            // non-addable ones.
            nextGuide();
            return;
        }
        // The runnable reads currentContent when it runs, not when it is posted, so it renders
        // whichever item is current at that moment.
        container.get().post(new Runnable() {
            @Override
            public void run() {
                renderContent(currentContent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (currentContent == null) {
            return;
        }
        // An AbstractGuideContent whose canClickLayerContent returns true handles taps on the
        // layer itself; otherwise a tap moves to the next guide if canClickToNextGuide allows it.
        if (currentContent instanceof AbstractGuideContent) {
            AbstractGuideContent content = (AbstractGuideContent) currentContent;
            if (content.canClickLayerContent()) {
                content.processClickLayerContent();
            } else if (content.canClickToNextGuide()) {
                nextGuide();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, taps and draws find no current content, and a later nextGuide sees an
        // empty queue.
        contentQueue.clear();
        currentContent = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentContent != null) {
            if (currentContent.getGuideClipAreas() != null &&
                    currentContent.getGuideClipAreas().length > 0) {
                // getGuideClipAreas is called again on each draw, and every non-null area draws on
                // the canvas in array order after the background.
                for (IGuideClipArea area : currentContent.getGuideClipAreas()) {
                    if (area != null) {
                        area.clip(canvas);
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Delegates to FrameLayout, which turns a tap into the onClick call registered in the
        // constructor.
        return super.onTouchEvent(event);
    }

    /**
     * Entry point after construction; the overlay joins the container only when the first usable
     * item is rendered.
     */
    public void startToGuide() {
        nextGuide();
    }


}
