/*
 * Empty final class with no members, declaring only a type.
 */
package com.callaria.superclass.base.logger.core;

public final class LogCoreMarkerA {
}
