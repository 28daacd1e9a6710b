/*
 * Checks the OAID certificate bundled as a PEM asset and reports its state through Tracker events.
 * checkCertValidWhenIdle hands checkCertificate to ThreadManager's delayInit. The check loads the
 * asset, parses it as X.509, verifies its validity period and reports the days left. It sends one
 * event and stops at the first failure.
 */
package com.callaria.superclass.util

import android.text.TextUtils
import com.valravia.hubble.provider.SPHelper
import com.valravia.hubble.utils.AssetUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.thread.ThreadManager
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate

/**
 * OAID证书有效性检查
 */
object CertificateValidator {
    private const val certStateKey = "cert_state"
    private const val certValidState = "cert_valid"
    private const val certExpiredState = "cert_expired"
    private const val certExpireWarningState = "cert_expire_warning"
    private const val certFormatErrorState = "cert_format_error"
    private const val certEmptyState = "cert_empty"

    private const val expireWarningDays = 60

    private fun checkCertificate() {
        // 读入证书
        val application = IAppContext.getApplication()
        // The asset name is a meta-data value read under PACKAGE_NAME, followed by ".cert.pem".
        val certStr =
            AssetUtils.loadAssetFile(
                application,
                "${SPHelper.getMetaData(application, "PACKAGE_NAME")}.cert.pem"
            )
        if (TextUtils.isEmpty(certStr)) {
            Tracker.d("OAID证书为为空").withString(certStateKey, certEmptyState).track("13389089112942592")
            return
        }
        // The PEM text becomes bytes because CertificateFactory reads certificates from a stream.
        val inputStream = ByteArrayInputStream(certStr.toByteArray())
        var certificate : X509Certificate
        try {
            val cf = CertificateFactory.getInstance("X.509")
            certificate = cf.generateCertificate(inputStream) as X509Certificate
        } catch (e: CertificateException) {
            Tracker.d("OAID证书格式错误").withString(certStateKey, certFormatErrorState).track("13389089112942592")
            return
        }
        try {
            // checkValidity compares the current time with the certificate's notBefore and
            // notAfter bounds and throws one of the two caught exceptions when the time falls
            // outside them.
            certificate.checkValidity()
        } catch (e: CertificateExpiredException) {
            Tracker.d("OAID证书已过期，请重新申请").withString(certStateKey, certExpiredState).track("13389089112942592")
            return
        } catch (e: CertificateNotYetValidException) {
            Tracker.d("OAID证书无效。请重新申请").withString(certStateKey, certValidState).track("13389089112942592")
            return
        }

        // Whole days left, rounded down, plus one, so a partial day counts as full: 10.5 days left
        // gives 10 + 1 = 11, and exactly 60 days gives 61, which is above the warning limit.
        val expireDay = (certificate.notAfter.time - System.currentTimeMillis()) / 86400000L + 1L
        // Any value up to expireWarningDays, 59.5 days left for example, sends the event through
        // Tracker.w instead of Tracker.d.
        if(expireDay <= expireWarningDays){
            Tracker.w("OAID证书有效天数不足【${expireDay}天】，请尽快重新申请并替换")
                .withLong("receive_time", expireDay).withBoolean("expired_warn", true)
                .withString(certStateKey, certExpireWarningState).track("13389089112942592")
        } else {
            Tracker.d("OAID证书剩余【${expireDay}】天有效").withLong("receive_time", expireDay).withBoolean("expired_warn", false)
                .withString(certStateKey, certExpireWarningState).track("13389089112942592")
        }
    }

    /**
     * 延迟检查证书有效性
     */
    fun checkCertValidWhenIdle() {
        ThreadManager.getInstance().delayInit {
            checkCertificate()
        }
    }
}
