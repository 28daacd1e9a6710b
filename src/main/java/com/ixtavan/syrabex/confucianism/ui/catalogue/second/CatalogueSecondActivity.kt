/*
 * An activity titled 学习目录 (study catalogue) that places a CatalogueSecondFragment into
 * second_container, with content laid out below the action bar.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second

import android.os.Bundle
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.syrabex.confucianism.R

class CatalogueSecondActivity : BaseActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalogue_second, TopType.BELOW_ACTION_BAR)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            initView()
        }
        title = "学习目录"
    }

    private fun initView() {
        val mFragment = CatalogueSecondFragment()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.second_container, mFragment)
            show(mFragment)
        }.commit()
    }
}
