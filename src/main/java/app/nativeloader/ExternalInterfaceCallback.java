/*
 * Passes each JS call on the engine's "@interfaceCounter2" interface to a static two-argument
 * method found by reflection, with the interface name ahead of the value.
 */
package app.nativeloader;

import java.lang.reflect.Method;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Registered as "@interfaceCounter2": hands each call from JS to the runtime class's static
 * onExternalInterfaceCalled(String, String), with that name first.
 */
public class ExternalInterfaceCallback implements INativePlayer.INativeInterface {

    static final String NAME = "@interfaceCounter2";

    final NativePlayerHost host;
    final Method method;

    ExternalInterfaceCallback(NativePlayerHost host, Method method) {
        this.host = host;
        this.method = method;
    }

    @Override
    public void callback(String value) {
        try {
            // The receiver is null, so the method must be static. Reflection errors, and
            // exceptions thrown by the method itself, end in the empty catch, so the JS call
            // returns normally either way.
            method.invoke(null, NAME, value);
        } catch (Exception ignored) {
        }
    }
}
