/*
 * Stand-in for the StartApp SDK's interstitial (an ad service, not rebuilt here): with no ad
 * network on this host nothing loads: loading reports, on the main thread, that no ad came, and
 * showing reports that the ad was not displayed.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /**
     * Always reports a failed load and ignores the mode, whereas the real SDK fetches an ad.
     */
    public void loadAd(AdMode adMode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed(StartAppAd.this);
            }
        });
        return false;
    }

    public void close() {
    }
}
