/*
 * Draws one centred bold string plus a hairline along one edge, placing the text so only half of
 * it falls inside the view. TOP centres the glyphs on the bottom edge and draws the line there.
 * BOTTOM centres them on the top edge and draws the line at the top. Paired views therefore show
 * the upper and lower halves of the same digit. onDraw reapplies the stored colour and size on
 * every draw, so the colour and size set in init hold only until the first draw.
 */
package com.baijiahulian.live.ui.newlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;

public class PageTurnView extends View {

  public static final int TOP = 3;
  public static final int BOTTOM = 4;

  private Paint textPaint;
  private String text;
  private int textSize;
  private int textColor;

  private int orientation = TOP;

  /**
   * Returns the baseline that puts the midpoint of the font's top and bottom on the chosen edge;
   * offset is (|top| - |bottom|) / 2, e.g. top -30 and bottom 8 give offset 11, so TOP draws at
   * height + 11 and the glyphs span height - 19 to height + 19. Orientation values other than TOP
   * or BOTTOM get baseline 0.
   */
  private float getStartY() {
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float fontHeight = (Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top)) / 2;
    float offset = fontHeight - Math.abs(fontMetrics.bottom);

    switch (orientation) {
      case TOP:
        return getHeight() + offset;
      case BOTTOM:
        return offset;
      default:
        return 0;
    }
  }

  public PageTurnView(Context context) {
    super(context);
    init();
  }

  public PageTurnView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PageTurnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    textPaint = new Paint();
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(getResources().getColor(R.color.live_black));
    textPaint.setAntiAlias(true);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setTextSize(sp2px(29));
    textPaint.setTextAlign(Paint.Align.CENTER);
  }



  private boolean isNeedAdjust(String text) {
    switch (text) {
      case "2":
      case "4":
      case "7":
        return true;
      default:
        return false;
    }
  }

  //将sp转为px
  private int sp2px(int sp) {
    // The float result is truncated toward zero, and it scales with the display's font scale.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = sp2px(textSize);
  }

  //绘制数字和分割线
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (orientation == BOTTOM) {
      textPaint.setColor(getResources().getColor(R.color.time_count_down_bg));
      canvas.drawLine(0, 0, getMeasuredWidth(), 0.5f, textPaint);
      textPaint.setColor(textColor);
      textPaint.setTextSize(textSize);
      canvas.drawText(text, getWidth() / 2, getStartY(), textPaint);
    } else {
      textPaint.setColor(getResources().getColor(R.color.time_count_down_bg));
      canvas.drawLine(0, getMeasuredHeight() - 0.5f, getMeasuredWidth(), getMeasuredHeight(), textPaint);
      textPaint.setColor(textColor);
      textPaint.setTextSize(textSize);
      canvas.drawText(text, getWidth() / 2, getStartY(), textPaint);
    }
  }
}
