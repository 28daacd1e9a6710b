/*
 * An empty final class with no fields, methods or behavior.
 */
package com.valravia.android.zenberix_basesdk.logic;

public final class LogicPlaceholder {
}
