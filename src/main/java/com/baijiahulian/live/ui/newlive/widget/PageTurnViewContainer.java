/*
 * Animates a single digit as a split-flap card built from five PageTurnView children found by id.
 * The two back views show the new number's halves, and C holds the old number's lower half. B
 * flips the old upper half down about its bottom edge while A flips the new lower half into place
 * about its top edge, both over the same duration. Nothing animates until a layout pass with
 * children has run initViewsData and set isInit. Every later layout pass repeats that setup,
 * resetting all direct children to currentNumber and to the stored colour and size.
 */
package com.baijiahulian.live.ui.newlive.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.live.ui.R;

public class PageTurnViewContainer extends RelativeLayout {

  private PageTurnView pageTurnViewBackA;
  private PageTurnView pageTurnViewBackB;
  private PageTurnView pageTurnViewA;
  private PageTurnView pageTurnViewB;
  private PageTurnView pageTurnViewC;

  private int textSize;
  private int textColor;
  AnimatorSet set = new AnimatorSet();

  private int currentNumber;
  private int lastNumber;
  private int duration;
  private boolean isOpenAnimator = true;
  private boolean isInit = false;

  private void initData() {
    textColor = getContext().getResources().getColor(R.color.live_black);
    //文本size为29
    textSize = 29;
  }


  /**
   * Pivot placement needs the laid-out height, so it runs from onLayout: A hinges on its own top
   * edge, B on its bottom edge.
   */
  private void initPivot() {
    pageTurnViewA.setPivotX(0);
    pageTurnViewA.setPivotY(0);
    pageTurnViewB.setPivotX(0);
    pageTurnViewB.setPivotY(pageTurnViewB.getHeight());
  }

  /**
   * findViewById searches all descendants; a missing id yields null and the following
   * setOrientation call throws.
   */
  private void initViews() {
    Log.d("child", String.valueOf(getChildCount()));
    pageTurnViewBackA = findViewById(R.id.paint_view_top);
    pageTurnViewBackA.setOrientation(PageTurnView.TOP);
    pageTurnViewBackB = findViewById(R.id.paint_view_bottom);
    pageTurnViewBackB.setOrientation(PageTurnView.BOTTOM);
    pageTurnViewA = findViewById(R.id.paint_view_A);
    pageTurnViewA.setOrientation(PageTurnView.BOTTOM);
    pageTurnViewA.setAlpha(1);
    pageTurnViewB = findViewById(R.id.paint_view_B);
    pageTurnViewB.setOrientation(PageTurnView.TOP);
    pageTurnViewB.setAlpha(1);
    pageTurnViewC = findViewById(R.id.paint_view_C);
    pageTurnViewC.setOrientation(PageTurnView.BOTTOM);
    pageTurnViewC.setAlpha(1);
  }

  private void invalidateView(PageTurnView pageTurnView, String text) {
    pageTurnView.setText(text);
    pageTurnView.invalidate();
  }

  private void start() {
    ObjectAnimator animatorA = getDefaultAnimator(pageTurnViewA, duration, 180, 0);
    ValueAnimator animatorB = getDefaultAnimator(pageTurnViewB, duration, 0, 180);
    animatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float cur = (float) (animation.getAnimatedValue());
        // Past 90 degrees B is edge-on and would start showing its mirrored back, so it stays
        // hidden for the rest of the flip.
        if (cur >= 90) {
          pageTurnViewB.setVisibility(INVISIBLE);
        }
      }
    });
    // A new set is built for each flip; cancel() has already stopped one still running, so it no
    // longer drives the views.
    set = new AnimatorSet();
    set.playTogether(animatorA, animatorB);
    set.start();
  }

  private void cancel() {
    if (set != null && set.isRunning()) {
      set.cancel();
    }
  }

  /**
   * The values are rotationX keyframes in degrees; with duration 0, the field's value until
   * setDuration, the flip jumps straight to its end.
   */
  public ObjectAnimator getDefaultAnimator(View v, int duration, float... values) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotationX", values);
    animator.setDuration(duration);
    return animator;
  }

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
   * Ignored before the first layout pass that finds children, and after release; otherwise picks
   * the instant or the animated path.
   */
  public void animatorStart(int number) {
    if (!isInit) {
      return;
    }
    if (!isOpenAnimator) {
      withoutAnimator(number);
    } else {
      withAnimator(number);
    }
  }

  private void withAnimator(int currentNumber) {
    // An unchanged digit returns early, so only digits that differ flip.
    if (currentNumber == lastNumber) {
      return;
    }
    cancel();
    this.currentNumber = currentNumber;
    // Both texts are captured before lastNumber advances, e.g. last 5, new 4: A shows 4, B and C
    // show 5, and both back views show 4.
    String lastNumberText = String.valueOf(lastNumber);
    String currentNumberText = String.valueOf(this.currentNumber);
    this.lastNumber = currentNumber;

    pageTurnViewA.setVisibility(View.VISIBLE);
    pageTurnViewB.setVisibility(View.VISIBLE);
    pageTurnViewC.setVisibility(View.VISIBLE);
    invalidateView(pageTurnViewA, currentNumberText);
    invalidateView(pageTurnViewB, lastNumberText);
    invalidateView(pageTurnViewC, lastNumberText);
    invalidateView(pageTurnViewBackA, currentNumberText);
    invalidateView(pageTurnViewBackB, currentNumberText);
    start();
  }

  /**
   * Unlike withAnimator, there is no equality check: the three flip views are hidden and only the
   * back halves get the new text.
   */
  private void withoutAnimator(int currentNumber) {
    this.currentNumber = currentNumber;
    lastNumber = currentNumber;
    String currentNumberText = String.valueOf(currentNumber);

    pageTurnViewA.setVisibility(View.INVISIBLE);
    pageTurnViewB.setVisibility(View.INVISIBLE);
    pageTurnViewC.setVisibility(View.INVISIBLE);
    invalidateView(pageTurnViewBackA, currentNumberText);
    invalidateView(pageTurnViewBackB, currentNumberText);
  }

  /**
   * Walks only direct children of type PageTurnView, unlike the descendant search in initViews.
   */
  public void initCurrentNumber() {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof PageTurnView) {
        PageTurnView pageTurnView = (PageTurnView) getChildAt(i);
        invalidateView(pageTurnView, String.valueOf(currentNumber));
      }
    }
  }

  public void initTextColor() {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof PageTurnView) {
        PageTurnView pageTurnView = (PageTurnView) getChildAt(i);
        pageTurnView.setTextColor(textColor);
      }
    }
  }

  public void initTextSize() {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof PageTurnView) {
        PageTurnView pageTurnView = (PageTurnView) getChildAt(i);
        pageTurnView.setTextSize(textSize);
      }
    }
  }

  /**
   * Views must be found before the pivots are set and before text, colour and size are pushed to
   * them.
   */
  public void initViewsData() {
    initViews();
    initPivot();
    initCurrentNumber();
    initTextColor();
    initTextSize();
  }

  public void isOpenAnimator(boolean openAnimator) {
    this.isOpenAnimator = openAnimator;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // An empty container, e.g. after release removed its children, stays uninitialised.
    if (getChildCount() == 0) {
      return;
    }
    initViewsData();
    isInit = true;
  }

  /**
   * A later layout pass finds no children, so animatorStart stays ignored after this.
   */
  public void release() {
    cancel();
    isInit = false;
    removeAllViews();
    set = null;
  }

  /**
   * Sets both values, so the next layout pass shows this digit and an animated call with the same
   * digit is skipped.
   */
  public void setCurrentNumber(int currentNumber) {
    this.currentNumber = currentNumber;
    this.lastNumber = currentNumber;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

}
