package com.callaria.superclass.ui.activity.mainbase;

import com.callaria.superclass.ui.support.rxlifecycle.RxFragmentActivity;

/**
 * Lifecycle base of MainBaseActivity: the main screens' activities emit the same ActivityEvents
 * and bind streams the same way as the other activities.
 */
public abstract class MainRxFragmentActivity extends RxFragmentActivity {
}
