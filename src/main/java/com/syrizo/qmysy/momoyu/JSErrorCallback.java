/*
 * Handler registered under @onJSError by registerNativeCallbacks; it writes each reported script
 * error message to the error log with GameMainActivity's tag.
 */
package com.syrizo.qmysy.momoyu;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

class JSErrorCallback implements INativePlayer.INativeInterface {
    final GameMainActivity activity;
    JSErrorCallback(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callback(String errorMessage) {
        Log.e(GameMainActivity.TAG, "Get @onJSError: " + errorMessage);
    }
}
