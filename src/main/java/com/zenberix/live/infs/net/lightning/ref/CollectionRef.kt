/*
 * Gives typed access to one collection path over an LTAgent. Each operation builds a ReqModel with
 * an EndPoint and a payload, then passes it to agent.send; batchWrite, query and watch first
 * register their reply handlers with the agent's connectionManager under the request id. query and
 * watch apply the same ordering and filter normalisation, and the id that watch returns is the
 * handle later given to unwatch. Documents are reached by appending one segment and wrapping the
 * result in a DocumentRef.
 */
package com.zenberix.live.infs.net.lightning.ref

import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.LTAgent
import com.zenberix.live.infs.net.lightning.model.AppendReqModel
import com.zenberix.live.infs.net.lightning.model.BatchWriteDataModel
import com.zenberix.live.infs.net.lightning.model.Conditions
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.LTBizError
import com.zenberix.live.infs.net.lightning.model.QueryReqModel
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.model.WatchReqModel

class CollectionRef (

    private val resourcePath:ResourcePath,
    private val agent:LTAgent

) {

    init {
        // Length 3 passes; length 2 or 4 throws, since an even count fails the odd check.
        if(resourcePath.length()%2!=1) {
            throw java.lang.IllegalArgumentException(
                "Invalid collection reference. Collection references must have an odd number of segments, but "
                        + resourcePath.canonicalString()
                        + " has "
                        + resourcePath.length())
        }

        // Even with a valid segment count, a last segment beginning with "<-" is refused.
        if(resourcePath.lastSegment.startsWith("<-")){
            throw java.lang.IllegalArgumentException(
                "Invalid collection reference. Collection references must NOT start with '<-'," +
                        " but this collection is "+resourcePath.canonicalString())
        }
    }

    /**
     * Canonical string form of this collection's path, recomputed on each read.
     */
    val path
        get() = resourcePath.canonicalString()

    override fun equals(other: Any?): Boolean {
        return (this === other
                || (other is CollectionRef
                ) &&
                resourcePath == other.resourcePath && agent == other.agent)
    }

    override fun hashCode(): Int {
        return resourcePath.hashCode() * 31 + agent.hashCode()
    }

    /**
     * Wraps the data with the canonical path in an APPEND request and sends it.
     */
    fun append(data: Any, minKey: Long = 0, keyField: String = "",callback: ((JsonObject) -> Unit) = {} ){
        //组装请求信息
        val appendReqModel = AppendReqModel(resourcePath.canonicalString(),data)
        val reqModel = ReqModel()
        reqModel.data = appendReqModel
        reqModel.endPoint = EndPoint.APPEND

        //发送
        agent.send(reqModel)
    }

    fun batchWrite(listOfWrite:List<BatchWriteDataModel>, callback: ((JsonObject) -> Unit) = {}){
        //组装请求信息
        val reqModel = ReqModel()
        reqModel.endPoint = EndPoint.BATCH_WRITE
        reqModel.data = mapOf(
            "collection_name" to resourcePath.canonicalString(),
            "put_array" to listOfWrite
        )

        // The payload is already built, but this check runs before any callback is registered or
        // anything is sent. Keys a, b, a count a twice, so the call throws and nothing goes out.
        val hasDuplicateKey = listOfWrite.groupingBy { it.key }.eachCount().any { it.value > 1 }
        if(hasDuplicateKey){
            throw IllegalArgumentException("batch write contains duplicate key")
        }

        //设置批量写的回调
        agent.connectionManager.collectionBatchWrite(reqModel.id,callback)
        //发送
        agent.send(reqModel)
    }

    fun delete(documentPath:String){
        // Delegates to the DocumentRef for that child path.
        document(documentPath).delete()
    }

    fun document(document:String) : DocumentRef{
        // An empty name is refused; otherwise one segment is appended, so a three-segment
        // collection yields a four-segment document path.
        if(document.isEmpty()) {
            throw RuntimeException("documentPath is empty")
        }

        return DocumentRef(resourcePath.append(document), agent)
    }

    fun query(conditions: Conditions = Conditions(), callback: ((List<DocumentSnapshot>) -> Unit)){
        // Convenience overload that supplies a no-op error callback.
        query(conditions, callback, {})
    }

    fun query(conditions: Conditions = Conditions(), callback: ((List<DocumentSnapshot>) -> Unit),
              errorCallback:((LTBizError)->Unit) = {}){
        //组装请求信息
        val queryReqModel =  QueryReqModel(resourcePath)
        queryReqModel.limit = conditions.limit
        // A null or empty first orderBy entry falls back to ordering by __id__ ascending.
        // Otherwise __id__ ascending is appended last, so [[time, DESC]] becomes [[time, DESC],
        // [__id__, ASC]].
        queryReqModel.orderBy = if(conditions.orderBy[0].isNullOrEmpty()){
            arrayOf(arrayOf("__id__","ASC"))
        } else {
            conditions.orderBy + arrayOf("__id__","ASC")
        }

        // A null or empty first where entry sends no filter at all (null) rather than the raw
        // conditions.
        queryReqModel.where = if(conditions.where[0].isNullOrEmpty()) null else conditions.where

        val reqModel = ReqModel()
        reqModel.endPoint = EndPoint.QUERY
        reqModel.data = queryReqModel

        //发送
        agent.connectionManager.collectionQuery(reqModel.id,callback,errorCallback)
        agent.send(reqModel)
    }

    fun unwatch(watchId:Long){
        //删除监听的回调
        if(agent.connectionManager.unwatchCollection(watchId)!=-1L){//找到了并且删除了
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

    fun watch(conditions: Conditions = Conditions(), callback:((DocumentSnapshot?,MutableList<DocumentSnapshot>) -> Unit)):Long{
        //组装请求信息
        val watchReqModel = WatchReqModel(resourcePath)
        watchReqModel.limit = conditions.limit
        // Uses the same ordering and filter normalisation as query, so a watch and a query with
        // equal conditions send the same order and where fields.
        watchReqModel.orderBy = if(conditions.orderBy[0].isNullOrEmpty()){
            arrayOf(arrayOf("__id__","ASC"))
        } else {
            conditions.orderBy + arrayOf("__id__","ASC")
        }

        watchReqModel.where = if(conditions.where[0].isNullOrEmpty()) null else conditions.where

        val reqModel = ReqModel()
        reqModel.endPoint = EndPoint.WATCH
        reqModel.data = watchReqModel

        //设置回调
        //启动监听
        if (agent.connectionManager.collectionWatch(reqModel,conditions,resourcePath,callback)) {

            //发送
            agent.send(reqModel)
        }
        return reqModel.id
    }

    fun watchCount(callback: ((Long) -> Unit)){
        // Watches the __count document under this collection and forwards its count field as a
        // Long. Snapshots without a value or a count field are ignored.
        document("__count").watch { snapshot: DocumentSnapshot ->
            snapshot.value?.get("count")?.asLong?.let {
                callback.invoke(it)
            }
        }
    }


}
