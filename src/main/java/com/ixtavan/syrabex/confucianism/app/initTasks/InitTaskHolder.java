/*
 * Declares a final class with no members beyond its implicit public no-argument constructor.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks;

public final class InitTaskHolder {
}
