/*
 * Drives ActivityToBerDas through its lifecycle and reads StartappManager's private fields by
 * reflection. It checks that resuming holds one ad, that Adsshow keeps that same ad, and that the
 * ad is dropped once the main looper runs.
 */
package com.jalvonix.libhopebasepro;

import android.os.Looper;

import com.jalvonix.libhopebasepro.utilAds.StartappManager;
import com.lanletix.tubevideodownloader.activity.ActivityToBerDas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunAppQATest {
    /**
     * Handle to the manager's startAppAd field, read to compare ad objects by identity.
     */
    private Field held;

    @Before
    public void freshManager() throws Exception {
        // The manager is a static singleton; Robolectric keeps statics from test to test.
        Field singleton = StartappManager.class.getDeclaredField("startappManager");
        singleton.setAccessible(true);
        // Nulling the static makes the next getStartappAds build a new manager, so no ad held by
        // an earlier test carries over.
        singleton.set(null, null);
        held = StartappManager.class.getDeclaredField("startAppAd");
        held.setAccessible(true);
    }

    @Test
    public void lifecycleCallsShowOneAdAndLetItGoWhenNotDisplayed() throws Exception {
        ActivityController<ActivityToBerDas> screen = Robolectric.buildActivity(ActivityToBerDas.class).create().start();
        StartappManager manager = StartappManager.getStartappAds(RuntimeEnvironment.getApplication());
        assertFalse(manager.isStartappAds());
        // With the looper paused, work posted during resume waits, so the ad held right after
        // resume can be observed.
        shadowOf(Looper.getMainLooper()).pause();
        screen.resume();
        assertTrue(manager.isStartappAds());
        Object ad = held.get(manager);
        RunAppQA.Adsshow(screen.get(), -1);
        assertSame(ad, held.get(manager));
        // Running the posted work lets the manager drop the ad, which was never displayed here.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isStartappAds());
    }
}
