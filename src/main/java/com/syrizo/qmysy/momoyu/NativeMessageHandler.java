/*
 * Dispatches string messages arriving from the script side on the sendToNative channel, matching
 * them against fixed commands in order, and replies through the activity's bridge with sendToJS
 * where a value is asked for. Some commands match by exact text and others by substring, so the
 * order of the else-if chain decides which branch wins; rewardLoad contains no rewardAd and
 * reaches its own branch, but copyrewardAd would hit the reward branch before copy. Several
 * commands are accepted and ignored.
 */
package com.syrizo.qmysy.momoyu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;

class NativeMessageHandler implements INativePlayer.INativeInterface {
    final GameMainActivity activity;
    NativeMessageHandler(GameMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callback(String message) {
        Log.d(GameMainActivity.TAG, "Get message: " + message);
        // Replies with userid followed by the SHA-1 device hash, or just userid when no hash could
        // be built.
        if (message.equals("userid")) {
            String userId = activity.getDeviceHash(GameMainActivity.instance);
            Log.d(GameMainActivity.TAG, "userid: " + userId);
            activity.bridge.callInterface("sendToJS", "userid" + userId);
        } else if (message.indexOf("rewardAd") != -1) {
            activity.showRewardAd();
        } else if (message.indexOf("entryAdScenario") != -1 || message.equals("showFullVideo") || message.equals("openCustomAd") || message.equals("closeCustomAd") || message.equals("openBanner") || message.equals("openBanner2") || message.equals("closeBanner")) {
        } else if (message.equals("openInterAd")) {
            Log.d(GameMainActivity.TAG, "openInterAd");
        } else if (message.equals("openInterAd2")) {
            Log.d(GameMainActivity.TAG, "openInterAd2");
        } else if (message.equals("showFullVideo2")) {
        } else if (message.equals("rewardLoad")) {
            activity.preloadRewardAd();
            activity.preloadFullScreenAd();
        } else if (message.indexOf("copy") != -1) {
            // Only the first copy is removed, so copyabc puts abc on the clipboard.
            String value = message.replaceFirst("copy", "");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(/* label= */"simple text", /* text= */value);
            clipboard.setPrimaryClip(clip);
        } else if (message.equals("moreBtn")) {
            Log.e(GameMainActivity.TAG, "--jumpSpecialArea");
        } else if (message.equals("privacy")) {
            Log.e(GameMainActivity.TAG, "--showClDialog");
        } else if (message.indexOf("reportEvent") != -1) {
        } else if (message.indexOf("toGoogleUrl") != -1) {
        } else if (message.indexOf("getSafeTop") != -1) {
            // safeInsetTop is 0 until CutoutInfoRunnable has run and found a cutout.
            activity.bridge.callInterface("sendToJS", "safeTop" + activity.safeInsetTop);
        }
    }
}
