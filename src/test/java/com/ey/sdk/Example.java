/*
 * Drives the pad plug-in and the Pangle revenue report by hand from system properties, printing
 * each listener report, log line and pack path to standard output.
 */
package com.ey.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.ey.sdk.ad.admob.PangleReport;
import com.ey.sdk.base.model.EasyParams;
import com.ey.sdk.base.plugin.itf.base.IBPad;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, as the game and the SDK's plug-in loader would play it; run as the README
 * shows, with -Dtest=Example#pad or -Dtest=Example#revenue.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void pad() throws Exception {
        ShadowLog.stream = System.out;
        // Loaded by class name and cast to IBPad, as the SDK's loader would do; this throws if the
        // plug-in is not on the test classpath.
        IBPad pad = (IBPad) Class.forName("com.ey.sdk.pad.google.GooglePad").getDeclaredConstructor().newInstance();
        pad.setPadListener((code, result) -> System.out.println(code + " " + result));
        pad.init(RuntimeEnvironment.getApplication(), new EasyParams());

        // Passed to the plug-in unchanged; an unset value gives an empty request, which
        // GooglePadTest shows produces no reports.
        String packs = System.getProperty("packs", "");
        pad.requestAssetDelivery(packs);
        String cancel = System.getProperty("cancel");
        // Cancelling before idle lets the cancel take effect before the posted delivery steps run.
        if (cancel != null) pad.cancelPack(cancel);
        // Robolectric's main looper runs posted work only here, so reports arrive now rather than
        // during the calls above.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty packs value still splits into one empty name, so one path line is printed.
        for (String name : packs.split(";")) {
            System.out.println("path of " + name + ": " + pad.getAssetPath(name));
        }
        String remove = System.getProperty("remove");
        if (remove != null) {
            pad.removePack(remove);
            System.out.println("path of " + remove + " after remove: " + pad.getAssetPath(remove));
        }
    }

    @Test
    public void revenue() {
        ShadowLog.stream = System.out;
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "example group");
        extras.putString("mediation_ab_test_name", "example test");
        extras.putString("mediation_ab_test_variant", "A");
        ResponseInfo response = new ResponseInfo(
                new AdapterResponseInfo("Pangle", "1001", "example instance", "2002"), extras);
        // The precision type is fixed at 1; ad.micros defaults to 0, and Long.parseLong throws on
        // text that is not a whole number.
        AdValue value = new AdValue(1, System.getProperty("ad.currency"), Long.parseLong(System.getProperty("ad.micros", "0")));

        PangleReport.report(System.getProperty("ad.type"), System.getProperty("ad.unit"), response, value);
    }
}
