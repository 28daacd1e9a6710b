/*
 * Tracks class_break_click and class_continue_click signals, storing each raw signal for windowed
 * slicing. Each break is paired with the following continue to form a recess interval. recordModel
 * holds the pending break start; a later continue closes the interval, appends it to recessList
 * and sets the start to -1. getBreakClickSignalList turns all recorded intervals into one
 * class_break_list signal, independent of any window.
 */
package com.zenberix.sae.signal;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zenberix.pbvm.models.LPRoomRecessListModel;
import com.zenberix.pbvm.utils.LPJsonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClassBreakClickSelector implements SignalSelector {
    private static final String LP_ROOM_SERVER_CLASS_BREAK_CLICK = "class_break_click";
    private static final String LP_ROOM_SERVER_CLASS_CONTINUE_CLICK = "class_continue_click";

    private final List<LPRoomRecessListModel.LPRecessModel> recessList = new ArrayList<>();
    /**
     * Scratch record for the break awaiting its continue; after a pair closes, startTime is -1, so
     * a further continue forms no new interval.
     */
    private final LPRoomRecessListModel.LPRecessModel recordModel = new LPRoomRecessListModel.LPRecessModel();
    private final List<Signal> classBreakClickSignals = new ArrayList<>();

    @Override
    public void clear() {
        classBreakClickSignals.clear();
        recessList.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (TextUtils.equals(LP_ROOM_SERVER_CLASS_BREAK_CLICK, type)) {
            // A new break overwrites any pending start, so two breaks in a row keep only the later
            // one.
            recordModel.startTime = offsetTimeStamp;

            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            classBreakClickSignals.add(signal);
            return true;
        } else if (TextUtils.equals(LP_ROOM_SERVER_CLASS_CONTINUE_CLICK, type)) {
            recordModel.endTime = offsetTimeStamp;
            // Example: break at 100, continue at 160 stores [100,160]. A continue at 100 or
            // earlier, or with no pending break, stores no interval but is still kept as a signal.
            if (recordModel.startTime >= 0 && offsetTimeStamp > recordModel.startTime) {
                LPRoomRecessListModel.LPRecessModel model = new LPRoomRecessListModel.LPRecessModel();
                model.startTime = recordModel.startTime;
                model.endTime = offsetTimeStamp;

                recessList.add(model);
                recordModel.startTime = -1;
            }

            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            classBreakClickSignals.add(signal);
            return true;
        }

        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        // Returns raw click signals between the positions found for the two offsets; recessList
        // plays no part here.
        int beginIndex = SignalUtil.searchSignal(classBreakClickSignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(classBreakClickSignals, endOffset, false);
        return SignalUtil.subList(classBreakClickSignals, beginIndex, endIndex);
    }

    public List<? extends Signal> getBreakClickSignalList() {
        List<Signal> result = new LinkedList<>();

        // No closed break yet means an empty result.
        if (recessList.size() <= 0) {
            return result;
        }

        LPRoomRecessListModel recessListModel = new LPRoomRecessListModel();
        // The model refers to the live recessList itself rather than a copy.
        recessListModel.recessList = recessList;

        try {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(recessListModel);
            jsonObject.addProperty("message_type", "class_break_list");
            // The synthetic signal is timestamped with the first interval's end time and tagged
            // class_break_list both in its JSON and as its type. A conversion error is swallowed,
            // leaving the result empty.
            Signal signal = new Signal(jsonObject.toString(), recessList.get(0).endTime, "class_break_list");
            result.add(signal);
        } catch (Exception e) {
        }
        return result;
    }
}
