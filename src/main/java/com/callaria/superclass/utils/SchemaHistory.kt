/*
 * Keeps one process-wide list of schema strings, newest first, in a companion object that all
 * callers share.
 */
package com.callaria.superclass.utils

class SchemaHistory {

    companion object {
        private val schemaList = mutableListOf<String>()


        fun addSchema(string: String) {
            schemaList.add(0, string)
        }

        fun getList(): List<String> {
            return schemaList
        }

    }

}
