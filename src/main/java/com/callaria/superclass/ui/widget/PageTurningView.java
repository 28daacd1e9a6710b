/*
 * Plays the widget_page_truning_anim frame animation as this view's background. onFinishInflate
 * runs only when the view is inflated from XML, so only then is the background set and started on
 * its own. startAnim and stopAnim act only while the background is an AnimationDrawable.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.ui.R;

/**
 * 翻页动画
 */
public class PageTurningView extends View {
    /**
     * These two private action codes are passed to updateAnim to choose between starting and
     * stopping.
     */
    private final int startAction = 1;
    private final int stopAction = 2;
    private static String TAG = "PageTurningView";
    public PageTurningView(Context context) {
        super(context);
    }


    private void updateAnim(int action) {
        Drawable background = getBackground();
        // A background that is not an AnimationDrawable, or no background at all, means the call
        // does nothing.
        if (background instanceof AnimationDrawable) {
            AnimationDrawable frameAnimation = (AnimationDrawable) background;
            if (action == startAction) {
                frameAnimation.start();
            } else if (action == stopAction) {
                frameAnimation.stop();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The animation drawable has to be set as the background before updateAnim can find and
        // start it.
        setBackgroundResource(R.drawable.widget_page_truning_anim);
        updateAnim(startAction);
    }

    public void startAnim() {
        updateAnim(startAction);
    }

    public void stopAnim() {
        updateAnim(stopAction);
    }

    public PageTurningView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public PageTurningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }
}
