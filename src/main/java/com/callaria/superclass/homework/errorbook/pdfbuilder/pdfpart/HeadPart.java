/*
 * Draws a page header with a drawable logo centred horizontally and the page number as text
 * aligned opposite to the reading direction within the given width. Its height is the taller of
 * the logo and the text, and drawPdf bottom-aligns the shorter one inside that height. The header
 * cannot be split across pages.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.callaria.superclass.homework.R;

/**
 * 头部Logo part
 */
public class HeadPart extends BasePart{
  private Context context;
  private StaticLayout layout;
  private int logoHeight; //logo高度
  private int logoWidth; //logo宽度

  /**
   *
   * @param context
   * @param pageNum 当前页码
   * @param width 页码文本宽度
   * @param logoWidth
   * @param logoHeight
   */
  public HeadPart(Context context, int pageNum, int width, int logoWidth, int logoHeight) {
    this.context = context;
    this.logoHeight = logoHeight;
    this.logoWidth = logoWidth;
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(18);
    // The number is laid out once at text size 18, and both measureSize and drawPdf reuse this
    // layout's height.
    layout = new StaticLayout("" + pageNum, textPaint, width, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, true);
  }

  @Override
  public int measureSize() {
    return Math.max(layout.getHeight(), logoHeight);
  }

  @Override
  public void drawPdf(Canvas canvas) {
    if (canvas == null) return;
    // A positive value means the logo is taller: logoHeight 40 and text height 22 give 18, so the
    // text is shifted down 18 to end at y=40 like the logo.
    float trans = logoHeight - layout.getHeight();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.outWidth = logoWidth;
    options.outHeight = logoHeight;
    BitmapFactory sBitmapFactory = new BitmapFactory();
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pdf_head_logo, options);
    int offsetY = Math.round(Math.abs(trans));
    if (trans > 0){
      canvas.drawBitmap(bitmap, null, new Rect(canvas.getWidth() / 2 - logoWidth / 2,
          0, canvas.getWidth() / 2 + logoWidth / 2, logoHeight), null);
      canvas.translate(0, Math.abs(trans));
      layout.draw(canvas);
      // Undoing the shift returns the canvas origin to where the caller set it.
      canvas.translate(0, -Math.abs(trans));
    }else {
      // When the text is taller or equal, it starts at the top and the logo moves down by the
      // difference.
      layout.draw(canvas);
      canvas.drawBitmap(bitmap, null, new Rect(canvas.getWidth() / 2 - logoWidth / 2,
          offsetY, canvas.getWidth() / 2 + logoWidth / 2, logoHeight + offsetY), null);
    }
  }

  @Override
  public BasePart canSplit(int remainCanvasHeight) {
    return null;
  }
}
