// Stand-in for Play Asset Delivery's AssetPackLocation (the library is not served here).
package com.google.android.play.core.assetpacks;

/**
 * Offers only assetsPath; the library's class also has path and packStorageMethod.
 */
public class AssetPackLocation {
    private final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
