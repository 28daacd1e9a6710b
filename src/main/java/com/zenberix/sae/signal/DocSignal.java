package com.zenberix.sae.signal;

/**
 * A document signal that also names the document and page it is about (page_change, doc_add...).
 * Written from SignalFile and DocSignalSelector.
 */
public class DocSignal extends Signal {
    private final String docId;
    private final int page;

    public DocSignal(String signalText, int offsetTimeStamp, String messageType, String docId, int page) {
        super(signalText, offsetTimeStamp, messageType);
        this.docId = docId;
        this.page = page;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }
}
