/*
 * Compound view that inflates a two-button layout into itself and forwards clicks on the left and
 * right buttons to a single MyClickListener. The left button can be hidden to leave only the right
 * one.
 */
package com.callaria.superclass.common.course.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.R;

public class LeftRightButtonView extends LinearLayout implements View.OnClickListener {

  private Button leftBtn;
  private Button rightBtn;

  private Context context;
  // 监听的点击事件
  private MyClickListener listener;

  // 加载布局并绑定左右按钮的点击事件
  private void initView() {
    // Attaches the layout to this view, so the buttons can only be found after it; every
    // constructor sets context first because this method uses it.
    LayoutInflater.from(context).inflate(R.layout.view_left_right_button, this);
    leftBtn = findViewById(R.id.btn_left);
    leftBtn.setOnClickListener(this);
    rightBtn = findViewById(R.id.btn_right);
    rightBtn.setOnClickListener(this);
  }

  // 重载构造函数
  public LeftRightButtonView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public LeftRightButtonView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public LeftRightButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Clicks that arrive before a listener is set are dropped.
    if (listener != null) {
      if (id == R.id.btn_left) {
        listener.leftClick();
      } else if (id == R.id.btn_right) {
        listener.rightClick();
      }
    }
  }

  public void setButtonText(String leftTxt, String rightTxt) {
    // If either text is null, both texts stay unchanged; an empty string is accepted and clears
    // that button's text.
    if (leftTxt == null || rightTxt == null) {
      return;
    }
    leftBtn.setText(leftTxt);
    rightBtn.setText(rightTxt);
  }

  /**
   * Takes a MyClickListener, so it overloads rather than replaces View.setOnClickListener.
   */
  public void setOnClickListener(MyClickListener listener) {
    this.listener = listener;
  }

  public void setShowSingleButton(boolean showSingle) {
    leftBtn.setVisibility(showSingle ? GONE : VISIBLE);
  }

  // 声明MyClickListener接口
  public interface MyClickListener {
    // 自定义方法
    void leftClick();

    void rightClick();
  }
}
