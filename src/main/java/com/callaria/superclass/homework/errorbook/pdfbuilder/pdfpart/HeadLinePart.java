/*
 * Draws a horizontal rule across the full canvas width, centred in a fixed 21-unit band, and never
 * splits across pages.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 头部分割线
 */
public class HeadLinePart extends BasePart{
  private int size = 21; //高度
  private float strokeWidth = 1f; //分割线线宽

  @Override
  public int measureSize() {
    return size;
  }

  @Override
  public void drawPdf(Canvas canvas) {
    if (canvas == null) return;
    Paint paint = new Paint();
    paint.setStrokeWidth(strokeWidth);
    // Drawing at half of measureSize (10.5) centres the line in the band it reserves.
    canvas.drawLine(0, measureSize() / 2f, canvas.getWidth(), measureSize() / 2f, paint);
  }

  @Override
  public BasePart canSplit(int remainCanvasHeight) {
    return null;
  }
}
