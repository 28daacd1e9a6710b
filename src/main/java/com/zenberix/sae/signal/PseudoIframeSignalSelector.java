/*
 * Stores every signal that has a "key" member, whatever its type, and also keeps photo_display and
 * photo_display_cur signals in a second list. slice returns keyed signals for a window and
 * remembers the window end in preEndOffset, so a small forward jump can resume from there; clear
 * resets that value. slicePhotoDisplayFirst returns the last photo_display and photo_display_cur
 * signals up to an offset, ordered by time.
 */
package com.zenberix.sae.signal;

import android.text.TextUtils;

import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.google.gson.JsonObject;
import com.zenberix.pbvm.utils.LPJsonUtils;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.logic.PBCoreInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PseudoIframeSignalSelector implements SignalSelector {

    private static final String LP_BROAD_CAST_RECIVE = "broadcast_receive";

    private static final String PHOTO_DISPLAY = "photo_display";
    private static final String PHOTO_DISPLAY_CUR = "photo_display_cur";

    /**
     * Every keyed signal accepted by doSelector; a photo signal is held here and in
     * photoDisplaySignals as the same object.
     */
    private final List<Signal> iframeOperationCloseSignals = new ArrayList<>();
    private final List<Signal> photoDisplaySignals = new ArrayList<>();

    /**
     * End offset of the previous slice; 0 means no slice has run since construction or clear, and
     * turns gap bridging off.
     */
    private int preEndOffset = 0;

    @Override
    public void clear() {
        // Both lists are emptied and preEndOffset is reset.
        iframeOperationCloseSignals.clear();
        photoDisplaySignals.clear();
        preEndOffset = 0;
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (jsonObject.get("key") != null && type != null) {
            String key = jsonObject.get("key").getAsString();
            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            iframeOperationCloseSignals.add(signal);
            if (TextUtils.equals(PHOTO_DISPLAY, key) || TextUtils.equals(PHOTO_DISPLAY_CUR, key)) {
                photoDisplaySignals.add(signal);
            }
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int correctSecond = PBCoreInject.INSTANCE.getCorrectSkipSecond();
        // Bridging is considered only for a forward jump after an earlier slice with a
        // non-negative correction; each such jump is logged and tracked, whether or not it is
        // bridged.
        if (beginOffset > preEndOffset && preEndOffset != 0 && correctSecond >= 0) {
            String tag = "skip: startOffset = " + beginOffset + "; preEndOffset = " + preEndOffset + "; correctSecond = " + correctSecond;
            BJFileLog.d(PseudoIframeSignalSelector.class, tag);
            Tracker.d(tag).trackToBizTable();
            // 跳过的间隔不超过纠正时间时，从上次的结束位置继续取信令
            if((beginOffset - preEndOffset)  <= correctSecond ){
                // Example: the previous window ended at 100 and correctSecond is 5. A slice
                // starting at 104 starts from 100 instead, while one starting at 110 keeps its
                // start.
                beginOffset = preEndOffset;
            }
        }
        int beginIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, endOffset, false);
        // Saved after the indices are computed, so the next call compares against this window's
        // end.
        preEndOffset = endOffset;
        return SignalUtil.subList(iframeOperationCloseSignals, beginIndex, endIndex);
    }

    /**
     * Scans photo signals from the list start up to endOffset; later signals overwrite earlier
     * ones in the map, so only the last of each key survives.
     */
    public List<? extends Signal> slicePhotoDisplayFirst(int endOffset) {
        int endIndex = SignalUtil.searchSignal(photoDisplaySignals, endOffset, false);
        List<? extends Signal> signalList = SignalUtil.subList(photoDisplaySignals, 0, endIndex);
        final Map<String, Signal> map = new HashMap<>();
        List<Signal> result = new ArrayList<>();
        try {
            for (Signal signal : signalList) {
                JsonObject jsonObject = LPJsonUtils.toJsonObject(signal.getSignalText());
                String key = jsonObject.get("key").getAsString();
                if (TextUtils.equals(key, PHOTO_DISPLAY)
                        || TextUtils.equals(key, PHOTO_DISPLAY_CUR)) {
                    map.put(key, signal);
                }
            }

            Signal photoDisplaySignal = map.get(PHOTO_DISPLAY);
            Signal photoDisplayCur = map.get(PHOTO_DISPLAY_CUR);
            // When only one kind exists it is returned alone; with neither, the list is empty.
            if (photoDisplaySignal == null || photoDisplayCur == null) {
                if (photoDisplaySignal != null)
                    result.add(photoDisplaySignal);
                if (photoDisplayCur != null)
                    result.add(photoDisplayCur);
                return result;
            }

            // A negative timestamp on either signal gives an empty result.
            if (photoDisplaySignal.getOffsetTimeStamp() < 0 || photoDisplayCur.getOffsetTimeStamp() < 0) {
                return result;
            }

            // The earlier signal goes first; on equal timestamps photo_display_cur goes first.
            if (photoDisplaySignal.getOffsetTimeStamp() < photoDisplayCur.getOffsetTimeStamp()) {
                result.add(photoDisplaySignal);
                result.add(photoDisplayCur);
            } else {
                result.add(photoDisplayCur);
                result.add(photoDisplaySignal);
            }
            return result;
        } catch (Exception e) {
            // Only the loop can throw before result is filled, so a parse error returns an empty
            // list.
            return result;
        }
    }
}
