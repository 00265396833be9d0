// Stand-in for Pangle's SDK (not served here): it logs the revenue record it receives under the
// tag "PAGSdk" and sends nothing anywhere.
package com.bytedance.sdk.openadsdk.api.init;

import android.util.Log;

import org.json.JSONObject;

public class PAGSdk {

    public static void setAdRevenue(JSONObject info) {
        Log.i("PAGSdk", info.toString());
    }
}
