package com.callaria.superclass.launch.task.hook;

/**
 * Declares no members and cannot be subclassed.
 */
public final class HookPlaceholder {
}
