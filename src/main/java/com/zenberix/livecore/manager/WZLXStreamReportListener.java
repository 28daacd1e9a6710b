package com.zenberix.livecore.manager;

import com.zenberix.livecore.context.LPConstants;

/**
 * What the xstream report manager asks of the playing side: the link type the stream is pulled on.
 */
public interface WZLXStreamReportListener {
    LPConstants.LPLinkType getLinkType();
}
