/*
 * Wraps spannable text to the page width with a StaticLayout and can cut itself at a line boundary
 * when it overflows the space left on a page. A split keeps the lines that fit in this part and
 * rebuilds its layout, then returns a new part holding the rest. The caller must re-measure this
 * part afterwards.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * 文本part
 */
public class TextPart extends BasePart {
  private TextPaint paint;

  private SpannableStringBuilder text;

  private StaticLayout layout;

  private int width;

  public TextPart(SpannableStringBuilder text, int pageWidth) {
    this.text = text;
    this.width = pageWidth;
    initLayout(this.text);
  }

  private void initLayout(SpannableStringBuilder text) {
    this.text = text;
    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    layout = new StaticLayout(this.text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
  }

  @Override
  public int measureSize() {
    return layout.getHeight();
  }

  @Override
  public void drawPdf(Canvas canvas) {
    layout.draw(canvas);
  }

  @Override
  public BasePart canSplit(int remainCanvasHeight) {
    // A single line, or a first line taller than the remaining height, cannot be divided, so the
    // whole part must move to the next page.
    if (layout.getLineCount() == 1) {
      return null;
    }
    if (layout.getLineBottom(0) > remainCanvasHeight) {
      return null;
    }
    int needIndex = 0;
    for (int line = 0; line < layout.getLineCount(); line++) {
      if (layout.getLineBottom(line) > remainCanvasHeight) {
        needIndex = line - 1;
        break;
      }
    }
    //分割点 end为 char end
    int end = layout.getLineEnd(Math.max(0, needIndex));
    SpannableStringBuilder currentText = new SpannableStringBuilder(text.subSequence(0, Math.min(Math.max(0,end), text.length())));
    SpannableStringBuilder nextText = new SpannableStringBuilder(text.subSequence(end, text.length()));
    initLayout(currentText);
    return new TextPart(nextText, width);
  }
}
