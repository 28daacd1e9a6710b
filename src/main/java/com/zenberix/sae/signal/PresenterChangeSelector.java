package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the signals about the presenter (who leads the class) (presenter_change); slice gives the last one at or before the end
 * offset, which is the state at that moment. Written from SignalFile, in the form of
 * NoticeSignalSelector.
 */
public class PresenterChangeSelector implements SignalSelector {
    private final List<Signal> signals = new ArrayList<>();

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if ("presenter_change".equals(type)) {
            signals.add(new Signal(String.valueOf(jsonObject), offsetTimeStamp, type));
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int index = SignalUtil.searchNearBySignal(signals, endOffset);
        if (index >= 0 && index < signals.size() && signals.get(index).getOffsetTimeStamp() <= endOffset) {
            List<Signal> result = new LinkedList<>();
            result.add(signals.get(index));
            return result;
        }
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        signals.clear();
    }
}
