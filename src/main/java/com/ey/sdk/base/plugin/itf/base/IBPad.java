/*
 * Abstract plug-in that the host builds by reflection and then drives by pack name. The host sets
 * its listener and calls init before it requests, cancels, locates or removes packs.
 */
package com.ey.sdk.base.plugin.itf.base;

import android.content.Context;

import com.ey.sdk.base.listener.IAssetDelivery;
import com.ey.sdk.base.model.EasyParams;

/**
 * The base of an asset delivery plug-in, as the SDK's loader sees it.
 */
public abstract class IBPad {

    public abstract void init(Context context, EasyParams sdkParams);

    public abstract void cancelPack(String packName);

    public abstract String getAssetPath(String packName);

    public abstract void removePack(String packName);

    public abstract void requestAssetDelivery(String packName);

    public abstract void setPadListener(IAssetDelivery listener);
}
