// Stand-in for the vivo push SDK: IPushActionListener, written from the app's calls.
package com.vivo.push;

/** Result of a push switch; state 0 is success. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
