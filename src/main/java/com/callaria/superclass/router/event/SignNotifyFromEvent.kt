/*
 * Event that pairs a callback id string with a Bundle of extra values.
 */
package com.callaria.superclass.router.event

import android.os.Bundle
import com.callaria.superclass.base.BaseEvent

class SignNotifyFromEvent(val callbackId: String,val extra: Bundle) : BaseEvent()
