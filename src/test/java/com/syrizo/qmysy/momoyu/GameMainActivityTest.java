/*
 * Each test launches the game screen afresh and sends messages on "sendToNative" as JS would.
 * Replies are read back as the player's "sendToJS: " log lines, so the last such line answers the
 * last message. Together the tests fix the message protocol: a command word, sometimes followed
 * directly by its argument, answered by a reply that starts with a related word.
 */
package com.syrizo.qmysy.momoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Insets;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import org.egret.runtime.player.AndroidNativePlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The game screen as the manifest starts it, with the game's JS played through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        // Runs the main-thread work queued during setup, so it has finished before a test sends
        // its first message.
        ShadowLooper.idleMainLooper();
    }

    private void sendToNative(String message) {
        AndroidNativePlayer.getCurrent().callFromJS("sendToNative", message);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The reply is the last player log line, which must be a sendToJS line; if it isn't, the line
     * itself becomes the failure message.
     */
    private static String lastReply() {
        List<String> player = logs("AndroidNativePlayer");
        String last = player.get(player.size() - 1);
        assertTrue(last, last.startsWith("sendToJS: "));
        return last.substring("sendToJS: ".length());
    }

    @Test
    public void appAndGameScreenStartFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        // The SDK init result is logged under SdkApplication, and success must be the very first
        // line there.
        assertTrue(logs("SdkApplication").get(0).startsWith("sdk init success, deviceID = "));
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The activity's content view is the player's own layout, with nothing wrapped around it.
        assertSame(AndroidNativePlayer.getCurrent().getFrameLayout(), content);
        assertTrue(logs("AndroidNativePlayer").contains("setRuntimeInterface sendToNative"));
        // The token sent to the runtime is the one read from the manifest's engine_token
        // meta-data.
        assertTrue(logs("EgretRuntime").contains("sendData Native ,\"token\":\"momoyu-local-token\",\"runtimeVersion\":\"5.33\""));
    }

    @Test
    public void useridIsTheSha1OfTheDeviceParts() {
        sendToNative("userid");
        String first = lastReply();
        // The reply is "userid" followed by 40 upper-case hex digits, the length of a SHA-1
        // digest.
        assertTrue(first, first.matches("userid[0-9A-F]{40}"));

        // Granting the phone permission and setting a device id changes the digest, so the device
        // id is one of the hashed inputs when it can be read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        sendToNative("userid");
        assertNotEquals(first, lastReply());
    }

    @Test
    public void rewardAdSucceedsOnlyWhenPreloaded() {
        // Without a preload, the ad service reports an error and the reply is adClose.
        sendToNative("rewardAdshop");
        assertEquals("adClose", lastReply());
        // rewardLoad preloads the ad that the next rewardAdshop then shows.
        sendToNative("rewardLoad");
        sendToNative("rewardAdshop");
        assertEquals("rewardSuccess", lastReply());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        // Everything after the "copy" prefix goes to the clipboard as it stands.
        sendToNative("copyABC-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getSafeTopAnswersTheCutoutsTopInset() {
        sendToNative("getSafeTop");
        // Without a cutout, the safe top is 0.
        assertEquals("safeTop0", lastReply());

        // A cutout with an 84-pixel top inset, reported through a view whose root insets are
        // overridden.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 84, 0, 0), null, null, null, null);
        WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(cutout).build();
        View view = new View(activity) {
            @Override
            public WindowInsets getRootWindowInsets() {
                return insets;
            }
        };
        // Called synchronously, so the new inset is stored before the next getSafeTop is sent.
        new CutoutInfoRunnable(activity, view).run();
        sendToNative("getSafeTop");
        assertEquals("safeTop84", lastReply());
    }

    @Test
    public void logOnlyMessagesAndEngineHooksAreLogged() {
        // These messages only log. None of them may produce a sendToJS reply, as the last check
        // confirms.
        sendToNative("openInterAd");
        sendToNative("moreBtn");
        sendToNative("privacy");
        sendToNative("openBanner");
        // The engine hooks are registered too and log their value with a "Get <name>: " prefix.
        AndroidNativePlayer.getCurrent().callFromJS("@onError", "boom");
        AndroidNativePlayer.getCurrent().callFromJS("@onJSError", "bad js");
        List<String> lines = logs(GameMainActivity.TAG);
        assertTrue(lines.contains("openInterAd"));
        // Two of the messages log these names; the checks don't tie each name to its message.
        assertTrue(lines.contains("--jumpSpecialArea"));
        assertTrue(lines.contains("--showClDialog"));
        assertTrue(lines.contains("Get @onError: boom"));
        assertTrue(lines.contains("Get @onJSError: bad js"));
        assertTrue(logs("AndroidNativePlayer").stream().noneMatch(line -> line.startsWith("sendToJS")));
    }

    @Test
    public void engineInterfaceCounterReachesTheRuntime() {
        AndroidNativePlayer.getCurrent().callFromJS("@interfaceCounter2", "{\"n\":1}");
        assertTrue(logs("EgretRuntime").contains("onExternalInterfaceCalled @interfaceCounter2 {\"n\":1}"));
    }

    @Test
    public void lifecycleReachesThePlayer() {
        controller.pause().resume().stop().destroy();
        List<String> player = logs("AndroidNativePlayer");
        // lastIndexOf is used because any resume logged while setup resumed the activity comes
        // before this pause, and indexOf would find that one instead.
        int pause = player.lastIndexOf("pause");
        assertTrue(pause >= 0);
        assertTrue(player.lastIndexOf("resume") > pause);
        assertTrue(player.contains("setGameExiting true"));
    }

    @Test
    public void getMetaDataReadsTheManifest() {
        assertEquals("momoyu-local-token", GameMainActivity.getMetaData(activity, MainActivity.TOKEN_META_DATA, "x"));
        assertEquals("x", GameMainActivity.getMetaData(activity, "absent", "x"));
        // A null context or an empty name gives "" rather than the default, unlike an absent
        // entry, which gives the default.
        assertEquals("", GameMainActivity.getMetaData(null, MainActivity.TOKEN_META_DATA, "x"));
        assertEquals("", GameMainActivity.getMetaData(activity, "", "x"));
    }

    @Test
    public void requestIdIsTimeThenFiveRandomDigits() {
        String id = GameMainActivity.generateRequestId();
        // 22 digits: the time part, then five random digits, as the test name says. Only the date
        // prefix can be checked, because the rest changes.
        assertTrue(id, id.matches("[0-9]{22}"));
        assertTrue(id.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }
}
