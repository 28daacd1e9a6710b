/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package com.callaria.superclass.praise;

public final class PraiseEmptyStub {
}
