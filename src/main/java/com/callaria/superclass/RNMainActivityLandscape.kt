/*
 * Exposes RNMainActivity under a second route path with no added behavior.
 */
package com.callaria.superclass

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/react_native/mainActivityLandscape")
class RNMainActivityLandscape: RNMainActivity() {
}
