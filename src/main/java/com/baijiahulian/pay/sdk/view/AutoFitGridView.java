/*
 * Grid view that measures its height with an AT_MOST spec of a very large size, so it reports the
 * full height of all its rows instead of a limited, scrolled height.
 */
package com.baijiahulian.pay.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AutoFitGridView extends GridView {


    public AutoFitGridView(Context context) {
        super(context);
    }

    public AutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //将上述测量数值与高度MeasureSpec.AT_MOST进行叠加
        //而AT_MOST一般作用于控件布局中的warpcontent属性
        //这也保证了父容器传递过参数的前提下保持控件的原布局
        //gridview作用warpcontents属性
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode,
        // so the size must fit in the lower 30 bits; the width spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
