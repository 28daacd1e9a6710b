package com.valravia.xzkit.extensions.android;

/**
 * @className: AndroidExtensions
 * @packageName: com.valravia.xzkit.extensions.android
 * @description: android扩展
 */
public final class AndroidExtensions {
}
