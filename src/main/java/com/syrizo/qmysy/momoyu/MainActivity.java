/*
 * Ties the player's lifecycle to the activity's own. onCreate builds the bridge from an empty
 * option map and the manifest token, and pause, resume and destroy each forward to that same
 * bridge.
 */
package com.syrizo.qmysy.momoyu;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

import app.nativeloader.NativePlayerHost;

/**
 * Hosts the game engine's player: reads the engine token from the manifest, creates the bridge
 * and shows the player's view. GameMainActivity adds the JS message handlers on top.
 */
public class MainActivity extends Activity {

    /** The meta-data entry in AndroidManifest.xml that holds the engine token. */
    static final String TOKEN_META_DATA = "engine_token";

    NativePlayerHost bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent meta-data entry yields the "" default.
        String token = GameMainActivity.getMetaData(this, TOKEN_META_DATA, "");
        // The map is handed over, not copied: the host tests show that setGameOption writes into
        // the very map passed to create.
        bridge = NativePlayerHost.create(this, new HashMap<String, String>(), token);
        setContentView(bridge.getFrameLayout());
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.resumeGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown; in the tests it shows up as "setGameExiting
        // true" on the player.
        bridge.onGameExiting();
    }
}
