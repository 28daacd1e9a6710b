/*
 * Draws a round color swatch: a filled circle as wide as the view, and when selected, a ring in
 * the interval color with a smaller filled circle inside it, so a thin band of fill color stays at
 * the edge. Colors come from XML attributes in the three-argument constructor or from setColor at
 * runtime. init builds both paints only after the colors are known, so the paints pick up the
 * attribute values.
 */
package com.dralania.photopicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.dralania.photopicker.R;

public class PhotoPickerCircleColorView extends View {
	// 默认填充颜色
	private int defaultFillColor = Color.TRANSPARENT;
	// 填充颜色
	private int fillColor = Color.TRANSPARENT;
	// 填充画笔
	private Paint fillPaint;

	// 间隔颜色
	private int intervalColor = Color.WHITE;
	// 间隔画笔
	private Paint intervalPaint;

	/**
	 * Read by onDraw to decide whether to add the ring and inner circle; changed only through
	 * setSelected.
	 */
	private boolean selected = false;

	public PhotoPickerCircleColorView(Context context) {
		super(context);
		init();
	}

	/**
	 * The one-argument constructor reaches here with the field defaults, which are a transparent
	 * fill and a white interval.
	 */
	private void init() {
		//获取焦点
		setFocusable(true);
		setFocusableInTouchMode(true);

		initFillPaint();

		intervalPaint = new Paint();
		intervalPaint.setColor(intervalColor);
		intervalPaint.setAntiAlias(true);
		intervalPaint.setStyle(Style.FILL);
	}

	/**
	 * A fresh Paint is built on each call, which is how setColor gets its new color into onDraw.
	 */
	private void initFillPaint() {
		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制一个大圆
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth()) / 2f, fillPaint);
		if (selected) {
			// 选中时绘制间隔环和内圆
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - 6
			) / 2f, intervalPaint);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - 20) / 2f, fillPaint);
		}
	}

	public void setColor(int color) {
		this.fillColor = color;
		initFillPaint();
		invalidate();
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		// Schedules the redraw for the next animation frame rather than drawing at once.
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public PhotoPickerCircleColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoPickerCircleColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PhotoPickerCircleColorView, defStyle, 0);
		fillColor = array.getColor(R.styleable.PhotoPickerCircleColorView_cicleColor_fillColor, defaultFillColor);
		intervalColor = array.getColor(R.styleable.PhotoPickerCircleColorView_cicleColor_intervalColor, intervalColor);
		array.recycle();
		// Runs after the attributes are read, so both paints use the styled colors.
		init();
	}
}
