// Stand-in for the game engine's runtime class (the engine is not rebuilt): logs what it gets.
package org.egret.runtime.player;

import android.content.Context;
import android.util.Log;

public class EgretRuntime {

    static final String TAG = "EgretRuntime";

    public static void disableLoadLibs() {
        Log.i(TAG, "disableLoadLibs");
    }

    public static void sendData(String eventName, String data, Context context) {
        Log.i(TAG, "sendData " + eventName + " " + data);
    }

    public static void setExternalInterfaceNames(String names) {
        Log.i(TAG, "setExternalInterfaceNames " + names);
    }

    public static void onExternalInterfaceCalled(String name, String value) {
        Log.i(TAG, "onExternalInterfaceCalled " + name + " " + value);
    }
}
