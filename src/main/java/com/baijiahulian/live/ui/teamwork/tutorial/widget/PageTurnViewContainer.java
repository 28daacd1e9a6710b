/*
 * Shows one digit that flips from the old value to the new one. It uses five PageTurnView children
 * found by id: A, B and C are the moving pages and two back pages hold the resting digit. Each
 * layout pass looks the children up again, sets pivots and rewrites their text, colour and size
 * from the fields. animatorStart is ignored until that first pass. After that it either writes the
 * digit straight to the back pages or flips A and B together using rotationX animators.
 * currentNumber and lastNumber carry the shown digit between calls.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.PageTurnView;

public class PageTurnViewContainer extends RelativeLayout {

    private PageTurnView pageTurnViewA;
    private PageTurnView pageTurnViewB;
    private PageTurnView pageTurnViewC;
    private PageTurnView pageTurnViewBackA;
    private PageTurnView pageTurnViewBackB;
    /**
     * Holds the running flip; it is replaced on every animated change and set to null by release.
     */
    AnimatorSet set = new AnimatorSet();
    /**
     * When false, animatorStart swaps the digit at once instead of flipping.
     */
    private boolean isOpenAnimator = true;
    private int duration;
    /**
     * Set by onLayout; until then the page fields are null and animatorStart returns early.
     */
    private boolean isInit = false;
    private int currentNumber;
    /**
     * Digit shown before the current change; withAnimator skips a repeat of it and draws it on the
     * pages that turn away.
     */
    private int lastNumber;
    //字体颜色
    private int textColor;
    private int textSize;

    public PageTurnViewContainer(Context context) {
        super(context);
        initData();
    }

    public PageTurnViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PageTurnViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * 取消动画和动画集合
     */
    private void cancel() {
        if (set != null && set.isRunning()) {
            set.cancel();
        }
    }

    private void initData() {
        textColor = getContext().getResources().getColor(R.color.live_black);
        textSize = 29;
    }

    /**
     * A turns about its top edge and B about its bottom edge; reading B's height works because
     * this runs from onLayout.
     */
    private void initPivot() {
        pageTurnViewA.setPivotX(0);
        pageTurnViewA.setPivotY(0);
        pageTurnViewB.setPivotX(0);
        pageTurnViewB.setPivotY(pageTurnViewB.getHeight());
    }

    private void initViews() {
        Log.d("child", String.valueOf(getChildCount()));

        pageTurnViewBackA = findViewById(R.id.paint_view_top);
        pageTurnViewBackA.setOrientation(3);
        pageTurnViewBackB = findViewById(R.id.paint_view_bottom);
        pageTurnViewBackB.setOrientation(4);
        pageTurnViewA = findViewById(R.id.paint_view_A);
        pageTurnViewA.setOrientation(4);
        pageTurnViewA.setAlpha(1);
        pageTurnViewB = findViewById(R.id.paint_view_B);
        pageTurnViewB.setOrientation(3);
        pageTurnViewB.setAlpha(1);
        pageTurnViewC = findViewById(R.id.paint_view_C);
        pageTurnViewC.setOrientation(4);
        pageTurnViewC.setAlpha(1);

    }

    private void invalidateView(PageTurnView view, String text) {
        view.setText(text);
        view.invalidate();
    }

    private void start() {
        // A goes from 180 to 0 degrees while B goes from 0 to 180, both lasting duration ms (0
        // until setDuration is called).
        ObjectAnimator objctAFirst = getDefaultAnimator(pageTurnViewA, duration, 180, 0);
        ValueAnimator objctANext = getDefaultAnimator(pageTurnViewB, duration, 0, 180);
        objctANext.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 翻过一半后隐藏上一页
                if (value >= 90.0f) {
                    pageTurnViewB.setVisibility(INVISIBLE);
                }
            }
        });
        set = new AnimatorSet();
        set.playTogether(objctAFirst, objctANext);
        set.start();
    }

    public ObjectAnimator getDefaultAnimator(View view, int duration, float... value) {
        ObjectAnimator animXController = ObjectAnimator.ofFloat(view, "rotationX", value);
        animXController.setDuration(duration);
        return animXController;
    }

    /**
     * Writes currentNumber into every PageTurnView child, back pages included.
     */
    public void initCurrentNumber() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageTurnView)
                invalidateView((PageTurnView) getChildAt(i), String.valueOf(currentNumber));
        }
    }

    public void initTextColor() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageTurnView)
                ((PageTurnView) getChildAt(i)).setTextColor(textColor);
        }
    }

    public void initTextSize() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageTurnView)
                ((PageTurnView) getChildAt(i)).setTextSize(textSize);
        }
    }

    /**
     * Runs on every onLayout, so values passed to the setters take effect at the next layout pass,
     * and any relayout resets each page's text to currentNumber.
     */
    public void initViewsData() {
        initViews();
        initPivot();
        initCurrentNumber();
        initTextColor();
        initTextSize();
    }

    public void isOpenAnimator(boolean isOpen) {
        this.isOpenAnimator = isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initViewsData();
        isInit = true;
    }


    /**
     * Cancels a running flip and drops the children and the set; cancel checks for the null set,
     * so a second call does not throw there.
     */
    public void release() {
        cancel();
        removeAllViews();
        set = null;
    }

    public void animatorStart(int num) {
        if (!isInit)
            return;
        if (!isOpenAnimator) {
            withoutAnimator(num);
        } else {
            withAnimator(num);
        }
    }

    /**
     * Hides the three moving pages and writes the digit only on the back pages; it also stores
     * lastNumber so a later animated call flips from this digit.
     */
    private void withoutAnimator(int num) {
        currentNumber = num;
        lastNumber = currentNumber;

        String last = String.valueOf(currentNumber);
        pageTurnViewA.setVisibility(INVISIBLE);
        pageTurnViewB.setVisibility(INVISIBLE);
        pageTurnViewC.setVisibility(INVISIBLE);
        invalidateView(pageTurnViewBackA, last);
        invalidateView(pageTurnViewBackB, last);
    }

    /**
     * Example: 5 is shown and num is 4, so A and both back pages get "4", B and C keep "5", and
     * start turns A into place while B folds away. Any running flip is cancelled first.
     */
    private void withAnimator(int num) {
        if (num == lastNumber) {
            return;
        } else {
            cancel();
            currentNumber = num;
            String last = String.valueOf(lastNumber);
            String current = String.valueOf(currentNumber);
            // Updated before start, so a call that arrives mid-flip compares against the new
            // digit.
            lastNumber = num;
            pageTurnViewA.setVisibility(View.VISIBLE);
            pageTurnViewB.setVisibility(View.VISIBLE);
            pageTurnViewC.setVisibility(View.VISIBLE);

            invalidateView(pageTurnViewA, current);
            invalidateView(pageTurnViewB, last);
            invalidateView(pageTurnViewC, last);
            invalidateView(pageTurnViewBackA, current);
            invalidateView(pageTurnViewBackB, current);
            start();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Sets both fields so a later animatorStart with the same number does not flip; the text shows
     * at the next layout pass.
     */
    public void setCurrentNumber(int number) {
        currentNumber = number;
        lastNumber = number;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
