/*
 * Passes each JS call on its interface to a static one-argument method found by reflection. Unlike
 * the two-argument variant, it sends only the value, not the interface name.
 */
package app.nativeloader;

import java.lang.reflect.Method;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Registered as "@interfaceCounter" when the runtime has only the one-argument
 * onExternalInterfaceCalled(String): hands each call from JS to it.
 */
public class SingleArgInterfaceCallback implements INativePlayer.INativeInterface {

    final NativePlayerHost host;
    final Method method;

    SingleArgInterfaceCallback(NativePlayerHost host, Method method) {
        this.host = host;
        this.method = method;
    }

    @Override
    public void callback(String value) {
        try {
            // The receiver is null, so the method must be static. Any reflection or method failure
            // ends in the empty catch, and the JS call simply returns.
            method.invoke(null, value);
        } catch (Exception ignored) {
        }
    }
}
