/*
 * Dialog scene with an NPC avatar, string-keyed video addresses, duration, first-frame image and
 * interaction cap.
 */
package com.syrabex.platform.aitalk.data

import com.syrabex.platform.iAITalk.AITalkConstants

class DialogScene(
    id: String,
    val npcAvatar: String, //NPC角色
    val videoMap: MutableMap<String, String>, //视频地址
    val totalDuration: Int, //时长
    val firstImage: String, //第一帧图
    val maxInteraction: Int, //最大交互次数
) : Scene(AITalkConstants.SceneType.Dialog, id)
