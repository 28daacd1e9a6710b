package com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart;

import android.graphics.Canvas;

/**
 * One block of PDF content, stacked top-down by its measured height; parts that cannot be split
 * return null from canSplit.
 */
public abstract class BasePart {
  /**
   * 当前view高度，用于自顶向下排列
   *
   * @return
   */
  public abstract int measureSize();

  /**
   * view自身绘制
   *
   * @param canvas
   */
  public abstract void drawPdf(Canvas canvas);

  /**
   * 是否可拆分
   *
   * @param remainCanvasHeight 当前pdf剩余画布高度
   * @return 不可拆分返回null
   */
  public abstract BasePart canSplit(int remainCanvasHeight);
}
