package com.callaria.superclass.base.event

/**
 * 应用从后台任务抽屉划掉后发出
 */
class AppTaskRemovedEvent
