/*
 * Declares only an empty final class with no fields or methods.
 */
package com.callaria.superclass.common.account;

public final class AccountNamespace {
}
