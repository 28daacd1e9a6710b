/*
 * Holds one tracked event for debugging: its event id, the parameters sent with it and extra init
 * parameters.
 */
package com.callaria.superclass.base.statistical;

import java.util.HashMap;

public class DebugHubbleData {
    /** init 额外带增加新参数 */
    public HashMap<String, String> extraParam;
    /** 埋点事件 包含页面事件 */
    public String hubbleId;
    /**  埋点时携带参数 */
    public HashMap<String, String> customParams;
}
