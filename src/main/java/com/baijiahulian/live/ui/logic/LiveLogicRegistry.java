/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.baijiahulian.live.ui.logic;

public final class LiveLogicRegistry {
}
