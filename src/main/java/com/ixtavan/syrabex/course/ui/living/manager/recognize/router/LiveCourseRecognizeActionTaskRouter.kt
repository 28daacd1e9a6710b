/*
 * Routes commands and data between recognize tasks by key. taskMap maps each key to its task, and
 * ruleMap maps a command to a sender key and then to a set of receiver keys. The Builder fills
 * both maps and hands them to the router. sendData always uses the "recognize_command_data" rule
 * entry.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.router

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionTask
import com.google.gson.Gson

class LiveCourseRecognizeActionTaskRouter(
    private val taskMap: MutableMap<String, AbstractLiveCourseRecognizeActionTask>,
    private val ruleMap: MutableMap<String, MutableMap<String, HashSet<String>>>
) {

    private val TAG = "LiveCourseRecognizeActionTaskRouter"

    init {
        taskMap.forEach {
            XLog.d(TAG, "taskMap : key=${it.key},task=${it.value?.javaClass?.simpleName}")
        }
        XLog.d(TAG, "ruleMap = ${Gson().toJson(ruleMap)}")
        XLog.d(TAG, "${this.hashCode()}")
    }

    /**
     * For example, after addRule("start", "A", "B"), sendCommand("start", "A") calls
     * receiveCommand on task B. An unknown command, sender or receiver key makes no call.
     */
    fun sendCommand(command: String, from: String) {
        XLog.d(TAG, "${this.hashCode()}")
        XLog.d(TAG, "sendCommand -> command=$command,from=$from")

        XLog.d(TAG, "${ruleMap.hashCode()}")
        XLog.d(TAG, "fromMap = ${Gson().toJson(ruleMap[command]?.get(from))}")
        ruleMap[command]?.get(from)?.forEach {
            // Each delivery is caught separately, so a receiver that throws is only logged and the
            // remaining receivers still get the command.
            try {
                XLog.d(TAG, "sendCommand -> command=$command,to=$it")
                taskMap[it]?.receiveCommand(command = command)
            } catch (e: Exception) {
                XLog.d(TAG, "sendCommand -> error=${e.message}")
            }
        }
    }

    fun sendData(data: ByteArray, from: String) {
        XLog.d(TAG, "${this.hashCode()}")
        XLog.d(TAG, "${ruleMap.hashCode()}")
        XLog.d(TAG, "sendData -> data.size=${data.size}")
        XLog.d(TAG, "sendData -> from=$from")
        // Unlike sendCommand, nothing is caught here, so a receiveData that throws stops delivery
        // to any later receivers.
        ruleMap["recognize_command_data"]?.get(from)?.forEach {
            taskMap[it]?.receiveData(data = data)
            XLog.d(TAG, "sendData -> to=$it")
        }
    }

    class Builder {

        private val TAG = "LiveCourseRecognizeActionTaskRouter.Builder"

        private val taskMap = mutableMapOf<String, AbstractLiveCourseRecognizeActionTask>()
        private val ruleMap =
            mutableMapOf<String, MutableMap<String, HashSet<String>>>()

        fun addTask(
            key: String,
            abstractTask: AbstractLiveCourseRecognizeActionTask
        ): Builder {
            XLog.d(TAG, "addTask ->key=${abstractTask.javaClass.simpleName}")
            // A repeated key replaces the earlier task.
            taskMap[key] = abstractTask
            return this
        }

        /**
         * Rules accumulate. The same toKey for one command and sender is stored once, because
         * receivers are kept in a HashSet. Unlike addTask, this returns nothing and cannot be
         * chained.
         */
        fun addRule(
            command: String,
            fromKey: String,
            toKey: String
        ) {
            XLog.d(TAG, "addRule ->command=$command,from=$fromKey,to=$toKey")
            if (!ruleMap.contains(command)) {
                ruleMap[command] = mutableMapOf()
            }
            if (ruleMap[command]?.containsKey(fromKey) != true) {
                ruleMap[command]?.set(fromKey, HashSet())
            }
            ruleMap[command]?.get(fromKey)?.add(toKey)
        }

        fun build(): LiveCourseRecognizeActionTaskRouter {
            taskMap.forEach {
                XLog.d(TAG, "taskMap : key=${it.key},task=${it.value?.javaClass?.simpleName}")
            }
            XLog.d(TAG, "ruleMap = ${Gson().toJson(ruleMap)}")
            return LiveCourseRecognizeActionTaskRouter(
                taskMap, ruleMap
            )
        }

    }

}
