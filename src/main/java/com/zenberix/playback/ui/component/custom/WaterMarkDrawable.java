/*
 * Draws repeated, rotated text labels across its bounds as a watermark. draw tilts the canvas 30
 * degrees counter-clockwise about the centre. It then walks a grid of rows and columns, stacking
 * every label at each point, with rows alternating between white and grey.
 */
package com.zenberix.playback.ui.component.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class WaterMarkDrawable extends Drawable {
  private Paint paint;
  private List<String> labels;
  private Context context;

  public WaterMarkDrawable(Context context, List<String> labels) {
    paint = new Paint();
    this.labels = labels;
    this.context = context;
  }

  public static int sp2px(Context context, float spValue) {
    float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // Rounds to the nearest pixel; e.g. 18sp at scaledDensity 2.75 gives 49.5 + 0.5 = 50 px.
    return (int) (spValue * fontScale + 0.5f);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // 可绘制区域大小
    // 容器宽度
    int contentWidth = getBounds().right;
    // 容器高度
    int height = getBounds().bottom;
    // 填充透明背景颜色
    canvas.drawColor(Color.parseColor("#00000000"));

    // 设置画布旋转角度
    canvas.rotate(-30, contentWidth / 2, height / 2);
    // 抗锯齿
    paint.setAntiAlias(true);
    // 设置画笔文字大小
    paint.setTextSize(sp2px(context, 18));
    // 画布先进行存档保护
    canvas.save();
    // 要绘制的文本宽度
    float textWidth = paint.measureText(labels.get(0));
    int beginHeight = height / 15;
    int line = 0;
    // Rows start at height / 15 and step by height / 15 + 50 px; for a height of 1500 they fall at
    // 100, 250, 400 and so on.
    for (int h = beginHeight; h <= height; line++, h += beginHeight + 50) {

      // Odd rows shift right by one text width, and every row starts a full content width left of
      // the bounds.
      float beginWidth = -contentWidth + line % 2 * textWidth;

      if (line % 2 == 0) {
        paint.setColor(Color.parseColor("#FFFFFF"));
      } else {
        paint.setColor(Color.parseColor("#888888"));
      }

      // Columns advance by 1.5 text widths.
      for (float w = beginWidth; w < contentWidth; w += textWidth * 2 - textWidth / 2) {
        int lineHeight = 0;
        for (String str : labels) {
          canvas.drawText(str, w, h + lineHeight, paint);
          // Labels at one grid point are stacked 50 px apart.
          lineHeight += 50;
        }
      }
    }
    canvas.restore();
  }

  @Override
  public void setAlpha(@IntRange(from = 0, to = 255) int i) {

  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    return 0;
  }
}
