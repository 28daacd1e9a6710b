package com.callaria.network.helpers.log;

import java.util.Map;

/**
 * Where the connection's log events go: an event name and its fields.
 */
public interface IConnectLogPlugin {
    void onLog(String event, Map<String, String> params);
}
