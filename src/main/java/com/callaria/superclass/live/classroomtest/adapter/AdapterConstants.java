/*
 * Empty final class with no members, fields or behavior.
 */
package com.callaria.superclass.live.classroomtest.adapter;

public final class AdapterConstants {
}
