/*
 * Checks PangleReport's revenue record by reading back the JSON that the PAGSdk stub logged. It
 * covers the full record for a complete response, empty source fields and absent mediation keys
 * for a bare response, and no record when input is missing.
 */
package com.ey.sdk.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangleReportTest {

    /**
     * The PAGSdk stub logs each record's JSON text under this tag, and ShadowLog keeps those lines
     * for reading.
     */
    private static List<ShadowLog.LogItem> sent() {
        return ShadowLog.getLogsForTag("PAGSdk");
    }

    @Test
    public void reportSendsOneRevenueRecord() {
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "group");
        extras.putString("mediation_ab_test_name", "test");
        extras.putString("mediation_ab_test_variant", "B");
        ResponseInfo response = new ResponseInfo(
                new AdapterResponseInfo("Pangle", "src-1", "inst", "inst-1"), extras);

        PangleReport.report("rewarded", "unit-1", response, new AdValue(3, "USD", 1250000));

        assertEquals(1, sent().size());
        // The exact text pins both the values and the key order. The value stays in raw micros
        // (1250000, not 1.25), and device_ad_mediation_platform and ad_format follow the response
        // fields.
        assertEquals("{\"value\":1250000,\"currency_code\":\"USD\",\"precision\":3,\"ad_unit_id\":\"unit-1\","
                + "\"ad_source_name\":\"Pangle\",\"ad_source_id\":\"src-1\",\"ad_source_instance_name\":\"inst\","
                + "\"ad_source_instance_id\":\"inst-1\",\"mediation_group_name\":\"group\",\"mediation_ab_test_name\":\"test\","
                + "\"mediation_ab_test_variant\":\"B\",\"device_ad_mediation_platform\":\"admob_sdk\",\"ad_format\":\"rewarded\"}",
                sent().get(0).msg);
    }

    @Test
    public void noAdapterAndNoExtrasKeysLeaveSourcesEmptyAndMediationOut() throws Exception {
        // A null adapter gives empty source strings, while an extras bundle without the mediation
        // keys leaves those keys out of the JSON.
        PangleReport.report("banner", "unit-2", new ResponseInfo(null, new Bundle()), new AdValue(0, "EUR", 5));

        JSONObject info = new JSONObject(sent().get(0).msg);
        assertEquals("", info.getString("ad_source_name"));
        assertEquals("", info.getString("ad_source_instance_id"));
        assertFalse(info.has("mediation_group_name"));
        assertFalse(info.has("mediation_ab_test_variant"));
        assertEquals("banner", info.getString("ad_format"));
    }

    @Test
    public void missingInputSendsNothing() {
        // An empty ad type with null extras must produce no record at all.
        PangleReport.report("", "unit-3", new ResponseInfo(null, null), new AdValue(0, "USD", 1));
        assertTrue(sent().isEmpty());
    }
}
