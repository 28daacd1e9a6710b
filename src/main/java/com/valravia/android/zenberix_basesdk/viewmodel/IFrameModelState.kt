/*
 * Pairs an iframe event type with its iframe's key.
 */
package com.valravia.android.zenberix_basesdk.viewmodel

internal class IFrameModelState(val type: IFrameType, val iFrameKey: String)
