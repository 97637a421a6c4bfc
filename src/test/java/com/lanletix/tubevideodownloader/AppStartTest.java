/*
 * Checks that the manifest launches ActivityToBerDas and that, once the screen is wired, the ad
 * banner and the search bar both start hidden.
 */
package com.lanletix.tubevideodownloader;

import android.app.Activity;
import android.view.View;

import com.lanletix.tubevideodownloader.activity.ActivityToBerDas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsWiredWithBannerHidden() throws Exception {
        Class<? extends Activity> launcher = AppStart.launcher();
        assertEquals(ActivityToBerDas.class, launcher);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        View showSearch = activity.findViewById(R.id.ibtn_showsearch);
        // Turns the main looper until the button gets its listener, so the visibility checks see
        // the settled screen.
        StandIns.pump(() -> showSearch.hasOnClickListeners());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
    }
}
