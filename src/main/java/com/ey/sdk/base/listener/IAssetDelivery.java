/*
 * Callback that a pad plug-in uses to pass each of its reports to the game.
 */
package com.ey.sdk.base.listener;

/**
 * The game's listener for asset pack reports: a status code and the report's fields as a string.
 */
public interface IAssetDelivery {

    void onPadResult(String code, String result);
}
