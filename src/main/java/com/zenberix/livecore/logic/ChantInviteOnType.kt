/*
 * Two singleton keys, each carrying a shared mutable boolean that starts false.
 */
package com.zenberix.livecore.logic

sealed class ChantInviteOnType(val typeKey: String, var typeValue: Boolean = true) {
    object AudioInviteOn : ChantInviteOnType("chant_invite_on", false)
    object VideoInviteOn : ChantInviteOnType("chant_video_invite_on", false)
}
