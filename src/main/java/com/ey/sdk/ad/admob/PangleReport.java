/*
 * Forwards one AdMob paid-event revenue record to the Pangle SDK. The static report method checks
 * its inputs, takes the winning ad source details from the response's loaded adapter info and the
 * mediation group and A/B test labels from the response extras, packs them with the ad value into
 * a JSON object, and passes it to PAGSdk.setAdRevenue. No state is kept between calls.
 */
package com.ey.sdk.ad.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.ey.sdk.base.common.log.Log;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleReport {

    /**
     * Called per paid event; type is sent as ad_format and adUnitId as ad_unit_id.
     */
    public static void report(String type, String adUnitId, ResponseInfo responseInfo, AdValue adValue){
        Log.d("pangle report ========================= adType ：" + type );

        // An empty string or null argument drops the report silently, after the debug log above
        // has printed.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(adUnitId) || responseInfo == null || adValue ==null){
            return;
        }

        try {
            JSONObject info = new JSONObject();

            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            Bundle responseExtras = responseInfo.getResponseExtras();
            // The value is in micros, so a revenue of 0.0025 arrives as 2500 and is sent
            // unconverted.
            long value = adValue.getValueMicros();
            String currencyCode = adValue.getCurrencyCode();
            int precisionType = adValue.getPrecisionType();

            // These empty strings remain only when no loaded adapter is reported.
            String adSourceName = "";
            String adSourceId = "";
            String adSourceInstanceName = "";
            String adSourceInstanceId = "";
            if (null != loadedAdapterResponseInfo){
                adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
            }

            String mediationGroupName = "";
            String mediationAbTestName = "";
            String mediationAbTestVariant = "";
            if (null != responseExtras){
                // Bundle.getString gives null for an absent key, and JSONObject.put with a null
                // value removes the key, so such fields are left out of the payload.
                mediationGroupName = responseExtras.getString("mediation_group_name");
                mediationAbTestName = responseExtras.getString("mediation_ab_test_name");
                mediationAbTestVariant = responseExtras.getString("mediation_ab_test_variant");
            }

            info.put("value", value);
            info.put("currency_code", currencyCode);
            info.put("precision", precisionType);
            info.put("ad_unit_id", adUnitId);
            info.put("ad_source_name", adSourceName);
            info.put("ad_source_id", adSourceId);
            info.put("ad_source_instance_name", adSourceInstanceName);
            info.put("ad_source_instance_id", adSourceInstanceId);
            info.put("mediation_group_name", mediationGroupName);
            info.put("mediation_ab_test_name", mediationAbTestName);
            info.put("mediation_ab_test_variant", mediationAbTestVariant);
            info.put("device_ad_mediation_platform", "admob_sdk");
            info.put("ad_format", type);

             Log.d("pangle report ========================= info:" + info);

            PAGSdk.setAdRevenue(info);


        } catch (JSONException e) {
            // If this is reached, nothing is sent to Pangle for this event.
            e.printStackTrace();
        }

    }
}
