/*
 * Event that pairs a callback token with a JSON result, so a receiver can match the result to the
 * call that is waiting for it.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

import org.json.JSONObject;

public class JsBridgeEvent extends BaseEvent {

    /**
     * Holds the string "_callbackToken", giving senders and receivers one shared name for the
     * token parameter.
     */
    public static final String PARAM_KEY = "_callbackToken";

    private String token;
    private JSONObject result;

    public JsBridgeEvent(String token, JSONObject result) {
        this.token = token;
        this.result = result;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
