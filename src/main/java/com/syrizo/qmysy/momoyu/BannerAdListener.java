/*
 * Banner ad callbacks that write the shown banner into the activity's bannerAd field and clear
 * bannerLoading on every outcome, so showBannerAd can request again.
 */
package com.syrizo.qmysy.momoyu;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

class BannerAdListener implements IBannerListener {

    final GameMainActivity activity;

    BannerAdListener(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClicked() {
    }
    @Override
    public void onAdClosed() {
        activity.bannerAd = null;
        activity.bannerLoading = false;
    }
    @Override
    public void onAdShow(BannerAdResult bannerAdResult) {
        activity.bannerAd = bannerAdResult;
        activity.bannerLoading = false;
    }
    @Override
    public void onAdShowFail(int code, String msg) {
        activity.bannerLoading = false;
    }
}
