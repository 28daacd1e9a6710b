/*
 * Empty final class; it declares no fields or methods.
 */
package com.callaria.superclass.bluetooth;

public final class BluetoothHolderU {
}
