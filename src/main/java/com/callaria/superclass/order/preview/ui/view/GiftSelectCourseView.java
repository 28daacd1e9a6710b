/*
 * Displays a gift-course count line with an optional divider above it. The count text comes from a
 * resource format string filled with the number passed to setGiftNum.
 */
package com.callaria.superclass.order.preview.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;

public class GiftSelectCourseView extends LinearLayout {
  private View divideTopLineView;
  private TextView giftNumView;

  public GiftSelectCourseView(Context context) {
    super(context);
    initViews();
  }

  public GiftSelectCourseView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public GiftSelectCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_gift_select_course, this);
    giftNumView = findViewById(R.id.tv_gift_list);
    divideTopLineView = findViewById(R.id.top_divide_line);
  }

  /**
   * Returns quietly if the count view was not found in the layout. Otherwise it forces the view
   * visible, so the count line appears once this has been called even if the layout starts it
   * hidden.
   */
  public void setGiftNum(int num){
    if (null == giftNumView) {
      return;
    }
    giftNumView.setVisibility(VISIBLE);
    giftNumView.setText(String.format(getContext().getResources().getString(R.string.str_gift_select_course_number),num));
  }

  public void showTopDivideLine(boolean show){
    divideTopLineView.setVisibility(show ? VISIBLE : GONE);
  }
}
