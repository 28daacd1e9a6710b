/*
 * Holds a single integer code naming which event occurred.
 */
package com.ixtavan.syrabex.confucianism

class CocosEvent(val type: Int)
