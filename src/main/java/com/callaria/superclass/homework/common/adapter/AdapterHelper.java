/*
 * An empty final class with no fields or methods.
 */
package com.callaria.superclass.homework.common.adapter;

public final class AdapterHelper {
}
