/*
 * Event asking receivers to load data, keyed by an optional event key such as the two constants
 * below.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class LoadDataEvent extends BaseEvent {
    public LoadDataEvent() { }

    /**
     * Sets the inherited eventKey; the no-argument form leaves it at its default.
     */
    public LoadDataEvent(String eventKey) { this.eventKey = eventKey; }


    /**
     * The two keys receivers can compare against eventKey.
     */
    public static final String KEY_LOGIN_WITH_WECHAT =  "login_with_wechat";
    public static final String KEY_LOGIN_PAGE_CLOSE =  "login_page_close";
}
