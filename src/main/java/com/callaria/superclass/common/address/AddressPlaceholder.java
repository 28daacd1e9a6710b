/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.common.address;

public final class AddressPlaceholder {
}
