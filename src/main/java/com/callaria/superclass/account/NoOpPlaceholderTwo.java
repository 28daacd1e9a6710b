/*
 * Declares an empty final class with no members or behavior.
 */
package com.callaria.superclass.account;

public final class NoOpPlaceholderTwo { }
