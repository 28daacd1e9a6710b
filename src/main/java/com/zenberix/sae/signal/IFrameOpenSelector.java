/*
 * Records broadcast_receive signals whose key is one of the IFrameOpenKey strings and whose
 * value.operation is "open". Stored signals are read back through getIframeOpenSignals for an
 * offset window. slice returns a new empty list, so nothing comes out through the generic slicing
 * call.
 */
package com.zenberix.sae.signal;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class IFrameOpenSelector implements SignalSelector {


    private static final String LP_BROAD_CAST_RECEIVE = "broadcast_receive";
    private static final String IFRAME_OPERATION_OPEN = "open";

    private final List<Signal> iframeOperationOpenSignals = new ArrayList<>();

    @Override
    public void clear() {
        iframeOperationOpenSignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (type.equals(LP_BROAD_CAST_RECEIVE) && jsonObject.get("key") != null) {

            String key = jsonObject.get("key").getAsString();

            boolean isValidKey = false;
            // The loop does not stop at a match; the flag only records whether any constant's key
            // equals the incoming one.
            for (IFrameOpenKey openKey : IFrameOpenKey.values()) {
                if (TextUtils.equals(key, openKey.iframeKey)) {
                    isValidKey = true;
                }
            }

            if (!isValidKey) {
                return false;
            }

            // operationStr stays empty when "value" is missing, not an object or lacks
            // "operation", because the exception is swallowed; an empty operation is never "open".
            String operationStr = "";
            try {
                if (jsonObject.get("value") != null) {
                    JsonObject changeJsonObject = jsonObject.get("value").getAsJsonObject();
                    operationStr = changeJsonObject.get("operation").getAsString();
                }
            } catch (Exception e) {
            }


            // A recognised key with any operation other than "open" returns false and is not
            // stored.
            if (IFRAME_OPERATION_OPEN.equals(operationStr)) {
                Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
                iframeOperationOpenSignals.add(signal);
                return true;
            }
        }
        return false;
    }

    /**
     * Window lookup between the positions SignalUtil.searchSignal finds for the begin and end
     * offsets.
     */
    public List<? extends Signal> getIframeOpenSignals(int beginOffset, int endOffset) {
        int beginIndex = SignalUtil.searchSignal(iframeOperationOpenSignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(iframeOperationOpenSignals, endOffset, false);
        return SignalUtil.subList(iframeOperationOpenSignals, beginIndex, endIndex);
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        return new ArrayList<>();
    }

    /**
     * Each constant carries the key string that doSelector compares against the broadcast's "key".
     */
    public enum IFrameOpenKey {

        RED_ENVELOPE_FAST("iframe_operation_red_envelope_fast"),
        RED_ENVELOPE_RAIN("iframe_operation_red_envelope_rain"),
        OPERATION_HIGHLIGHT("iframe_operation_highlight"),
        OPERATION_SCREENSHOT("iframe_operation_screenshot");

        private final String iframeKey;

        IFrameOpenKey(String iframeKey) {
            this.iframeKey = iframeKey;
        }
    }
}
