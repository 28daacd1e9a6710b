/*
 * Shape messages are fed in by doSelector, which tags each with the doc_id and page read from its
 * JSON. getAllShapes scans the kept list for one page inside a window, while slice cuts an offset
 * window through SignalUtil without filtering by document or page. Both assume signals were added
 * in rising offset order, since scans stop at the first later offset.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the whiteboard shape signals (shape_all_res, shape_add, shape_update, shape_del), each
 * tagged with its document and page; getAllShapes gives those of one page in an offset window.
 * Written from SignalFile.
 */
public class ShapeSignalSelector implements SignalSelector {
    private final List<DocSignal> shapeSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if ("shape_all_res".equals(type) || "shape_add".equals(type) || "shape_update".equals(type)
                || "shape_del".equals(type)) {
            // docId stays null and page stays 0 when the JSON is null or lacks those keys as
            // primitives, so such shapes count as page 0 of no document.
            String docId = null;
            int page = 0;
            if (jsonObject != null) {
                JsonElement doc = jsonObject.get("doc_id");
                if (doc != null && doc.isJsonPrimitive()) docId = doc.getAsString();
                JsonElement p = jsonObject.get("page");
                if (p != null && p.isJsonPrimitive()) page = p.getAsInt();
            }
            shapeSignals.add(new DocSignal(String.valueOf(jsonObject), offsetTimeStamp, type, docId, page));
            return true;
        }
        return false;
    }

    /** Shapes of docId/page whose offset lies in [begin, endSeq], in order. */
    public List<? extends Signal> getAllShapes(String docId, int page, int begin, int endSeq) {
        List<Signal> result = new LinkedList<>();
        for (DocSignal signal : shapeSignals) {
            int offset = signal.getOffsetTimeStamp();
            // Ending the scan here relies on offset order: with offsets 5, 10, 20 and the window
            // [8, 15], 5 is skipped, 10 is checked, and 20 stops the loop.
            if (offset > endSeq) break;
            if (offset < begin) continue;
            // A null docId matches only shapes that carried no doc_id.
            if (signal.getPage() == page && (docId == null ? signal.getDocId() == null : docId.equals(signal.getDocId()))) {
                result.add(signal);
            }
        }
        return result;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int start = SignalUtil.searchSignal(shapeSignals, beginOffset, false);
        int end = SignalUtil.searchSignal(shapeSignals, endOffset, false);
        List<? extends Signal> list = SignalUtil.subList(shapeSignals, start, end);
        // A null sublist from SignalUtil becomes an empty list, so callers never get null.
        return list == null ? Collections.<Signal>emptyList() : list;
    }

    @Override
    public void clear() {
        shapeSignals.clear();
    }
}
