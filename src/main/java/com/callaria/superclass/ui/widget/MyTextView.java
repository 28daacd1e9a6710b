/*
 * Adds a fixed 4dp of extra line spacing when the text takes more than one line, and none for zero
 * or one line. After each measure it also sets the bottom margin to 0 when the layout params are
 * RelativeLayout or LinearLayout params.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.ui.utils.DisplayUtils;

/**
 * 多行时设置行间距固定为4dp
 */
public class MyTextView extends TextView {

    public static final int  LINE_SPACING_DP = 4;
    public MyTextView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The line count is only known after the parent TextView has measured the text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lineCount = getLineCount();
        // A count of zero or one gives no extra spacing; otherwise 4dp is converted to pixels and
        // added to each line, with the multiplier kept at 1.
        float spacing = (lineCount ==1||lineCount<=0)?0:DisplayUtils.dpToPx(getContext(),LINE_SPACING_DP);
        setLineSpacing(spacing, 1);
        //每次测量后将BottomMargin重置为0
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
            // The params object is changed in place without calling setLayoutParams, so this alone
            // does not request another layout.
            param.bottomMargin = 0;
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) getLayoutParams();
            param.bottomMargin = 0;
        }
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
