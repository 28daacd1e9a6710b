/*
 * Holds the Agora app ID that AgoraAIStreamPlayer passes to the engine config when it creates its
 * engine.
 */
package com.ixtavan.syrabex.course.aistream.agora

object AgoraAiStreamPlayerConstants {

    const val AGORA_AI_STREAM_PLAYER_APP_ID = "YOUR_AGORA_APP_ID"
}
