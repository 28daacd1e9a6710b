package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.LPDataModel;

/**
 * The documents of the document library.
 */
public class LPResRoomDocLibraryListModel extends LPResRoomModel {

    /**
     * A library document, sent as is to attach it to or detach it from the class.
     */
    public static class LPAttachDocModel extends LPDataModel {
    }
}
