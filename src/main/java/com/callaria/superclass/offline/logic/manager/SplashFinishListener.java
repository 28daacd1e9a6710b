/*
 * An empty final class with no members or behavior.
 */
package com.callaria.superclass.offline.logic.manager;

public final class SplashFinishListener {
}
