package com.zenberix.livecore.models;

/**
 * A document added to the room (doc_add_req sends it without its id); no caller sets its fields yet.
 */
public class LPDocumentModel extends LPDataModel {
}
