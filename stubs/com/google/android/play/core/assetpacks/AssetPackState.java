// Stand-in for Play Asset Delivery's AssetPackState (the library is not served here).
package com.google.android.play.core.assetpacks;

/**
 * Has no errorCode(), which the library's AssetPackState also reports for each state.
 */
public class AssetPackState {
    private final String name;
    private final int status;
    private final long totalBytesToDownload;
    private final long bytesDownloaded;
    private final int transferProgressPercentage;

    public AssetPackState(String name, int status, long totalBytesToDownload, long bytesDownloaded,
                          int transferProgressPercentage) {
        this.name = name;
        this.status = status;
        this.totalBytesToDownload = totalBytesToDownload;
        this.bytesDownloaded = bytesDownloaded;
        this.transferProgressPercentage = transferProgressPercentage;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public int transferProgressPercentage() {
        return transferProgressPercentage;
    }
}
