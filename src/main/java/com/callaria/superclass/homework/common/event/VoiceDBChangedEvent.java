/*
 * Holds one int db value and the public constant MAX_DB; unlike its siblings, it is not a
 * BaseEvent.
 */
package com.callaria.superclass.homework.common.event;

public class VoiceDBChangedEvent {

    public static final int MAX_DB = 35;

    public int db;

    public VoiceDBChangedEvent(int db) {
        this.db = db;
    }
}
