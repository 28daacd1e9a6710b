/*
 * Event carrying an event key and one of three action types for the main screen to handle.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class MainActionEvent extends BaseEvent {

    public enum ActionType {
        Play,
        Chat,
        Download
    }

    public ActionType type;

    /**
     * Private, so instances can only be made through build, which fills both fields.
     */
    private MainActionEvent() { }

    public static MainActionEvent build(String eventKey, ActionType type) {
        MainActionEvent event = new MainActionEvent();
        event.eventKey = eventKey;
        event.type = type;
        return event;
    }
}
