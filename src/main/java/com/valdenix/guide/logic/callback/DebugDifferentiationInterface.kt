/*
 * Declares debug-only hooks whose default bodies do nothing, return false or return null, so the
 * normal behaviour holds unless an implementation overrides them. Callers get an instance from the
 * companion get(), which builds a new DebugDifferentiationImpl on each call.
 */
package com.valdenix.guide.logic.callback

import android.content.Context
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.impl.DebugDifferentiationImpl

/**
 * Debug公共类和非Debug类差异隔离的实现接口
 */
interface DebugDifferentiationInterface {
    companion object {
        fun get(): DebugDifferentiationInterface {
            //获取隔离的实现类
            return DebugDifferentiationImpl()
        }
    }

    /**
     * 让用户默认选中科目
     */
    suspend fun userDefaultSubject(context: Context) {

    }

    /**
     * 是否Debug Model 选中mockData数据
     */
    fun checkBoxMockData(): Boolean {
        return false
    }

    /**
     * 是否debug mode Check box answer question
     */
    fun checkBoxAnswer(): Boolean {
        return false
    }

    /**
     * 是否Debug Model 选中放弃跳转推荐课程
     */
    fun checkBoxAbandonJumpLearn(): Boolean {
        return false
    }

    /**
     * 调试模式，获取推荐数据
     */
    fun getRecommendData() :RecommendData?{
        return null
    }

}
