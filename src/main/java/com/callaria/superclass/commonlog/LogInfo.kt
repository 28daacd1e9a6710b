/*
 * Collects string parameters and, on report(), writes them to a debug log and to whichever of the
 * Hubble and Logan channels was enabled. setHubbleInfo and setLoganInfo each store a target and
 * switch their channel on, and a channel never set is skipped. Every setter returns the same
 * instance. setParams adopts the caller's map itself, so it must come before put, whose entries
 * then land in that map.
 */
package com.callaria.superclass.commonlog

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.report.LiveHubbleReporter

class LogInfo {

    private var reportHubble: Boolean = false
    private var reportLogan: Boolean = false

    private var hubbleId: String = ""
    private var loganTag: String = ""
    private var loganDescription: String = ""

    private var params: HashMap<String, String> = HashMap()

    private fun reportHubble() {

        if (!reportHubble) {
            return
        }
        val hashMap = HashMap(params)

        if (params.isEmpty()) {
            // With no params the shorter overload is used, so no empty map is sent.
            LiveHubbleReporter.onEvent(Env.getApplicationContext(), hubbleId)
        } else {
            LiveHubbleReporter.onEvent(Env.getApplicationContext(), hubbleId, hashMap)
        }
    }

    private fun reportLogan() {

        if (!reportLogan) {
            return
        }
        val hashMap = HashMap(params)

        if (!hashMap.isNullOrEmpty()) {
            // Appends to the stored field, e.g. description "start" with {a=1} becomes
            // "start---{a=1}".
            loganDescription += "---" + hashMap.toString()
        }
        LiveLog.record(loganTag, loganDescription)
    }

    fun put(key: String?, value: String?): LogInfo {
        // A null key or value becomes the string "null", so nulls never reach the map.
        params[key.toString()] = value.toString()
        return this
    }

    fun report() {
        MyLogger.d(params.toString())

        reportHubble()
        reportLogan()
    }

    fun setHubbleInfo(hubbleId: String?): LogInfo {
        this.hubbleId = hubbleId.toString()
        this.reportHubble = true
        return this
    }

    fun setLoganInfo(loganTag: String?, loganDescription: String? = ""): LogInfo {
        this.loganTag = loganTag.toString()
        this.loganDescription = loganDescription.toString()
        this.reportLogan = true
        return this
    }

    fun setParams(params: HashMap<String, String>?): LogInfo {
        this.params = params ?: HashMap()
        return this
    }
}
