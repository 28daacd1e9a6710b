/*
 * Names the depth levels of a catalog tree, and steps from one level to the next deeper one,
 * ending at UN_SUPPORT.
 */
package com.valdenix.cmstemplate.data

/**
 * @Description 目录树深度
 */
enum class CatalogDepth {
    D1, D2, D3, D4, UN_SUPPORT;

    fun getNextDepth(): CatalogDepth {
        val size = values().size - 1 // 减去UnSupport
        val current = ordinal
        // size is 4, so D1 to D3 advance by one, while D4 (ordinal 3) yields values()[4], which is
        // UN_SUPPORT; UN_SUPPORT maps to itself.
        return if (current >= 0 && current < size) {
            values()[current + 1]
        } else {
            UN_SUPPORT
        }
    }
}
