/*
 * Declares an empty final class with no members in the permission package.
 */
package com.callaria.superclass.base.permission;

public final class PermissionNamespace {}
