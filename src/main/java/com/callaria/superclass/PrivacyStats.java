/*
 * Reports privacy consent to statistics at most once each time the flag is armed.
 */
package com.callaria.superclass;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.privacy.PrivacyPolicyManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivacyStats {

	public static AtomicBoolean shouldReportPrivacyGranted = new AtomicBoolean(false);

	public static void reportPrivacyGranted() {
		// getAndSet clears the flag atomically, so if two threads call this after the flag is set
		// true, only one sends the event and records the agreed status. The flag starts false, so
		// nothing is sent until other code sets it.
		if (shouldReportPrivacyGranted.getAndSet(false)) {
			HubbleStatisticsUtils.onEvent(IAppContext.Companion.getApplication(), "37381570");
			PrivacyPolicyManager.performAgreePrivacyStatus(IAppContext.Companion.getApplication());
		}
	}
}
