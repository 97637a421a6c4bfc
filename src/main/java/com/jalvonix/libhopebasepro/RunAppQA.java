/*
 * Forwards each screen's lifecycle hook to the one StartappManager, always passing the application
 * context instead of the screen itself. RunAdsMode only obtains the manager, creating it on first
 * use; the other calls reach the same instance and ask it to show or release its ad.
 */
package com.jalvonix.libhopebasepro;

import android.content.Context;

import com.jalvonix.libhopebasepro.utilAds.StartappManager;

/**
 * Entry of the ads module that the screens call from their lifecycle.
 */
public class RunAppQA {

    /**
     * Sets the module up for the app; the first context given is the one the ads keep.
     */
    public static void RunAdsMode(Context context) {
        StartappManager.getStartappAds(context.getApplicationContext());
    }

    /**
     * Shows an ad when the screen comes to the front.
     */
    public static void startADSMode(Context context) {
        StartappManager.getStartappAds(context.getApplicationContext()).createStartapp();
    }

    /**
     * Lets go of the held ad when a content screen starts.
     */
    public static void stopQAData(Context context) {
        StartappManager.getStartappAds(context.getApplicationContext()).removeStartapp();
    }

    /**
     * Shows an ad when a content screen stops; the screens pass -1.
     */
    public static void Adsshow(Context context, int position) {
        // Shares createStartapp with startADSMode; RunAppQATest checks that calling it while an ad
        // is held leaves that same ad in place.
        StartappManager.getStartappAds(context.getApplicationContext()).createStartapp();
    }
}
