/*
 * Keeps at most one AIAgentControllerProxy for the app. The first getAIAgentControllerProxy call
 * builds an AIAgentControllerShengWangImp, and later calls return that same instance. clear
 * destroys it so the next call builds a new one.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper

import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtc.AIAgentControllerShengWangImp
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentControllerProxy
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentEngineCallbackWrapper

/**
 * 控制器代理工厂
 */
object AIAgentControllerProxyFactory {

    private var controllerProxy: AIAgentControllerProxy? = null

    fun clear() {
        controllerProxy?.destroy()
        controllerProxy = null
    }

    fun getAIAgentControllerProxy(callbackWrapper: AIAgentEngineCallbackWrapper): AIAgentControllerProxy {
        //转声网
        if (controllerProxy == null) {
            // The callbackWrapper only takes effect on the call that creates the instance; later
            // calls ignore their argument.
            controllerProxy = AIAgentControllerShengWangImp(callbackWrapper)
        }

        return controllerProxy!!
    }
}
