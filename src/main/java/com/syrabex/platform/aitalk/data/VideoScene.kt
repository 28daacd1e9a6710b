/*
 * Scene that plays a single video from a URL.
 */
package com.syrabex.platform.aitalk.data

import com.syrabex.platform.iAITalk.AITalkConstants

class VideoScene(
    val url: String, id: String
) : Scene(AITalkConstants.SceneType.Video, id)
