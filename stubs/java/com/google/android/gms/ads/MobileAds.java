/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): there is no ad network on
 * this host, so initialising does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here, whereas the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
