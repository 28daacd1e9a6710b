/*
 * An empty final class with no fields, methods or state.
 */
package com.baijiahulian.live.ui.teamwork.util;

public final class TeamworkUtilMarkerOne {
}
