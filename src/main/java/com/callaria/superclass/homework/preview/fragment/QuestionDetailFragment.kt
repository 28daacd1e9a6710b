/*
 * Base fragment that gives question pages previous and next navigation hooks.
 */
package com.callaria.superclass.homework.preview.fragment

import com.callaria.superclass.ui.base.fragment.BaseFragment

abstract class QuestionDetailFragment : BaseFragment() {

    abstract fun preQuestion()

    abstract fun nextQuestion()

}
