/*
 * Records entry clicks for the final exam and the diagnostic exam, each method packing the class
 * and exam numbers into a map and passing it to Tracker with its own fixed key and action label.
 */
package com.callaria.superclass.statistical.hubble;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.statistical.Tracker;

import java.util.HashMap;

public class TrackerUtils {

    public static void finalExamEnterClick(@NonNull String examNumber, @NonNull String clazzNumber) {
        // Capacity 4 leaves room for the two entries without resizing.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("clazzNumber", clazzNumber);
        map.put("examNumber", examNumber);
        Tracker.s("final_exam_enter_click").withActionValue("结课测入口点击").withMap(map).track();
    }

    public static void diagnosticExamEnterClick(@NonNull String examNumber, @NonNull String clazzNumber) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("clazzNumber", clazzNumber);
        map.put("examNumber", examNumber);
        Tracker.s("diagnostic_exam_enter_click").withActionValue("摸底测入口点击").withMap(map).track();
    }

}
