/*
 * Empty event type extending BaseEvent; it carries no fields of its own.
 */
package com.callaria.superclass.launch.crash.event;

import com.callaria.superclass.base.BaseEvent;

public class GotoSplashEvent extends BaseEvent {
}
