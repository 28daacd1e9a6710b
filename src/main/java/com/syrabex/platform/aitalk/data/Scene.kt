/*
 * Sealed base that gives each scene kind a type tag and an id.
 */
package com.syrabex.platform.aitalk.data

import com.syrabex.platform.iAITalk.AITalkConstants

sealed class Scene(val type: AITalkConstants.SceneType, val id: String)
