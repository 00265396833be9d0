/*
 * Translates each Play asset pack state update into a call on the owning GooglePad's padListener.
 * For every handled status it clears the pad's shared resultMap, stores a lowercase status label
 * and the pack name, adds whatever progress figures that status carries, and passes the map's text
 * along with the status number as a string. Nothing is reported when padListener is null, and a
 * status not listed in the switch produces no report.
 */
package com.ey.sdk.pad.google;

import com.ey.sdk.base.common.log.Log;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

/**
 * Registered with the AssetPackManager by GooglePad.init; it keeps no state beyond the pad
 * reference.
 */
class PadStateListener implements AssetPackStateUpdateListener {
    /**
     * Read on every update rather than copied, so a listener set on the pad after registration is
     * still reached.
     */
    public final GooglePad pad;

    @Override
    public void onStateUpdate(AssetPackState state) {
        // The code passed to onPadResult in each case is the status integer turned into text,
        // while the map's status label is a separate string chosen per case.
        switch (state.status()) {
            case AssetPackStatus.PENDING:
                Log.d(String.format("Asset Pack(%s) status PENDING", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "pending");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;
            // Sends both byte counts but no percentage, e.g. totalBytesToDownload 1048576 and
            // bytesDownloaded 524288 for a pack half downloaded.
            case AssetPackStatus.DOWNLOADING:
                Log.d(String.format("Asset Pack(%s) status DOWNLOADING\n%s\n%s",
                        state.name(),
                        " - totalBytesToDownload = " + state.totalBytesToDownload(),
                        " - bytesDownloaded = " + state.bytesDownloaded()));


                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "downloading");
                    pad.resultMap.put("packName", state.name());
                    pad.resultMap.put("totalBytesToDownload", ""+state.totalBytesToDownload());
                    pad.resultMap.put("bytesDownloaded", ""+state.bytesDownloaded());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;
            // Transferring follows the download, so only transferProgressPercentage is sent, e.g.
            // "40" when the pack is 40 percent moved.
            case AssetPackStatus.TRANSFERRING:
                Log.d(String.format("Asset Pack(%s) status TRANSFERRING\n%s",
                        state.name(),
                        " - transferProgressPercentage = " + state.transferProgressPercentage()));

                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "transferring");
                    pad.resultMap.put("packName", state.name());
                    pad.resultMap.put("transferProgressPercentage", "" + state.transferProgressPercentage());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;
            case AssetPackStatus.COMPLETED:
                Log.d(String.format("Asset Pack(%s) status COMPLETED\n%s\n%s\n%s",
                        state.name(),
                        " - totalBytesToDownload = " + state.totalBytesToDownload(),
                        " - bytesDownloaded = " + state.bytesDownloaded(),
                        " - transferProgressPercentage = " + state.transferProgressPercentage()));

                // Same "comlete" label and fields as the COMPLETED branch in
                // GooglePad.requestAssetDelivery, so a receiver sees one shape whichever path
                // reports completion.
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "comlete");
                    pad.resultMap.put("packName", state.name());
                    pad.resultMap.put("totalBytesToDownload", "" + state.totalBytesToDownload());
                    pad.resultMap.put("bytesDownloaded", "" + state.bytesDownloaded());
                    pad.resultMap.put("transferProgressPercentage", "" + state.transferProgressPercentage());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;

            // This and the cases below send only the label and pack name; any error code on the
            // state is left out.
            case AssetPackStatus.FAILED:
                Log.d(String.format("Asset Pack(%s) status FAILED", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "failed");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;

            // CANCELED, WAITING_FOR_WIFI and UNKNOWN are logged at error level, every other
            // handled status at debug level.
            case AssetPackStatus.CANCELED:
                Log.e(String.format("Asset Pack(%s) status CANCELED", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "cancel");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;

            // Reported like the other statuses; nothing here asks the user to allow a download
            // over mobile data.
            case AssetPackStatus.WAITING_FOR_WIFI:
                Log.e(String.format("Asset Pack(%s) status WAITING_FOR_WIFI", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "wait wifi");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;

            // Uses the same "not installed" label as GooglePad's state query.
            case AssetPackStatus.NOT_INSTALLED:
                Log.d(String.format("Asset Pack(%s) status NOT_INSTALLED", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "not installed");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;

            case AssetPackStatus.UNKNOWN:
                Log.e(String.format("Asset Pack(%s) status UNKNOWN", state.name()));
                if (pad.padListener != null) {
                    pad.resultMap.clear();
                    pad.resultMap.put("status", "unknown");
                    pad.resultMap.put("packName", state.name());
                    pad.padListener.onPadResult(""+state.status(), pad.resultMap.toString());
                }
                break;
        }
    }

    /**
     * The pad must be non-null, since every update reads its fields.
     */
    public PadStateListener(GooglePad googlePad) {
        this.pad = googlePad;
    }
}
