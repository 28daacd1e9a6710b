/*
 * Records broadcast_receive signals whose key is one of five iframe operation types. Signals are
 * appended in the order doSelector is called. An "update" operation is stored for every listed
 * key. A "close" operation is stored only for the red-envelope and interactive-quiz keys.
 * getIframeCloseSignals and slice both return the sublist between the positions
 * SignalUtil.searchSignal finds for the begin and end offsets, and clear empties the store.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BroadCastIframeSignalSelector implements SignalSelector {

    private static final String LP_BROAD_CAST_RECIVE = "broadcast_receive";

    private static final String IFRAME_TYPE_PRE_CLASS_QUIZ = "iframe_operation_preClassQuiz";

    private static final String IFRAME_TYPE_SURVEY = "iframe_operation_survey";

    private static final String IFRAME_TYPE_SELECT_CARD = "iframe_operation_selectionCard";

    private static final String IFRAME_TYPE_RED_ENVELOPE = "iframe_operation_redEnvelope";

    private static final String IFRAME_TYPE_INTERACTIVE_QUIZ = "iframe_operation_interactiveQuiz";

    private static final String IFRAME_OPERATION_UPDATE = "update";

    private static final String IFRAME_OPERATION_CLOSE = "close";

    private List<Signal> iframeOperationCloseSignals = new ArrayList<>();

    /**
     * Filled once in the constructor; doSelector compares the incoming key against each entry in
     * turn with equals.
     */
    private List<String> iframeOperationKeyList = new ArrayList<>();

    public BroadCastIframeSignalSelector() {
        iframeOperationKeyList.add(IFRAME_TYPE_PRE_CLASS_QUIZ);
        iframeOperationKeyList.add(IFRAME_TYPE_SURVEY);
        iframeOperationKeyList.add(IFRAME_TYPE_SELECT_CARD);
        iframeOperationKeyList.add(IFRAME_TYPE_RED_ENVELOPE);
        iframeOperationKeyList.add(IFRAME_TYPE_INTERACTIVE_QUIZ);
    }

    @Override
    public void clear() {
        iframeOperationCloseSignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        // A signal is considered only when its type is broadcast_receive and the payload has a
        // "key" member; everything else returns false.
        if (type.equals(LP_BROAD_CAST_RECIVE)
                && jsonObject.get("key") != null
                && iframeOperationKeyList != null) {
            String key = jsonObject.get("key").getAsString();
            for (int i = 0; i < iframeOperationKeyList.size(); i++) {
                String iframeKey = iframeOperationKeyList.get(i);
                if (iframeKey.equals(key)) {
                    String optStr;
                    // A missing "value" gives an empty operation. That matches neither "update"
                    // nor "close", so such a broadcast is never stored.
                    if (jsonObject.get("value") == null) {
                        optStr = "";
                    } else {
                        // "value" must be a JSON object holding "operation"; otherwise Gson throws
                        // here and nothing in this method catches it.
                        JsonObject changeJsonObject = jsonObject.get("value").getAsJsonObject();
                        optStr = changeJsonObject.get("operation").getAsString();
                    }
                    // Example: key iframe_operation_survey with operation "close" is rejected,
                    // while iframe_operation_redEnvelope with "close" is stored; any listed key
                    // with "update" is stored.
                    if (optStr.equals(IFRAME_OPERATION_UPDATE) ||
                            ((key.equals(IFRAME_TYPE_RED_ENVELOPE) ||
                                    key.equals(IFRAME_TYPE_INTERACTIVE_QUIZ)) && optStr.equals(IFRAME_OPERATION_CLOSE))) {
                        // The whole original JSON is kept with its offset, and returning at once
                        // ends the key loop after the first match.
                        Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
                        iframeOperationCloseSignals.add(signal);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List<? extends Signal> getIframeCloseSignals(int beginOffset, int endOffset) {
        // Same window computation as slice, so both methods return the same signals for the same
        // offsets.
        int beginIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, endOffset, false);
        return SignalUtil.subList(iframeOperationCloseSignals, beginIndex, endIndex);
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int beginIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(iframeOperationCloseSignals, endOffset, false);
        return SignalUtil.subList(iframeOperationCloseSignals, beginIndex, endIndex);
    }
}
