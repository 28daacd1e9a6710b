/*
 * Empty final class declaring no fields, methods or constructors of its own.
 */
package com.callaria.superclass.schema.deeplink;

public final class DeepLinkHelper {
}
