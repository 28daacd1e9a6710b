/*
 * The reply to a runtime_info_req debug command: its command type plus the runtime state, each set
 * once through its setter.
 */
package com.zenberix.livecore.models.responsedebug;

/**
 * The reply to a runtime_info_req debug command.
 */
public class LPRoomDebugDataRuntimeInfoModel {

    private String command_type;

    private LPRuntimeInfoModel runtime_info;

    public void setCommand_type(String command_type) {
        this.command_type = command_type;
    }

    public void setRuntimeInfo(LPRuntimeInfoModel runtimeInfo) {
        this.runtime_info = runtimeInfo;
    }
}
