/*
 * Declares an empty final class with no members or behavior.
 */
package com.callaria.superclass.base.thread;

public final class ThreadPlaceholder {
}
