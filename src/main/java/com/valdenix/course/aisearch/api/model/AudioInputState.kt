/*
 * Final action for an audio input: either send the recording or cancel it.
 */
package com.valdenix.course.aisearch.api.model

enum class AudioInputState {
  // 正常发送
  SEND,
  // 取消发送
  CANCEL
}
