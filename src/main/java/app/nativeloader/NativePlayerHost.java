/*
 * Wraps a native player object and a runtime class, both loaded at run time, and reaches every
 * method on them through reflection. The create method refuses an empty token, tries to suppress
 * the hidden-API warning and then constructs the host. The constructor loads both classes, creates
 * the player, calls initAndSetCurrent, then hands the token and runtime version to the runtime and
 * registers the external interface. Every public method returns quietly when the player class
 * failed to load, and reflection failures are printed or ignored rather than thrown.
 */
package app.nativeloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.egret.runtime.launcherInterface.INativePlayer;

public class NativePlayerHost {

    private final Class<?> nativePlayerClass;
    private Class<?> runtimeClass;
    private final String logTag = "NativePlayer";
	private Object nativePlayer = null;

    /**
     * Returns null for an empty token; a null token throws a NullPointerException from length().
     */
    public static NativePlayerHost create(Activity activity, HashMap<String, String> options, String token) {
        if (token.length() == 0)
            return null;
        bypassHiddenApiWarning();
        return new NativePlayerHost(activity, options, token);
    }

    // 通过反射关闭 Android P 及以上的隐藏 API 警告弹窗
    private static void bypassHiddenApiWarning() {
        // Below Android P there is no hidden-API warning to suppress.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;
        try {
            // The constructor found here is only made accessible and then dropped; any failure is
            // ignored.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception ignored) {
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            // Sets this flag to true on the current ActivityThread, so the framework sees the
            // warning as already shown.
            Field field = clazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception ignored) {
        }
    }

    public NativePlayerHost(Activity activity, HashMap<String, String> options, String token) {
        nativePlayerClass = NativePlayerClassLoader.loadNativePlayerClass(activity);
        // Both classes are loaded first; a missing runtime class only turns the runtime calls
        // below into no-ops.
        runtimeClass = NativePlayerClassLoader.loadRuntimeClass(activity);
        if (nativePlayerClass == null) {
            Log.e(logTag, "load AndroidNativePlayer failed.");
            return;
        }
        try {
            // newInstance needs a public no-argument constructor on the loaded class.
            nativePlayer = nativePlayerClass.newInstance();
            Method method = nativePlayerClass.getMethod("initAndSetCurrent", Activity.class, HashMap.class);
            method.invoke(nativePlayer, activity, options);
            disableLibLoading();
			// Builds the version as the first element plus the third, skipping the second. For
			// example, {"5","2","13"} gives "5.13" and the default {"0","1"} gives "0".
			String[] versions = getRuntimeVersions();
			String currentVersion = "";
			if (versions.length > 0)
				currentVersion = versions[0];
			if (versions.length > 2)
				currentVersion += "." + versions[2];
            // Begins with a comma, so it is a fragment of JSON key/value pairs to append, not a
            // complete object. For example, token abc and version 5.13 give
            // ,"token":"abc","runtimeVersion":"5.13".
            String externalData = ",\"token\":\"" + token + "\",\"runtimeVersion\":\"" + currentVersion + "\"";
            sendDataToRuntime("Native", externalData, activity);
            registerExternalInterface();
        } catch (Exception e) {
			nativePlayer = null;
			Log.e(logTag, "init AndroidNativePlayer failed.");
			e.printStackTrace();
        }
    }

    private void disableLibLoading() {
        if (runtimeClass == null)
            return;
        try {
            Method method = runtimeClass.getMethod("disableLoadLibs");
            method.invoke(null);
        } catch (Exception ignored) {
        }
    }

    private void registerExternalInterface() {
        if (runtimeClass == null)
            return;
        try {
            Method method = runtimeClass.getMethod("onExternalInterfaceCalled", String.class, String.class);
            INativePlayer.INativeInterface callback = new ExternalInterfaceCallback(this, method);
            registerInterface(ExternalInterfaceCallback.NAME, callback);
        } catch (NoSuchMethodException e) {
            try {
                Method method = runtimeClass.getMethod("onExternalInterfaceCalled", String.class);
                INativePlayer.INativeInterface callback = new SingleArgInterfaceCallback(this, method);
                registerInterface("@interfaceCounter", callback);
            } catch (NoSuchMethodException ignored) {
            }
        }
    }

    public void onGameExiting() {
        if (nativePlayerClass == null)
            return;
        try {
            // Signals exit by passing true; no call here ever sets it back to false.
            Method method = nativePlayerClass.getMethod("setGameExiting", boolean.class);
            method.invoke(nativePlayer, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FrameLayout getFrameLayout() {
        if (nativePlayerClass == null)
            return null;
        Object gameLayout = null;
        try {
            Method method = nativePlayerClass.getMethod("getFrameLayout");
            gameLayout = method.invoke(nativePlayer);
        } catch (Exception e) {
			e.printStackTrace();
		}
        // The cast sits outside the try, so a result that is not a FrameLayout throws
        // ClassCastException to the caller; null passes through.
        return (FrameLayout) gameLayout;
    }

    public void pauseGame() {
        if (nativePlayerClass == null)
            return;
        try {
            Method method = nativePlayerClass.getMethod("pause");
            method.invoke(nativePlayer);
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public void resumeGame() {
        if (nativePlayerClass == null)
            return;
        try {
            Method method = nativePlayerClass.getMethod("resume");
            method.invoke(nativePlayer);
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public String[] getRuntimeVersions() {
        // This default is returned when the player class is missing or the reflective call throws.
        String[] versions = {"0", "1"};
        if (nativePlayerClass == null)
            return versions;
        try {
            Method method = nativePlayerClass.getMethod("getRuntimeVersions");
            versions = (String[])method.invoke(nativePlayer);
        } catch (Exception e) {
			e.printStackTrace();
		}
        return versions;
    }

    public void clearGameCache() {
        if (nativePlayerClass == null)
            return;
        try {
            // The runtime method is named cleanGameCache; a failure is also logged under the
            // host's tag.
            Method method = nativePlayerClass.getMethod("cleanGameCache");
            method.invoke(nativePlayer);
        } catch (Exception e) {
			Log.e(logTag, "clean game cache failed.");
			e.printStackTrace();
		}
    }

    public void setGameOption(String key, String value) {
        if (nativePlayerClass == null)
            return;
        try {
            Method method = nativePlayerClass.getMethod("setOption", String.class, String.class);
            method.invoke(nativePlayer, key, value);
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public void registerInterface(String name, INativePlayer.INativeInterface callback) {
        if (nativePlayerClass == null)
            return;
        try {
            Method method = nativePlayerClass.getMethod("setRuntimeInterface", String.class, INativePlayer.INativeInterface.class);
            method.invoke(nativePlayer, name, callback);
        } catch (Exception e) {
			e.printStackTrace();
            // The early return means the name reaches the runtime only after setRuntimeInterface
            // succeeded.
            return;
		}
        // Passes only the name just registered, not a list of all registered names.
        applyExternalInterfaceNames(name);
    }

    public void callInterface(String name, String value) {
        if (nativePlayerClass == null)
            return;
        try {
            Method method = nativePlayerClass.getMethod("callEgretInterface", String.class, String.class);
            method.invoke(nativePlayer, name, value);
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void sendDataToRuntime(String eventName, String extraData, Context context) {
        if (runtimeClass == null)
            return;
        try {
            Method method = runtimeClass.getMethod("sendData", String.class, String.class, Context.class);
            // The receiver is null because sendData is invoked as a static method; failures are
            // ignored.
            method.invoke(null, eventName, extraData, context);
        } catch (Exception ignored) {
        }
    }

    private void applyExternalInterfaceNames(String interfaces) {
        if (runtimeClass == null)
            return;
        try {
            Method method = runtimeClass.getMethod("setExternalInterfaceNames", String.class);
            // Invoked as a static method on the runtime class; failures are ignored.
            method.invoke(null, interfaces);
        } catch (Exception ignored) {
        }
    }
}
