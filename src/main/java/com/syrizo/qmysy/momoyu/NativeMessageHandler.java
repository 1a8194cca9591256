package com.syrizo.qmysy.momoyu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Handles "sendToNative" messages. Checks run in order, and indexOf matches substrings, so any
 * message containing "rewardAd" shows a reward ad before later checks such as "copy" are reached.
 * Replies go back through "sendToJS" with a prefix, such as "userid" or "safeTop".
 */
class NativeMessageHandler implements INativePlayer.INativeInterface {
    final GameMainActivity activity;
    NativeMessageHandler(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callback(String str) {
        Log.d(GameMainActivity.TAG, "Get message: " + str);
        if (str.equals("userid")) {
            String userId = activity.getDeviceHash(GameMainActivity.instance);
            Log.d(GameMainActivity.TAG, "userid: " + userId);
            activity.bridge.callInterface("sendToJS", "userid" + userId);
        } else if (str.indexOf("rewardAd") != -1) {
            String scenes = str.replace("rewardAd", "");
            activity.showRewardAd();
        } else if (str.indexOf("entryAdScenario") != -1 || str.equals("showFullVideo") || str.equals("openCustomAd") || str.equals("closeCustomAd") || str.equals("openBanner") || str.equals("openBanner2") || str.equals("closeBanner")) {
        } else if (str.equals("openInterAd")) {
            Log.d(GameMainActivity.TAG, "openInterAd");
        } else if (str.equals("openInterAd2")) {
            Log.d(GameMainActivity.TAG, "openInterAd2");
        } else if (str.equals("showFullVideo2")) {
        } else if (str.equals("rewardLoad")) {
            activity.preloadRewardAd();
            activity.preloadFullScreenAd();
        } else if (str.indexOf("copy") != -1) {
            String value = str.replaceFirst("copy", "");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(/* label= */"simple text", /* text= */value);
            clipboard.setPrimaryClip(clip);
        } else if (str.equals("moreBtn")) {
            Log.e(GameMainActivity.TAG, "--jumpSpecialArea");
        } else if (str.equals("privacy")) {
            Log.e(GameMainActivity.TAG, "--showClDialog");
        } else if (str.indexOf("reportEvent") != -1) {
        } else if (str.indexOf("toGoogleUrl") != -1) {
        } else if (str.indexOf("getSafeTop") != -1) {
            // This is 0 until CutoutInfoRunnable has run, or on screens without a cutout.
            activity.bridge.callInterface("sendToJS", "safeTop" + activity.safeInsetTop);
        }
    }
}
