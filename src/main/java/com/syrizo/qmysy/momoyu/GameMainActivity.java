/*
 * Game activity that, on creation, records itself in the static instance, registers handlers for
 * messages from the script side on the inherited bridge, and posts a cutout check that fills
 * safeInsetTop. Ad requests go through VGameAd's ad service with listener objects that report
 * results back over the bridge, and bannerAd plus bannerLoading are shared with BannerAdListener
 * to keep at most one banner request in flight. It also builds a device hash from phone, settings
 * and build identifiers for the script's userid request.
 */
package com.syrizo.qmysy.momoyu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class GameMainActivity extends MainActivity {

    static final String TAG = "GameMainActivity";
    /**
     * Set in onCreate; NativeMessageHandler passes it as the Context for getDeviceHash.
     */
    public static GameMainActivity instance;
    /**
     * Top safe inset in pixels from the display cutout; stays 0 when there is none.
     */
    int safeInsetTop;

    /**
     * Non-null while a banner is showing; set and cleared by BannerAdListener.
     */
    BannerAdResult bannerAd;
    boolean bannerLoading = false;

    /**
     * Appends each build field's length modulo 10 as one digit to a fixed prefix, then forms a
     * UUID from that string's hash and the serial's hash; a BRAND of length 12, for example, adds
     * the digit 2. Returns an empty string if any step throws.
     */
    private String getDeviceUuid() {
        String str = "3883756";
        try {
            str = str + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.SERIAL.length() % 10;
            return new UUID(str.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return "";
    }

    private String getSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return serial;
    }

    private String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception err) {
            err.printStackTrace();
        }
        return androidId;
    }

    /**
     * 17 characters of yyyyMMddHHmmssSSS time, then 5 random digits, for 22 characters in all.
     */
    public static String generateRequestId() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // nextInt can be negative and % keeps the sign, so ran is in -99999..99999 before the next
        // line folds it into 0..99999; %05d then pads 42 to 00042.
        int ran = (new SecureRandom().nextInt()) % 100000;
        if (ran < 0) ran = -ran;
        return String.format("%s%05d", df.format(new Date()), ran);
    }

    @SuppressLint("MissingPermission")
    private String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the phone id is skipped and an empty string returned.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return tm.getDeviceId();
        } catch (Exception err) {
            err.printStackTrace();
            return "";
        }
    }

    // SHA-1 (upper-case hex) of the available device identifiers joined by "|".
    public String getDeviceHash(Context context) {
        StringBuilder identifiers = new StringBuilder();
        String deviceId = getDeviceId(context);
        String androidId = getAndroidId(context);
        String serial = getSerial();
        String uuid = getDeviceUuid().replace("-", "");

        // Null or empty identifiers are skipped, so the hash input depends on which ones the
        // device provides; with all four present the input is deviceId|androidId|serial|uuid, and
        // uuid never gets a trailing separator.
        if (deviceId != null && deviceId.length() > 0) {
            identifiers.append(deviceId);
            identifiers.append("|");
        }
        if (androidId != null && androidId.length() > 0) {
            identifiers.append(androidId);
            identifiers.append("|");
        }
        if (serial != null && serial.length() > 0) {
            identifiers.append(serial);
            identifiers.append("|");
        }
        if (uuid != null && uuid.length() > 0) {
            identifiers.append(uuid);
        }

        // If every identifier is empty the method returns an empty string without hashing.
        if (identifiers.length() > 0) {
            try {
                byte[] hash = sha1(identifiers.toString());
                String sha = bytesToHex(hash);
                if (sha != null && sha.length() > 0) {
                    return sha;
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Digest of the UTF-8 bytes; on any failure an empty array, which bytesToHex turns into an
     * empty string so getDeviceHash returns empty.
     */
    private byte[] sha1(String text) {
        byte[] bytes;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(text.getBytes("UTF-8"));
            bytes = md.digest();
        } catch (Exception e) {
            bytes = "".getBytes();
        }
        return bytes;
    }

    /**
     * Converts each byte to two hex digits: a byte of -1 becomes 255 after adding 256 and prints
     * ff, and 10 gets a leading 0 to print 0a; the result is upper-cased, so 0A.
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();

        int value;
        for (int i = 0; i < bytes.length; i++) {
            value = bytes[i];

            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString().toUpperCase(Locale.CHINA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        registerNativeCallbacks();
        Log.e(TAG, "GameMainActivity");
        checkDisplayCutout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the Back key-down the activity finishes and the process is killed and exited, so the
        // game quits instead of handling Back itself; other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void registerNativeCallbacks() {
        // sendToNative carries every game command to NativeMessageHandler; the @ names are runtime
        // events for state, native errors and script errors.
        bridge.registerInterface("sendToNative", new NativeMessageHandler(this));

        bridge.registerInterface("@onState", new NoOpNativeCallback(this));
        bridge.registerInterface("@onError", new NativeErrorCallback(this));
        bridge.registerInterface("@onJSError", new JSErrorCallback(this));
    }

    private void closeBannerAd() {
        if (bannerAd == null) return;
        bannerAd.close();
    }

    private void showBannerAd() {
        // Skips the request if a banner is showing or one is pending; bannerLoading is set before
        // the call so a second call in between is ignored, and every listener outcome resets it.
        if (bannerAd != null) return;
        if (bannerLoading) return;
        bannerLoading = true;
        VGameAd.getAdService().showBanner(0, new BannerAdListener(this));
    }

    private void showFullScreenAd() {
        // Uses ad type 4, the same value preloadFullScreenAd loads; reward ads use 0.
        VGameAd.getAdService().showAd(4, new FullScreenAdListener(this));
    }

    final void preloadFullScreenAd() {
        VGameAd.getAdService().preLoadAd(4);
    }

    final void showRewardAd() {
        VGameAd.getAdService().showAd(0, new RewardAdListener(this));
    }

    final void preloadRewardAd() {
        VGameAd.getAdService().preLoadAd(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The check is posted rather than run here because the decor view's window insets are not
     * available until it is attached.
     */
    public void checkDisplayCutout() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.post(new CutoutInfoRunnable(this, decorView));
        }
    }

    /**
     * Returns defaultValue when the key is absent or maps to an empty string, the value's string
     * form otherwise (an int 5 gives 5), and an empty string for a null context, empty key or any
     * exception.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        String returnData = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return returnData;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return returnData;
            }
            Object value = applicationInfo.metaData.get(key);
            if (value == null || value instanceof String && ((String) value).isEmpty()) {
                returnData = defaultValue;
            } else {
                returnData = String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnData;
    }
}
