/*
 * Empty final marker class with no members.
 */
package com.callaria.superclass.interactive.monitor;

public final class InteractiveMonitorMarkerA {
}
