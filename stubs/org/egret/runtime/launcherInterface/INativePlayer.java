// Stand-in for the game engine's launcher interface (outside code that no registry serves here).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A named callback that the engine's JS side calls with one string. */
    interface INativeInterface {
        void callback(String value);
    }
}
