/*
 * Tag label built from an inflated layout holding a RelativeLayout container and a TextView, with
 * setters for text, colors, padding, container size and background, plus one compound icon. Child
 * views are looked up once inflation ends, so setters touching them need an instance inflated from
 * XML containing both ids. Icons come from a resource, a Drawable or a URL loaded through Glide.
 * Per-side width and height fields set the Glide decode size and, through setDrawablesSize, the
 * bounds of icons already shown.
 */
package com.callaria.superclass.ui.view.label;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.ui.R;

/**
 * @description: 更换下Tag的显示
 */
public class LabelView extends RelativeLayout {
    private RelativeLayout rlContainer;
    private TextView tvTag;
    /**
     * selecting and type are plain state for callers; nothing in this view reads them to change
     * its look.
     */
    private boolean selecting = false;
    private int type;
    /**
     * Size requested from Glide for URL icons; resolveOverrideSize overwrites both for positions 0
     * to 3, so 64 only survives while every call has used another position.
     */
    private int overrideWidth = 64;
    private int overrideHeight = 64;

    /**
     * Position codes follow TextView's compound drawable order (left, top, right, bottom), so they
     * also index getCompoundDrawables().
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    /**
     * Per-side icon sizes in pixels, 0 meaning unset; a zero on one axis is derived from the other
     * by scaleDrawable.
     */
    private int mLeftWidth;
    private int mLeftHeight;
    private int mTopWidth;
    private int mTopHeight;
    private int mRightWidth;
    private int mRightHeight;
    private int mBottomWidth;
    private int mBottomHeight;
    /**
     * Both paddings are kept so each padding setter can reapply the pair it did not change.
     */
    private int leftAndRightPadding;
    private int topAndBottomPadding;


    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies the stored size for the given side into the Glide override fields; any other position
     * leaves them unchanged.
     */
    private void resolveOverrideSize(int position) {
        switch (position) {
            case LEFT:
                overrideWidth = mLeftWidth;
                overrideHeight = mLeftHeight;
                break;
            case TOP:
                overrideWidth = mTopWidth;
                overrideHeight = mTopHeight;
                break;
            case RIGHT:
                overrideWidth = mRightWidth;
                overrideHeight = mRightHeight;
                break;
            case BOTTOM:
                overrideWidth = mBottomWidth;
                overrideHeight = mBottomHeight;
                break;
            default:
                break;
        }
    }


    /**
     * Runs from onFinishInflate; until then both fields are null and every setter using them
     * throws.
     */
    private void bindViews() {
        rlContainer = findViewById(R.id.rl_container);
        tvTag = findViewById(R.id.tv_tag);
    }


    public String getTitle() {
        return tvTag.getText().toString();
    }

    public int getType() {
        return type;
    }

    public boolean isSelecting() {
        return selecting;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Adds a RelativeLayout rule verb such as CENTER_IN_PARENT to the text view; rules accumulate,
     * and the cast needs the text view's layout params to be RelativeLayout ones.
     */
    public void setAlign(int alignType) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
        lp.addRule(alignType);
        tvTag.setLayoutParams(lp);
    }

    /**
     * Sets bounds to width x height, then fills a zero side from the other with the intrinsic
     * height/width ratio. Example: a 20x40 intrinsic drawable gives scale 2.0; with width 30 and
     * height 0 the bottom becomes 60. When both are 0 the bounds stay empty.
     */
    private void scaleDrawable(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return;
        }
        double scale = drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, width, height);
        Rect rect = drawable.getBounds();
        if (rect.right != 0 || rect.bottom != 0) {
            if (rect.right == 0) {
                rect.right = (int) (rect.bottom / scale);
                drawable.setBounds(rect);
            }
            if (rect.bottom == 0) {
                rect.bottom = (int) (rect.right * scale);
                drawable.setBounds(rect);
            }
        }
    }

    /**
     * True when any of the eight side sizes is nonzero.
     */
    private boolean hasDrawableSize() {
        return mBottomHeight != 0 || mBottomWidth != 0
                || mLeftHeight != 0 || mLeftWidth != 0
                || mRightHeight != 0 || mRightWidth != 0
                || mTopHeight != 0 || mTopWidth != 0;
    }

    /**
     * Resizes icons already on the text view and reapplies them with setCompoundDrawables, which
     * keeps the bounds set here. Call it after setIcon, because setIcon resets bounds to intrinsic
     * size. Once any side has a size, a side whose sizes are both 0 gets empty bounds.
     */
    public void setDrawablesSize() {
        if (!hasDrawableSize()) {
            return;
        }
        Drawable[] drawables = tvTag.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case LEFT:
                    scaleDrawable(drawables[LEFT], mLeftWidth, mLeftHeight);
                    break;
                case TOP:
                    scaleDrawable(drawables[TOP], mTopWidth, mTopHeight);

                    break;
                case RIGHT:
                    scaleDrawable(drawables[RIGHT], mRightWidth, mRightHeight);

                    break;
                case BOTTOM:
                    scaleDrawable(drawables[BOTTOM], mBottomWidth, mBottomHeight);
                    break;
                default:
                    break;
            }
        }
        tvTag.setCompoundDrawables(drawables[LEFT], drawables[TOP], drawables[RIGHT], drawables[BOTTOM]);

    }

    /**
     * @param position 0 left 1 top 2 right 3 bottom
     */
    public void setIcon(int resouceId, int position) {
        // Every setIcon overload ends in setCompoundDrawable, which shows the icon at intrinsic
        // size on one side and clears the other three.
        Drawable drawable = getResources().getDrawable(resouceId);
        setCompoundDrawable(drawable, position);
    }

    public void setIcon(Drawable drawable, int position) {
        setCompoundDrawable(drawable, position);
    }

    public void setIcon(String url, int position) {
        try {
            resolveOverrideSize(position);
            RequestOptions options = new RequestOptions().override(overrideWidth, overrideHeight);
            // The drawable is applied later when the load completes; the catch only covers errors
            // raised while building the request, and load failures never reach it.
            Glide.with(this)
                    .load(url).apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            setCompoundDrawable(resource, position);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e("Label", e.getMessage());
        }
    }


    public void setIconPadding(int size) {
        tvTag.setCompoundDrawablePadding(size);
    }

    public void setRlContainerBg(Drawable drawable) {
        rlContainer.setBackground(drawable);
    }

    /**
     * Only the height, or the width in the next method, of the container's existing layout params
     * is replaced, so the container must already have params.
     */
    public void setRlContainerHeight(int size) {
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        layoutParams.height = size;
        rlContainer.setLayoutParams(layoutParams);
    }

    public void setRlContainerWidth(int size) {
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        layoutParams.width = size;
        rlContainer.setLayoutParams(layoutParams);
    }

    /**
     * Same effect as setRlContainerBg; the selected look is whatever drawable the caller passes.
     */
    public void setSelectedRlContainerBg(Drawable drawable) {
        rlContainer.setBackground(drawable);
    }

    public void setSelectedTextViewColor(int color) {
        tvTag.setTextColor(color);
    }

    public void setSelecting(boolean state) {
        selecting = state;
    }

    /**
     * Example: setTopAndBottomPadding(8) then setStartAndEndPadding(12) gives padding 12, 8, 12,
     * 8.
     */
    public void setStartAndEndPadding(int padding) {
        leftAndRightPadding = padding;
        tvTag.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
    }

    public void setTextViewColor(int color) {
        tvTag.setTextColor(color);
    }

    /**
     * Size is in dp, so the system font scale does not enlarge it.
     */
    public void setTextViewSize(int size) {
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTextViewString(String string) {
        tvTag.setText(string);
    }

    public void setTopAndBottomPadding(int padding) {
        topAndBottomPadding = padding;
        tvTag.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Side size setters only store values; they take effect on the next URL icon request or
     * setDrawablesSize call.
     */
    public void setmBottomHeight(int mBottomHeight) {
        this.mBottomHeight = mBottomHeight;
    }

    public void setmBottomWidth(int mBottomWidth) {
        this.mBottomWidth = mBottomWidth;
    }

    public void setmLeftHeight(int mLeftHeight) {
        this.mLeftHeight = mLeftHeight;
    }

    public void setmLeftWidth(int mLeftWidth) {
        this.mLeftWidth = mLeftWidth;
    }

    public void setmRightHeight(int mRightHeight) {
        this.mRightHeight = mRightHeight;
    }

    public void setmRightWidth(int mRightWidth) {
        this.mRightWidth = mRightWidth;
    }

    public void setmTopHeight(int mTopHeight) {
        this.mTopHeight = mTopHeight;
    }

    public void setmTopWidth(int mTopWidth) {
        this.mTopWidth = mTopWidth;
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so only the given side
     * keeps an icon; a position outside 0 to 3 changes nothing.
     */
    private void setCompoundDrawable(Drawable drawable, int position) {
        switch (position) {
            case LEFT:
                try {
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case TOP:
                try {
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RIGHT:
                try {
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case BOTTOM:
                try {
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
}
