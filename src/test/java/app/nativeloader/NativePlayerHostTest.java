/*
 * Drives NativePlayerHost and the class loader under Robolectric and checks the results through
 * the log lines the engine classes write. The tests cover four cases. Creation extracts
 * runtime-dex.jar, initializes the player and registers the counter interface. An empty token or a
 * failed copy loads nothing. Host calls reach the player. Extraction keeps an identical copy but
 * replaces a different one.
 */
package app.nativeloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.egret.runtime.player.AndroidNativePlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativePlayerHostTest {

    private Activity activity;
    private final HashMap<String, String> options = new HashMap<>();

    @Before
    public void setUp() {
        // setup() takes a plain Activity through create, start and resume, which is enough for
        // getFilesDir and getCacheDir to work.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A marker option, so the player's init log line shows the very map passed to create.
        options.put("screenMode", "full");
    }

    /**
     * Returns the messages logged under one tag, in the order they were logged, so assertions can
     * check whole sequences.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void createLoadsAndInitsTheEngine() {
        NativePlayerHost host = NativePlayerHost.create(activity, options, "tok");
        assertTrue(new File(activity.getFilesDir(), "runtime-dex.jar").canExecute());
        assertTrue(logs("AndroidNativePlayer").contains("initAndSetCurrent {screenMode=full}"));
        // The exact list fixes the order of runtime calls during create. Libraries are disabled
        // first, then the token and version are sent, and only then is the counter interface name
        // set.
        assertEquals(List.of("disableLoadLibs",
                "sendData Native ,\"token\":\"tok\",\"runtimeVersion\":\"5.33\"",
                "setExternalInterfaceNames @interfaceCounter2"), logs("EgretRuntime"));

        // A later registration must also announce its name to the runtime.
        host.registerInterface("sendToNative", value -> { });
        assertTrue(logs("EgretRuntime").contains("setExternalInterfaceNames sendToNative"));
        // Acts as JS calling the counter interface. The call must reach the runtime's two-argument
        // method with the name first.
        AndroidNativePlayer.getCurrent().callFromJS("@interfaceCounter2", "ping");
        assertTrue(logs("EgretRuntime").contains("onExternalInterfaceCalled @interfaceCounter2 ping"));
    }

    @Test
    public void emptyTokenLoadsNothing() {
        // With an empty token, create returns null before any extraction or player setup, as the
        // next two checks confirm.
        assertNull(NativePlayerHost.create(activity, options, ""));
        assertFalse(new File(activity.getFilesDir(), "runtime-dex.jar").exists());
        assertTrue(logs("AndroidNativePlayer").isEmpty());
    }

    /** An activity whose files folder can't be written, so runtime-dex.jar can't be copied. */
    public static class NoFilesActivity extends Activity {
        @Override
        public File getFilesDir() {
            // Nothing creates this folder, so writing the jar into it fails.
            return new File(getCacheDir(), "missing/files");
        }
    }

    @Test
    public void failedExtractionLoadsNeitherClass() {
        Activity broken = Robolectric.buildActivity(NoFilesActivity.class).setup().get();
        NativePlayerHost host = NativePlayerHost.create(broken, options, "tok");
        // The runtime load reuses a kept loader when one is present, so this null requires that no
        // loader from an earlier extraction survives the failed copy.
        assertNull(NativePlayerClassLoader.loadRuntimeClass(broken));
        // Without a player the host still answers: a null layout and the versions {"0", "1"}.
        assertNull(host.getFrameLayout());
        assertArrayEquals(new String[] {"0", "1"}, host.getRuntimeVersions());
        assertTrue(logs("AndroidNativePlayer").isEmpty());
        assertTrue(logs("EgretRuntime").isEmpty());
    }

    @Test
    public void hostCallsReachThePlayer() throws Exception {
        NativePlayerHost host = NativePlayerHost.create(activity, options, "tok");
        AndroidNativePlayer player = AndroidNativePlayer.getCurrent();
        // The host hands out the player's own layout, not a wrapper around it.
        assertSame(player.getFrameLayout(), host.getFrameLayout());
        assertArrayEquals(new String[] {"5", "2", "33"}, host.getRuntimeVersions());

        // The option lands in the same map that was passed to create.
        host.setGameOption("volume", "0");
        assertEquals("0", options.get("volume"));

        // The player keeps its cache in game-cache under the activity's cache folder; a file
        // placed there must be gone after clearGameCache.
        File cached = new File(activity.getCacheDir(), "game-cache/level1.bin");
        assertTrue(cached.createNewFile());
        host.clearGameCache();
        assertFalse(cached.exists());

        // Messages to JS are forwarded by interface name, and the player logs them as "name:
        // value".
        host.callInterface("sendToJS", "hello");
        assertTrue(logs("AndroidNativePlayer").contains("sendToJS: hello"));
    }

    @Test
    public void extractionKeepsTheSameCopyAndReplacesAnother() throws Exception {
        File out = new File(activity.getFilesDir(), "runtime-dex.jar");
        assertTrue(RuntimeDexExtractor.extractRuntimeDex(activity));
        assertTrue(out.canExecute());
        String asset = FileDigest.computeDigest(out);
        assertNotEquals("", asset);

        // A marker time: rewriting the file would change lastModified, so an unchanged value after
        // the second call shows the identical copy was kept.
        assertTrue(out.setLastModified(1000));
        assertTrue(RuntimeDexExtractor.extractRuntimeDex(activity));
        assertEquals(1000, out.lastModified());

        // Different bytes under the same name must be replaced by the asset again. The replacement
        // stays executable and leaves no "_temp" file behind.
        try (FileOutputStream stale = new FileOutputStream(out)) {
            stale.write("old runtime".getBytes());
        }
        assertTrue(RuntimeDexExtractor.extractRuntimeDex(activity));
        assertEquals(asset, FileDigest.computeDigest(out));
        assertTrue(out.canExecute());
        assertFalse(new File(activity.getFilesDir(), "runtime-dex.jar_temp").exists());
        assertEquals("", FileDigest.computeDigest(new File(activity.getFilesDir(), "missing")));
    }
}
