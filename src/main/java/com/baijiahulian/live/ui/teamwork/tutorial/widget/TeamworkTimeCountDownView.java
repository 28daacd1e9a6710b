/*
 * Shows a remaining time in seconds as four flipping mm:ss digits. setTeacherStatus rebuilds the
 * content from a big or a small layout, sizes and places this view in its parent, and seeds the
 * four digit containers from the last known time. start then splits each new value into digits and
 * lets every container flip only if its own digit changed. Calls to start before the first rebuild
 * are dropped.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.PageTurnViewContainer;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

public class TeamworkTimeCountDownView extends FrameLayout {

    /**
     * False until setTeacherStatus has inflated and looked up the digits.
     */
    private boolean isInit = false;
    private PageTurnViewContainer minuteTens;
    private PageTurnViewContainer minuteOnes;
    private PageTurnViewContainer secondTens;
    private PageTurnViewContainer secondOnes;
    /**
     * Seconds as last passed to start; a rebuild reuses it so the new digits show the same time.
     */
    private long currentNumber = 0;

    public static final int TEACHER_IN_ROOM = 1;   // 老师在room,小窗口模式

    public static final int TEACHER_OUT_ROOM = 2;   // 老师还未入room,大窗口模式


    public int teacherStatus;

    /**
     * Any status other than TEACHER_OUT_ROOM selects the small layout.
     */
    public void setTeacherStatus(int status) {
        this.teacherStatus = status;
        this.isInit = false;
        reLayout();
    }

    public TeamworkTimeCountDownView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
    }

    public TeamworkTimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public TeamworkTimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * 初始化分秒数据
     */
    private void initCountDownData() {
        // Uses the same digit split as start, but sets values without flipping; each flip lasts
        // 700 ms, and the text is 29 in the big mode or 18 in the small one, in the same colour.
        long num = currentNumber;
        num /= 60;
        minuteTens.setCurrentNumber((int) (num / 10));
        minuteTens.setDuration(700);
        minuteOnes.setCurrentNumber((int) (num % 10));
        minuteOnes.setDuration(700);
        secondTens.setCurrentNumber((int) ((currentNumber / 10) % 6));
        secondTens.setDuration(700);
        secondOnes.setCurrentNumber((int) (currentNumber % 10));
        secondOnes.setDuration(700);
        if (teacherStatus == TEACHER_OUT_ROOM) {
            minuteTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            minuteTens.setTextSize(29);
            minuteOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            minuteOnes.setTextSize(29);
            secondTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            secondTens.setTextSize(29);
            secondOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            secondOnes.setTextSize(29);

        } else {
            minuteTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            minuteTens.setTextSize(18);
            minuteOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            minuteOnes.setTextSize(18);
            secondTens.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            secondTens.setTextSize(18);
            secondOnes.setTextColor(getResources().getColor(R.color.live_room_time_count_down));
            secondOnes.setTextSize(18);
        }
    }

    private void initViews() {
        minuteTens = findViewById(R.id.live_view_minute_tens);
        minuteOnes = findViewById(R.id.live_view_minute_ones);
        secondTens = findViewById(R.id.live_view_second_tens);
        secondOnes = findViewById(R.id.live_view_second_ones);
        initCountDownData();
        isInit = true;
    }

    /**
     * Old containers are released before their views are removed, and the digits are looked up
     * only after the new layout has been inflated into this view.
     */
    private void reLayout() {
        release();
        removeAllViews();
        // Requires FrameLayout.LayoutParams here, and in the big mode a FrameLayout parent.
        FrameLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
        if (teacherStatus == TEACHER_OUT_ROOM) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_time_count_down_container_layout_big, this);
            // Zero specs are UNSPECIFIED, so the measured width is the natural width of the
            // inflated digits. Example: parent 1000 px, view 200 px, leftMargin = 500 - 100 = 400,
            // which centres it.
            measure(0, 0);
            int totalWidth = ((FrameLayout) getParent()).getWidth();
            int width = getMeasuredWidth();
            int middle = totalWidth / 2;
            lp.leftMargin = middle - width / 2;
            lp.topMargin = 0;
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_time_count_down_container_layout_small, this);
            // Small mode sits 3 dp from the parent's left edge.
            lp.leftMargin = DisplayUtils.dip2px(getContext(),3);
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            lp.rightMargin = 0;
        }
        setLayoutParams(lp);
        initViews();
    }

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

    /**
     * Example: 754 s is 12 whole minutes, giving minute digits 1 and 2; (754 / 10) % 6 = 3 and 754
     * % 10 = 4, so the view shows 12:34.
     */
    public void start(long num) {
        if (!isInit)
            return;
        currentNumber = num;
        num /= 60;
        minuteTens.animatorStart((int) (num / 10));
        minuteOnes.animatorStart((int) (num % 10));
        secondTens.animatorStart((int) ((currentNumber / 10) % 6));
        secondOnes.animatorStart((int) (currentNumber % 10));
    }
}
