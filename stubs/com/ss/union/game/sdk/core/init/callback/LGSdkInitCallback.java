// Stand-in for the ad SDK's init callback (the ad service is not rebuilt).
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitFailed(int code, String msg);

    void onInitSuccess(String deviceID, String installID, String ssID, String uuID);
}
