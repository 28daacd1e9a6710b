// Stand-in for the QuickSideBar library (com.bigkoo:quicksidebar), not served by Maven Central:
// the bubble that shows the letter currently touched on a QuickSideBarView, at its height.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickSideBarTipsView extends RelativeLayout {
    private final TextView tipsView;
    private final int size;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x99000000);
        tipsView.setBackground(background);
        addView(tipsView, new LayoutParams(size, size));
    }

    /** Shows letter, centred vertically on y (the letter's centre reported by the side bar). */
    public void setText(String letter, int position, float y) {
        tipsView.setText(letter);
        LayoutParams params = (LayoutParams) tipsView.getLayoutParams();
        params.topMargin = Math.max(0, (int) (y - size / 2f));
        tipsView.setLayoutParams(params);
    }
}
