/*
 * Init callback for the ad SDK that only writes to the log under the SdkApplication tag: the
 * failure code and message, or on success the deviceID, installID, ssID and uuID values it is
 * given.
 */
package com.syrizo.qmysy.momoyu;

import android.util.Log;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

class SdkInitLogger implements LGSdkInitCallback {

    final GameApp app;

    SdkInitLogger(GameApp application) {
        app = application;
    }

    @Override
    public void onInitFailed(int code, String msg) {
        Log.e("SdkApplication", "sdk init failed code = " + code + " msg: " + msg);
    }

    @Override
    public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
        Log.e("SdkApplication","sdk init success"
                + ", deviceID = " + deviceID
                + " installID = " + installID
                + " ssID = " + ssID
                + " uuID = " + uuID);
    }
}
