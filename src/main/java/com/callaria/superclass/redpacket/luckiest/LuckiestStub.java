/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.redpacket.luckiest;

public final class LuckiestStub {
}
