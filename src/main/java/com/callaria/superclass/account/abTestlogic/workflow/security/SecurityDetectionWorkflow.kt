/*
 * Holds a replaceable pair of page and logic function sets that the security detection workflows
 * run through. A ShanYan token is passed to logicFunc.bindByShanYan, so the set that refreshFunc
 * installed last handles it. Subclasses override initView for their own setup.
 */
package com.callaria.superclass.account.abTestlogic.workflow.security

import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityLogicFunc
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityPageFunc
import com.callaria.superclass.account.abTestlogic.workflow.ILoginAndBindWorkFlow

/**
 *  描述： 安全检测的基类，各个场景共用一套逻辑，具体工作流中对于某些不同的实现进行重写
 */
/**
 * @param pageFunc 此场景的页面方法，定义UI操作的结构
 * @param logicFunc 此场景下的逻辑操作
 */
abstract class SecurityDetectionWorkflow(pageFunc: SecurityPageFunc, logicFunc: SecurityLogicFunc) : ILoginAndBindWorkFlow() {
    /**
     * 逻辑方法的实现集合
     */
    var logicFunc: SecurityLogicFunc = logicFunc
    /**
     * 页面方法的实现集合，只能通过refreshFunc更新
     */
    var pageFunc: SecurityPageFunc = pageFunc
        /**
         * Only refreshFunc can write this, and it replaces logicFunc in the same call, so the two
         * sets change as a pair.
         */
        private set

    override fun handleShanYanAuthToken(token: String) {
        // The property is read when the call runs, so a token that arrives after refreshFunc goes
        // to the new logic set.
        logicFunc.bindByShanYan.invoke(token)
    }

    /**
     * 公共初始化视图场景
     */
    open fun initView() {}

    /**
     * 更新该场景下的Func，替换页面方法和逻辑方法的实现集合
     */
    fun refreshFunc(pageFunc: SecurityPageFunc, logicFunc: SecurityLogicFunc){
        this.pageFunc = pageFunc
        this.logicFunc = logicFunc
    }
}
