/*
 * Runs in onCreate, so the ad SDK is initialized once per process, before any activity of the app
 * is created.
 */
package com.syrizo.qmysy.momoyu;

import android.app.Application;

import com.ss.union.game.sdk.v.ad.VGameAd;

/**
 * The manifest's application: starts the ad SDK, whose result SdkInitLogger logs.
 */
public class GameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VGameAd.init(this, new SdkInitLogger(this));
    }
}
