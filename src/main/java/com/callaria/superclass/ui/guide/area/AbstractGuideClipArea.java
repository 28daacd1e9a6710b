/*
 * Base for guide clip areas: it holds the view to cut out, passed directly or looked up by id in
 * the guide container's view, and draws only once both are known. setGuideContainer must run
 * before clip, or clip draws nothing; subclasses do the drawing in drawClip and may replace the
 * default cover color.
 */
package com.callaria.superclass.ui.guide.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.GuideContainer;

public abstract class AbstractGuideClipArea implements IGuideClipArea {

    /**
     * Default cover color, parsed once from its hex string and returned unless a subclass
     * overrides getCoverColor.
     */
    private static final int COVER_COLOR = Color.parseColor("#B3000000");

    private int clipViewId;
    protected View   clipView;
    protected GuideContainer guideContainer;

    public AbstractGuideClipArea(int clipViewId, @Nullable View clipView) {
        this.clipViewId = clipViewId;
        if (clipView != null) {
            this.clipView = clipView;
        }
    }

    /**
     * The cast truncates toward zero: 10 dp at density 2.75 is 27.5, which gives 27 px.
     */
    protected static int dpToPx(@NonNull Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void clip(@NonNull Canvas canvas) {
        if (this.guideContainer != null && this.clipView != null) {
            drawClip(canvas);
        }
    }

    protected abstract void drawClip(@NonNull Canvas canvas);

    @Override
    public int getCoverColor() {
        return COVER_COLOR;
    }

    public void setGuideContainer(@NonNull final GuideContainer guideContainer) {
        this.guideContainer = guideContainer;
        // A view passed to the constructor takes precedence, and the id is used only when none was
        // given.
        if (this.clipView == null) {
            this.clipView = guideContainer.get().findViewById(this.clipViewId);
        }
        if (this.clipView == null) {
            throw new NullPointerException("clip view view is null");
        }
    }
}
