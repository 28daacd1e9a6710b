/*
 * Declares an empty event class with no fields or methods.
 */
package com.callaria.superclass.user.event;

public class DeleteMessageEvent {
}
