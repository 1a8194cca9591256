/*
 * Callbacks for the full-screen ad shown by showFullScreenAd; on both error and success it sends
 * adClose to the script side, so the script gets the same message whichever way the ad ends.
 */
package com.syrizo.qmysy.momoyu;

import android.util.Log;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;

class FullScreenAdListener implements IAdListener {

    final GameMainActivity activity;

    FullScreenAdListener(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(int code, String msg) {
        Log.e(GameMainActivity.TAG, "播放广告失败，code = " + code + " msg = " + msg);
        activity.bridge.callInterface("sendToJS", "adClose");
    }
    @Override
    public void onSuccess(int adType) {
        Log.e(GameMainActivity.TAG, "播放广告成功，发放奖励。传入广告类型 = " + adType);
        activity.bridge.callInterface("sendToJS", "adClose");
    }
}
