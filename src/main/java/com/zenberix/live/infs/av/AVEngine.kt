/*
 * Engine contract: recorder, player and device access, room joining, release.
 */
package com.zenberix.live.infs.av

interface AVEngine {

  val recorder: Recorder

  val player: Player

  val device: com.zenberix.live.infs.av.Device

  fun joinRoom(userId: String, roomId: String)

  fun release()
}
