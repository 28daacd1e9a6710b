/*
 * Shows a count of seconds as mm:ss using four PageTurnViewContainer digit flippers. Nothing is
 * built until resetLayoutParams supplies target RelativeLayout.LayoutParams. reLayout then
 * inflates the big or small layout according to teacher status, repositions this view through its
 * own ConstraintLayout.LayoutParams, and finds and primes the four containers. start(number)
 * splits the value into digits and asks each container to flip, and it is ignored while isInit is
 * false.
 */
package com.baijiahulian.live.ui.newlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

/**
 * 时间倒数view
 */

public class TimeCountDownView extends FrameLayout {

  public static final int TEACHER_IN_ROOM = 1;
  public static final int TEACHER_OUT_ROOM = 2;

  public  int teacherStatus;

  /**
   * The latest count in seconds, kept so that a rebuild shows the current value.
   */
  private long currentNumber = 0;

  private PageTurnViewContainer minuteTens;
  private PageTurnViewContainer minuteOnes;
  private PageTurnViewContainer secondTens;
  private PageTurnViewContainer secondOnes;
  private boolean isInit = false;
  private RelativeLayout.LayoutParams layoutParams;

  public TimeCountDownView(@NonNull Context context) {
    super(context);
  }

  public TimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public TimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void initViews() {
    minuteTens =  findViewById(R.id.live_view_minute_tens);
    minuteOnes =  findViewById(R.id.live_view_minute_ones);
    secondTens =  findViewById(R.id.live_view_second_tens);
    secondOnes =  findViewById(R.id.live_view_second_ones);
    initCountDownData();
    isInit = true;
  }

  /**
   * Splits currentNumber into digits, e.g. 754 is 12 minutes, giving 1 and 2, then 754 / 10 % 6 =
   * 3 and 754 % 10 = 4, i.e. 12:34. The containers only store these values; they appear on each
   * container's first layout pass.
   */
  private void initCountDownData() {

    long numMinutes = currentNumber / 60;
    int numMinuteTen = (int) (numMinutes / 10);
    int numMinuteOne = (int) (numMinutes % 10);
    int numSecondTen = (int) (currentNumber / 10 % 6);
    int numSecondOne = (int) (currentNumber % 10);
    this.minuteTens.setCurrentNumber(numMinuteTen);
    this.minuteTens.setDuration(700);
    this.minuteOnes.setCurrentNumber(numMinuteOne);
    this.minuteOnes.setDuration(700);
    this.secondTens.setCurrentNumber(numSecondTen);
    this.secondTens.setDuration(700);
    this.secondOnes.setCurrentNumber(numSecondOne);
    this.secondOnes.setDuration(700);
    // Only TEACHER_OUT_ROOM gets size 29, matching the big layout; any other status, including the
    // default 0, gets 18.
    if (teacherStatus == TEACHER_OUT_ROOM) {
      this.minuteTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.minuteTens.setTextSize(29);
      this.minuteOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.minuteOnes.setTextSize(29);
      this.secondTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.secondTens.setTextSize(29);
      this.secondOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.secondOnes.setTextSize(29);
    } else {
      this.minuteTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.minuteTens.setTextSize(18);
      this.minuteOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.minuteOnes.setTextSize(18);
      this.secondTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.secondTens.setTextSize(18);
      this.secondOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
      this.secondOnes.setTextSize(18);
    }

  }

  //开始动画
  public void start(long number) {
    // Ignored until reLayout has found the containers; the digit split matches initCountDownData,
    // e.g. 754 / 60 / 10 = 1 and 754 / 60 % 10 = 2.
    if(!isInit){
      return;
    }
    currentNumber = number;
    int numMinuteTen = (int) (number / 60 / 10);
    int numMinuteOne = (int) (number / 60 % 10);
    int numSecondTen = (int) (number / 10 % 6);
    int numSecondOne = (int) (number % 10);
    minuteTens.animatorStart(numMinuteTen);
    minuteOnes.animatorStart(numMinuteOne);
    secondTens.animatorStart(numSecondTen);
    secondOnes.animatorStart(numSecondOne);
  }

  /**
   * Cancels each container's flip and clears its children before dropping the reference; the null
   * checks let it run before any layout was inflated.
   */
  public void release() {
    if (minuteTens != null) {
      minuteTens.release();
      minuteTens = null;
    }
    if (minuteOnes != null) {
      minuteOnes.release();
      minuteOnes = null;
    }
    if (secondTens != null) {
      secondTens.release();
      secondTens = null;
    }
    if (secondOnes != null) {
      secondOnes.release();
      secondOnes = null;
    }
  }

  public void resetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
    this.layoutParams = layoutParams;
    // isInit is cleared so that start is ignored until reLayout finishes; with null params it
    // stays cleared.
    isInit = false;
    reLayout();
  }

  public void setTeacherStatus(int teacherStatus) {
    this.teacherStatus = teacherStatus;
    isInit = false;
    reLayout();
  }

  private void reLayout() {
    release();
    if (this.layoutParams != null) {
      removeAllViews();
      // The cast requires the parent to be a ConstraintLayout.
      ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) getLayoutParams();
      if (teacherStatus == TEACHER_OUT_ROOM) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_count_down_container_layout_big, this);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the content's natural
        // width, used to centre over the target: left 100, width 400 and measured 200 give 100 +
        // 200 - 100 = 200.
        measure(0, 0);
        layoutParams1.leftMargin = this.layoutParams.leftMargin + this.layoutParams.width / 2 - getMeasuredWidth() / 2;
        layoutParams1.topMargin = this.layoutParams.topMargin;
        layoutParams1.rightMargin = 0;
        layoutParams1.bottomMargin = 0;
      } else {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_count_down_container_layout_small, this);
        // The small layout is not centred; it sits at the target's left margin plus the
        // DisplayUtils.dip2px(10f) result.
        int margin = DisplayUtils.dip2px(getContext(), 10f);
        layoutParams1.leftMargin = this.layoutParams.leftMargin + margin;
        layoutParams1.topMargin = this.layoutParams.topMargin;
        layoutParams1.bottomMargin = 0;
        layoutParams1.rightMargin = 0;
      }
      setLayoutParams(layoutParams1);
      // Runs after inflation so the container ids exist.
      initViews();
    }
  }

}
