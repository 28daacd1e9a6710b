/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.webview;

public final class WebMarkerB {}
