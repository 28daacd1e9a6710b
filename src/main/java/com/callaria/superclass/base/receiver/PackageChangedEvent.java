package com.callaria.superclass.base.receiver;

import com.callaria.superclass.base.BaseEvent;

/**
 * Package changed event.
 */
public class PackageChangedEvent extends BaseEvent {

}
