package com.zenberix.livecore.wrapper.impl.avsdk

import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel

/**
 * The teamwork room's recorder on the old AV engine: the same engine as the main recorder, under
 * the teamwork stream's name.
 */
class LPAVSDKTeamworkRecorderImpl(livePlayer: LivePlayer?, model: LPMediaServerInfoModel, sdkContext: LPSDKContext) :
        LPAVSDKRecorderImpl(livePlayer, model, sdkContext) {

    override fun getStreamName(): String = "AV_SDK_teamwork"
}
