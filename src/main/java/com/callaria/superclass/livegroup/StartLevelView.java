/*
 * A horizontal row of star images whose first mLevel children are marked selected. The
 * three-argument constructor reads max level, level, size, margin and drawable from XML
 * attributes, then initView creates exactly mMaxLevel ImageViews once. Later setLevel calls only
 * flip the selected state of the existing children, so the star count cannot change after
 * construction.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

public class StartLevelView extends LinearLayout {

    private static final int DEF_MAX_LEVEL = 3;

    private int mDrawableId;
    private int mLevel;
    private int mMaxLevel = DEF_MAX_LEVEL;
    private int mStartMargin;
    private int mStartSize;

    /**
     * This constructor uses the default attribute values to build the stars.
     */
    public StartLevelView(final Context context) {
        this(context, null);
    }

    private void initView() {
        for (int index = 0; index < mMaxLevel; index++) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(mDrawableId);
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(mStartSize, mStartSize);
            // Half the margin goes on each side, so neighbouring stars sit mStartMargin apart.
            // With the default 6 each side gets 3, while an odd value such as 7 gives 3 per side
            // through integer division.
            params.leftMargin = mStartMargin / 2;
            params.rightMargin = mStartMargin / 2;
            image.setSelected(index < mLevel);
            addView(image, params);
        }
    }

    public void setLevel(int level) {
        this.mLevel = level;
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            // A level of 0 or less selects no star, and a level at or above the child count
            // selects all. With three stars and level 2, children 0 and 1 are selected and child 2
            // is not.
            getChildAt(index).setSelected(index < mLevel);
        }
    }

    public StartLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StartLevelView);
        if (typedArray != null) {
            mMaxLevel = typedArray.getInt(R.styleable.StartLevelView_maxLevel, DEF_MAX_LEVEL);
            mLevel = typedArray.getInt(R.styleable.StartLevelView_level, 0);
            // The fallbacks 20 and 6 are used as raw pixel values, not dp.
            mStartSize = typedArray.getDimensionPixelSize(R.styleable.StartLevelView_level_size, 20);
            mStartMargin = typedArray.getDimensionPixelOffset(R.styleable.StartLevelView_level_margin, 6);
            mDrawableId = typedArray.getResourceId(R.styleable.StartLevelView_level_src, R.drawable.selector_group_pk_level);
            typedArray.recycle();
        }
        initView();
    }
}
