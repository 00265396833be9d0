/*
 * Exercises GooglePad against the AssetPackManager stub, which delivers packs from a temporary
 * folder named by the pad.store property. Each test requests, cancels or removes packs and then
 * runs the paused main looper. It then checks the sequence of report codes, their text, and the
 * paths the plug-in gives back.
 */
package com.ey.sdk.pad.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ey.sdk.base.model.EasyParams;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePadTest {

    /**
     * Plays the store, with one sub-folder per pack, created anew for each test.
     */
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    /**
     * Each entry is the code, a space, then the result text, joined that way by the listener in
     * setUp.
     */
    private final List<String> reports = new ArrayList<>();
    private final GooglePad pad = new GooglePad();

    @Before
    public void setUp() throws Exception {
        // Pack a totals 16 bytes (6 in readme.txt plus 10 in level1.bin); pack b holds 6 bytes.
        write("a/readme.txt", "pack a");
        write("a/maps/level1.bin", "0123456789");
        write("b/b.txt", "pack b");
        // Must be set before any request, because the stub looks up the store through this
        // property on every call.
        System.setProperty("pad.store", store.getRoot().getPath());
        pad.setPadListener((code, result) -> reports.add(code + " " + result));
        pad.init(RuntimeEnvironment.getApplication(), new EasyParams());
    }

    @After
    public void tearDown() {
        System.clearProperty("pad.store");
    }

    private void write(String path, String content) throws Exception {
        File file = new File(store.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Posted reports and delivery steps run only when the main looper is idled.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the text before the first space, so spaces inside a result do not matter.
     */
    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (String report : reports) codes.add(report.split(" ")[0]);
        return codes;
    }

    @Test
    public void requestReportsSnapshotThenDeliversEachPack() throws Exception {
        pad.requestAssetDelivery("a;b");
        // Nothing is reported during the call itself; every report waits on the looper.
        assertTrue(reports.isEmpty());
        idle();

        // Two NOT_INSTALLED snapshot codes come first, then a's pending, downloading, transferring
        // and completed codes, then the same four for b, in posting order.
        assertEquals(List.of("8", "8", "1", "2", "3", "4", "1", "2", "3", "4"), codes());
        assertTrue(reports.get(0).contains("status=not installed"));
        assertTrue(reports.get(3).contains("status=downloading"));
        // 16 is the sum of a's file sizes from setUp.
        assertTrue(reports.get(3).contains("totalBytesToDownload=16"));
        assertTrue(reports.get(4).contains("status=transferring"));
        assertTrue(reports.get(5).contains("status=comlete"));
        assertTrue(reports.get(5).contains("packName=a"));
        assertTrue(reports.get(5).contains("bytesDownloaded=16"));
        assertTrue(reports.get(9).contains("packName=b"));

        File assets = new File(pad.getAssetPath("a"));
        assertEquals("0123456789", new String(Files.readAllBytes(new File(assets, "maps/level1.bin").toPath())));
        assertEquals("pack b", new String(Files.readAllBytes(new File(pad.getAssetPath("b"), "b.txt").toPath())));

        reports.clear();
        // An installed pack gives a COMPLETED snapshot and then an immediate COMPLETED from fetch,
        // both at 100 percent, with no copy made.
        pad.requestAssetDelivery("a");
        idle();
        assertEquals(List.of("4", "4"), codes());
        assertTrue(reports.get(0).contains("transferProgressPercentage=100"));
    }

    @Test
    public void cancelStopsOnlyThatPack() {
        pad.requestAssetDelivery("a;b");
        // The cancel lands before idle, so b's queued steps find b no longer in flight and stay
        // silent. The CANCELED report, posted last, comes after a's four codes.
        pad.cancelPack("b");
        idle();

        assertEquals(List.of("8", "8", "1", "2", "3", "4", "6"), codes());
        assertTrue(reports.get(6).contains("status=cancel"));
        assertTrue(reports.get(6).contains("packName=b"));
        assertFalse(pad.getAssetPath("a").isEmpty());
        assertEquals("", pad.getAssetPath("b"));
    }

    @Test
    public void removeDeletesTheInstalledPack() {
        pad.requestAssetDelivery("a");
        idle();
        File assets = new File(pad.getAssetPath("a"));
        assertTrue(new File(assets, "readme.txt").isFile());

        // Removal deletes the pack at once, so no idle is needed before checking.
        pad.removePack("a");

        assertFalse(assets.exists());
        assertEquals("", pad.getAssetPath("a"));
    }

    @Test
    public void badRequestsReportErrorsOrNothing() {
        pad.requestAssetDelivery("");
        idle();
        assertTrue(reports.isEmpty());

        pad.requestAssetDelivery(";");
        idle();
        assertEquals(List.of("-1"), codes());
        assertTrue(reports.get(0).contains("status=size 0"));

        reports.clear();
        // A pack missing from the store fails twice: the state query raises an exception (-100),
        // then fetch reports FAILED (5).
        pad.requestAssetDelivery("zz");
        idle();
        assertEquals(List.of("-100", "5"), codes());
        assertTrue(reports.get(0).contains("status=exception"));
        assertTrue(reports.get(0).contains("msg=java.lang.Exception: asset pack not found: zz"));
        assertTrue(reports.get(1).contains("status=failed"));

        // A plug-in that was never given init still answers with an empty path.
        assertEquals("", new GooglePad().getAssetPath("a"));
    }

    @Test
    public void stateListenerLabelsEveryStatusAndDropsOthers() {
        // Fed states directly, without the looper, so each report lands at once.
        PadStateListener listener = new PadStateListener(pad);
        listener.onStateUpdate(new AssetPackState("p", AssetPackStatus.WAITING_FOR_WIFI, 0, 0, 0));
        listener.onStateUpdate(new AssetPackState("p", AssetPackStatus.UNKNOWN, 0, 0, 0));
        listener.onStateUpdate(new AssetPackState("p", AssetPackStatus.NOT_INSTALLED, 0, 0, 0));
        // 42 matches no status code, so four updates give only three reports.
        listener.onStateUpdate(new AssetPackState("p", 42, 0, 0, 0));

        assertEquals(List.of("7", "0", "8"), codes());
        assertTrue(reports.get(0).contains("status=wait wifi"));
        assertTrue(reports.get(1).contains("status=unknown"));
        assertTrue(reports.get(2).contains("status=not installed"));
    }
}
