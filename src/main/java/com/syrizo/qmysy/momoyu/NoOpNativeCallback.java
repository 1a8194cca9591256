/*
 * Handler registered under @onState by registerNativeCallbacks; it accepts each state string and
 * does nothing with it.
 */
package com.syrizo.qmysy.momoyu;

import org.egret.runtime.launcherInterface.INativePlayer;

class NoOpNativeCallback implements INativePlayer.INativeInterface {
    final GameMainActivity activity;
    NoOpNativeCallback(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callback(String state) {
    }
}
