/*
 * Handler registered under @onError by registerNativeCallbacks; it writes each reported native
 * error message to the error log with GameMainActivity's tag.
 */
package com.syrizo.qmysy.momoyu;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

class NativeErrorCallback implements INativePlayer.INativeInterface {
    final GameMainActivity activity;
    NativeErrorCallback(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callback(String errorMessage) {
        Log.e(GameMainActivity.TAG, "Get @onError: " + errorMessage);
    }
}
