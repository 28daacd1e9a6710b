/*
 * Stores every notice_change signal. slice ignores beginOffset and returns only the single signal
 * at the index SignalUtil.searchNearBySignal gives for endOffset.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NoticeSignalSelector implements SignalSelector {

    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    private List<Signal> noticeSignals = new ArrayList<>();

    @Override
    public void clear() {
        noticeSignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (LP_ROOM_SERVER_NOTICE_CHANGE_RES.equals(type)) {
            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            noticeSignals.add(signal);
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int nearBySignalIndex = SignalUtil.searchNearBySignal(noticeSignals, endOffset);
        // An index outside the list yields Collections.emptyList(), which the caller cannot
        // modify.
        if (noticeSignals.size() > nearBySignalIndex && nearBySignalIndex >= 0) {
            List<Signal> result = new LinkedList<>();
            result.add(noticeSignals.get(nearBySignalIndex));
            return result;
        }
        return Collections.emptyList();
    }
}
