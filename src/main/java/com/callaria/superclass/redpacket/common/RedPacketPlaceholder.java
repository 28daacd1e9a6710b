/*
 * An empty final class in the red-packet package that declares no fields or methods.
 */
package com.callaria.superclass.redpacket.common;

public final class RedPacketPlaceholder {
}
