/*
 * Wraps a PermissionModel so a set of permission flags travels as one event.
 */
package com.ixtavan.syrabex.confucianism

class PermissionEvent(val model: PermissionModel)
