// Stand-in for the ad SDK (the ad service is not rebuilt): init answers with ids derived from the
// device, and the ad service keeps the preloaded ads by type and shows each one once.
package com.ss.union.game.sdk.v.ad;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class VGameAd {

    public static final int NO_AD_LOADED = 20001;
    private static VGameAd adService = new VGameAd();

    private final Set<Integer> loadedTypes = new HashSet<>();

    /** Starts the SDK with a new ad service, then answers the callback. */
    public static void init(Context context, LGSdkInitCallback callback) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            long installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            String deviceId = nameUuid(Build.MANUFACTURER + "|" + Build.MODEL + "|" + androidId);
            String installId = nameUuid(context.getPackageName() + "|" + installTime + "|" + deviceId);
            adService = new VGameAd();
            callback.onInitSuccess(deviceId, installId, nameUuid(installId), nameUuid(Build.FINGERPRINT));
        } catch (Exception e) {
            callback.onInitFailed(-1, String.valueOf(e));
        }
    }

    private static String nameUuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes()).toString();
    }

    public static VGameAd getAdService() {
        return adService;
    }

    public void preLoadAd(int type) {
        loadedTypes.add(type);
    }

    /** Shows and uses up the preloaded ad of this type, else reports that none was loaded. */
    public void showAd(int type, IAdListener listener) {
        if (loadedTypes.remove(type)) {
            listener.onSuccess(type);
        } else {
            listener.onError(NO_AD_LOADED, "no ad of type " + type + " loaded");
        }
    }

    public void showBanner(int type, IBannerListener listener) {
        listener.onAdShow(new BannerAdResult(listener));
    }
}
