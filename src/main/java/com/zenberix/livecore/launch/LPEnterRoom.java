package com.zenberix.livecore.launch;

import com.zenberix.livecore.models.LPDataModel;

/**
 * Reply of the enter-room url request; no caller reads its fields yet.
 */
public class LPEnterRoom extends LPDataModel {
}
