// Stand-in for the ad SDK's banner listener (the ad service is not rebuilt).
package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

public interface IBannerListener {
    void onAdClicked();

    void onAdClosed();

    void onAdShow(BannerAdResult result);

    void onAdShowFail(int code, String msg);
}
