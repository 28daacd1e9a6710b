/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.callaria.superclass.user;

public final class UserModule {
}
