/*
 * Singleton factory; every invocation yields a newly built VideoStartTalkOperate, never a cached
 * one.
 */
package com.baijiahulian.live.ui.flow.business

import com.baijiahulian.live.ui.flow.module.talk.VideoStartTalkOperate

internal object VideoStartTalkOperateProvider : () -> VideoStartTalkOperate {
    override fun invoke(): VideoStartTalkOperate = VideoStartTalkOperate()
}
