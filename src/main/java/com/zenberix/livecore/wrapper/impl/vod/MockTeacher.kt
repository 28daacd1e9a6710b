/*
 * Holds one shared room user set up as an online teacher with user id "0", video and audio on, a
 * UDP link and publish index 0. The init block fills these values once, when the object is first
 * accessed.
 */
package com.zenberix.livecore.wrapper.impl.vod

import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.LPIpAddress
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel

object MockTeacher: LPResRoomActiveUserModel() {
    override fun getLinkType(): LPConstants.LPLinkType {
       // Returns the field that init sets to UDP.
       return linkType
    }

    override fun getUserType(): LPConstants.LPUserType {
        // Always Teacher, whatever user.type holds.
        return LPConstants.LPUserType.Teacher
    }

    init {
        user.userId = "0"
        user.number = "100"
        user.name = "teacher"
        user.actualName = "teacher"
        user.type =  LPConstants.LPUserType.Teacher
        user.status = LPConstants.LPUserState.Online
        user.avatar = ""
        user.endType = LPConstants.LPEndType.PC_Client
        videoOn = true
        audioOn = true
        linkType = LPConstants.LPLinkType.UDP

        publishIndex = 0
        // A loopback address with port 0.
        publishServer = LPIpAddress("127.0.0.1",0)
    }
}
