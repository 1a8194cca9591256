/*
 * main carries the words into the run through a system property joined by newlines, because
 * JUnitCore gives the test class no arguments. The nested test reads them back and sends each in
 * order. After every word it lets the main looper settle, so replies appear before the next word.
 */
package com.syrizo.qmysy.momoyu;

import android.view.KeyEvent;

import org.egret.runtime.player.AndroidNativePlayer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as its host: GameApp from the manifest, then GameMainActivity.
 * Each command-line word is sent to "sendToNative" as the game's JS would; BACK presses the Back
 * key, which ends the run as the app ends itself. Replies and log lines go to stdout.
 */
public class StartGame {

    /**
     * The system property that carries the words from main into play, one per line.
     */
    static final String MESSAGES = "startgame.messages";

    public static void main(String[] args) {
        System.setProperty("robolectric.logging", "stdout");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // With no arguments the property is "", which splits into one empty word that play skips.
        // A word that contains a newline would be split in two.
        System.setProperty(MESSAGES, String.join("\n", args));
        Result result = JUnitCore.runClasses(Game.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the run passed, so a failure shows as a non-zero status
        // after its printed trace.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Game {
        @Test
        public void play() {
            GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            for (String message : System.getProperty(MESSAGES).split("\n")) {
                if (message.equals("BACK")) {
                    // Only the key-down event is dispatched; no key-up follows.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else if (!message.isEmpty()) {
                    AndroidNativePlayer.getCurrent().callFromJS("sendToNative", message);
                }
                // Idling after every word lets queued work, such as a reply or the app ending
                // itself after Back, run before the next word.
                ShadowLooper.idleMainLooper();
            }
        }
    }
}
