package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One kind of recorded signal: doSelector keeps a signal of its kind (true = taken), slice gives
 * the kept signals for an offset window, clear drops them. Written from its implementations and
 * SignalFile/SAEngine.
 */
public interface SignalSelector {
    boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject);

    List<? extends Signal> slice(int beginOffset, int endOffset);

    void clear();
}
