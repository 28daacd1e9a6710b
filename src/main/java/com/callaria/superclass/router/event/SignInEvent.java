/*
 * Event carrying an int type and an optional phone string. The no-argument form defaults the type
 * to PROFILE_UPDATE.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class SignInEvent extends BaseEvent {
    /**
     * Deprecated, so new senders should not use this value.
     */
    @Deprecated
    public static final int SIGN_IN = 1;
    public static final int PROFILE_UPDATE = 0;

    private int type;

    /**
     * Delegates with PROFILE_UPDATE, which is 0.
     */
    public SignInEvent() {
        this(PROFILE_UPDATE);
    }

    /**
     * Stays null unless setPhone is called before the event is posted.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SignInEvent(int type) {
        this.type = type;
    }
}
