/*
 * A final class with no fields or methods.
 */
package com.zenberix.live_sale.ui.fragment;

public final class ShareFragmentPlaceholder {
}
