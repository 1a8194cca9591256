// Stand-in for the ad SDK's shown banner (the ad service is not rebuilt).
package com.ss.union.game.sdk.v.ad.bean;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

public class BannerAdResult {

    private final IBannerListener listener;

    public BannerAdResult(IBannerListener listener) {
        this.listener = listener;
    }

    /** Closes the banner: its listener hears onAdClosed. */
    public void close() {
        listener.onAdClosed();
    }
}
