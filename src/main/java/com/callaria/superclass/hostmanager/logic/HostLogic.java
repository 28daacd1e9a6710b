/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.hostmanager.logic;

public final class HostLogic {
}
