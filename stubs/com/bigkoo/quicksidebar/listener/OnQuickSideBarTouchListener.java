// Stand-in for the QuickSideBar library (com.bigkoo:quicksidebar), not served by Maven Central:
// the callback a QuickSideBarView reports touches to.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** The finger is on the letter at index position; y is the letter's centre in the bar. */
    void onLetterChanged(String letter, int position, float y);

    /** True while the bar is being touched, false once the finger leaves it. */
    void onLetterTouching(boolean touching);
}
