/*
 * Picks broadcast_receive signals whose key is photo_display and rewrites their message_type to
 * photo_display before storing them. They are read back through getPhotoDisplaySignals; slice
 * returns a new empty list.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PhotoDisplaySelector implements SignalSelector {

    private static final String PHOTO_DISPLAY = "photo_display";

    private static final String LP_BROAD_CAST_RECEIVE = "broadcast_receive";

    private final List<Signal> photoDisplaySignals = new ArrayList<>();

    @Override
    public void clear() {
        photoDisplaySignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (type.equals(LP_BROAD_CAST_RECEIVE) && jsonObject.get("key") != null) {
            String key = jsonObject.get("key").getAsString();
            if (PHOTO_DISPLAY.equals(key)) {
                // The incoming JsonObject is changed in place, so the caller's object also ends up
                // with message_type photo_display.
                jsonObject.remove("message_type");
                jsonObject.addProperty("message_type", PHOTO_DISPLAY);
                // The stored signal's type is photo_display, not the incoming broadcast_receive
                // type.
                Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, PHOTO_DISPLAY);
                photoDisplaySignals.add(signal);
                return true;
            }
        }
        return false;
    }

    /**
     * Window lookup between the positions found for the begin and end offsets.
     */
    public List<? extends Signal> getPhotoDisplaySignals(int beginOffset, int endOffset) {
        int beginIndex = SignalUtil.searchSignal(photoDisplaySignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(photoDisplaySignals, endOffset, false);
        return SignalUtil.subList(photoDisplaySignals, beginIndex, endIndex);
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        return new ArrayList<>();
    }
}
