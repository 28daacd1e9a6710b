package com.zenberix.livecore.manager;

import java.util.HashMap;

/**
 * Serialised to JSON as the "firstFrameReport" value. Timestamp fields are epoch-millisecond
 * strings, empty until recorded, and termInfo maps each teacherIn time to its term.
 */
class XStreamReport {

    public XStreamReport() {
        startEnterInfo = "";
        endEnterInfo = "";
        joinRoom = "";
        xmppConnected = "";
        sfuConnected = "";
        reportTime = "";
        isCdn = 0;
        termInfo = new HashMap<>();
    }

    //enter info start timestamp
    public String startEnterInfo;

    //enter info end timestamp
    public String endEnterInfo;

    //xs join timestamp
    public String joinRoom;

    //xmpp connect timestamp
    public String xmppConnected;

    //sfu connect timestamp
    public String sfuConnected;

    //report time
    public String reportTime;

    //1: TCP link, 0: otherwise
    public int isCdn;

    //each term info
    public HashMap<String, TermItemInfo> termInfo;
}
