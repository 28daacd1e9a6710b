package com.baijiahulian.live.ui.flow.module.linkmic

import com.baijiahulian.live.ui.flow.module.linkmic.logic.LinkPermission
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel

/**
 * Callbacks for link-mic list changes. Only initLinkMicList, addLinkMic, removeLinkMic and
 * startLinkMic must be implemented, and the rest default to doing nothing.
 */
interface ILinkMicAction {
    //init link mic list
    fun initLinkMicList(list: List<FlowLinkMicModel>)
    //updateLinkMic list
    fun updateLinkList(linkList: List<FlowLinkMicModel>){}
    //add link mic list
    fun addLinkMic(model: FlowLinkMicModel)
    //change link mic info
    fun changeLinkMic(model: FlowLinkMicModel){}
    //remove link mic
    fun removeLinkMic(userId: String,type:LinkViewType)
    //apply success
    fun applySuccess(){}

    fun mediaClose(userNumber: String){}

    //请求申请的类型
    fun requestApplyType(linkPermission: LinkPermission){}

    /**
     * The default null means there is no own link entry.
     */
    fun touchSelfLinkModel(): FlowLinkMicModel?{
        return null
    }
    //Update self link info
    fun updateSelfLink(videoOn:Boolean,audioOn:Boolean){

    }
    //更新点赞数
    fun updateLinkUpCount(count:Int){}
//    更新所有点赞
    fun updateLikeChange(model:LPResRoomStudentLikeChangeModel){}
}
