/*
 * Event holding a bind result flag and, when the three-argument constructor is used, a code string
 * and a state string.
 */
package com.callaria.superclass.common.account;

import com.callaria.superclass.base.BaseEvent;

public class BindWeChatEvent extends BaseEvent {
    private boolean bindResult;
    private String code;
    private String state;

    /**
     * This constructor leaves code and state null, so readers of getCode and getState must handle
     * null.
     */
    public BindWeChatEvent(boolean bindResult) {
        this.bindResult = bindResult;
    }

    public String getCode() {
        return this.code;
    }

    public String getState() {
        return this.state;
    }

    public boolean isBindResult() {
        return this.bindResult;
    }

    public BindWeChatEvent(boolean bindResult, String code, String state) {
        this.bindResult = bindResult;
        this.code = code;
        this.state = state;
    }
}
