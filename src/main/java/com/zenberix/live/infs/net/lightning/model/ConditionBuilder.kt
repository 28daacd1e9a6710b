/*
 * Offers a Kotlin type-safe builder for request conditions. Each of where, orderBy and limit
 * creates a new condition object, runs the caller's block on it as receiver, and returns it.
 * condition, in contrast, runs its block on a fresh builder and hands back that builder's list.
 */
package com.zenberix.live.infs.net.lightning.model

/**
 *  DSL条件
 */
class ConditionBuilder {
    /**
     * Only addCondition appends here; insertion order is kept and duplicates are allowed.
     */
    val conditionList = mutableListOf<Conditions>()

    fun addCondition(condition: Conditions) {
        conditionList.add(condition)
    }

    /**
     * Runs the block on a fresh ConditionBuilder and returns that builder's conditionList.
     */
    fun condition(initializer: ConditionBuilder.() -> Unit): List<Conditions> {
        val condition = ConditionBuilder()
        condition.initializer()
        return condition.conditionList
    }

    /**
     * Returns the configured object without adding it to conditionList; orderBy and limit below
     * work the same way.
     */
    fun where(initializer: WhereCondition.() -> Unit): WhereCondition{
        val condition = WhereCondition()
        condition.initializer()
        return condition
    }

    fun orderBy(initializer: OrderByCondition.() -> Unit): OrderByCondition{
        val condition = OrderByCondition()
        condition.initializer()
        return condition
    }

    fun limit(initializer: LimitCondition.() -> Unit): LimitCondition{
        val condition = LimitCondition()
        condition.initializer()
        return condition
    }



    fun test(){
        condition {
            where {
                eq("we", 2)
                eq("dsf", 3)
            }

            orderBy {
                ASC("name")
            }

            limit {

            }
        }
    }
}
