// Stand-in for Android-PickerView's date picker (com.bigkoo.pickerview.view.TimePickerView), which
// no registry serves here. It holds the options' date in a WheelTime, whose picker sits in its
// container (put into the decor view on show); a date picked there goes to the change listener, and
// returnData hands the held date to the confirm callback.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final FrameLayout container;
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        this.container = new FrameLayout(options.context);
        LinearLayout wheels = new LinearLayout(options.context);
        container.addView(wheels);
        wheelTime = new WheelTime(wheels, options.type, options.textGravity, options.textSizeContent);
        if (options.timeSelectChangeListener != null) {
            wheelTime.setSelectChangeCallback(() -> {
                try {
                    options.timeSelectChangeListener.onTimeSelectChanged(WheelTime.dateFormat.parse(wheelTime.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
        }
        wheelTime.setRangDate(options.startDate, options.endDate);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        ViewGroup decor = options.decorView;
        if (decor != null && container.getParent() == null) {
            decor.addView(container);
        }
    }

    public void dismiss() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** Passes the held date to the confirm callback. */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        try {
            options.timeSelectListener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), container);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
