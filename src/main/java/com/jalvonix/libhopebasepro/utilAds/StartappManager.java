/*
 * Shows at most one StartApp interstitial at a time. createStartapp initialises the SDK and starts
 * a load only when there is a network connection and no ad is held; the ad is shown as soon as it
 * loads. The ad is released through removeStartapp when it is hidden, clicked, not displayed or
 * fails to load. The startAppAd field is the busy flag that isStartappAds reads, so a
 * createStartapp call while an ad is pending does nothing.
 */
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

import com.jalvonix.libhopebasepro.utilmethor.CommonVLAds;
import com.jalvonix.libhopebasepro.utilmethor.Util;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartappManager {
    private StartAppAd startAppAd;
    /**
     * Shared instance created lazily by getStartappAds; it keeps the Context from the first call.
     */
    private static StartappManager startappManager;

    private Context context;

    public StartappManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances; later
     * calls ignore their context argument.
     */
    public static synchronized StartappManager getStartappAds(Context context){
        if (startappManager == null){
            startappManager = new StartappManager(context);
        }
        return startappManager;
    }

    public void createStartapp() {
        // Skips everything while offline or while a previous ad is still held, so repeated calls
        // never stack loads.
        if (Util.networkconection(context) && !isStartappAds()) {
            StartAppSDK.init(context, CommonVLAds.STARTAPP_ID, true);
            startAppAd = new StartAppAd(context);
            // The ad is shown only once it has loaded; a failed load clears it like a hidden ad.
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // Re-reads the field, so an ad released between the load request and this
                    // callback is not shown.
                    if (isStartappAds()) {
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adHidden(Ad ad) {
                                removeStartapp();
                            }

                            @Override
                            public void adClicked(Ad ad) {
                                removeStartapp();
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                removeStartapp();
                            }
                        });
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    removeStartapp();
                }
            });
        }
    }

    public boolean isStartappAds() {
        return startAppAd != null;
    }

    /**
     * Frees the held ad, which lets the next createStartapp load again. If close throws, the
     * exception is printed and the assignment is skipped, so isStartappAds keeps returning true.
     */
    public void removeStartapp() {
        try {
            if (startAppAd != null) {
                startAppAd.close();
            }
            startAppAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
