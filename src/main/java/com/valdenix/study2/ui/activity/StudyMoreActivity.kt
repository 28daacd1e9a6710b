/*
 * Shell activity that shows a StudyFragment, created with true, in its content container. The
 * fragment is added only on a fresh start; after recreation the fragment manager restores the
 * existing one, so no duplicate is added.
 */
package com.valdenix.study2.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.study2.R
import com.valdenix.study2.databinding.ActivityStudyMoreBinding
import com.valdenix.study2.ui.fragment.StudyFragment
import com.callaria.superclass.ui.base.activity.BaseActivity

@Route(path = "/study2/moreStudy")
class StudyMoreActivity : BaseActivity() {
    private val binding by lazy {
        ActivityStudyMoreBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (savedInstanceState == null) {
        val studyFragment = StudyFragment.newInstance(true)
        supportFragmentManager.beginTransaction().add(R.id.fragment_content, studyFragment)
            .commitNowAllowingStateLoss()
        }

    }
}
