/*
 * Holds the selected number lists for each specification, keyed by Int, plus subscribers that are
 * run on demand. initDate resets both the map and the subscribers. Lists are folded in map
 * insertion order.
 */
package com.valdenix.course.util

object SpecificationSelectManager {
    var selectedMap = mutableMapOf<Int, List<String>>()
    private val subscribers = mutableListOf<Subscriber>()

    fun initDate() {
        selectedMap = mutableMapOf()
        clearSubscribers()
    }

    fun notifySubscriber() {
        for (subscriber in subscribers) {
            subscriber.execute()
        }
    }

    /**
     * 各规格已选编号的交集；任一方为空时取并集
     * */
    fun getIntersectSkuNormNumber(): List<String> {
        var result: List<String>? = null
        for ((_, list) in selectedMap) {
            if (result == null) {
                result = list
            } else {
                // For example, ["a","b"] then ["b","c"] gives ["b"], while ["a"] then [] gives
                // ["a"]. An empty map returns an empty list.
                result = if (result.isNotEmpty() && list.isNotEmpty()) {
                    result.intersect(list.toSet()).toList()
                } else {
                    result.union(list)
                        .toList()
                }
            }
        }
        return result.orEmpty()
    }

    /**
     * 全选了
     * */
    fun allSpecificSelected(): Boolean {
        // Returns true for an empty map.
        return selectedMap.all { it.value.isNotEmpty() }
    }

    private fun clearSubscribers() {
        subscribers.clear()
    }

    fun addSubscriber(subscriber: Subscriber) {
        subscribers.add(subscriber)
    }

    interface Subscriber {
        fun execute()
    }
}
