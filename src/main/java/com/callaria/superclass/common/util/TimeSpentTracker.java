/*
 * Measures time spent on a page between lifecycle onResume and onPause and reports it as one
 * tracking event per pause. onResume stores the start timestamp. onPause turns it into elapsed
 * milliseconds in the same field, formats that as seconds, adds any extra parameters by value
 * type, sends the event under trackName, and resets the field. The instance must be registered as
 * an observer on a lifecycle so these callbacks fire.
 */
package com.callaria.superclass.common.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callaria.superclass.base.statistical.Tracker;

import java.util.Locale;
import java.util.Map;

/**
 * PageSession 的简单实现，用于统计耗时
 * 使用方法如下：
 * public class MyActivity extends AppCompatActivity {
 *
 * @Override
 * protected void onCreate(@Nullable Bundle savedInstanceState) {
 * super.onCreate(savedInstanceState);
 * <p>
 * // 创建 TimeSpentTracker 实例
 * TimeSpentTracker timeSpentTracker = new TimeSpentTracker(
 * "trackTitle",
 * new HashMap<>(),
 * "trackName"
 * );
 * <p>
 * // 将 TimeSpentTracker 注册为生命周期观察者
 * getLifecycle().addObserver(timeSpentTracker);
 * }
 * }
 */
public class TimeSpentTracker implements DefaultLifecycleObserver {
    /**
     * -1 means no resume has been seen yet, so onPause sends nothing. During onPause this field
     * holds the elapsed time, and it is set to 0 after sending.
     */
    private long startTime = -1;

    private final String trackTitle;
    private final Map<String, Object> extraParams;
    private final String trackName;

    /**
     * Throws IllegalArgumentException when trackTitle or trackName is null or empty; extraParams
     * may be null.
     */
    public TimeSpentTracker(@NonNull String trackTitle, Map<String, Object> extraParams, @NonNull String trackName) {
        if (trackTitle == null || trackTitle.isEmpty()) {
            throw new IllegalArgumentException("trackTitle cannot be null or empty");
        }

        if (trackName == null || trackName.isEmpty()) {
            throw new IllegalArgumentException("trackName cannot be null or empty");
        }

        this.trackTitle = trackTitle;
        this.extraParams = extraParams;
        this.trackName = trackName;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (startTime != -1) {
            // Example: a resume at 10000 and a pause at 12345 leave 2345 here, which is then
            // reported as "2.345".
            startTime = System.currentTimeMillis() - startTime;
        } else {
            return;
        }
        Tracker tracker = Tracker.d(trackTitle);
        // Locale.CHINA fixes '.' as the decimal separator, whatever the device locale.
        tracker.withString("page_time_spent", String.format(Locale.CHINA, "%.3f", startTime / 1000.0));
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                if (entry.getValue() instanceof String) {
                    if (TextUtils.isEmpty((String) entry.getValue())) {
                        return;
                    }
                    tracker.withString(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    tracker.withInt(entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    tracker.withLong(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    tracker.withBoolean(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() != null) {
                    tracker.withString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        tracker.track(trackName);
        startTime = 0;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        startTime = System.currentTimeMillis();
    }
}
