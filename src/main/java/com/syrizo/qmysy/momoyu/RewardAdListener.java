/*
 * Callbacks for the rewarded ad shown by showRewardAd: success sends rewardSuccess to the script
 * side and an error sends adClose, so the script side can tell a completed ad from a failed one.
 */
package com.syrizo.qmysy.momoyu;

import android.util.Log;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;

class RewardAdListener implements IAdListener {

    final GameMainActivity activity;

    RewardAdListener(GameMainActivity activity) {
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
        activity.bridge.callInterface("sendToJS", "rewardSuccess");
    }
}
