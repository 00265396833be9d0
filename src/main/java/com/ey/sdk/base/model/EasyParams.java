package com.ey.sdk.base.model;

/**
 * The SDK's parameters handed to a plug-in's init.
 */
public class EasyParams {
}
