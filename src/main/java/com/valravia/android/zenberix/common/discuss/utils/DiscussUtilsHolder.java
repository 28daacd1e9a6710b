/*
 * Declares an empty final class that has no members at all.
 */
package com.valravia.android.zenberix.common.discuss.utils;

public final class DiscussUtilsHolder {
}
