/*
 * Holds audio and video session settings. Callers set fields on a Builder inside the lambda passed
 * to AVConfig.build, and Builder.build copies every field into the data class. Builder defaults
 * differ from the constructor defaults: enableSpeaker and autoRequest come out false through the
 * Builder but true when the constructor is called directly.
 */
package com.zenberix.live.infs.av

data class AVConfig(
  val width: Int,
  val height: Int,
  val bitrate: Int,
  val spatialLayers: Int,
  val xStreamConfigs: String?,
  val serverAddress: String?,
  val localVideoOrientation: Int,
  var videoCaptureWidth: Int,
  var videoCaptureHeight: Int,
  var captureFrameRate: Int,
  var logPath: String,
  var appLogPath: String,
  var enableSpeaker: Boolean = true,
  var autoRequest: Boolean = true,
  var clientRole: Int,
  var videoType: PlayoutStreamType
) {

  /**
   * The type code is separate from the ordinal; MEDIA has code 3 but ordinal 1.
   */
  enum class PlayoutStreamType(val type: Int) {
    VOICE(0),
    MEDIA(3)
  }

  enum class ClientRole {
    CLIENT_ROLE_UNKNOWN,
    CLIENT_ROLE_COHOST,
    CLIENT_ROLE_VIEWER,
    CLIENT_ROLE_ATTENDEE
  }

  companion object {
    /**
     * Runs the lambda with a fresh Builder as receiver, so build { bitrate = 500 * 1024 } keeps
     * every other default.
     */
    fun build(builder: Builder.() -> Unit): AVConfig {
      return Builder().apply(builder).build()
    }
  }

  class Builder {
    var autoRequest: Boolean = false
    var enableSpeaker: Boolean = false
    var localVideoOrientation: Int = 0
    var videoWidth: Int = 320
    var videoHeight: Int = 240
    /**
     * 200 * 1024 = 204800.
     */
    var bitrate: Int = 200 * 1024
    var spatialLayers: Int = 2
    var xStreamConfigs: String = ""
    var serverAddress: String = ""
    var videoCaptureWidth = 320
    var videoCaptureHeight = 240
    var captureFrameRate = 60
    var logPath = ""
    var appLogPath = ""
    /**
     * Stored as an ordinal, so the viewer default is 2, and reordering ClientRole changes the
     * stored values.
     */
    var clientRole = ClientRole.CLIENT_ROLE_VIEWER.ordinal
    var videoType = PlayoutStreamType.VOICE

    fun build(): AVConfig {
      return AVConfig(
        width = videoWidth,
        height = videoHeight,
        bitrate = bitrate,
        spatialLayers = spatialLayers,
        xStreamConfigs = xStreamConfigs,
        serverAddress = serverAddress,
        localVideoOrientation = localVideoOrientation,
        videoCaptureWidth = videoCaptureWidth,
        videoCaptureHeight = videoCaptureHeight,
        captureFrameRate = captureFrameRate,
        logPath = logPath,
        appLogPath = appLogPath,
        enableSpeaker = enableSpeaker,
        autoRequest = autoRequest,
        clientRole = clientRole,
        videoType = videoType
      )
    }
  }
}
