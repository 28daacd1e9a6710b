package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * The selector for the recording's extension signals. Nothing in the tree names their message
 * type, so it takes none and its slice is empty; SignalFile keeps it in its selector chain.
 * Written from SignalFile.
 */
public class ExtensionSignalSelector implements SignalSelector {

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
    }
}
