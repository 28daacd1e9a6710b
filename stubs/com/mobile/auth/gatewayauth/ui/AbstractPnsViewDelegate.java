// Stand-in for the carrier one-tap phone-number login SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the app's delegate for its own layout on the auth page. The stand-in never
// shows the auth page, so onViewCreated is not called by it.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called with the inflated layout before onViewCreated. */
    public void attachView(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }
}
