/*
 * Centered, full-width dialog that warns about a time conflict. It lists up to two course names
 * and a tip, and routes its LeftRightButtonView clicks to the caller's listener. Views are looked
 * up in initView from onCreate, so the setters only take effect once the dialog has been created.
 * show only displays it for an Activity that is not finishing.
 */
package com.callaria.superclass.common.course.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.R;

import java.util.List;

/**
 * 时间冲突的对话框
 */

public class TimeConflictDialog extends Dialog {

  private Context context;
  private TextView titleView;
  private TextView tipsView;
  
  private LeftRightButtonView leftRightButtonView;
  private LinearLayout coursesContainer;

  public TimeConflictDialog(Context context) {
    super(context, R.style.DataSheet);
    this.context = context;
  }  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_time_conflict);
    //设置窗口宽度为充满全屏
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.gravity = Gravity.CENTER;
      window.setAttributes(layoutParams);
    }
    initView();
  }  private void initView() {
    titleView = findViewById(R.id.tv_title);
    leftRightButtonView = findViewById(R.id.left_right_button);
    // Default texts for the two buttons; setRightButtonContent can later replace them.
    leftRightButtonView.setButtonText(context.getString(R.string.rechoose), context.getString(R.string.continue_enroll));
    coursesContainer = findViewById(R.id.courses_container);
    tipsView = findViewById(R.id.tv_tips);
    // 关闭dialog
    findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }  // 可以设置左右按钮的行为，和其他内容
  public void setData(String title, List<String> conflictCourses, String tips,
      LeftRightButtonView.MyClickListener listener) {
    // Each call appends new rows without clearing earlier ones. With five courses only the first
    // two are shown, each bold, single-line and ellipsized at the end. coursesContainer is null
    // until onCreate has run.
    if (conflictCourses != null && conflictCourses.size() > 0) {
      int forSize = conflictCourses.size();
      // 最多展示俩
      forSize = forSize > 2 ? 2 : forSize;
      for (int i = 0;i <forSize;i++) {
        String course = conflictCourses.get(i);
        TextView textView = new TextView(context);
        textView.setText(course);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333F4F"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        coursesContainer.addView(textView);
      }
    }

    tipsView.setText(tips);
    titleView.setText(title);
    // 设置左右按钮的点击监听
    if (listener != null && leftRightButtonView != null) {
      // Only a non-null listener replaces the one already set.
      leftRightButtonView.setOnClickListener(listener);
    }
  }

  public void setRightButtonContent(String rightButtonContent){
    if (leftRightButtonView!=null){
      // Passes an empty left text, which setButtonText accepts, so the left button's text is
      // cleared; before onCreate, leftRightButtonView is null and nothing happens.
      leftRightButtonView.setButtonText("", rightButtonContent);
    }
  }

  public void setShowSingleButton(boolean showSingle) {
    if (leftRightButtonView != null) {
      leftRightButtonView.setShowSingleButton(showSingle);
    }
  }

  @Override
  public void show() {
    try {
      // With any other context the dialog is never shown, and an exception from showing is
      // reported through BuglyUtil instead of being thrown.
      if (context instanceof Activity && !((Activity) context).isFinishing()){
        super.show();
      }
    } catch (Exception e) {
      BuglyUtil.postError(e);
    }
  }
}
