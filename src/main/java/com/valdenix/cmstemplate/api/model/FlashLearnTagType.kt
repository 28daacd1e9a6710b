/*
 * Assigns each tag kind a fixed Int code, UNKNOWN being 0.
 */
package com.valdenix.cmstemplate.api.model

enum class FlashLearnTagType(val value: Int) {
    UNKNOWN(0),
    NEW_REGISTRATION(1),
    UPDATED(2),
    COMPLETED(3),
    EXPIRED(4)
}
