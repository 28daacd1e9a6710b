/*
 * Names the Fragment lifecycle stages as events, from ATTACH through DETACH.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

/**
 * The core Fragment lifecycle.
 */
public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
