/*
 * ARouter provider for subject selection and switching. It fetches, submits and saves subject data
 * through callbacks, and saves subject info together with identity and grade ids. It returns the
 * user's subject id lists and subject JSON strings directly. Fetch callbacks receive nullable
 * strings, and submit or save callbacks receive a success flag.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 *  学科选择/切换业务抽象
 */
interface ISubjectService : IProvider {
    /**
     * 是否已经选择好学科
     */
    fun getSelectedSubject(callback: (String?) -> Unit)

    /**
     * 刷新登录需要重新获取学科课程信息
     */
    fun refreshSubjectLogin()

    /**
     * 使用一级页面webView 告诉上层数据结束
     */
    fun mineFloatClick(data: String)

    /**
     * The result is passed to the callback as a nullable string rather than returned, so callers
     * must handle null.
     */
    fun getMineFloatData(context: Context, callback: (String?) -> Unit)

    /**
     * All subjects arrive through the callback as one nullable string, not as a list.
     */
    fun getAllSubjects(callback: (String?) -> Unit)

    /**
     * 提交学科信息
     */
    fun submitSubjectInfo(jsonStr: String, callback: (Boolean) -> Unit)

    /**
     * 保存学科信息
     */
    fun saveSubjectInfo(subjectJson: String, identityId: String, gradeId: String, callback: (Boolean) -> Unit)

    /**
     * K12用户关注学科ID列表
     * */
    fun getK12UserSubjectsIdList(): List<Int>

    /**
     * 获取用户学科ID列表
     * */
    fun getUserSubjectIdList(): List<Long>

    /**
     * 获取学科详细信息的json字符串列表
     */
    fun getUserSubjectList(): List<String>

    /**
     * 从个人主页作用状态切换重新打开选课
     * */
    fun openSubjectFromUserProfile(context: Context?)
}
