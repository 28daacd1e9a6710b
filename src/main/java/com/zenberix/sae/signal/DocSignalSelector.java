package com.zenberix.sae.signal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the document signals of a recording: the document list changes (doc_all_res, doc_add,
 * doc_del) and the page changes (page_change). getAllDocs gives the document changes up to an
 * offset, getCurrentDoc the page shown at an offset. Written from SignalFile.
 */
public class DocSignalSelector implements SignalSelector {
    private static final String DOC_ALL = "doc_all_res";
    private static final String DOC_ADD = "doc_add";
    private static final String DOC_DEL = "doc_del";
    private static final String PAGE_CHANGE = "page_change";

    private final List<DocSignal> docSignals = new ArrayList<>();
    private final List<DocSignal> pageSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (DOC_ALL.equals(type) || DOC_ADD.equals(type) || DOC_DEL.equals(type)) {
            docSignals.add(toDocSignal(type, offsetTimeStamp, jsonObject));
            return true;
        }
        if (PAGE_CHANGE.equals(type)) {
            pageSignals.add(toDocSignal(type, offsetTimeStamp, jsonObject));
            return true;
        }
        return false;
    }

    private static DocSignal toDocSignal(String type, int offset, JsonObject json) {
        String docId = stringOf(json, "doc_id");
        if (docId == null && json != null && json.has("doc") && json.get("doc").isJsonObject()) {
            docId = stringOf(json.getAsJsonObject("doc"), "id");
        }
        int page = 0;
        if (json != null && json.has("page") && json.get("page").isJsonPrimitive()) {
            page = json.get("page").getAsInt();
        }
        return new DocSignal(String.valueOf(json), offset, type, docId, page);
    }

    private static String stringOf(JsonObject json, String key) {
        if (json == null || !json.has(key)) return null;
        JsonElement e = json.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** The document list changes at or before offset, in order. */
    public List<? extends Signal> getAllDocs(int offset) {
        List<Signal> result = new LinkedList<>();
        for (DocSignal signal : docSignals) {
            if (signal.getOffsetTimeStamp() > offset) break;
            result.add(signal);
        }
        return result;
    }

    /** The last page change at or before offset; null when there is none yet. */
    public Signal getCurrentDoc(int offset) {
        if (pageSignals.isEmpty()) return null;
        int index = SignalUtil.searchNearBySignal(pageSignals, offset);
        if (index < 0 || index >= pageSignals.size()) return null;
        DocSignal signal = pageSignals.get(index);
        return signal.getOffsetTimeStamp() <= offset ? signal : null;
    }

    /** The document changes up to endOffset followed by the page shown at endOffset. */
    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        List<Signal> result = new LinkedList<>(getAllDocs(endOffset));
        Signal current = getCurrentDoc(endOffset);
        if (current != null) result.add(current);
        return result.isEmpty() ? Collections.<Signal>emptyList() : result;
    }

    @Override
    public void clear() {
        docSignals.clear();
        pageSignals.clear();
    }
}
