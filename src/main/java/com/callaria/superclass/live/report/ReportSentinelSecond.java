/*
 * Declares an empty final class with no fields or methods that cannot be subclassed.
 */
package com.callaria.superclass.live.report;

public final class ReportSentinelSecond {
}
