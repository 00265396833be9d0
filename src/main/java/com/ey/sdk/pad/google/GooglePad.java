/*
 * Connects the SDK's asset-delivery plugin interface to Google Play Asset Delivery. init obtains
 * the AssetPackManager and registers a PadStateListener, after which requestAssetDelivery queries
 * and then fetches the requested packs. Both this class's one-off state query and the listener's
 * ongoing updates report to the same padListener through onPadResult, passing a status code and
 * the text of the shared resultMap. The cancel, remove and path methods do nothing, or return an
 * empty path, while the manager is null.
 */
package com.ey.sdk.pad.google;

import android.content.Context;
import android.text.TextUtils;

import com.ey.sdk.base.common.log.Log;
import com.ey.sdk.base.listener.IAssetDelivery;
import com.ey.sdk.base.model.EasyParams;
import com.ey.sdk.base.plugin.itf.base.IBPad;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GooglePad extends IBPad {

    public IAssetDelivery padListener;

    /**
     * Scratch map shared with PadStateListener and reused for every report: each one clears it,
     * fills it and passes its toString, so the receiver gets text like {packName=a,
     * status=pending} whose key order follows HashMap hashing, not insertion.
     */
    public final HashMap resultMap = new HashMap();

    public AssetPackManager assetPackManager;

    @Override
    public void init(Context context, EasyParams sdkParams) {
        // Any failure is swallowed, leaving assetPackManager null, so later calls log and return
        // instead of throwing.
        try{
            Log.i("pad ========================= ========================== ============================ init");
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
            // The listener keeps a reference to this object and reads padListener at update time,
            // so setPadListener may be called after init.
            PadStateListener stateListener = new PadStateListener(this);
            assetPackManager.registerListener(stateListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void cancelPack(String packName) {
        Log.d("asset pack manager =================  cancel pack");
        // Covers init not called or failed; the single name is wrapped in a one-element list.
        if(assetPackManager != null)
            assetPackManager.cancel(Arrays.asList(packName));
    }

    @Override
    public String getAssetPath(String packName) {
        Log.d("pad asset pack getPath ================= packName:"+packName);
        // The empty string is the "not available" result, returned when the manager is null or the
        // pack has no location, for example when it is not on the device.
        String path = "";
        if(assetPackManager == null){
            Log.w("asset pack manager is null");
            return path;
        }

        AssetPackLocation location = assetPackManager.getPackLocation(packName);
        if(location == null){
            Log.w( "asset pack path is null");
            return path;
        }

        path = location.assetsPath();

        Log.d("pad asset pack ================= path:"+location.assetsPath());

        return path;
    }

    @Override
    public void removePack(String packName) {
        Log.d("asset pack manager =================  remove pack");
        if(assetPackManager != null)
            assetPackManager.removePack(packName);
    }

    @Override
    public void requestAssetDelivery(final String packName) {
        Log.d("pad download ========================= asset pack name " + packName);

        // Null or empty names are ignored with no callback at all.
        if(assetPackManager != null && !TextUtils.isEmpty(packName)){
            // Several packs can be requested at once, e.g. "maps;audio" becomes ["maps", "audio"];
            // the query and the fetch both use that list.
            String [] names = packName.split(";");
            Task<AssetPackStates> states = assetPackManager.getPackStates(Arrays.asList(names));
            // The query completes asynchronously; its handler reports only packs already COMPLETED
            // or NOT_INSTALLED, while progress of the fetch below arrives through
            // PadStateListener.
            states.addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                @Override
                public void onComplete(Task<AssetPackStates> task) {
                    // Starts as the raw semicolon string and is replaced by each pack name as the
                    // loop runs, so an exception report names the last pack reached.
                    String dealPackName = packName;
                    try{
                        Log.i("pad get asset pack states on complete");
                        // getResult throws when the query task failed, which lands in the catch
                        // and reports code -100.
                        Map<String, AssetPackState> stateMap = task.getResult().packStates();
                        // No states at all gives code -1 with status "size 0".
                        if(stateMap == null || stateMap.size() <= 0){
                            if (padListener != null) {
                                resultMap.clear();
                                resultMap.put("packName", dealPackName);
                                resultMap.put("status", "size 0");
                                padListener.onPadResult("-1", resultMap.toString());
                            }

                            return;
                        }

                        for(Map.Entry<String, AssetPackState> entry : stateMap.entrySet()){
                            AssetPackState state = entry.getValue();
                            // This local shadows the method parameter for the rest of the loop
                            // body.
                            String packName = state.name();

                            dealPackName = packName;

                            Log.e("pack data msg :"+ String.format("asset pack(%s) status = %d\n%s\n%s\n%s",
                                    state.name(),
                                    state.status(),
                                    " - totalBytesToDownload = " + state.totalBytesToDownload(),
                                    " - bytesDownloaded = " + state.bytesDownloaded(),
                                    " - transferProgressPercentage = " + state.transferProgressPercentage()));

                            if(AssetPackStatus.COMPLETED == state.status()){

                                Log.i("asset pack downloaded and transfer");

                                if (padListener != null) {
                                    resultMap.clear();
                                    resultMap.put("status", "comlete");
                                    resultMap.put("packName", packName);
                                    resultMap.put("totalBytesToDownload", "" + state.totalBytesToDownload());
                                    resultMap.put("bytesDownloaded", "" + state.bytesDownloaded());
                                    resultMap.put("transferProgressPercentage", "" + state.transferProgressPercentage());
                                    // The code is the numeric AssetPackStatus as text, the same
                                    // form PadStateListener sends.
                                    padListener.onPadResult("" + state.status(), resultMap.toString());
                                }
                            }else if(AssetPackStatus.NOT_INSTALLED == state.status()){
                                Log.i("asset pack not installed");

                                if (padListener != null) {
                                    resultMap.clear();
                                    resultMap.put("packName", packName);
                                    resultMap.put("status", "not installed");
                                    padListener.onPadResult("" + state.status(), resultMap.toString());
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                        if (padListener != null) {
                            resultMap.clear();
                            resultMap.put("packName", dealPackName);
                            resultMap.put("status", "exception");
                            // A null message becomes "null" through String.valueOf; single quotes
                            // are stripped.
                            resultMap.put("msg", String.valueOf(e.getMessage()).replace("'",""));
                            padListener.onPadResult("-100", resultMap.toString());
                        }
                    }
                }
            });

            // The fetch is started right away without waiting for the query, so the receiver can
            // get a query result and live updates for the same pack.
            assetPackManager.fetch(Arrays.asList(names));
        }
    }

    @Override
    public void setPadListener(IAssetDelivery listener) {
        padListener = listener;
    }
}
