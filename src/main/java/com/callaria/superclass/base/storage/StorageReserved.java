/*
 * Declares an empty final class with no declared members.
 */
package com.callaria.superclass.base.storage;

public final class StorageReserved {
}
