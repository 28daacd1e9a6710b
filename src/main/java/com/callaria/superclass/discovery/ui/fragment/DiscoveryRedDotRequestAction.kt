/*
 * Pairs each discovery red-dot request action with its integer code, 0 or 1.
 */
package com.callaria.superclass.discovery.ui.fragment

enum class DiscoveryRedDotRequestAction(val value: Int) {
    DISCOVERYREDDOTCHECKED(0),
    DISCOVERYREDDOTCLEAR(1);
}
