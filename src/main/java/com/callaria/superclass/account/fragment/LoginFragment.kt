/*
 * A base fragment for login pages hosted by LoginActivity. It gives subclasses the agreement text,
 * an AccountLoginViewModel scoped to the activity and the activity's abTestWorkflow. It records a
 * start time when its view is created and again each time it resumes while visible. The country
 * code and agreement layout hooks default to an empty string and null.
 */
package com.callaria.superclass.account.fragment

import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.account.AccountLoginViewModel
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.abTestlogic.workflow.login.LoginWorkflow

/**
 * 登录页面Fragment的基类，宿主活动为LoginActivity
 */
abstract class LoginFragment : Fragment() {

    /**
     * Time in milliseconds from elapsedRealtime, which keeps counting in deep sleep and ignores
     * wall-clock changes.
     */
    protected var startTimeMillis: Long = 0L

    /**
     * Returns an empty builder when the fragment has no activity; otherwise the host is cast to
     * LoginActivity.
     */
    open fun getAgreementText(title:String = "") = if(this.activity != null){
        (this.activity as LoginActivity).getAgreementText(title)
    }else{
        SpannableStringBuilder("")
    }

    open fun getCountryCode(): String {
        return ""
    }

    open fun getLoginAgreementLayout(): View? {
        return null
    }


    override fun onResume() {
        super.onResume()
        if (isVisible) {
            startTimeMillis = SystemClock.elapsedRealtime()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    protected val accountViewModel: AccountLoginViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(AccountLoginViewModel::class.java)
    }

    /**
     * Read from the activity on first access and kept after that, so later changes to
     * abTestWorkflow are not seen here.
     */
    protected val workflow:LoginWorkflow by lazy {
             (this.activity as LoginActivity).abTestWorkflow
    }


}
