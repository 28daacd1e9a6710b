// Stand-in for the live/playback SDK's base module MVP router (zenberix_basesdk.mvp.BaseRouter):
// what a presenter reports to (a component); the module is not in the tree and no registry serves it.
package com.valravia.android.zenberix_basesdk.mvp;

public interface BaseRouter {
}
