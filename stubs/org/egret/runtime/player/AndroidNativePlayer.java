// Stand-in for the game engine's player (the engine is not rebuilt): a solid-colour view, the
// callbacks by name, and a log line for each call, so that a run shows what reached it.
package org.egret.runtime.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;

import org.egret.runtime.launcherInterface.INativePlayer;

public class AndroidNativePlayer {

    static final String TAG = "AndroidNativePlayer";
    private static AndroidNativePlayer current;

    private final HashMap<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private HashMap<String, String> options;
    private FrameLayout frameLayout;
    private File cacheDir;

    public void initAndSetCurrent(Activity activity, HashMap<String, String> options) {
        this.options = options;
        frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(0xFF2E7D32);
        cacheDir = new File(activity.getCacheDir(), "game-cache");
        cacheDir.mkdirs();
        current = this;
        Log.i(TAG, "initAndSetCurrent " + options);
    }

    /** The player that initAndSetCurrent made current last. */
    public static AndroidNativePlayer getCurrent() {
        return current;
    }

    /** Plays the game's JS: calls the interface registered under name with value. */
    public void callFromJS(String name, String value) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no interface " + name);
            return;
        }
        callback.callback(value);
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void setGameExiting(boolean exiting) {
        Log.i(TAG, "setGameExiting " + exiting);
    }

    public String[] getRuntimeVersions() {
        return new String[] {"5", "2", "33"};
    }

    public void cleanGameCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        Log.i(TAG, "cleanGameCache " + cacheDir);
    }

    public void setOption(String key, String value) {
        options.put(key, value);
        Log.i(TAG, "setOption " + key + "=" + value);
    }

    public void setRuntimeInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
        Log.i(TAG, "setRuntimeInterface " + name);
    }

    /** Hands value to the JS side's interface name; the stand-in has no JS, so it logs it. */
    public void callEgretInterface(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }
}
