/*
 * Sends push, chat-message, watch and unwatch requests for one channel path through an LTAgent.
 * Each request is a ReqModel tagged with an EndPoint. Reply handlers are registered with the
 * agent's connectionManager before agent.send is called. The request id that watch returns is the
 * handle later given to unwatch.
 */
package com.zenberix.live.infs.net.lightning.ref

import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.LTAgent
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.PushReqModel
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.model.WatchReqModel

class ChannelRef (

    private val resourcePath:ResourcePath,
    private val agent:LTAgent

) {

    init {
        // Only odd segment counts pass: a path of length 1 or 3 is accepted, while length 2 gives
        // 2 % 2 = 0 and throws at construction.
        if(resourcePath.length() %2 !=1 ) {
            throw java.lang.IllegalArgumentException(
                "Invalid channel reference. Channel references must have an odd number of segments, but "
                        + resourcePath.canonicalString()
                        + " has "
                        + resourcePath.length()
            )
        }
    }

    /**
     * Two refs are equal only when both the path and the agent match; hashCode mixes the same two
     * fields, so equal refs hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other
                || (
                        (other is ChannelRef) && resourcePath == other.resourcePath && agent == (other.agent)))
    }

    override fun hashCode(): Int {
        return resourcePath.hashCode() * 31 + agent.hashCode()
    }

    /**
     * Wraps the data with this channel's canonical path under the PUSH endpoint; the callback
     * defaults to a no-op and is registered against the request before the send.
     */
    fun push(data:Any, callback:((JsonObject) -> Unit)= {}){
        //组装请求信息
        val reqModel = ReqModel()
        val pushReqModel = PushReqModel(resourcePath.canonicalString(),data)
        reqModel.endPoint = EndPoint.PUSH
        reqModel.data = pushReqModel
        agent.connectionManager.channelPush(reqModel,callback)
        //发送
        agent.send(reqModel)
    }

    /**
     * Same flow as push; only the CHAT_MESSAGE endpoint differs.
     */
    fun pushChatMessage(data:Any, callback:((JsonObject) -> Unit)= {}){
        //组装请求信息
        val reqModel = ReqModel()
        val pushReqModel = PushReqModel(resourcePath.canonicalString(),data)
        reqModel.endPoint = EndPoint.CHAT_MESSAGE
        reqModel.data = pushReqModel
        agent.connectionManager.channelPush(reqModel,callback)
        //发送
        agent.send(reqModel)
    }

    fun unwatch(watchId:Long){
        //删除监听的回调
        if(agent.connectionManager.unwatchChannel(watchId)!=-1L){
            //组装请求信息
            val reqModel = ReqModel()
            reqModel.endPoint = EndPoint.UNWATCH
            reqModel.data = mapOf(
                "watch_id" to watchId
            )
            //发送
            agent.send(reqModel)
        }
    }


    /**
     * Returns the request id as the handle for unwatch. The id is returned even when channelWatch
     * answers false and no WATCH request is sent.
     */
    fun watch(callback:((DocumentSnapshot?, List<DocumentSnapshot>) -> Unit)):Long{
        //组装请求信息
        val watchReqModel = WatchReqModel(resourcePath)

        val reqModel = ReqModel()
        reqModel.endPoint = EndPoint.WATCH
        reqModel.data = watchReqModel
        //设置回调
        //启动监听
        if (agent.connectionManager.channelWatch(reqModel,resourcePath,callback)) {

            //发送
            agent.send(reqModel)
        }
        return reqModel.id
    }


}
