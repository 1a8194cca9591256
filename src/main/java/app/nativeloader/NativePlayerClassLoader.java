/*
 * Keeps one DexClassLoader in a static field shared by both loads. Loading the player class always
 * extracts the jar again and builds a fresh loader. Loading the runtime class reuses whatever
 * loader is left, so calling loadNativePlayerClass first makes both classes come from the same
 * extraction. Every method that reads or writes the field synchronizes on the class, so one thread
 * never sees the loader swapped halfway through a load.
 */
package app.nativeloader;

import android.app.Activity;
import android.util.Log;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Loads the engine's player and runtime classes from runtime-dex.jar, which RuntimeDexExtractor
 * copies out of the assets. Both classes come from one DexClassLoader; a class that can't be had
 * is null and logged, independently of the other.
 */
public class NativePlayerClassLoader {

    static final String NATIVE_PLAYER_CLASS = "org.egret.runtime.player.AndroidNativePlayer";
    static final String RUNTIME_CLASS = "org.egret.runtime.player.EgretRuntime";
    private static final String TAG = "NativePlayerClassLoader";

    /**
     * Replaced after each successful extraction and cleared by prepare. A failed extraction
     * returns before reaching the assignment, so the previous loader stays in place.
     */
    private static DexClassLoader classLoader;

    /** Drops the loader kept from an earlier copy, so that the next load reads the new file. */
    static synchronized void prepare() {
        classLoader = null;
    }

    /** Extracts runtime-dex.jar afresh, then loads the player class from it. */
    static synchronized Class<?> loadNativePlayerClass(Activity activity) {
        return loadClass(activity, NATIVE_PLAYER_CLASS, true);
    }

    /** Loads the runtime class through the loader of the last extraction, extracting if none. */
    static synchronized Class<?> loadRuntimeClass(Activity activity) {
        return loadClass(activity, RUNTIME_CLASS, false);
    }

    private static Class<?> loadClass(Activity activity, String className, boolean extract) {
        try {
            // Extraction is skipped only for the runtime class when a loader is already kept. For
            // example, if a player load failed and left no loader, the runtime load tries to
            // extract again.
            if (extract || classLoader == null) {
                if (!RuntimeDexExtractor.extractRuntimeDex(activity)) {
                    Log.e(TAG, "extract runtime-dex.jar failed, " + className + " not loaded.");
                    return null;
                }
                File dexFile = new File(activity.getFilesDir(), "runtime-dex.jar");
                // Optimized output goes to the code cache folder and no native library folder is
                // given. The app's own loader is the parent, so classes the app itself contains
                // resolve through it first.
                classLoader = new DexClassLoader(dexFile.getAbsolutePath(),
                        activity.getCodeCacheDir().getAbsolutePath(), null, activity.getClassLoader());
            }
            return classLoader.loadClass(className);
        } catch (Throwable e) {
            Log.e(TAG, "load " + className + " failed.", e);
            return null;
        }
    }
}
