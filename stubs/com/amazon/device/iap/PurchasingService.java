/*
 * Stand-in for Amazon's in-app purchasing service: the SDK is not served here. It keeps the
 * registered listener and never reports a purchase.
 */
package com.amazon.device.iap;

import android.content.Context;

public final class PurchasingService {
    public static Context context;
    public static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        PurchasingService.context = context;
        listener = purchasingListener;
    }
}
