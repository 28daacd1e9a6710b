// Stand-in for the OPPO/HeyTap push SDK: ICallBackResultService, written from the app's calls.
package com.heytap.msp.push.callback;

/** Results of HeyTap push registration; code 0 is success. */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);
}
